// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: coordinate systems.
package com.baidu.mapapi;

public enum CoordType {
    /** Baidu's own latitude/longitude system. */
    BD09LL
}
