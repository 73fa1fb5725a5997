// Stand-in for Baidu Location SDK (com.baidu.lbsyun:BaiduMapSDK_Location), not served by the registry: receives the positions a LocationClient reports.
package com.baidu.location;

public abstract class BDAbstractLocationListener {

    public abstract void onReceiveLocation(BDLocation location);
}
