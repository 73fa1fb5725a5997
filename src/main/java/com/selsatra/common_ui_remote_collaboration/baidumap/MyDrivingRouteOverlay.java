/*
 * Customises the parent DrivingRouteOverlay through three overrides. The route line gets a fixed
 * opaque green colour, and the start and terminal markers get icons loaded from two drawable
 * resources. Everything else in drawing the route comes from the parent class.
 */
package com.selsatra.common_ui_remote_collaboration.baidumap;

import android.graphics.Color;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.selsatra.common_ui_remote_collaboration.R;

public class MyDrivingRouteOverlay extends DrivingRouteOverlay {

    public MyDrivingRouteOverlay(BaiduMap baiduMap) {
        super(baiduMap);
    }

    @Override
    public int getLineColor() {
        // Alpha 255 makes the line fully opaque; the RGB values 73, 181, 35 give the ARGB value
        // 0xFF49B523.
        return Color.argb(255, 73, 181, 35);
    }

    @Override
    public BitmapDescriptor getStartMarker() {
        // Loads the descriptor from the drawable resource each time the parent asks for the start
        // icon.
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_baidumap_st);
    }

    @Override
    public BitmapDescriptor getTerminalMarker() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_baidumap_en);
    }
}
