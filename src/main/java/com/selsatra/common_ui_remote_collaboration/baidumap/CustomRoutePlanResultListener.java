package com.selsatra.common_ui_remote_collaboration.baidumap;

import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;

/**
 * Base for the route search listeners of the referral map screens. The screens only plan driving
 * routes, so a subclass supplies onGetDrivingRouteResult and nothing else.
 */
public abstract class CustomRoutePlanResultListener implements OnGetRoutePlanResultListener {
}
