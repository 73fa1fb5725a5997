// Stand-in for the video engine's native side (tb.sccengine), not available here: joining a room succeeds and is reported to the app's handler on the main thread, other members join, share their screens and send messages as the run says (the static hooks below), video canvases and capture draw nothing, and no media statistics are sent.
package tb.sccengine.scc;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import tb.sccengine.annotation.component.util.SCCAntLocalLog;
import tb.sccengine.scc.core.ISccEngineEvHandlerJNI;
import tb.sccengine.scc.core.SccEngineEvHandlerJNIImpl;
import tb.sccengine.scc.core.SccEngineMediaStatsObserverJNImpl;
import tb.sccengine.scc.core.render.SccVideoContainer;

/**
 * The engine of a video meeting, one per process (shareInstance). Calls return 0 on success,
 * 3 for a bad argument, 6 when the engine is not created or not in a room.
 *
 * <p>Events reach the handler set with setEngineHandler on the main looper, after the call that
 * causes them returns, as from a real engine: joinRoom gives onJoinRoom then onRoomReady, leaveRoom
 * gives onLeaveRoom. Remote members exist only as a run makes them with the static hooks
 * (addRemoteUser, setRemoteScreenShare, receiveMessage); joinResult makes the next joins fail.
 */
public class SccEngine {
    public static final int INTERFACE_SCREEN_SHARE = 4;
    public static final int INTERFACE_SVR_RECORD = 7;
    public static final int INTERFACE_LIVE = 8;
    /** First uid given to a member who joins with uid 0. */
    public static final int FIRST_AUTO_UID = 10001;

    /** Error code the next joins report; 0, the default, means they succeed. */
    public static volatile int joinResult = 0;

    private static SccEngine instance;
    private static int nextAutoUid = FIRST_AUTO_UID;

    public ISccEngineEvHandlerJNI mSccEngineJNIEvHandlerImplJNI;
    public final SccAudioDeviceMgrImpl mSccAudioDeviceMgrImpl = new SccAudioDeviceMgrImpl();
    public final SccScreenShareImpl mSccScreenShareImpl = new SccScreenShareImpl(this);
    public final WhiteBoardImpl mSccWhiteBoardImpl = new WhiteBoardImpl(this);
    public boolean mbMonitorAudioRouting;
    public int mSelfUid;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SvrRecordKitImpl svrRecordKit = new SvrRecordKitImpl();
    private final SccLiveKitImpl liveKit = new SccLiveKitImpl();
    private final Map<ViewGroup, UserViewHolder> videoCanvases = new HashMap<>();
    private final Map<Integer, String> remoteUsers = new LinkedHashMap<>();
    private SccEngineMediaStatsObserverJNImpl statsObserver;
    private boolean created;
    private boolean inRoom;
    private boolean videoStarted;

    private SccEngine() {
    }

    /**
     * Accepts the engine server address; there is no server to reach.
     */
    public static int init(Context context, String url) {
        return context == null ? 3 : 0;
    }

    public static synchronized SccEngine shareInstance() {
        if (instance == null) {
            instance = new SccEngine();
        }
        return instance;
    }

    public int createWithConfig(Context context, SccEngineConfig config) {
        if (config == null) {
            return 3;
        }
        svrRecordKit.initialized = true;
        liveKit.initialized = true;
        SCCAntLocalLog.setLogCallback(new LogCallbackForwarder(this));
        created = true;
        return 0;
    }

    /**
     * Leaves the room without events, drops all canvases and handlers, and ends this engine; the
     * next shareInstance() makes a new one.
     */
    public int destroy() {
        inRoom = false;
        _clearData();
        mSccScreenShareImpl.inRoom = false;
        mSccScreenShareImpl._clearData();
        mSccScreenShareImpl.evHandlerJNI.destroyRes();
        mSccWhiteBoardImpl.inRoom = false;
        mSccWhiteBoardImpl._clearData();
        svrRecordKit.destroy();
        liveKit.destroy();
        setEngineHandler(null);
        setStatsObserver(null);
        mainHandler.removeCallbacksAndMessages(null);
        SCCAntLocalLog.setLogCallback(null);
        created = false;
        synchronized (SccEngine.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return 0;
    }

    public int setEngineHandler(ISccEngineEvHandler handler) {
        if (mSccEngineJNIEvHandlerImplJNI != null) {
            ((SccEngineEvHandlerJNIImpl) mSccEngineJNIEvHandlerImplJNI).destroyRes();
            mSccEngineJNIEvHandlerImplJNI = null;
        }
        if (handler != null) {
            SccEngineEvHandlerJNIImpl jni = new SccEngineEvHandlerJNIImpl(handler);
            jni.setOnJoinRoomListener(new JoinRoomListener(this));
            jni.setOnRoomReadyListener(new RoomReadyListener(this));
            jni.setOnLeaveRoomListener(new LeaveRoomListener(this));
            jni.setOnDisconnectRoomListener(new DisconnectRoomListener(this));
            mSccEngineJNIEvHandlerImplJNI = jni;
        }
        return 0;
    }

    /**
     * Keeps the observer; no media flows, so it is never called.
     */
    public int setStatsObserver(ISccEngineMediaStatsObserver observer) {
        if (statsObserver != null) {
            statsObserver.destroyRes();
        }
        statsObserver = observer == null ? null : new SccEngineMediaStatsObserverJNImpl(observer);
        return 0;
    }

    /**
     * INTERFACE_SCREEN_SHARE gives the SccScreenShareKit, INTERFACE_SVR_RECORD the SccSvrRecordKit,
     * INTERFACE_LIVE the SccLiveKit; other ids give null.
     */
    public Object getInterface(int id) {
        switch (id) {
            case INTERFACE_SCREEN_SHARE:
                return mSccScreenShareImpl;
            case INTERFACE_SVR_RECORD:
                return svrRecordKit;
            case INTERFACE_LIVE:
                return liveKit;
            default:
                return null;
        }
    }

    /**
     * Joins room roomId as uid (0 lets the engine pick one). The result comes in onJoinRoom, and
     * on success onRoomReady follows.
     */
    public int joinRoom(String token, String roomId, int uid, String userName, String userData) {
        if (!created) {
            return 6;
        }
        if (roomId == null) {
            return 3;
        }
        final long room = roomNumber(roomId);
        final int selfUid = uid != 0 ? uid : nextAutoUid++;
        final int result = joinResult;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (result == 0) {
                    inRoom = true;
                    mSelfUid = selfUid;
                    mSccScreenShareImpl.inRoom = true;
                    mSccScreenShareImpl.mSelfUid = selfUid;
                    mSccWhiteBoardImpl.inRoom = true;
                    mSccWhiteBoardImpl.mSelfUid = selfUid;
                }
                ISccEngineEvHandlerJNI handler = mSccEngineJNIEvHandlerImplJNI;
                if (handler == null) {
                    return;
                }
                handler.onJoinRoom(room, selfUid, result);
                if (result == 0 && inRoom) {
                    handler.onRoomReady();
                }
            }
        });
        return 0;
    }

    /**
     * Leaves the room; onLeaveRoom(0) follows.
     */
    public int leaveRoom() {
        if (!inRoom) {
            return 6;
        }
        inRoom = false;
        remoteUsers.clear();
        videoStarted = false;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ISccEngineEvHandlerJNI handler = mSccEngineJNIEvHandlerImplJNI;
                if (handler != null) {
                    handler.onLeaveRoom(0);
                } else {
                    mSccScreenShareImpl.inRoom = false;
                    mSccScreenShareImpl._clearData();
                    mSccWhiteBoardImpl.inRoom = false;
                    mSccWhiteBoardImpl._clearData();
                }
            }
        });
        return 0;
    }

    public boolean isInRoom() {
        return inRoom;
    }

    public int startAudio() {
        return inRoom ? 0 : 6;
    }

    public int stopAudio() {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    /**
     * Starts the camera at a video profile; no camera is present, so nothing is captured.
     */
    public int startVideo(int profile) {
        if (!created) {
            return 6;
        }
        videoStarted = true;
        return 0;
    }

    public int stopVideo() {
        videoStarted = false;
        return 0;
    }

    public int switchVideoDevice() {
        return videoStarted ? 0 : 6;
    }

    public int setLoudspeakerStatus(boolean on) {
        return 0;
    }

    /**
     * Accepts an engine option; none changes anything here.
     */
    public int setOption(int option, int value) {
        return 0;
    }

    public int stopAudioDump() {
        return 0;
    }

    /**
     * Shows member uid's video source sourceId in view: an empty video container is put at the
     * back of view, once per view.
     */
    public int addOrUpdateVideoCanvas(ViewGroup view, int uid, int renderMode, String backgroundColor, String sourceId) {
        if (view == null) {
            return 3;
        }
        UserViewHolder holder = videoCanvases.get(view);
        if (holder == null) {
            holder = new UserViewHolder(this, (byte) 0);
            holder.view = view;
            holder.container = new SccVideoContainer(view.getContext());
            view.addView(holder.container, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            videoCanvases.put(view, holder);
        }
        holder.uid = uid;
        holder.channelId = sourceId;
        holder.rendering = true;
        holder.timestamp = System.currentTimeMillis();
        holder.container.init(null, uid == mSelfUid ? new RendererEventsListener(this) : new RendererEventForwarder(this), uid, sourceId);
        holder.container.setRenderMode(renderMode);
        if (backgroundColor != null) {
            try {
                holder.container.setBackgroundColor(Color.parseColor(backgroundColor));
            } catch (IllegalArgumentException ignored) {
                // The container keeps its background.
            }
        }
        return 0;
    }

    public int removeVideoCanvas(ViewGroup view) {
        UserViewHolder holder = videoCanvases.remove(view);
        if (holder == null) {
            return 3;
        }
        holder.rendering = false;
        holder.container.release();
        view.removeView(holder.container);
        return 0;
    }

    public int subscribeVideo(int uid, int profile, String sourceId) {
        return inRoom ? 0 : 6;
    }

    public int subscribeAudio(int uid) {
        return inRoom ? 0 : 6;
    }

    public int unsubscribeAudio(int uid) {
        return inRoom ? 0 : 6;
    }

    /**
     * Sends a message to member uid (0 for everybody); nobody else is here to receive it.
     */
    public int sendMessage(int uid, byte[] message, int length) {
        if (!inRoom) {
            return 6;
        }
        if (message == null || length < 0 || length > message.length) {
            return 3;
        }
        return 0;
    }

    /**
     * Drops the video canvases and remote members, as after a lost connection.
     */
    public void _clearData() {
        for (UserViewHolder holder : videoCanvases.values()) {
            holder.container.release();
            holder.view.removeView(holder.container);
        }
        videoCanvases.clear();
        remoteUsers.clear();
    }

    // ---- Run hooks: what other members do, for runs without a media server. ----

    /**
     * Member uid joins the room of the current engine: onUserJoin follows. Returns false, and
     * nothing happens, when no engine is in a room or uid is already there.
     */
    public static boolean addRemoteUser(final int uid, final String displayName, final String userData) {
        final SccEngine engine = instance;
        if (engine == null || !engine.inRoom || engine.remoteUsers.containsKey(uid)) {
            return false;
        }
        engine.remoteUsers.put(uid, displayName);
        engine.post(new Runnable() {
            @Override
            public void run() {
                ISccEngineEvHandlerJNI handler = engine.mSccEngineJNIEvHandlerImplJNI;
                if (handler != null) {
                    handler.onUserJoin(uid, displayName, userData);
                }
            }
        });
        return true;
    }

    /**
     * Member uid starts or stops sharing a screen: the screen-share handler's onScreenShareStart
     * or onScreenShareStop follows.
     */
    public static boolean setRemoteScreenShare(final int uid, final boolean started) {
        final SccEngine engine = instance;
        if (engine == null || !engine.inRoom || !engine.remoteUsers.containsKey(uid)) {
            return false;
        }
        engine.post(new Runnable() {
            @Override
            public void run() {
                if (started) {
                    engine.mSccScreenShareImpl.evHandlerJNI.onScreenShareStart(uid, System.currentTimeMillis());
                } else {
                    engine.mSccScreenShareImpl.evHandlerJNI.onScreenShareStop(uid);
                }
            }
        });
        return true;
    }

    /**
     * Member uid sends message to this member: onMessage follows.
     */
    public static boolean receiveMessage(final int uid, final byte[] message) {
        final SccEngine engine = instance;
        if (engine == null || !engine.inRoom || message == null) {
            return false;
        }
        engine.post(new Runnable() {
            @Override
            public void run() {
                ISccEngineEvHandlerJNI handler = engine.mSccEngineJNIEvHandlerImplJNI;
                if (handler != null) {
                    handler.onMessage(uid, message, message.length);
                }
            }
        });
        return true;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    /**
     * The room's number: roomId itself when it is a number, otherwise a number derived from it.
     */
    private static long roomNumber(String roomId) {
        try {
            return Long.parseLong(roomId.trim());
        } catch (NumberFormatException e) {
            return roomId.hashCode() & 0xFFFFFFFFL;
        }
    }
}
