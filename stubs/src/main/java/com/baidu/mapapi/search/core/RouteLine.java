// Stand-in for Baidu Map SDK search (com.baidu.lbsyun:BaiduMapSDK_Search), not served by the registry: a planned route: its ends, steps, length and time.
package com.baidu.mapapi.search.core;

import java.util.List;

/**
 * A route from its starting node to its terminal node through its steps; distance in metres,
 * duration in seconds.
 */
public class RouteLine<T> {

    private final RouteNode starting;
    private final RouteNode terminal;
    private final List<T> steps;
    private final int distance;
    private final int duration;

    protected RouteLine(RouteNode starting, RouteNode terminal, List<T> steps, int distance, int duration) {
        this.starting = starting;
        this.terminal = terminal;
        this.steps = steps;
        this.distance = distance;
        this.duration = duration;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public List<T> getAllStep() {
        return steps;
    }

    public int getDistance() {
        return distance;
    }

    public int getDuration() {
        return duration;
    }
}
