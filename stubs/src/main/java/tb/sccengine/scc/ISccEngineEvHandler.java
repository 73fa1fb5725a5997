// Stand-in for the video engine's native side (tb.sccengine), not available here: the room and media events the app hears; this stand-in sends join, leave, ready, disconnect and the members the run adds or removes.
package tb.sccengine.scc;

import tb.sccengine.scc.dataformat.SccVideoFormat;

/**
 * Room and media events of the engine. Every method does nothing here; the app overrides those it
 * needs. Events arrive on the main thread, except onMessage.
 */
public abstract class ISccEngineEvHandler {

    public void onJoinRoom(long roomId, int uid, int errCode) {
    }

    public void onLeaveRoom(int errCode) {
    }

    public void onRoomReady() {
    }

    public void onDisconnect(int errCode) {
    }

    public void onRoomFailover(int failState) {
    }

    public void onUserJoin(int uid, String displayName, String userData) {
    }

    public void onUserLeave(int uid, int reason) {
    }

    public void onUserInfo(int uid, String displayName, String userData) {
    }

    public void onUserAudioStart(int uid) {
    }

    public void onUserAudioStop(int uid) {
    }

    public void onUserVideoStart(int uid, String sourceId) {
    }

    public void onUserVideoStop(int uid, String sourceId) {
    }

    public void onUserFirstVideoFrame(int uid, String sourceId, int width, int height, int rotation) {
    }

    public void onUserVideoSizeChanged(int uid, String sourceId, int width, int height, int rotation) {
    }

    public void onFirstVideoFrame(String deviceId, int width, int height, int rotation) {
    }

    public void onVideoSizeChanged(String deviceId, int width, int height, int rotation) {
    }

    public void onSnapshot(int uid, String sourceId, byte[] buffer, int length, SccVideoFormat format) {
    }

    public void onRecordVolumeIndication(int volume) {
    }

    public void onPlaybackVolumeIndication(int volume) {
    }

    public void onUserAudioVolumeIndication(int uid, int volume) {
    }

    public void onActiveSpeaker(int[] uids) {
    }

    public void onStartAudioError(int errCode) {
    }

    public void onStartVideoError(String deviceId, int errCode) {
    }

    public void onVideoDeviceStateChange(String deviceId, int deviceType, int deviceState) {
    }

    public void onNetworkQuality(int txQuality, int rxQuality) {
    }

    public void onMessage(int uid, byte[] message, int length) {
    }
}
