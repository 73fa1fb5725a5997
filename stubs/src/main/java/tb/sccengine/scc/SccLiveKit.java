// Stand-in for the video engine's native side (tb.sccengine), not available here: live streaming of the room; here the calls are accepted and nothing is streamed.
package tb.sccengine.scc;

import tb.sccengine.scc.live.SccImage;
import tb.sccengine.scc.live.SccLiveTranscoding;
import tb.sccengine.scc.live.SccTranscodingSei;

/**
 * Live streaming. Calls return 0 on success and 6 before the engine is created.
 */
public interface SccLiveKit {
    int start(String url);

    int stop();

    int setLayoutInfo(String layoutInfo);

    int setLayoutType(int layoutType);

    int setLiveBackgroundImage(SccImage image);

    int setLiveTranscoding(SccLiveTranscoding transcoding);

    int setLiveWatermark(String watermark, int position);

    int setLiveWatermark(SccImage image);

    int setSccLiveHandler(ISccLiveEvHandler handler);

    int setTranscodingSei(SccTranscodingSei sei);
}
