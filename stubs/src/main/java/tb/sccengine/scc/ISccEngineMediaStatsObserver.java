// Stand-in for the video engine's native side (tb.sccengine), not available here: media statistics of the room; no media flows here, so no statistics are sent.
package tb.sccengine.scc;

import tb.sccengine.scc.mediastats.SccEngineAudioRecvStats;
import tb.sccengine.scc.mediastats.SccEngineAudioSendStats;
import tb.sccengine.scc.mediastats.SccEngineOtherDataRecvStats;
import tb.sccengine.scc.mediastats.SccEngineOtherDataSendStats;
import tb.sccengine.scc.mediastats.SccEngineSystemStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendStats;

/**
 * Media statistics. Every method does nothing here.
 */
public abstract class ISccEngineMediaStatsObserver {

    public void onAudioRecvStats(SccEngineAudioRecvStats stats) {
    }

    public void onAudioSendStats(SccEngineAudioSendStats stats) {
    }

    public void onOtherDataRecvStats(SccEngineOtherDataRecvStats stats) {
    }

    public void onOtherDataSendStats(SccEngineOtherDataSendStats stats) {
    }

    public void onScreenShareRecvBweStats(SccEngineVideoRecvBweStats stats) {
    }

    public void onScreenShareRecvStats(SccEngineVideoRecvStats stats) {
    }

    public void onScreenShareSendBweStats(SccEngineVideoSendBweStats stats) {
    }

    public void onScreenShareSendStats(SccEngineVideoSendStats stats) {
    }

    public void onSystemStats(SccEngineSystemStats stats) {
    }

    public void onVideoRecvBweStats(SccEngineVideoRecvBweStats stats) {
    }

    public void onVideoRecvStats(SccEngineVideoRecvStats stats) {
    }

    public void onVideoSendBweStats(SccEngineVideoSendBweStats stats) {
    }

    public void onVideoSendStats(SccEngineVideoSendStats stats) {
    }
}
