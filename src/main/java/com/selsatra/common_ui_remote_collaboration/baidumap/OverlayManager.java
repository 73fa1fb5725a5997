/*
 * Keeps a set of map overlays in step with one BaiduMap. A subclass supplies OverlayOptions
 * through createOverlayOptions, and addOverlays puts each option on the map while recording the
 * returned Overlay in the overlays list. removeOverlays takes every recorded overlay off the map
 * and empties both lists, and zoomToFit frames the Marker overlays that were added. The class is
 * abstract, so subclasses must supply onMarkerClick and onPolylineClick from the two listener
 * interfaces it implements.
 */
package com.selsatra.common_ui_remote_collaboration.baidumap;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class OverlayManager implements BaiduMap.OnMarkerClickListener,
                                                BaiduMap.OnPolylineClickListener
{

    /**
     * All three fields are public and shared with subclasses; the two lists grow and are emptied
     * together.
     */
    public BaiduMap map = null;
    public List<OverlayOptions> overlayOptions = null;
    public List<Overlay> overlays = null;

    /**
     * 通过一个BaiduMap 对象构造
     * 
     * @param map
     */
    public OverlayManager(BaiduMap map)
    {
        this.map = map;
        overlayOptions = new ArrayList<OverlayOptions>();
        if (overlays == null)
        {
            overlays = new ArrayList<Overlay>();
        }

    }

    /**
     * 覆写此方法设置要管理的Overlay列表
     * 
     * @return 管理的Overlay列表
     */
    public abstract List<OverlayOptions> createOverlayOptions();

    /**
     * 添加overlay 到地图中
     */
    public final void addOverlays()
    {
        // With no map every operation becomes a no-op, so nothing is ever added to the lists.
        if (this.map == null)
        {
            return;
        }
        // 首先移除所有已经添加的Overlay
        this.removeOverlays();
        List<OverlayOptions> list = createOverlayOptions();
        if (list != null)
        {
            this.overlayOptions.addAll(list);
        }

        // 将OverlayOptions添加到地图上
        for (OverlayOptions option : this.overlayOptions)
        {
            overlays.add(this.map.addOverlay(option));

        }
    }

    /**
     * 将所有Overlay 从 地图上消除
     */
    public final void removeOverlays()
    {
        if (this.map == null)
        {
            return;
        }
        // 将所有Overlay 从 地图上消除
        for (Overlay mMarker : overlays)
        {
            mMarker.remove();
        }
        // 清空overlayOptions和overlays 列表
        this.overlayOptions.clear();
        this.overlays.clear();
    }

    /**
     * 缩放地图，使所有Overlay都在合适的视野内
     * 注： 该方法只对Marker类型的overlay有效
     */
    public void zoomToFit()
    {
        if (this.map == null)
        {
            return;
        }
        // Does nothing when nothing has been added yet.
        if (overlays.size() > 0)
        {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Overlay mMarker : overlays)
            {
                // 循环添加所有到新的LatLngBounds对象中
                if (mMarker instanceof Marker)
                {
                    builder.include((((Marker) mMarker).getPosition()));
                }
            }
            MapStatus mapStatus = map.getMapStatus();
            if (mapStatus != null)
            {
                // The fitted area is 400 px smaller than the map window in each dimension; a 1080
                // x 1920 window, for example, fits the bounds into 680 x 1520.
                int width = mapStatus.winRound.right - map.getMapStatus().winRound.left - 400;
                int height = mapStatus.winRound.bottom - map.getMapStatus().winRound.top - 400;
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(builder.build(), width, height);
                map.setMapStatus(u);
            }
        }
    }

}
