// Stand-in for Baidu Map SDK (com.baidu.lbsyun:BaiduMapSDK_Map), not served by the registry: where the map looks (centre, zoom) and its window.
package com.baidu.mapapi.map;

import android.graphics.Rect;

import com.baidu.mapapi.model.LatLng;

/**
 * Map state: the centre, the zoom level (4 to 21; each level doubles the scale) and the window in
 * pixels. A state built with Builder applies only what was set on it.
 */
public final class MapStatus {

    public final LatLng target;
    public final float zoom;
    public final Rect winRound;

    MapStatus(LatLng target, float zoom, Rect winRound) {
        this.target = target;
        this.zoom = zoom;
        this.winRound = winRound;
    }

    public static final class Builder {

        private LatLng target;
        private float zoom = Float.NaN;

        public Builder target(LatLng target) {
            this.target = target;
            return this;
        }

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(target, zoom, null);
        }
    }
}
