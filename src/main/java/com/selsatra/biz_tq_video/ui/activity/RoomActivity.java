/*
 * Runs a video meeting screen on top of SccEngine. onCreate reads the room details from the
 * launching Intent and picks a server address, probing the addresses first when several are given.
 * initEngine then configures the engine, registers its event handlers and joins the room. Engine
 * and screen-share callbacks keep two shared lists in step: users supplies display names, and
 * videoViews holds the rendered views. refreshLayout shows element 0 of videoViews large in
 * mflContainer and puts the rest in the thumbnail strip. Toolbar taps reach onViewClick, and
 * showFloatWindow hands the main view to a floating-window service until onRestart takes it back.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.common.base.Splitter;
import com.selsatra.biz_tq_video.Constents;
import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.service.FloatVideoWindowManager;
import com.selsatra.biz_tq_video.service.FloatVideoWindowService;
import com.selsatra.biz_tq_video.stats.UserInfo;
import com.selsatra.biz_tq_video.toolbar.UIToolbar;
import com.selsatra.biz_tq_video.ui.adapter.VideoAdapter;
import com.selsatra.biz_tq_video.utils.TbFilesUtils;
import com.selsatra.biz_tq_video.utils.YUVUtils;
import com.selsatra.biz_tq_video.video.LocalVideoView;
import com.selsatra.biz_tq_video.video.RemoteVideoView;
import com.selsatra.biz_tq_video.video.ScreenShareGesture;
import com.selsatra.biz_tq_video.video.VideoLayout2;
import com.selsatra.biz_tq_video.whiteboard.WhiteBoardMoudleView;
import com.selsatra.biz_tq_video.whiteboard.meetingui.MtgControlKit;
import com.selsatra.biz_tq_video.whiteboard.meetingui.MtgDialogModule;
import com.selsatra.biz_tq_video.whiteboard.meetingui.MyMtgControlKit;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.NetworkUtils;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.listener.HomeWatcher;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Dialogs;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import tb.sccengine.scc.ISccEngineEvHandler;
import tb.sccengine.scc.ISccScreenShareEvHandler;
import tb.sccengine.scc.ISccSvrRecordEvHandler;
import tb.sccengine.scc.SccEngine;
import tb.sccengine.scc.SccEngineConfig;
import tb.sccengine.scc.SccScreenShareKit;
import tb.sccengine.scc.SccSvrRecordKit;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.dataformat.SccVideoFormat;

public class RoomActivity extends AppCompatActivity implements UIToolbar.ToolbarListener {
    public Unbinder unbinder;
    /**
     * roomUrl stays unset until an address is chosen. The probe observer relies on that emptiness
     * to accept only the first reachable address.
     */
    public String roomUrl, userName, hostName, roomId, appKey;
    public int account;
    public boolean joinWithVideo;
    public boolean showStatusBar;
    @BindView(R.id.video_ll) public VideoLayout2 mVideoll;
    @BindView(R.id.shirk_fl) public FrameLayout mShirkFl;
    @BindView(R.id.shirk_img) public ImageView mShirkImg;
    @BindView(R.id.video_rv) public RecyclerView mVideoRv;
    @BindView(R.id.fl_container) public FrameLayout mflContainer;
    public UIToolbar toolbar;
    public HomeWatcher homeWatcher;
    // 建立连接
    public boolean serviceBound = false;
    /**
     * The connection only casts and null-checks the binder and keeps nothing from it. Binding with
     * BIND_AUTO_CREATE is what creates the service.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        public void onServiceConnected(final ComponentName name, final IBinder service) {
            final FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
            Objects.requireNonNull(binder);
        }

        public void onServiceDisconnected(final ComponentName name) {

        }
    };

    public SccEngine engine;
    public SccScreenShareKit screenShareKit;
    /**
     * Passed to startVideo every time the local camera is started.
     */
    public int videoProfile = 4;
    public boolean audioEnabled = true;//音频开启状态
    public boolean cameraEnabled = true;//视频开启状态

    /**
     * Index 0 is the view shown large in mflContainer, and indices 1 and up feed the thumbnail
     * adapter. It mixes one LocalVideoView, added in initEngine, with RemoteVideoView items for
     * camera streams and screen shares.
     */
    public List<FrameLayout> videoViews = new ArrayList<>();
    /**
     * Filled by onUserJoin and trimmed by onUserLeave. createRemoteView looks names up here by
     * uid.
     */
    public List<UserInfo> users = new ArrayList<>();
    public LocalVideoView localVideoView;
    public VideoAdapter videoAdapter;
    /**
     * localUserId stays 0 until onJoinRoom reports the uid the server assigned.
     */
    public int localUserId = 0;
    /**
     * The value -1 means no host has been identified yet. It is set when a display name equals
     * hostName, ignoring case, either for the local user at join or for a remote user in
     * onUserJoin.
     */
    public int hostUserId = -1;

    /**
     * Created lazily and reused by ToastRunnable, except on the one device model it special-cases.
     */
    public Toast toast;
    public TextView toastText;
    public WhiteBoardMoudleView whiteBoardView;
    public MtgDialogModule dialogModule;
    public MtgControlKit controlKit;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//视频播放屏幕常亮
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_room);
        // Views are bound against the decor view, and the returned Unbinder is released in
        // onDestroy.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());
        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));// 设置状态栏颜色
        //进入全屏显示模式
        enterFullscreen();
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.hide();
        }
        // A visibility value of 0 means the system bars are showing. For example, if showStatusBar
        // is false and the user swipes the bars in, fullscreen is applied again. If showStatusBar
        // is true and the bars go away, exitFullscreen brings them back.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visible) {
                if (visible == 0 && !showStatusBar) {
                    RoomActivity.this.enterFullscreen();
                } else if (visible != 0 && showStatusBar) {
                    RoomActivity.this.exitFullscreen();
                }
            }
        });
        toolbar = new UIToolbar();
        toolbar.attachTo(this, findViewById(R.id.cl_container));
        // With the listener set to this activity, toolbar button taps arrive in onViewClick and
        // show/hide changes arrive in onVisibilityChanged.
        toolbar.listener = this;
        mflContainer.setOnClickListener(v -> {
            if (toolbar.visible) {
                toolbar.hide();
            } else {
                toolbar.show(5000);
            }
        });
        dialogModule = new MtgDialogModule(this);
        controlKit = new MyMtgControlKit();
        String urlList = getIntent().getStringExtra("MEET_URL");
        // The string is split on ';', trimmed, and blank entries are dropped. For example, "a; ;b"
        // gives [a, b] and takes the probe path, "a" alone is used directly, and an empty result
        // closes the activity.
        List<String> validUriList = Splitter.on(";").omitEmptyStrings().trimResults().splitToList(urlList);
        roomId = getIntent().getStringExtra("MEET_ROOM_ID");
        account = getIntent().getIntExtra("ACCOUNT", 0);
        userName = getIntent().getStringExtra("MEET_USER_NAME");
        hostName = getIntent().getStringExtra("MEET_HOST_NAME");
        joinWithVideo = getIntent().getBooleanExtra("MEET_VIDEO", true);
        appKey = getIntent().getStringExtra("APP_KEY");

        //1、选择一个可用地址，判断网络 2、判断地址有效

        // 如果只有一个地址，则直接使用
        if (CollectionVerify.isNotEmpty(validUriList) && validUriList.size() > 1) {
            toggleProgress(true, "检测网络中...");
            // Each address is checked inside flatMap and mapped either to itself or to an empty
            // string. The observer therefore gets one value per address and can tell reachable
            // ones from unreachable ones.
            AppHelpers.applyUiTransform(Observable.fromIterable(validUriList).flatMap((Function<String, ObservableSource<String>>) s -> {
                        // A malformed address or an unresolvable host name counts as
                        // unreachable, so the remaining addresses are still probed.
                        boolean isAvailable = NetworkUtils.isUrlReachable(s, 500);

                        return Observable.just(isAvailable ? s : "");
                    }
                ))
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(String address) {
                        // Only the first reachable address is accepted. Once roomUrl is set, later
                        // reachable values are ignored, so SccEngine.init and initEngine run once.
                        if (!StringUtil.isEmpty(address) && StringUtil.isEmpty(roomUrl)) {
                            roomUrl = address;
                            SccEngine
                                .init(AppGlobals.getApplication(), roomUrl);
                            initEngine();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        toggleProgress(false);
                        showToast(RoomActivity.this, e.getMessage());
                        finish();
                    }

                    @Override
                    public void onComplete() {
                        // onComplete arrives after every address has been probed. If roomUrl is
                        // still empty, none was reachable and the screen is closed.
                        toggleProgress(false);
                        if (StringUtil.isEmpty(roomUrl)) {
                            showToast(RoomActivity.this, "视频网络连接失败，请联系管理员");
                            finish();
                        }
                    }
                });
        } else if (CollectionVerify.isNotEmpty(validUriList) && validUriList.size() == 1) {
            // A single address is used without any reachability check.
            roomUrl = validUriList.get(0);
            SccEngine
                .init(AppGlobals.getApplication(), roomUrl);
            initEngine();
        } else {
            // "无视频网络地址，请联系管理员"
            if (!isFinishing()) {
                runOnUiThread(new ToastRunnable(this, "无视频网络地址，请联系管理员"));
            }
            finish();
        }

        // The Home and Recent-apps keys move the meeting into the floating window unless
        // Constents.enabled is set.
        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onRecentAppsPressed() {//多任务键
                if (!Constents.enabled) {
                    RoomActivity.this.showFloatWindow();
                }
            }

            @Override
            public void onHomePressed() {//主页键
                if (!Constents.enabled) {
                    RoomActivity.this.showFloatWindow();
                }
            }
        });
        homeWatcher.register();
        videoAdapter = new VideoAdapter(this);
        mVideoRv.setAdapter(videoAdapter);
        // Thumbnail position p maps to videoViews index p+1, because refreshLayout fills the
        // adapter starting at index 1. Swapping with index 0 makes the tapped view the main one,
        // and the old main view takes its slot. For example, tapping position 0 swaps indices 0
        // and 1.
        videoAdapter.itemClickListener = (view, position) -> {
            Collections.swap(videoViews, 0, position + 1);
            refreshLayout();
        };

    }

    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The floating-window service is unbound first, then the key watcher and view bindings are
        // released before the engine is shut down.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (homeWatcher != null) {
            homeWatcher.unregister();
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Audio dump and room membership are stopped while the handlers are still set. The
        // handlers are then cleared before destroy so no further engine events call back into this
        // finishing activity. Setting engine to null makes the null checks elsewhere skip engine
        // calls.
        if (engine != null) {
            engine.stopAudioDump();
            engine.leaveRoom();
            engine.setEngineHandler(null);
            engine.setStatsObserver(null);
            engine.destroy();
            engine = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // On return from the floating window, the service is unbound and refreshLayout detaches
        // the main view from whatever parent holds it and adds it back to mflContainer.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            refreshLayout();
        }
    }

    /**
     * audioState is set to the uid here, and every lookup in this class matches remote views by
     * that field. The name comes from users and stays blank when the uid is not listed yet, for
     * example when video starts before the join event.
     */
    public final RemoteVideoView createRemoteView(int uid) {
        RemoteVideoView videoView = new RemoteVideoView(this);
        videoView.audioState = uid;
        String name = "";
        boolean findIt = false;
        for (UserInfo userInfo : users) {
            if (uid == userInfo.uid) {
                name = userInfo.name;
                findIt = true;
                videoView.getTvCloseDisplayName().setText(name);
                videoView.getTVOpenDisplayName().setText(name);
                break;
            }
        }
        if (!findIt) {
            name = "";
            videoView.getTvCloseDisplayName().setText(name);
            videoView.getTVOpenDisplayName().setText(name);
        }
        videoView.setVisibility(View.VISIBLE);
        return videoView;
    }

    /**
     * Render mode used for the main view and for newly started remote video canvases. Thumbnails
     * are bound with 2 instead.
     */
    public int renderMode = 1;

    /**
     * Searches depth-first in child order. Each child is tested itself and then searched inside
     * before the next sibling is tried. Returns the first SurfaceView found, or null when there is
     * none.
     */
    public final SurfaceView findSurfaceView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof SurfaceView) {
                    return (SurfaceView) child;
                }
                if (child instanceof ViewGroup) {
                    SurfaceView find = findSurfaceView((ViewGroup) child);
                    if (find != null) {
                        return find;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onVisibilityChanged(boolean show) {
        if (show) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    @Override
    public void onViewClick(View view, Object tag) {
        if (view.getId() == R.id.cl_toolbar_exit) {
            // Only asks the engine to leave. The activity closes when onLeaveRoom reports back.
            engine.leaveRoom();
        } else if (view.getId() == R.id.cl_toolbar_audio) {
            ConstraintLayout cl = (ConstraintLayout) view;
            // An unselected audio button stands for audio on, so a tap on it stops audio. The
            // button's selection and audioEnabled are flipped together after the change.
            if (!cl.isSelected()) {
                engine.stopAudio();
            } else {
                engine.startAudio();
            }
            audioEnabled = !audioEnabled;
            // The overlays depend on both flags. For example, audio off with the camera on shows
            // the mute icon over the video plus the status text. Audio off with the camera off
            // shows the default audio icon and hides the status text.
            if (audioEnabled) {//音频是开启状态
                localVideoView.getImageViewAudioDefault().setVisibility(View.GONE);//音频关闭展示
                localVideoView.getImageViewAudio().setVisibility(View.GONE);
                if (cameraEnabled) {//视频开启状态
                    localVideoView.getTvAudioStatus().setVisibility(View.GONE);//视频控制音频图标关闭
                } else { //视频关闭状态
                    localVideoView.getTvAudioStatus().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().bringToFront();
                }
            } else {//音频是关闭状态
                if (cameraEnabled) { //视频处于开启状态
                    localVideoView.getImageViewAudio().setVisibility(View.VISIBLE);//视频控制音频图标展示
                    localVideoView.getImageViewAudio().bringToFront();
                    localVideoView.getTvAudioStatus().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().bringToFront();
                } else {//视频处于关闭状态
                    localVideoView.getImageViewAudioDefault().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().setVisibility(View.GONE);
                }
            }
            cl.setSelected(!cl.isSelected());
        } else if (view.getId() == R.id.cl_toolbar_video) {
            ConstraintLayout cl = (ConstraintLayout) view;
            if (!cl.isSelected()) {//关闭视频
                // Clears the pendingState and displayTitle values that startLocalVideo sets, then
                // stops the camera and removes the local canvas. switchDisplay(true) switches to
                // the closed-video display.
                localVideoView.pendingState = 0;
                localVideoView.displayTitle = "";
                engine.stopVideo();
                engine.removeVideoCanvas(localVideoView);
                localVideoView.switchDisplay(true);
                if (audioEnabled) {//音频是开启状态
                    localVideoView.getImageViewAudioDefault().setVisibility(View.GONE);
                    localVideoView.getTvAudioStatus().setVisibility(View.VISIBLE);//视频音量值
                } else {//音频是关闭状态
                    localVideoView.getImageViewAudioDefault().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().setVisibility(View.GONE);
                }
            } else {//开启视频
                // Turning the camera back on rebinds the canvas and starts capture through the
                // same path used at join.
                startLocalVideo(localUserId, true);
            }
            cameraEnabled = !cameraEnabled;
            cl.setSelected(!cl.isSelected());
        } else if (view.getId() == R.id.iv_toolbar_shirk) {
            showFloatWindow();
        } else if (view.getId() == R.id.cl_toolbar_speaker) {
            ConstraintLayout cl = (ConstraintLayout) view;
            // An unselected speaker button means the loudspeaker is on, matching the
            // setLoudspeakerStatus(true) call in initEngine, so a tap turns it off.
            if (!cl.isSelected()) {
                engine.setLoudspeakerStatus(false);
            } else {
                engine.setLoudspeakerStatus(true);
            }
            cl.setSelected(!cl.isSelected());
        } else if (view.getId() == R.id.iv_toolbar_camera_switch) {
            engine.switchVideoDevice();
        }
    }

    /**
     * Binds the local canvas under the source id "video-default" and records the uid in
     * pendingState. With start false, as when joining without video, the canvas is bound but the
     * camera is not started. refreshLayout then places the view, and the mute icon is shown only
     * while audio is off.
     */
    public final void startLocalVideo(int uid, boolean start) {
        engine.setOption(2, 1);
        engine.addOrUpdateVideoCanvas(localVideoView, uid, 2, "#000000", "video-default");
        localVideoView.pendingState = uid;
        localVideoView.displayTitle = "video-default";
        if (start) {
            engine.startVideo(videoProfile);
        }
        refreshLayout();
        localVideoView.getTVOpenDisplayName().bringToFront();
        if (audioEnabled) {
            localVideoView.getImageViewAudio().setVisibility(View.GONE);
        } else {
            localVideoView.getImageViewAudio().setVisibility(View.VISIBLE);
            localVideoView.getImageViewAudio().bringToFront();
        }
        localVideoView.switchDisplay(false);//关闭视频状态展示
    }

    public final void initEngine() {
        engine = SccEngine.shareInstance();
        SccEngineConfig sccEngineConfig = new SccEngineConfig();
        // Falls back to the app key stored in resources when the Intent carried none.
        if (StringUtil.isEmpty(appKey)) {
            sccEngineConfig.appKey = getResources().getString(R.string.scc_appid);
        } else {
            sccEngineConfig.appKey = appKey;
        }
        sccEngineConfig.onlyTwoParticipants = false;
        sccEngineConfig.serverTranscoding = true;
        // The engine is created before handlers are set and before joinRoom, so join results are
        // delivered to the handler registered below.
        engine.createWithConfig(getApplication().getApplicationContext(), sccEngineConfig);
        engine.setEngineHandler(new ISccEngineEvHandler() {
            @Override
            public void onDisconnect(int errCode) {
                super.onDisconnect(errCode);
                // Any disconnect ends the meeting screen, and the error code is shown to the user.
                showToast(RoomActivity.this, "断开连接" + errCode);
                finish();
            }

            @Override
            public void onJoinRoom(long roomId, int uid, int errCode) {
                super.onJoinRoom(roomId, uid, errCode);
                // A nonzero errCode closes the screen. On success the uid is recorded, the local
                // user is marked as host if their name matches hostName, the local video is bound
                // according to joinWithVideo, and audio starts.
                if (errCode != 0) {
                    showToast(RoomActivity.this, "加入视频失败" + errCode);
                    finish();
                } else {
                    toolbar.show(5000);
                    localUserId = uid;
                    if (userName.equalsIgnoreCase(hostName)) {
                        hostUserId = uid;
                    }
                    startLocalVideo(uid, joinWithVideo);
                    engine.startAudio();
                    // When joining without video, the toolbar's video control is clicked
                    // programmatically so the camera-off state goes through the same click
                    // handling as a user tap.
                    if (!joinWithVideo) {
                        View video = toolbar.videoContainer;
                        if (video != null) {
                            toolbar.videoContainer.performClick();
                        }
                    }
                }
            }

            @Override
            public void onLeaveRoom(int errCode) {
                super.onLeaveRoom(errCode);
                // The error is shown only when nonzero, but the screen closes either way. This is
                // also where the exit button and a denied overlay permission end up.
                if (errCode != 0) {
                    showToast(RoomActivity.this, "离开视频" + errCode);
                }
                finish();
            }

            @Override
            public void onNetworkQuality(int txQuality, int rxQuality) {
                super.onNetworkQuality(txQuality, rxQuality);

            }

            @Override
            public void onRoomReady() {
                super.onRoomReady();

            }

            @Override
            public void onSnapshot(int uid, String sourceId, byte[] bytes, int length, SccVideoFormat format) {
                super.onSnapshot(uid, sourceId, bytes, length, format);
                // dirName stays null when external storage is not mounted and is passed to
                // saveSnapshot as is.
                String dirName = null;
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    dirName = TbFilesUtils.ensureExternalDir(RoomActivity.this, Environment.DIRECTORY_PICTURES, "");
                }
                YUVUtils.saveSnapshot(dirName, bytes, length, format);
            }

            @Override
            public void onUserAudioStart(int uid) {
                super.onUserAudioStart(uid);
                // Remote audio is subscribed when a user starts sending and unsubscribed when they
                // stop.
                engine.subscribeAudio(uid);
            }

            @Override
            public void onUserAudioStop(int uid) {
                super.onUserAudioStop(uid);
                engine.unsubscribeAudio(uid);
            }

            @Override
            public void onUserJoin(int uid, String displayName, String userData) {
                super.onUserJoin(uid, displayName, userData);
                UserInfo userInfo = new UserInfo();
                userInfo.uid = uid;
                userInfo.name = displayName;
                // The host is recognised by display name, ignoring case, the same rule used for
                // the local user in onJoinRoom.
                if (displayName.equalsIgnoreCase(hostName)) {
                    hostUserId = uid;
                }
                users.add(userInfo);
                showToast(RoomActivity.this, displayName + "加入");
            }

            @Override
            public void onUserLeave(int uid, int reason) {
                super.onUserLeave(uid, reason);
                for (UserInfo userInfo : users) {
                    if (uid == userInfo.uid) {
                        showToast(RoomActivity.this, userInfo.name + "已退出");
                        // The loop breaks right after removing, which keeps the for-each from
                        // hitting a ConcurrentModificationException.
                        users.remove(userInfo);
                        break;
                    }
                }
                // Collects the remoteName of the first view for this uid. removeUserVideo then
                // removes only a matching camera view, and the screen share for the uid is removed
                // separately.
                List<String> videoId = new ArrayList<>();
                for (FrameLayout frameLayout : videoViews) {
                    if (frameLayout instanceof RemoteVideoView) {
                        RemoteVideoView videoView = (RemoteVideoView) frameLayout;
                        if (videoView.audioState == uid) {
                            videoId.add(videoView.remoteName);
                            break;
                        }
                    }
                }
                removeUserVideo(uid, videoId);
                removeScreenShare(uid);
                // While floating, the floating window is pointed at whatever is now at index 0.
                if (serviceBound) {
                    Constents.videoView = videoViews.get(0);
                    FloatVideoWindowManager.getInstance().setFloatView(Constents.videoView);
                }
            }

            @Override
            public void onUserVideoStart(int uid, String id) {
                super.onUserVideoStart(uid, id);
                boolean findIt = false;
                // A camera view counts as a duplicate when it has the same source id and
                // remoteStatus 1, so a repeated start event adds nothing.
                for (FrameLayout frameLayout : videoViews) {
                    if (frameLayout instanceof RemoteVideoView) {
                        RemoteVideoView videoView = (RemoteVideoView) frameLayout;
                        if (Objects.equals(id, videoView.remoteName) && videoView.remoteStatus == 1) {
                            findIt = true;
                            break;
                        }
                    }
                }
                if (findIt) {
                    return;
                }
                RemoteVideoView videoView = createRemoteView(uid);
                videoView.remoteName = id;
                if (engine != null) {
                    engine.addOrUpdateVideoCanvas(videoView, uid, renderMode, "#000000", id);
                }
                // A new video goes to the front when it belongs to the host, or when the local
                // user is not the host and only one view exists. For example, with a non-host
                // local user and [local], the first remote video becomes the main view. If the
                // local user is the host, remote videos are always appended.
                if (hostUserId == uid
                    || (hostUserId != localUserId && videoViews.size() <= 1)) {
                    videoViews.add(0, videoView);
                } else {
                    videoViews.add(videoView);
                }
                refreshLayout();
                videoView.getTVOpenDisplayName().bringToFront();
            }

            @Override
            public void onUserVideoStop(int uid, String sourceId) {
                super.onUserVideoStop(uid, sourceId);

                // Wraps sourceId in a one-element list because removeUserVideo takes a list of
                // ids.
                List<String> videoId = new ArrayList<String>() {{
                    add(sourceId);
                }};
                removeUserVideo(uid, videoId);
            }
        });
        SccSvrRecordKit recordKit = (SccSvrRecordKit) engine.getInterface(7);
        if (recordKit != null) {
            recordKit.setSccSvrRecordHandler(new ISccSvrRecordEvHandler() {
                @Override
                public void onSvrRecordPause() {

                }

                @Override
                public void onSvrRecordResume() {

                }

                @Override
                public void onSvrRecordStart() {

                }

                @Override
                public void onSvrRecordStop() {

                }
            });
        }
        screenShareKit = (SccScreenShareKit) engine.getInterface(4);
        // screenShareKit may be null, and the later screen-share paths check it before use.
        if (screenShareKit != null) {
            screenShareKit.setSccScreenShareHandler(new ISccScreenShareEvHandler() {
                @Override
                public void onScreenShareScaleReset(float scale, ViewGroup container) {
                    super.onScreenShareScaleReset(scale, container);
                }

                @Override
                public void onScreenShareStart(int uid, long streamId) {
                    super.onScreenShareStart(uid, streamId);
                    boolean findIt = false;
                    // Only one screen-share view is kept per uid, found by remoteStatus 2.
                    for (FrameLayout frameLayout : videoViews) {
                        if (frameLayout instanceof RemoteVideoView) {
                            RemoteVideoView videoView = (RemoteVideoView) frameLayout;
                            if (uid == videoView.audioState && videoView.remoteStatus == 2) {
                                findIt = true;
                                break;
                            }
                        }
                    }
                    if (findIt == false) {
                        RemoteVideoView videoView = createRemoteView(uid);
                        // remoteStatus 2 marks a screen share, and its remoteName is "". That
                        // empty name is what removeScreenShare passes to removeVideoView, so the
                        // match succeeds.
                        videoView.remoteStatus = 2;
                        videoView.remoteName = "";
                        ScreenShareGesture gesture = new ScreenShareGesture(RoomActivity.this);
                        gesture.listener = new ScreenShareGesture.GLListener() {
                            @Override
                            public int scroll(float x, float y) {
                                return screenShareKit.move(videoView, x, y);
                            }

                            @Override
                            public int setZoom(float zoom) {
                                return screenShareKit.zoomCenter(videoView, zoom);
                            }

                            @Override
                            public int zoomAt(float scale, float focusX, float focusY) {
                                return screenShareKit.zoom(videoView, scale, focusX, focusY);
                            }
                        };
                        SccScreenShareKit kit = screenShareKit;
                        if (kit != null) {
                            kit.addOrUpdateCanvas(videoView, uid, 1, "#000000");
                        }
                        // The share is put at the front when it belongs to the host, or when the
                        // local user is not the host and exactly one view exists. Otherwise it is
                        // appended as a thumbnail.
                        if (hostUserId != uid
                            && (hostUserId == localUserId || videoViews.size() != 1)) {
                            videoViews.add(videoView);
                        } else {
                            videoViews.add(0, videoView);
                        }
                        refreshLayout();
                        videoView.getTVOpenDisplayName().bringToFront();
                    }
                }

                @Override
                public void onScreenShareStop(int uid) {
                    super.onScreenShareStop(uid);
                    removeScreenShare(uid);
                }

                @Override
                public void onStartAnnotation(int uid, long annotationId) {
                    super.onStartAnnotation(uid, annotationId);
                }

                @Override
                public void onStopAnnotation(int uid, long annotationId) {
                    super.onStopAnnotation(uid, annotationId);
                }

                @Override
                public void onStrokeCountChange(long docId, long pageId, int undoCount, int redoCount) {
                    super.onStrokeCountChange(docId, pageId, undoCount, redoCount);
                }
            });
        }
        whiteBoardView = new WhiteBoardMoudleView(this, dialogModule);
        whiteBoardView.setmControlKIt(controlKit);
        whiteBoardView.setmDataType(1);
        // Touches on the whiteboard are forwarded to the screen-share kit with the whiteboard
        // canvas. Nothing is consumed once whiteBoardView is null.
        whiteBoardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (whiteBoardView == null) {
                    return false;
                }
                return screenShareKit.setTouchEvent(whiteBoardView.getmCanvas(), motionEvent);
            }
        });
        localVideoView = new LocalVideoView(this);
        localVideoView.setId(R.id.fl_localvideo);
        // The local view is added before joining so that videoViews always has an element 0 when
        // refreshLayout runs.
        videoViews.add(localVideoView);
        localVideoView.getTVOpenDisplayName().setText(userName);
        localVideoView.getTvCloseDisplayName().setText(userName);
        engine.setOption(6, (byte) 0);
        engine.setLoudspeakerStatus(true);
        // The result arrives asynchronously in onJoinRoom.
        engine.joinRoom("", roomId, account, userName, null);
    }

    /**
     * Only direct children that are SccVideoContainer are handled. SurfaceView z-order settings
     * take effect when the view is attached, so the surface is removed and re-added to its own
     * parent, which also makes it the last child.
     */
    public final void setSurfaceZOrder(ViewGroup viewGroup, boolean mixed, boolean overlay) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof SccVideoContainer) {
                    SurfaceView surfaceView = findSurfaceView((ViewGroup) child);
                    if (surfaceView != null) {
                        surfaceView.setZOrderOnTop(mixed);
                        surfaceView.setZOrderMediaOverlay(overlay);
                        ViewGroup parent = (ViewGroup) surfaceView.getParent();
                        parent.removeView(surfaceView);
                        parent.addView(surfaceView);
                    }
                }

            }
        }
    }

    /**
     * Requires a non-empty videoViews list. The main view's previous parent, for example a
     * thumbnail holder, is emptied first, because addView would throw for a view that still has a
     * parent.
     */
    public final synchronized void refreshLayout() {
        mflContainer.removeAllViews();
        FrameLayout videoView = videoViews.get(0);
        ViewGroup videoviewParent = (ViewGroup) videoView.getParent();
        if (videoviewParent != null) {
            videoviewParent.removeAllViews();
        }
        mflContainer.addView(videoView);
        // The main view's canvas is rebound with renderMode and subscribed with 4. Screen shares
        // go through the kit, and camera streams go through the engine.
        if (engine != null) {  //混类型显示最上层
            if (videoView instanceof RemoteVideoView) {
                RemoteVideoView remoteView = (RemoteVideoView) videoView;
                if (remoteView.remoteStatus == 1) {
                    engine.addOrUpdateVideoCanvas(remoteView, remoteView.audioState, renderMode, "#000000", remoteView.remoteName);
                    engine.subscribeVideo(remoteView.audioState, 4, remoteView.remoteName);
                } else if (remoteView.remoteStatus == 2) {
                    SccScreenShareKit kit = screenShareKit;
                    if (kit != null) {
                        kit.addOrUpdateCanvas(remoteView, remoteView.audioState, renderMode, "#000000");
                        screenShareKit.subscribeScreenShare(remoteView.audioState, 4);
                    }
                }
            } else if (videoView instanceof LocalVideoView) {
                LocalVideoView localVideoView = (LocalVideoView) videoView;
            }
            // The main surface is always put on top, and its media-overlay flag follows mShirkFl's
            // selection.
            setSurfaceZOrder(videoView, true, mShirkFl.isSelected());
        }
        try {
            Thread.sleep(512);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        List<FrameLayout> frameLayouts = new ArrayList<>();
        // Thumbnails are bound with mode 2 and subscribed with 0. Their surfaces get both z-order
        // flags only while mShirkFl is unselected, the state in which the strip is shown.
        for (int i = 1; i < videoViews.size(); i++) {
            FrameLayout thumbView = videoViews.get(i);
            if (engine != null) {
                if (thumbView instanceof RemoteVideoView) {
                    RemoteVideoView remoteThumbView = (RemoteVideoView) thumbView;
                    if (remoteThumbView.remoteStatus == 1) {
                        engine.addOrUpdateVideoCanvas(remoteThumbView, remoteThumbView.audioState, 2, "#000000", remoteThumbView.remoteName);
                        engine.subscribeVideo(remoteThumbView.audioState, 0, remoteThumbView.remoteName);
                    } else if (remoteThumbView.remoteStatus == 2) {
                        SccScreenShareKit kit = screenShareKit;
                        if (kit != null) {
                            kit.addOrUpdateCanvas(remoteThumbView, remoteThumbView.audioState, 2, "#000000");
                            screenShareKit.subscribeScreenShare(remoteThumbView.audioState, 0);
                        }
                    }
                } else if (thumbView instanceof LocalVideoView) {
                    LocalVideoView localVideoView = (LocalVideoView) thumbView;
                }
            }
            setSurfaceZOrder(thumbView, !mShirkFl.isSelected(), !mShirkFl.isSelected());
            frameLayouts.add(thumbView);
        }
        // With no thumbnails the strip is hidden and the adapter's items are cleared and dropped,
        // so it shows nothing.
        if (CollectionVerify.isNotEmpty(frameLayouts)) {
            mVideoll.setVisibility(View.VISIBLE);
            mVideoll.setVideoCount(frameLayouts.size());
            videoAdapter.setItems(frameLayouts);
            videoAdapter.notifyDataSetChanged();
        } else {
            mVideoll.setVisibility(View.GONE);
            if (videoAdapter != null) {
                List items = videoAdapter.items;
                if (items != null) {
                    items.clear();
                    videoAdapter.items = null;
                }
                videoAdapter.notifyDataSetChanged();
            }
        }
    }

    public final void removeScreenShare(int uid) {
        // Finds the screen-share view for the uid, removes its canvas from the kit, and then drops
        // it from the layout.
        RemoteVideoView remove = null;
        boolean findIt = false;
        for (FrameLayout frameLayout : videoViews) {
            if (frameLayout instanceof RemoteVideoView) {
                RemoteVideoView videoView = (RemoteVideoView) frameLayout;
                if (uid == videoView.audioState && videoView.remoteStatus == 2) {
                    remove = videoView;
                    findIt = true;
                    break;
                }
            }
        }
        if (findIt) {
            if (engine != null) {
                screenShareKit.removeCanvas(remove);
            }
            removeVideoView(uid, 2, "");
        }
    }

    public final void removeUserVideo(int uid, List<String> remoteId) {
        // An empty id list does nothing. Only a camera view (remoteStatus 1) for the uid whose
        // remoteName is in the list is removed, and only the first such view.
        if (CollectionVerify.isNotEmpty(remoteId)) {
            RemoteVideoView remove = null;
            String id = "";
            boolean findIt = false;
            for (FrameLayout frameLayout : videoViews) {
                if (frameLayout instanceof RemoteVideoView) {
                    RemoteVideoView videoView = (RemoteVideoView) frameLayout;
                    if (uid == videoView.audioState
                        && remoteId.contains(videoView.remoteName)
                        && videoView.remoteStatus == 1) {
                        findIt = true;
                        id = videoView.remoteName;
                        remove = videoView;
                        break;
                    }
                }
            }
            if (findIt) {
                if (engine != null) {
                    engine.removeVideoCanvas(remove);
                }
                removeVideoView(uid, 1, id);
            }
        }
    }

    /**
     * Removes the first view matching uid, kind and id, comparing the id without regard to case,
     * and refreshes. The break right after remove keeps the for-each from hitting a
     * ConcurrentModificationException.
     */
    public final void removeVideoView(int uid, int state, String id) {
        for (FrameLayout frameLayout : videoViews) {
            if (frameLayout instanceof RemoteVideoView) {
                RemoteVideoView videoView = (RemoteVideoView) frameLayout;
                if (videoView.audioState == uid && videoView.remoteStatus == state && id.equalsIgnoreCase(videoView.remoteName)) {
                    videoViews.remove(videoView);
                    refreshLayout();
                    break;
                }
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. runOnUiThread lets callers on any thread post
     * the toast.
     */
    public static void showToast(RoomActivity activity, String text) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new ToastRunnable(activity, text));
        }
    }

    @Override
    public void onBackPressed() {//屏蔽返回键

    }

    @OnClick
    public void onClickShirk(View view) {
        boolean selected = mShirkFl.isSelected();
        mShirkImg.setImageResource(selected ? R.drawable.ic_double_arrow_left : R.drawable.ic_double_arrow_right);
        mVideoRv.setVisibility(selected ? View.VISIBLE : View.GONE);
        for (int i = 0; i < videoViews.size(); i++) {
            FrameLayout layout = videoViews.get(i);
            if (i == 0) {
                setSurfaceZOrder(layout, true, !selected);
            } else {
                setSurfaceZOrder(layout, selected, selected);
            }
        }
        mShirkFl.setSelected(!selected);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Rebuilds the layout so the video surfaces are re-attached after the configuration
        // change.
        super.onConfigurationChanged(newConfig);
        refreshLayout();
    }

    /**
     * Shows the first message given, or the shared default progress text when none is given or it
     * is empty. Passing false dismisses the dialog.
     */
    public final void toggleProgress(boolean toggle, String... messages) {
        if (!toggle) {
            Dialogs.dismissProgress();
        } else {
            String message;
            if (messages != null && messages.length >= 1) {
                message = messages[0];
            } else {
                message = "";
            }
            Dialogs.showProgress(this, TextUtils.isEmpty(message) ? getString(com.selsatra.common_ui.R.string.comui_progress_request) : message, true);
        }
    }

    public final void enterFullscreen() {
        // showStatusBar records the wanted state for the system UI listener in onCreate, which
        // reapplies it when the bars change on their own.
        showStatusBar = false;
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(winParams);
    }

    public final void exitFullscreen() {
        showStatusBar = true;
        WindowManager.LayoutParams winParams = getWindow().getAttributes();
        winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(winParams);
    }

    public final void showFloatWindow() {
        // Requests the overlay permission. The rationale dialog's positive button continues the
        // request through the executor, and the negative button just dismisses.
        AndPermission.with(this)
            .overlay()
            .rationale(new Rationale<Void>() {
                @Override
                public void showRationale(Context context,
                                          Void data,
                                          RequestExecutor executor) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RoomActivity.this);
                    builder.title = "悬浮窗权限未获取";
                    builder.message = "无法使用悬浮窗，请在手机应用权限管理中打开悬浮窗权限(授予【显示悬浮窗】、【后台弹出界面】或者【允许显示在其他应用的上层】应用权限)";
                    builder.positiveText = "设置";
                    builder.positiveListener = (dialog1, which) -> {//设置
                        dialog1.dismiss();
                        executor.execute();
                    };
                    builder.negativeTextId = android.R.string.cancel;
                    builder.negativeListener = (dialog12, which) -> dialog12.dismiss();
                    builder.show();
                }
            })
            .onGranted(new Action<Void>() {
                @Override
                public void onAction(Void data) {
                    // Binds only once. The task goes to the background, and the current main view
                    // is handed over through Constents.videoView before the service is bound with
                    // video_type 1.
                    if (!serviceBound) {//绑定后台服务
                        moveTaskToBack(true);
                        Constents.videoView = mflContainer.getChildAt(0);
                        Intent intent = new Intent(RoomActivity.this, FloatVideoWindowService.class);
                        intent.putExtra("video_type", 1);
                        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
                    }
                }
            }).onDenied(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                showToast(RoomActivity.this, "悬浮窗权限未被授权,无法最小化视频窗口");
                // Without the permission the meeting ends: leaveRoom leads to onLeaveRoom, which
                // finishes the activity.
                engine.leaveRoom();
            }
        }).start();
    }
}
