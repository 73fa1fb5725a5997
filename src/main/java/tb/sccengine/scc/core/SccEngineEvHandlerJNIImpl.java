/*
 * Hands engine events to an application callback on the Android main thread. Each on* method first
 * drops the event if no application handler was given. On the main thread it calls the handler at
 * once; on any other thread it wraps the call in a Runnable and posts it to a main-looper Handler.
 * Join, leave, room-ready and disconnect events pass through a private helper that first notifies
 * an optional local listener and then the application handler. destroyRes clears those listeners
 * and the Handler, after which events from other threads are dropped; onMessage is the one event
 * that is never posted.
 */
package tb.sccengine.scc.core;

import android.os.Handler;
import android.os.Looper;

import tb.sccengine.scc.ISccEngineEvHandler;
import tb.sccengine.scc.dataformat.SccVideoFormat;

//SccEngine EvHandler JNI 数据封装类
public class SccEngineEvHandlerJNIImpl implements ISccEngineEvHandlerJNI {
    // 回调
    ISccEngineEvHandler mSccEngineEvHandler;

    // 上层局部回调
    public IDisconnectRoomListener mDisconnectRoomListener = null;
    /**
     * Each of these listeners is optional and set through its setter. A null listener is skipped,
     * and only the application handler hears the event.
     */
    public IJoinRoomListener mJoinRoomListener = null;
    public IOnRoomReadyListener mOnRoomReadyListener = null;
    public ILeaveRoomListener mLeaveRoomListener = null;

    // 主线程处理器
    public Handler mMainHandler = new Handler(Looper.getMainLooper());

    // 是否在主线程
    private boolean _isMainThread() {
        // Looper.myLooper() is null on a thread without a looper, such as a bare native thread.
        // The comparison is then false, so events from such threads are always posted rather than
        // run inline.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    // 投递到主线程，处理器已释放时丢弃
    private void _post(Runnable runnable) {
        // The field is read once into a local, so a destroyRes that nulls it after this read
        // cannot cause a NullPointerException between the check and the post. A null handler means
        // destroyRes already ran, and the event is silently lost.
        Handler handler = mMainHandler;
        if(handler != null) {
            handler.post(runnable);
        }
    }

    /**
     * The handler is stored as given and never replaced later in this class, so a null here turns
     * every event into a no-op.
     */
    public SccEngineEvHandlerJNIImpl(ISccEngineEvHandler sccEngineEvHandler) {
        mSccEngineEvHandler = sccEngineEvHandler;
    }

    /**
     * After this, posted work that has not yet run is discarded, and later events from other
     * threads are dropped in _post. Events raised on the main thread still reach the application
     * handler directly, because that path never touches mMainHandler.
     */
    public void destroyRes() {
        mDisconnectRoomListener = null;
        mJoinRoomListener = null;
        mOnRoomReadyListener = null;
        mLeaveRoomListener = null;

        // The null token removes every pending callback and message on this Handler, so queued
        // events are never delivered. This step must come before the field is nulled, because the
        // call needs the Handler object.
        mMainHandler.removeCallbacksAndMessages(null);
        mMainHandler = null;
    }

    /**
     * Returns the same handler object passed to the constructor, which may be null.
     */
    public ISccEngineEvHandler getEngineEvHandler() {
        return mSccEngineEvHandler;
    }

    @Override
    public void onJoinRoom(long roomId, int userId, int errCode) {
        // The null check runs on the calling thread. The posted Runnable does not check again,
        // which holds only because the field is set once in the constructor.
        if(this.mSccEngineEvHandler == null)
            return;

        // Worked case: a native thread reports roomId 1001, userId 7, errCode 0. The check is
        // false, so the Runnable is posted. Later, on the main thread, _onJoinRoom calls the join
        // listener with (7, 0) and then the handler with (1001, 7, 0).
        if(_isMainThread()) {
            _onJoinRoom(roomId, userId, errCode);

            return;
        }

        // The anonymous Runnable captures the effectively final parameters, so the values seen at
        // delivery are the ones passed in. The same capture-and-post pattern repeats in every
        // event method below except onMessage.
        _post(new Runnable() {
            @Override
            public void run() {
                _onJoinRoom(roomId, userId, errCode);
            }
        });
    }

    @Override
    public void onLeaveRoom(int errCode) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            _onLeaveRoom(errCode);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                _onLeaveRoom(errCode);
            }
        });
    }

    @Override
    public void onUserJoin(int userId, String sccVpnDisplayName, String sccVpnData) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            // Unlike join, leave, ready and disconnect, user events go straight to the application
            // handler with no local listener in between.
            this.mSccEngineEvHandler.onUserJoin(userId, sccVpnDisplayName, sccVpnData);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserJoin(userId, sccVpnDisplayName, sccVpnData);
            }
        });
    }

    @Override
    public void onUserLeave(int userId, int reason) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserLeave(userId, reason);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserLeave(userId, reason);
            }
        });
    }

    @Override
    public void onUserAudioStart(int userId) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserAudioStart(userId);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserAudioStart(userId);
            }
        });
    }

    @Override
    public void onUserAudioStop(int userId) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserAudioStop(userId);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserAudioStop(userId);
            }
        });
    }

    @Override
    public void onUserVideoStart(int userId, String videoSourceId) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserVideoStart(userId, videoSourceId);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserVideoStart(userId, videoSourceId);
            }
        });
    }

    @Override
    public void onUserVideoStop(int userId, String videoSourceId) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserVideoStop(userId, videoSourceId);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserVideoStop(userId, videoSourceId);
            }
        });
    }

    @Override
    public void onUserFirstVideoFrame(int userId, String videoSourceId, int width, int height, int rotation) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserFirstVideoFrame(userId, videoSourceId, width, height, rotation);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserFirstVideoFrame(userId, videoSourceId, width, height, rotation);
            }
        });
    }

    @Override
    public void onUserVideoSizeChanged(int userId, String videoSourceId, int width, int height, int rotation) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserVideoSizeChanged(userId, videoSourceId, width, height, rotation);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserVideoSizeChanged(userId, videoSourceId, width, height, rotation);
            }
        });
    }

    @Override
    public void onSnapshot(int userId, String videoSourceId, byte[] buffer, int length, SccVideoFormat videoFormat) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            // Only the array reference is captured, not a copy. A posted delivery sees the
            // buffer's contents as they are when the Runnable runs on the main thread.
            this.mSccEngineEvHandler.onSnapshot(userId, videoSourceId, buffer, length, videoFormat);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onSnapshot(userId, videoSourceId, buffer, length, videoFormat);
            }
        });
    }

    @Override
    public void onRecordVolumeIndication(int volume) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onRecordVolumeIndication(volume);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onRecordVolumeIndication(volume);
            }
        });
    }

    @Override
    public void onPlaybackVolumeIndication(int volume) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onPlaybackVolumeIndication(volume);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onPlaybackVolumeIndication(volume);
            }
        });
    }

    @Override
    public void onUserAudioVolumeIndication(int userId, int volume) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserAudioVolumeIndication(userId, volume);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserAudioVolumeIndication(userId, volume);
            }
        });
    }

    @Override
    public void onActiveSpeaker(int[] users) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            // As with the snapshot buffer, a posted call receives the same array reference the
            // caller passed.
            this.mSccEngineEvHandler.onActiveSpeaker(users);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onActiveSpeaker(users);
            }
        });
    }

    @Override
    public void onStartAudioError(int errCode) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onStartAudioError(errCode);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onStartAudioError(errCode);
            }
        });
    }

    @Override
    public void onStartVideoError(String deviceID, int errCode) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onStartVideoError(deviceID, errCode);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onStartVideoError(deviceID, errCode);
            }
        });
    }

    @Override
    public void onVideoDeviceStateChange(String deviceID, int deviceType, int deviceState) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onVideoDeviceStateChange(deviceID, deviceType, deviceState);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onVideoDeviceStateChange(deviceID, deviceType, deviceState);
            }
        });
    }

    @Override
    public void onVideoSizeChanged(String deviceID, int width, int height, int rotation) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onVideoSizeChanged(deviceID, width, height, rotation);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onVideoSizeChanged(deviceID, width, height, rotation);
            }
        });
    }

    @Override
    public void onFirstVideoFrame(String deviceID, int width, int height, int rotation) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onFirstVideoFrame(deviceID, width, height, rotation);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onFirstVideoFrame(deviceID, width, height, rotation);
            }
        });
    }

    @Override
    public void onRoomReady() {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            // Routed through _onRoomReady so the local room-ready listener is told before the
            // application handler.
            _onRoomReady();

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                _onRoomReady();
            }
        });
    }

    @Override
    public void onDisconnect(int errCode) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            // The interface names this event onDisconnect, but it is routed through
            // _onDisconnectRoom so the local disconnect listener runs first.
            _onDisconnectRoom(errCode);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                _onDisconnectRoom(errCode);
            }
        });
    }

    @Override
    public void onNetworkQuality(int txQuality, int rxQuality) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onNetworkQuality(txQuality, rxQuality);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onNetworkQuality(txQuality, rxQuality);
            }
        });
    }

    @Override
    public void onUserInfo(int userId, String sccVpnDisplayName, String sccVpnData) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onUserInfo(userId, sccVpnDisplayName, sccVpnData);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onUserInfo(userId, sccVpnDisplayName, sccVpnData);
            }
        });
    }

    @Override
    public void onMessage(int userId, byte[] message, int length) {
        if(this.mSccEngineEvHandler == null)
            return;

        // There is no main-thread check and no post here, so onMessage runs on whatever thread
        // invokes this method. It is also delivered even after destroyRes, because it does not
        // depend on mMainHandler.
        this.mSccEngineEvHandler.onMessage(userId, message, length);
    }

    @Override
    public void onRoomFailover(int failState) {
        if(this.mSccEngineEvHandler == null)
            return;

        if(_isMainThread()) {
            this.mSccEngineEvHandler.onRoomFailover(failState);

            return;
        }

        _post(new Runnable() {
            @Override
            public void run() {
                mSccEngineEvHandler.onRoomFailover(failState);
            }
        });
    }

    /**
     * Called only on the main thread, either directly or from a posted Runnable. The local
     * listener is called first; if it throws, the application handler is not reached.
     */
    final void _onDisconnectRoom(int errCode) {
        if(this.mDisconnectRoomListener != null) {
            this.mDisconnectRoomListener.onDisconnect(errCode);
        }

        this.mSccEngineEvHandler.onDisconnect(errCode);
    }

    /**
     * The local listener gets userId and errCode only, while the application handler also gets
     * roomId.
     */
    final void _onJoinRoom(long roomId, int userId, int errCode) {
        if(this.mJoinRoomListener != null) {
            this.mJoinRoomListener.onJoinRoom(userId, errCode);
        }

        this.mSccEngineEvHandler.onJoinRoom(roomId, userId, errCode);

    }

    /**
     * Same order as the other room helpers: local leave listener first, then the application
     * handler with the same errCode.
     */
    final void _onLeaveRoom(int errCode) {
        if(this.mLeaveRoomListener != null) {
            this.mLeaveRoomListener.onLeaveRoom(errCode);
        }

        this.mSccEngineEvHandler.onLeaveRoom(errCode);
    }

    /**
     * Room-ready carries no arguments. The local listener and then the application handler are
     * each called once per event.
     */
    final void _onRoomReady() {
        if(this.mOnRoomReadyListener != null) {
            this.mOnRoomReadyListener.onRoomReady();
        }

        this.mSccEngineEvHandler.onRoomReady();
    }

    /**
     * Plain field assignment with no thread hand-off. Passing null removes the listener, and
     * destroyRes nulls it as well.
     */
    public void setOnDisconnectRoomListener(IDisconnectRoomListener disconnectRoomListener) {
        this.mDisconnectRoomListener = disconnectRoomListener;
    }

    public void setOnJoinRoomListener(IJoinRoomListener joinRoomListener) {
        this.mJoinRoomListener = joinRoomListener;
    }

    public void setOnLeaveRoomListener(ILeaveRoomListener leaveRoomListener) {
        this.mLeaveRoomListener = leaveRoomListener;
    }

    public void setOnRoomReadyListener(IOnRoomReadyListener onRoomReadyListener) {
        this.mOnRoomReadyListener = onRoomReadyListener;
    }

    // Local listeners the engine installs to follow its own room state.
    public interface IDisconnectRoomListener {
        /**
         * Receives the same errCode as the application handler's onDisconnect, before the
         * application handler is called.
         */
        void onDisconnect(int errCode);
    }

    public interface IJoinRoomListener {
        /**
         * Gets userId and errCode only. The room id is kept for the application handler.
         */
        void onJoinRoom(int userId, int errCode);
    }

    public interface ILeaveRoomListener {
        /**
         * Called on the main thread before the application handler's onLeaveRoom, with the same
         * errCode.
         */
        void onLeaveRoom(int errCode);
    }

    public interface IOnRoomReadyListener {
        /**
         * Called with no arguments on the main thread before the application handler's
         * onRoomReady.
         */
        void onRoomReady();
    }
}
