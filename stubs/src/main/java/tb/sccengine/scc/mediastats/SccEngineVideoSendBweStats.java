// Stand-in for the video engine's native side (tb.sccengine), not available here: one media-statistics report; none are made here, so a report's numbers stay zero.
package tb.sccengine.scc.mediastats;

public class SccEngineVideoSendBweStats {
    public SccEngineVideoSendBweStats() {
    }
}
