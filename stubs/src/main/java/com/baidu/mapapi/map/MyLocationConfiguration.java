// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: how the my-location point is drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        /** The point moves; the map does not follow it. */
        NORMAL
    }

    public final LocationMode locationMode;
    public final boolean enableDirection;
    public final BitmapDescriptor customMarker;

    public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
        this.locationMode = mode;
        this.enableDirection = enableDirection;
        this.customMarker = customMarker;
    }
}
