// Stand-in for the video engine's native side (tb.sccengine), not available here: told about a screen or camera capturer's frames; nothing is captured here.
package tb.sccengine.scc.video.capture;

import tb.sccengine.scc.video.videoframe.CapturedFrame;

public interface CapturerObserver {
    void onCapturerStarted(boolean success);

    void onCapturerStopped();

    void onFrameCaptured(CapturedFrame frame);
}
