// Stand-in for the video engine's native side (tb.sccengine), not available here: the settings an engine is created with.
package tb.sccengine.scc;

public class SccEngineConfig {
    public String appKey;
    public boolean onlyTwoParticipants;
    public boolean serverTranscoding;

    public SccEngineConfig() {
    }
}
