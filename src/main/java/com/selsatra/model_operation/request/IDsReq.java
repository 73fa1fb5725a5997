/*
 * Wraps the id list that MessageManager sends for remote delete and mark-read.
 */
package com.selsatra.model_operation.request;

import java.util.List;

public class IDsReq {

    private List<Long> ids;

    public IDsReq(List<Long> ids) {
        this.ids = ids;
    }
}
