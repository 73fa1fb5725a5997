// Stand-in for the video engine's native side (tb.sccengine), not available here: live-stream events as the native engine reports them; none are sent here.
package tb.sccengine.scc.core.live;

public interface ISccLiveEvHandlerJNI {
    void onLiveStateChanged(int state, int errorCode);

    void onLiveLayoutType(int type);

    void onLiveWatermark(String url, int errorCode);

    void onLiveLayoutInfo(String jsonLayout);

    void onLiveProfile(String jsonProfile);
}
