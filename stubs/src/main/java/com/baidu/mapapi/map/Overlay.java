// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: something drawn on a map.
package com.baidu.mapapi.map;

/**
 * A shape on a map; remove() takes it off again.
 */
public abstract class Overlay {

    BaiduMap map;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
