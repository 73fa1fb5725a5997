// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: describes an overlay before it is added to a map.
package com.baidu.mapapi.map;

/**
 * What to draw; BaiduMap.addOverlay turns it into an Overlay.
 */
public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
