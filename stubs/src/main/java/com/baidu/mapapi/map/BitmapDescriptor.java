// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: an image for a marker, from a drawable resource.
package com.baidu.mapapi.map;

/**
 * A marker image: the drawable resource it comes from.
 */
public class BitmapDescriptor {

    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
