// Stand-in for the video engine's native side (tb.sccengine), not available here: told when the audio route changes; routes do not change here.
package tb.sccengine.scc.util.callback;

public interface AudioRouteCallback {
    void onAudioRouteChanged(int audioRoute);
}
