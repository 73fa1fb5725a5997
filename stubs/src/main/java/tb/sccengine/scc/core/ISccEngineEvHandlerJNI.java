// Stand-in for the video engine's native side (tb.sccengine), not available here: what the native engine reports about the room; the stand-in engine calls it itself.
package tb.sccengine.scc.core;

import tb.sccengine.scc.dataformat.SccVideoFormat;

/**
 * Room and media events as the native engine reports them, from any thread.
 */
public interface ISccEngineEvHandlerJNI {
    void onJoinRoom(long roomId, int userId, int errCode);

    void onLeaveRoom(int errCode);

    void onUserJoin(int userId, String displayName, String userData);

    void onUserLeave(int userId, int reason);

    void onUserAudioStart(int userId);

    void onUserAudioStop(int userId);

    void onUserVideoStart(int userId, String videoSourceId);

    void onUserVideoStop(int userId, String videoSourceId);

    void onUserFirstVideoFrame(int userId, String videoSourceId, int width, int height, int rotation);

    void onUserVideoSizeChanged(int userId, String videoSourceId, int width, int height, int rotation);

    void onSnapshot(int userId, String videoSourceId, byte[] buffer, int length, SccVideoFormat videoFormat);

    void onRecordVolumeIndication(int volume);

    void onPlaybackVolumeIndication(int volume);

    void onUserAudioVolumeIndication(int userId, int volume);

    void onActiveSpeaker(int[] users);

    void onStartAudioError(int errCode);

    void onStartVideoError(String deviceId, int errCode);

    void onVideoDeviceStateChange(String deviceId, int deviceType, int deviceState);

    void onVideoSizeChanged(String deviceId, int width, int height, int rotation);

    void onFirstVideoFrame(String deviceId, int width, int height, int rotation);

    void onRoomReady();

    void onDisconnect(int errCode);

    void onNetworkQuality(int txQuality, int rxQuality);

    void onUserInfo(int userId, String displayName, String userData);

    void onMessage(int userId, byte[] message, int length);

    void onRoomFailover(int failState);
}
