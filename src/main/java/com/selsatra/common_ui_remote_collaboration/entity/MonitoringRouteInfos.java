/*
 * Plain public fields; currentIndex starts at 0 for every new instance.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

public class MonitoringRouteInfos {
    public int routeId;
    public int stepCount;
    public String routeName;
    public int currentIndex = 0;
}
