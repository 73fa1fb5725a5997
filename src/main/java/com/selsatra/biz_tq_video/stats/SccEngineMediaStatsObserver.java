/*
 * Receives the engine's media statistics callbacks, one for each stream kind: video, audio and
 * screen share in both directions, plus send-side bandwidth estimation and system stats. The video
 * and audio receive callbacks first call getNetworkData with the reporting user's id. The
 * bandwidth-estimation and system callbacks have empty bodies. RoomInfo and NetworkData are nested
 * as inner types of the observer.
 */
package com.selsatra.biz_tq_video.stats;

import java.util.List;

import tb.sccengine.scc.ISccEngineMediaStatsObserver;
import tb.sccengine.scc.mediastats.SccEngineAudioRecvStats;
import tb.sccengine.scc.mediastats.SccEngineAudioSendStats;
import tb.sccengine.scc.mediastats.SccEngineSystemStats;
import tb.sccengine.scc.mediastats.SccEngineVideoRecvStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendBweStats;
import tb.sccengine.scc.mediastats.SccEngineVideoSendStats;

/**
 * 采集SDK的统计数据
 */

public class SccEngineMediaStatsObserver extends ISccEngineMediaStatsObserver {

    public final NetworkData getNetworkData(int userId, String source, List<NetworkData> list){
        throw null;
    }

    @Override
    public void onVideoRecvStats(SccEngineVideoRecvStats videoRecvStats) {
        // Video receive lookups pass both the uid and the sourceID, whereas the audio path passes
        // no source.
        getNetworkData(videoRecvStats.uid, videoRecvStats.sourceID, null);
        throw null;
    }

    @Override
    public void onVideoSendStats(SccEngineVideoSendStats videoSendStats) {
        throw null;
    }

    @Override
    public void onAudioRecvStats(SccEngineAudioRecvStats audioRecvStats) {
        int userId = audioRecvStats.uid;

        // Audio receive stats are looked up by uid alone, with source and list passed as null.
        getNetworkData(userId,null,null);
        throw null;
    }

    @Override
    public void onAudioSendStats(SccEngineAudioSendStats audioSendStats) {
        throw null;
    }

    /**
     * Bandwidth-estimation reports reach this callback but are not used.
     */
    @Override
    public void onVideoSendBweStats(SccEngineVideoSendBweStats videoSendBweStats) {
    }

    @Override
    public void onScreenShareRecvStats(SccEngineVideoRecvStats sccEngineVideoRecvStats) {
        throw null;
    }

    @Override
    public void onScreenShareSendStats(SccEngineVideoSendStats sccEngineVideoSendStats) {
        throw null;
    }

    @Override
    public void onSystemStats(SccEngineSystemStats systemStats) {
    }

    /**
     * Non-static inner class, so each instance is bound to an enclosing observer and can only be
     * created through one.
     */
    public class RoomInfo {
    }

    /**
     * Also an inner class, and the declared return type of getNetworkData for a user and source.
     */
    public class NetworkData {
    }
}
