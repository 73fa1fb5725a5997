// Stand-in for the video engine's native side (tb.sccengine), not available here: a video source the app feeds frames into; frames go nowhere here.
package tb.sccengine.scc.capture;

import tb.sccengine.scc.dataformat.SccVideoFormat;

public interface ISccVideoExtCapturer {
    int PutVideoData(byte[] data, int offset, SccVideoFormat format);

    int SetExternalFormat(int width, int height, int frameRate);
}
