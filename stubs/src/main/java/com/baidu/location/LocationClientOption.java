// Stand-in for Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), not served by the registry: how a LocationClient locates.
package com.baidu.location;

/**
 * Locating options. scanSpan is the time between fixes in ms; below 1000 a started client reports
 * once only.
 */
public class LocationClientOption {

    boolean openGps;
    String coorType = "gcj02";
    int scanSpan;

    /** Kept only: the stand-in's positions come from the run, not from a GPS receiver. */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** Coordinate system of the reported positions; the run gives positions in this system. */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }
}
