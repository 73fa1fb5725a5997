// Stand-in for the video engine's native side (tb.sccengine), not available here: the encoding settings of a live stream; nothing is streamed here.
package tb.sccengine.scc.live;

public class SccLiveTranscoding {
    public SccLiveTranscoding() {
    }
}
