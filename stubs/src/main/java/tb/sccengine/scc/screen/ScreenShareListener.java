// Stand-in for the video engine's native side (tb.sccengine), not available here: the engine's own listener for a shared screen's size and annotation state.
package tb.sccengine.scc.screen;

public interface ScreenShareListener {
    void onFirstVideoFrame(int width, int height);

    void onScreenSizeChanged(int width, int height, int rotation);

    void onStartAnnotation(int uid, long annotationId);

    void onStopAnnotation(long annotationId);
}
