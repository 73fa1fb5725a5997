/*
 * Defines integer return codes for the video render module: zero for success, and small positive
 * values for playing, not playing, a missing or null surface, and a disabled feature. It also
 * keeps a final reference to the SccVideoRenderView it belongs to.
 */
package tb.sccengine.scc.core.render;

//视频渲染模块返回值的定义
public class SccVideoRenderModuleMacros {
    //公用宏
    //表示操作成功
    public static final int VIDEO_RENDER_MODULE_RETURN_CODE_OK=0;
    //表示视图正在播放
    public static final int VIDEO_RENDER_MODULE_RETURN_CODE_IS_PLAYING=2;
    //表示视图没有在播放
    public static final int VIDEO_RENDER_MODULE_RETURN_CODE_IS_NOT_PLAYING=3;
    //表示视图所在的 surfaceview 未创建
    public static final int VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_NOT_CREATED=5;
    //表示视图所在的 surfaceview 为null
    public static final int VIDEO_RENDER_MODULE_RETURN_CODE_SURFACE_OR_SURFACE_NULL=6;
    //表示功能未开启
    public static final int VIDEO_RENDER_MODULE_RETURN_CODE_NOT_ENABLED=7;


    //所属的 SccVideoRenderView
    public final SccVideoRenderView view;
    public SccVideoRenderModuleMacros(SccVideoRenderView view){
        this.view=view;
    }


}
