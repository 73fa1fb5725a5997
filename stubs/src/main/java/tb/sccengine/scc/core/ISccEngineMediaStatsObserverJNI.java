// Stand-in for the video engine's native side (tb.sccengine), not available here: media statistics as the native engine reports them; none are sent here.
package tb.sccengine.scc.core;

import tb.sccengine.scc.mediastats.SccEngineAudioRecvStats;
import tb.sccengine.scc.mediastats.SccEngineAudioSendStats;
import tb.sccengine.scc.mediastats.SccEngineOtherDataRecvStats;
import tb.sccengine.scc.mediastats.SccEngineOtherDataSendStats;
import tb.sccengine.scc.mediastats.SccEngineSystemStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendStats;

public interface ISccEngineMediaStatsObserverJNI {
    void onAudioRecvStats(SccEngineAudioRecvStats stats);

    void onAudioSendStats(SccEngineAudioSendStats stats);

    void onOtherDataRecvStats(SccEngineOtherDataRecvStats stats);

    void onOtherDataSendStats(SccEngineOtherDataSendStats stats);

    void onScreenShareRecvBweStats(SccEngineVideoRecvBweStats stats);

    void onScreenShareRecvStats(SccEngineVideoRecvStats stats);

    void onScreenShareSendBweStats(SccEngineVideoSendBweStats stats);

    void onScreenShareSendStats(SccEngineVideoSendStats stats);

    void onSystemStats(SccEngineSystemStats stats);

    void onVideoRecvBweStats(SccEngineVideoRecvBweStats stats);

    void onVideoRecvStats(SccEngineVideoRecvStats stats);

    void onVideoSendBweStats(SccEngineVideoSendBweStats stats);

    void onVideoSendStats(SccEngineVideoSendStats stats);
}
