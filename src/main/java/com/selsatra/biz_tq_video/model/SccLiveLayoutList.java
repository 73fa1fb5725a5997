/*
 * Plain data holder for one layout entry: a list of SccLiveLayoutItem, a layout mode and a profile
 * id, each with a getter and setter; the list is stored and returned as given, without a copy.
 */
package com.selsatra.biz_tq_video.model;

import java.util.ArrayList;

public class SccLiveLayoutList {

    private ArrayList<SccLiveLayoutItem> layout;
    private int layoutMode;
    private int profileId;

    public ArrayList<SccLiveLayoutItem> getLayout() {
        return layout;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setLayout(ArrayList<SccLiveLayoutItem> layout) {
        this.layout = layout;
    }

    public void setLayoutMode(int layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

}
