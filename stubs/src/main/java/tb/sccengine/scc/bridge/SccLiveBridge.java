// Stand-in for the video engine's native side (tb.sccengine), not available here: the calls into the native engine for live streaming; each is accepted and nothing is streamed.
package tb.sccengine.scc.bridge;

import tb.sccengine.scc.core.live.ISccLiveEvHandlerJNI;
import tb.sccengine.scc.live.SccImage;
import tb.sccengine.scc.live.SccLiveTranscoding;

public class SccLiveBridge {
    private ISccLiveEvHandlerJNI handler;

    public SccLiveBridge() {
    }

    public int setSccLiveHandler(ISccLiveEvHandlerJNI handler) {
        this.handler = handler;
        return 0;
    }

    public int start(String url) {
        return 0;
    }

    public int stop() {
        return 0;
    }

    public int setLayoutInfo(String layoutInfo) {
        return 0;
    }

    public int setLayoutType(int layoutType) {
        return 0;
    }

    public int setLiveBackgroundImage(SccImage image) {
        return 0;
    }

    public int setLiveTranscoding(SccLiveTranscoding transcoding) {
        return 0;
    }

    public int setLiveWatermark(String watermark, int position) {
        return 0;
    }

    public int setLiveWatermark2(SccImage image) {
        return 0;
    }

    public int setTranscodingSei(int insertMode, int repeatTimes, String sei) {
        return 0;
    }
}
