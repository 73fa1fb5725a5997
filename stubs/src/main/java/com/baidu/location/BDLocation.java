// Stand-in for Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), not served by the registry: one position fix.
package com.baidu.location;

/**
 * A position: latitude and longitude in degrees. There is no compass or accuracy estimate here:
 * direction and radius are 0.
 */
public class BDLocation {

    private double latitude;
    private double longitude;

    public BDLocation() {
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /** Degrees clockwise from north. */
    public float getDirection() {
        return 0f;
    }

    /** Accuracy in metres. */
    public float getRadius() {
        return 0f;
    }
}
