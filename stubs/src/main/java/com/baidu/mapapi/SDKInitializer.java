// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: records the privacy agreement the SDK set-up needs.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Map SDK set-up. initialize fails until the privacy agreement has been passed on, as the SDK's
 * does.
 */
public class SDKInitializer {

    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("SDKInitializer: call setAgreePrivacy(context, true) first");
        }
    }

    /** Positions here are in one coordinate system; the choice changes nothing. */
    public static void setCoordType(CoordType type) {
    }
}
