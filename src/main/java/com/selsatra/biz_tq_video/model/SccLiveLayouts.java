/*
 * Wraps a list of SccLiveLayoutList entries behind a getter and setter; the list is neither copied
 * nor null-checked.
 */
package com.selsatra.biz_tq_video.model;

import java.util.ArrayList;

public class SccLiveLayouts {

    private ArrayList<SccLiveLayoutList> layouts;

    public ArrayList<SccLiveLayoutList> getLayouts() {
        return layouts;
    }

    public void setLayouts(ArrayList<SccLiveLayoutList> layouts) {
        this.layouts = layouts;
    }

}
