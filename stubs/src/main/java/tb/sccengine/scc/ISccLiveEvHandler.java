// Stand-in for the video engine's native side (tb.sccengine), not available here: live-streaming events; this stand-in streams nothing and sends none.
package tb.sccengine.scc;

/**
 * Live-stream events. Every method does nothing here.
 */
public abstract class ISccLiveEvHandler {

    public void onLiveStateChanged(int state, int errorCode) {
    }

    public void onLiveLayoutType(int type) {
    }

    public void onLiveWatermark(String url, int errorCode) {
    }

    public void onLiveLayoutInfo(String jsonLayout) {
    }

    public void onLiveProfile(String jsonProfile) {
    }
}
