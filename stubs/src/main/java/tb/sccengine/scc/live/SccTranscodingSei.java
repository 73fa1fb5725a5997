// Stand-in for the video engine's native side (tb.sccengine), not available here: extra data carried in a live stream; nothing is streamed here.
package tb.sccengine.scc.live;

public class SccTranscodingSei {
    public int insertMode;
    public int repeatTimes;
    public String sei;

    public SccTranscodingSei() {
    }
}
