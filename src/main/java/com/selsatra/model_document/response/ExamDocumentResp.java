/*
 * Upload response whose getCode always returns 0 and whose getMsg always returns null.
 */
package com.selsatra.model_document.response;

import com.selsatra.model.base.response.IHttpResult;

public class ExamDocumentResp implements IHttpResult {

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getMsg() {
        return null;
    }
}
