/*
 * Module class with a single no-argument constructor and no fields.
 */
package com.selsatra.biz_tq_video.svrrecord;

import java.util.ArrayList;

public class SvrRecordModule {

    public SvrRecordModule(){

        new ArrayList<>(1);

    }

}
