/*
 * Runs a video meeting on SccEngine: it picks a server address from the MEET_URL extra, creates
 * the engine, joins the room and turns engine callbacks into video views. videoLayouts is the
 * shared state, with entry 0 filling mflContainer and the rest filling the VideoAdapter strip.
 * refreshVideoViews rebuilds both after joins, leaves, video changes and screen-share changes. For
 * a host it also drives server recording, whose layout JSON updateLayout derives from the same
 * list, plus local screen sharing and ending the meeting with a "-1" message. While
 * FloatVideoWindowService is bound, refreshes are skipped until onRestart unbinds it.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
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
import com.google.gson.Gson;
import com.selsatra.biz_tq_video.Constents;
import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.R2;
import com.selsatra.biz_tq_video.model.SccLiveLayoutItem;
import com.selsatra.biz_tq_video.model.SccLiveLayoutList;
import com.selsatra.biz_tq_video.model.SccLiveLayouts;
import com.selsatra.biz_tq_video.service.FloatVideoWindowManager;
import com.selsatra.biz_tq_video.service.FloatVideoWindowService;
import com.selsatra.biz_tq_video.service.SccRoomService;
import com.selsatra.biz_tq_video.stats.UserInfo;
import com.selsatra.biz_tq_video.toolbar.VideoMeetUIToolbar;
import com.selsatra.biz_tq_video.ui.adapter.VideoAdapter;
import com.selsatra.biz_tq_video.ui.dialog.ConfirmDialog;
import com.selsatra.biz_tq_video.ui.dialog.EditSummaryDialog;
import com.selsatra.biz_tq_video.ui.dialog.MemberDialog;
import com.selsatra.biz_tq_video.ui.dialog.MoreDialog;
import com.selsatra.biz_tq_video.ui.dialog.QuitDialog;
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
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.listener.HomeWatcher;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.VideoMeetingSource;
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
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import tb.sccengine.scc.ISccEngineEvHandler;
import tb.sccengine.scc.ISccScreenShareEvHandler;
import tb.sccengine.scc.ISccSvrRecordEvHandler;
import tb.sccengine.scc.SccEngine;
import tb.sccengine.scc.SccEngineConfig;
import tb.sccengine.scc.SccScreenShareKit;
import tb.sccengine.scc.SccSvrRecordKit;
import tb.sccengine.scc.core.render.SccVideoContainer;
import tb.sccengine.scc.dataformat.SccVideoFormat;

public class VideoMeetActivity extends AppCompatActivity implements VideoMeetUIToolbar.ToolbarListener {

    @BindView(R2.id.fl_container)
    public FrameLayout mflContainer;
    @BindView(R2.id.ll_record)
    public LinearLayout mRecordLl;
    @BindView(R2.id.iv_record)
    public ImageView mRecordImg;
    @BindView(R2.id.tv_record_name)
    public TextView mRecordTv;
    @BindView(R2.id.video_rv)
    public RecyclerView mVideoRv;
    /**
     * Toggle for the thumbnail strip. Its selected state means the strip is collapsed, and
     * onClickShirk and refreshVideoViews read it to choose SurfaceView z-order.
     */
    @BindView(R2.id.shirk_fl)
    public FrameLayout mShirkFl;
    @BindView(R2.id.shirk_img)
    public ImageView mShirkImg;
    @BindView(R2.id.video_ll)
    public VideoLayout2 mVideoll;

    /**
     * Read from intent extras in onCreate. userName and hostName are compared ignoring case to
     * decide isHost and hostUid.
     */
    public String roomId;
    public String userName, hostName;
    public boolean videoEnabled;
    /**
     * When true, onJoinRoom performs a delayed click on the audio or speaker toolbar control after
     * the join succeeds.
     */
    public boolean initCloseAudio, initCloseSpeaker;
    /**
     * The capture result kept by onActivityResult. recordListener passes it to startScreenShare
     * together with the MediaProjection.
     */
    public Intent screenCaptureIntent;
    /**
     * Set only in onServiceConnected, so stopRoomService does nothing if it runs before the
     * connection arrives.
     */
    public boolean serviceBound;

    public SccRoomService roomService;
    /**
     * Installed on SccRoomService when it connects. Screen sharing starts only once the service
     * hands over a MediaProjection, using the capture intent saved in screenCaptureIntent.
     */
    public SccRoomService.RecordListener recordListener = new SccRoomService.RecordListener() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onMediaProjectionReady(MediaProjection mediaProjection) {
            int ret = screenShareKit.startScreenShare(mediaProjection, screenCaptureIntent, 4, 15);
            Log.d("RoomActivity", "onStartRecord ret=" + ret);
        }
    };
    public ServiceConnection roomConnection = new ServiceConnection() {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            Log.d("RoomActivity", "onServiceConnected.");
            serviceBound = true;
            // The binder is cast to SccRoomService.RecordBinder; any other binder type would throw
            // ClassCastException here.
            SccRoomService.RecordBinder binder = (SccRoomService.RecordBinder)iBinder;
            roomService = binder.getService();
            roomService.recordListener = recordListener;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d("RoomActivity", "onServiceDisconnected.");
            serviceBound = false;
            roomService.recordListener = null;
        }
    };

    /**
     * Stops and unbinds the capture service. The serviceBound check keeps unbindService from being
     * called for a connection that never connected, which would throw IllegalArgumentException.
     */
    public final void stopRoomService() {
        if(serviceBound) {
            stopService(new Intent(this, SccRoomService.class));
            unbindService(roomConnection);
            serviceBound = false;
        }
    }

    /**
     * Switches the record row between its recording and idle looks, then starts or stops server
     * recording. Start sends the current layoutJson, which refreshVideoViews only has updateLayout
     * build for hosts; the row itself is only visible to hosts.
     */
    public final void setRecording(boolean stopOrStart) {
        mRecordLl.setSelected(stopOrStart);
        mRecordImg.setImageResource(stopOrStart ? R.drawable.ic_meet_record_stop : R.drawable.ic_meet_record_start);
        mRecordTv.setTextColor(Color.parseColor(stopOrStart ? "#FF0000" : "#DDDDDD"));
        mRecordTv.setText(stopOrStart ? "停止录制" : "录制屏幕");

        SccEngine engine = this.engine;
        if (engine != null) {
            // The record kit comes from getInterface and is cast here. A null engine or a null kit
            // leaves only the UI changed.
            SccSvrRecordKit recordKit = (SccSvrRecordKit)engine.getInterface(7);
            if(recordKit != null) {
                if(stopOrStart) {
                    recordKit.start(layoutJson, 0);
                } else {
                    recordKit.stop();
                }
            }
        }
    }

    public LocalVideoView localView;

    /**
     * Passed to engine.startVideo whenever local video starts.
     */
    public int videoProfile = 4;

    public boolean shareScreen = false;
    public boolean audioOn = true, videoOn = true;
    public List<FrameLayout> videoLayouts = new ArrayList<>();
    public List<UserInfo> users = new ArrayList<>();

    /**
     * localUid is filled in by onJoinRoom. hostUid stays -1 until the host's uid is seen in
     * onJoinRoom or onUserJoin, and view placement compares uids against it.
     */
    public int localUid = 0, hostUid = -1;
    public boolean isHost = false;
    /**
     * Render mode for the full-size view and remote video canvases; strip tiles use 2 instead.
     */
    public int renderMode = 1;
    public SccEngine engine;
    public SccScreenShareKit screenShareKit;
    public WhiteBoardMoudleView whiteBoardView;
    public MtgDialogModule meetDialogModule;
    public MtgControlKit controlKit;
    public Toast toast;
    public TextView tipView;

    public HomeWatcher homeWatcher;
    public String engineKey;
    public String appKey;
    /**
     * Recording layout built by updateLayout from videoLayouts. It is sent when recording starts
     * and pushed again on each host refresh.
     */
    public String layoutJson;

    /**
     * True while the floating window service is bound. refreshVideoViews returns early, and
     * onRestart and onDestroy unbind.
     */
    public boolean floatServiceBound = false;
    public Intent floatIntent;

    /**
     * The empty body means the back key neither finishes the activity nor leaves the room. Leaving
     * goes through the toolbar exit button or the engine callbacks.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // FLAG_KEEP_SCREEN_ON stays set for the whole meeting and is cleared again in onDestroy.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meet);
        // ButterKnife binds the @BindView fields against the decor view, so those fields are null
        // before this line; the Unbinder is released in onDestroy.
        unbinder = ButterKnife.bind(this, getWindow().getDecorView());

        getWindow().setStatusBarColor(getResources().getColor(android.R.color.transparent));
        enterFullScreen();

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Keeps the window's fullscreen flag matched to systemUiVisible. If the bars appear while
        // the flag says hidden, fullscreen is entered again; if they disappear while it says
        // shown, fullscreen is cleared.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == View.SYSTEM_UI_FLAG_VISIBLE) {
                    if (!systemUiVisible) {
                        enterFullScreen();
                    }
                }

                if (visibility != View.SYSTEM_UI_FLAG_VISIBLE) {
                    if (systemUiVisible) {
                        exitFullScreen();
                    }
                }
            }
        });
        toolbar = new VideoMeetUIToolbar();
        toolbar.attachTo(this, (ViewGroup) findViewById(R.id.cl_container));
        toolbar.listener = this;

        // Tapping the video area toggles the toolbar, which is shown again with 5000 passed to
        // show.
        mflContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolbar.visible) {
                    toolbar.hide();
                } else {
                    toolbar.show(5000);
                }
            }
        });

        meetDialogModule = new MtgDialogModule(this);
        controlKit = new MyMtgControlKit();

        // MEET_URL holds one or more server addresses separated by ';'. Pieces are trimmed and
        // blank ones dropped, so "a; ;b" gives [a, b].
        String tokenStr = getIntent().getStringExtra("MEET_URL");
        List<String> tokenList = Splitter.on(";")
                .omitEmptyStrings()
                .trimResults()
                .splitToList(tokenStr);

        roomId = getIntent().getStringExtra("MEET_ROOM_ID");
        userName = getIntent().getStringExtra("MEET_USER_NAME");
        hostName = getIntent().getStringExtra("MEET_HOST_NAME");
        videoEnabled = getIntent().getBooleanExtra("MEET_VIDEO", true);
        initCloseAudio = getIntent().getBooleanExtra("MEET_INIT_CLOSE_AUDIO", false);
        initCloseSpeaker = getIntent().getBooleanExtra("MEET_INIT_CLOSE_SPEAKER", false);
        appKey = getIntent().getStringExtra("APP_KEY");
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        role = getIntent().getIntExtra("ROLE", 0);
        // The user is host if their name matches the host's name ignoring case, or if the ROLE
        // extra is 2. This gates recording, screen sharing and ending the meeting.
        if (userName.equalsIgnoreCase(hostName) || role == 2) {
            isHost = true;
        }

        mRecordLl.setVisibility(isHost ? View.VISIBLE : View.GONE);

        // With two or more addresses, each is probed and the first reachable one to arrive becomes
        // engineKey. Later reachable ones are ignored because engineKey is no longer empty.
        // Example: for [a, b, c] with only b reachable, the stream emits "", b, "" and b is used.
        if (CollectionVerify.isNotEmpty(tokenList) && tokenList.size() > 1) {
            // 检测url
            showProgress(true, "检测网络中...");
            AppHelpers.applyUiTransform(Observable.fromIterable(tokenList).flatMap((Function<String, ObservableSource<String>>) s -> {
                // A malformed address or a failed name lookup counts as unreachable, so the
                // other addresses are still checked.
                boolean connected = NetworkUtils.isUrlReachable(s, 500);

                // An unreachable address is emitted as an empty string rather than dropped, so
                // onNext gets one item per address and skips the empty ones.
                return Observable.just(connected ? s : "");
            })).subscribe(new Observer<String>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(@NonNull String address) {
                    // 已连接上的,选取第一个
                    if (!StringUtil.isEmpty(address) && StringUtil.isEmpty(engineKey)) {
                        engineKey = address;
                        // The engine is initialised once with the chosen address, and initEngine
                        // then builds the engine and joins the room.
                        SccEngine.init(AppGlobals.getApplication(), engineKey);
                        initEngine();
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    // An error in the probe stream shows its message and closes the meeting
                    // screen.
                    showProgress(false);
                    showToast(VideoMeetActivity.this, throwable.getMessage());
                    finish();
                }

                @Override
                public void onComplete() {
                    showProgress(false);
                    // Every probe has finished without a reachable address, so the meeting cannot
                    // start and the screen closes.
                    if (StringUtil.isEmpty(engineKey)) {
                        showToast(VideoMeetActivity.this, "视频网络连接失败，请联系管理员");
                        finish();
                    }
                }
            });

        } else if (CollectionVerify.isNotEmpty(tokenList) && tokenList.size() == 1) {
            // A single address is used directly, without probing.
            engineKey = tokenList.get(0);
            SccEngine.init(AppGlobals.getApplication(), engineKey);
            initEngine();
        } else {
            if (!isFinishing()) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;

                        if (Build.MODEL.equals("GM901_HC3610")) {
                            toast = new Toast(getApplicationContext());
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            TextView tipView = new TextView(getApplicationContext());
                            tipView.setTextColor(Color.WHITE);
                            tipView.setGravity(Gravity.CENTER);
                            tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            tipView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                            toast.setView(tipView);
                            tipView.setText("无视频网络地址，请联系管理员");
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.show();
                        }else {
                            if (toast == null) {
                                toast = new Toast(getApplicationContext());
                                toast.setGravity(Gravity.CENTER, 0, 0);
                                tipView = new TextView(getApplicationContext());
                                tipView.setTextColor(Color.WHITE);
                                tipView.setGravity(Gravity.CENTER);
                                tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                                tipView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                                toast.setView(tipView);
                            }

                            tipView.setText("无视频网络地址，请联系管理员");
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.show();
                        }
                    }
                });
            }
            finish();
        }

        // Home and recent-apps presses minimise the meeting into the floating window unless
        // Constents.enabled is set. The watcher is unregistered in onDestroy.
        homeWatcher = new HomeWatcher(this);
        // 设置监听
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                if (!Constents.enabled) {
                    showFloatWindow(null);
                }
            }

            @Override
            public void onRecentAppsPressed() {
                if (!Constents.enabled) {
                    showFloatWindow(null);
                }
            }
        });
        homeWatcher.register();

        videoAdapter = new VideoAdapter(this);
        mVideoRv.setAdapter(videoAdapter);
        // The strip shows videoLayouts from index 1 on, so strip position p is list index p + 1.
        // Tapping a tile swaps it with the full-size entry; for example, tapping position 0 swaps
        // indexes 0 and 1.
        videoAdapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Collections.swap(videoLayouts, 0, position + 1);
                refreshVideoViews();
            }
        };
    }

    public Unbinder unbinder;

    /**
     * Teardown releases the capture service, the floating window binding, the home watcher and the
     * view bindings, then the engine. The engine leaves the room and has its handler and stats
     * observer cleared before destroy. The field is then nulled so the engine null checks
     * elsewhere skip it.
     */
    @Override
    public void onDestroy() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        stopRoomService();
        if (floatServiceBound) {
            unbindService(floatConnection);
            floatServiceBound = false;
        }
        if (homeWatcher != null) {
            homeWatcher.unregister();
        }

        if (unbinder != null) {
            unbinder.unbind();
        }

        if (this.engine != null) {
            this.engine.stopAudioDump();
            this.engine.leaveRoom();
            this.engine.setEngineHandler(null);
            this.engine.setStatsObserver(null);
            this.engine.destroy();
            this.engine = null;
        }

        super.onDestroy();
    }

    public VideoMeetUIToolbar toolbar;

    public int role;

    /**
     * Called by the toolbar: a visible toolbar clears the fullscreen flag, and a hidden one sets
     * it again.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    @Override
    public void onViewClick(View v, Object tag) {
        // On exit, the host chooses between ending the meeting for everyone and only leaving,
        // while other users just confirm leaving. Every path ends in engine.leaveRoom, whose
        // onLeaveRoom callback finishes the activity.
        if (v.getId() == R.id.iv_toolbar_exit) {
            if (isHost) {
                // 结束会议
                QuitDialog quitDialog = new QuitDialog();
                quitDialog.transparentBackground = true;
                quitDialog.gravityBottom = true;
                int width = ScreenUtil.dp2px(200.0f);
                quitDialog.width = 0;
                quitDialog.height = width;
                quitDialog.show(this.getSupportFragmentManager(), "quit_dialog");
                quitDialog.callBack = new QuitDialog.CallBack() {
                    @Override
                    public void onEnd() {
                        quitDialog.dismiss();
                        // Ending the meeting first calls endMeeting on the server with the
                        // meeting's serviceId and the account's user guid. Only a true reply goes
                        // on to close the room.
                        VideoMeetingManager manager = new VideoMeetingManager();
                        VideoMeetingSource source = manager.source;
                        String userId = AccountSource.INSTANCE.getUserGuid();
                        HashMap<String, String> params = new HashMap<>();
                        params.put("business_id", VideoMeetActivity.this.serviceId);
                        params.put("user_id", userId);
                        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("网络连接失败", source.httpService.endMeeting(params))).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Sends the text "-1" to the room. onMessage in the engine
                                    // handler below treats that text as the host ending the
                                    // meeting and leaves the room.
                                    byte[] bytes = "-1".getBytes(StandardCharsets.UTF_8);
                                    engine.sendMessage(0, bytes, bytes.length);
                                    engine.leaveRoom();
                                } else {
                                    showToast(VideoMeetActivity.this, "结束会议失败,请重试");
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(VideoMeetActivity.this, throwable.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onLeave() {
                        quitDialog.dismiss();
                        engine.leaveRoom();
                    }
                };
            } else {
                ConfirmDialog confirmDialog = new ConfirmDialog();
                confirmDialog.title = "是否确认离开会议？";
                confirmDialog.transparentBackground = true;
                int width = ScreenUtil.dp2px(300.0f);
                int height = ScreenUtil.dp2px(210.0f);
                confirmDialog.width = width;
                confirmDialog.height = height;
                confirmDialog.show(this.getSupportFragmentManager(), "deal_dialog");
                confirmDialog.okCallBack = new ConfirmDialog.OkCallBack() {
                    @Override
                    public void onConfirm() {
                        confirmDialog.dismiss();
                        // 退出会议
                        engine.leaveRoom();
                    }
                };
            }
        } else if (v.getId() == R.id.cl_toolbar_audio) {
            // The container's selected state means muted, so an unselected container means audio
            // is on and this tap stops it. audioOn and the selected state are both flipped
            // afterwards.
            ConstraintLayout parent = (ConstraintLayout) v;
            if (!parent.isSelected()) {
                engine.stopAudio();
            } else {
                engine.startAudio();
            }

            // The local tile's audio markers depend on both flags. Audio on hides both icons and
            // shows the status text only when video is off. Audio off with video on shows the
            // audio icon and the status text over the picture. Audio off with video off shows the
            // default icon without the text.
            audioOn = !audioOn;
            if (audioOn) {
                localView.getImageViewAudioDefault().setVisibility(View.GONE);
                localView.getImageViewAudio().setVisibility(View.GONE);
                if (videoOn) {
                    localView.getTvAudioStatus().setVisibility(View.GONE);
                } else {
                    localView.getTvAudioStatus().setVisibility(View.VISIBLE);
                    localView.getTvAudioStatus().bringToFront();
                }
            } else {
                if (videoOn) {
                    localView.getImageViewAudio().setVisibility(View.VISIBLE);
                    localView.getImageViewAudio().bringToFront();
                    localView.getTvAudioStatus().setVisibility(View.VISIBLE);
                    localView.getTvAudioStatus().bringToFront();
                } else {
                    localView.getImageViewAudioDefault().setVisibility(View.VISIBLE);
                    localView.getTvAudioStatus().setVisibility(View.GONE);
                }
            }
            parent.setSelected(!parent.isSelected());
        } else if (v.getId() == R.id.cl_toolbar_video) {
            // Selected means video is off. Turning video off resets pendingState to 0 and
            // displayTitle to empty, so the recording layout no longer names the local source; it
            // also removes the local canvas and shows the closed display with the matching audio
            // marker. Turning video on goes back through startLocalVideo.
            ConstraintLayout parent = (ConstraintLayout) v;
            if (!parent.isSelected()) {
                localView.pendingState = 0;
                localView.displayTitle = "";
                engine.stopVideo();
                engine.removeVideoCanvas(localView);
                localView.switchDisplay(true);
                if (audioOn) {
                    localView.getImageViewAudioDefault().setVisibility(View.GONE);
                    localView.getTvAudioStatus().setVisibility(View.VISIBLE);
                } else {
                    localView.getImageViewAudioDefault().setVisibility(View.VISIBLE);
                    localView.getTvAudioStatus().setVisibility(View.GONE);
                }

            } else {
                startLocalVideo(localUid, true);
            }
            videoOn = !videoOn;
            parent.setSelected(!parent.isSelected());
        } else if (v.getId() == R.id.iv_toolbar_shirk) {
            showFloatWindow(null);
        } else if (v.getId() == R.id.iv_toolbar_speaker) {
            // Selected means the loudspeaker is off, and the icon follows the new selected state.
            ImageView iconView = (ImageView) v;
            if (!iconView.isSelected()) {
                engine.setLoudspeakerStatus(false);
            } else {
                engine.setLoudspeakerStatus(true);
            }
            iconView.setSelected(!iconView.isSelected());
            iconView.setImageResource(iconView.isSelected() ? R.drawable.ic_toolbar_speeker_disable : R.drawable.ic_toolbar_speeker_enable);
        } else if (v.getId() == R.id.iv_toolbar_camera_switch) {
            engine.switchVideoDevice();
        } else if (v.getId() == R.id.cl_toolbar_doc) {
            // The document screen opens only through the callback of showFloatWindow, after the
            // meeting has moved into the floating window. It is started by the implicit action
            // with CanEdit true and the serviceId.
            showFloatWindow(new FloatVideoCallBack() {
                @Override
                public void onFloatStarted() {
                    Intent i = new Intent("com.selsatra.meetting.view.data");
                    Bundle data = new Bundle();
                    data.putBoolean("CanEdit", true);
                    data.putString("serviceId", serviceId);
                    i.putExtras(data);
                    VideoMeetActivity.this.startActivity(i);
                }
            });
        } else if (v.getId() == R.id.cl_toolbar_person) {
            MemberDialog dialog = new MemberDialog();
            dialog.transparentBackground = true;
            dialog.gravityBottom = true;
            dialog.meetingId = serviceId;
            // The member list is two thirds of the screen height, for example 1280 px on a 1920 px
            // screen; a width of 0 is passed as it is.
            int height = ScreenUtil.getScreenHeight() * 2 / 3;
            dialog.width = 0;
            dialog.height = height;
            dialog.show(this.getSupportFragmentManager(), "member_dialog");
        } else if (v.getId() == R.id.cl_toolbar_more) {
            MoreDialog moreDialog = new MoreDialog();
            moreDialog.transparentBackground = true;
            moreDialog.isScreenSharing = shareScreen;
            moreDialog.screenShareVisible = isHost;
            moreDialog.gravityBottom = true;
            // Centres the menu on a 90 dp width. On a 1080 px wide screen at density 3 this gives
            // 540 - 270 / 2 = 405 px. Hosts, who also get the screen-share entry, get a 180 dp
            // tall menu and others get 90 dp.
            int offsetX = ScreenUtil.getScreenWidth() / 2 - ScreenUtil.dp2px(90.0f) / 2;
            int offsetY = ScreenUtil.dp2px(this, 112.0f);
            moreDialog.offsetX = offsetX;
            moreDialog.offsetY = offsetY;
            int width = ScreenUtil.dp2px(this, 70.0f);
            int height = ScreenUtil.dp2px(this, isHost ? 180.0f : 90.0f);
            moreDialog.width = width;
            moreDialog.height = height;
            moreDialog.show(this.getSupportFragmentManager(), "more_dialog");
            moreDialog.callBack = new MoreDialog.CallBack() {
                @Override
                public void onEditSummaryClick() {
                    EditSummaryDialog dialog = new EditSummaryDialog();
                    dialog.meetingId = serviceId;
                    dialog.transparentBackground = true;
                    dialog.gravityBottom = true;
                    int height = ScreenUtil.getScreenHeight() * 2 / 3;
                    dialog.width = 0;
                    dialog.height = height;
                    dialog.show(VideoMeetActivity.this.getSupportFragmentManager(), "edit_dialog");
                }

                @Override
                public void onScreenShareChanged(boolean isOpen) {
                    shareScreen = isOpen;
                    // Starting a share asks for screen capture with request code 1, and the rest
                    // continues in onActivityResult. Stopping ends the capture service and the
                    // share.
                    if(shareScreen) {
                        MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) VideoMeetActivity.this.getApplication()
                                .getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                        VideoMeetActivity.this.startActivityForResult(
                                mediaProjectionManager.createScreenCaptureIntent(), 1);
                    }else{
                        stopRoomService();
                        screenShareKit.stopScreenShare();
                    }
                }
            };
        }
    }

    /**
     * Attaches the local view as the engine canvas for uid id under source "video-default", and
     * copies uid and source into pendingState and displayTitle, which updateLayout reads. The
     * canvas is attached either way, but the camera starts only when startVideo is true. The audio
     * icon is shown over the picture only while audio is off.
     */
    public final void startLocalVideo(int id, boolean startVideo) {
        this.engine.setOption(2, 1);
        this.engine.addOrUpdateVideoCanvas(this.localView, id, 2,
                "#000000", "video-default");
        this.localView.pendingState = id;
        this.localView.displayTitle = "video-default";
        if (startVideo) {
            engine.startVideo(videoProfile);
        }
        this.refreshVideoViews();
        this.localView.getTVOpenDisplayName().bringToFront();
        if (audioOn) {
            localView.getImageViewAudio().setVisibility(View.GONE);
        } else {
            localView.getImageViewAudio().setVisibility(View.VISIBLE);
            localView.getImageViewAudio().bringToFront();
        }
        localView.switchDisplay(false);
    }

    /**
     * The row's selected state means recording is on. Stopping needs confirmation, but starting
     * does not.
     */
    @OnClick(R2.id.iv_record)
    public void onClickRecord(View view) {
        if (mRecordLl.isSelected()) {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.title = "是否确定结束录制？";
            confirmDialog.transparentBackground = true;
            int width = ScreenUtil.dp2px(300.0f);
            int height = ScreenUtil.dp2px(210.0f);
            confirmDialog.width = width;
            confirmDialog.height = height;
            confirmDialog.show(this.getSupportFragmentManager(), "deal_dialog");
            confirmDialog.okCallBack = new ConfirmDialog.OkCallBack() {
                @Override
                public void onConfirm() {
                    confirmDialog.dismiss();
                    setRecording(false);
                }
            };
        } else {
            setRecording(true);
        }
    }

    @OnClick(R2.id.shirk_fl)
    public void onClickShirk(View view) {
        // Selected means the strip is currently collapsed, so show is true when this tap expands
        // it. The full-size view always stays on top and gets media overlay only when collapsing.
        // Strip tiles get both flags when expanding and neither when collapsing.
        boolean show = mShirkFl.isSelected();

        mShirkImg.setImageResource(show ? R.drawable.ic_double_arrow_left : R.drawable.ic_double_arrow_right);
        mVideoRv.setVisibility(show ? View.VISIBLE : View.GONE);

        // 缩起后,onTop,放外面
        for (int i = 0; i < videoLayouts.size(); i++) {
            FrameLayout videoLayout = videoLayouts.get(i);
            if (i == 0) {
                updateSurfaceOrder(videoLayout, true, !show);
            } else {
                updateSurfaceOrder(videoLayout, show, show);
            }
        }

        mShirkFl.setSelected(!show);
    }

    /**
     * 退出全屏
     */
    public final void exitFullScreen() {
        // Clears FLAG_FULLSCREEN and records that system bars are allowed; setAttributes applies
        // the changed flags to the window. enterFullScreen below does the reverse.
        this.systemUiVisible = true;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
    }

    /**
     * 进入全屏
     */
    public final void enterFullScreen() {
        this.systemUiVisible = false;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    /**
     * Holds what enterFullScreen or exitFullScreen last requested; the system UI visibility
     * listener compares against it.
     */
    public boolean systemUiVisible;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the screen capture request started from the More dialog.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                shareScreen = false;
            } else {
                screenCaptureIntent = data;

                // Zero means the share start is still good. Any non-zero value resets shareScreen
                // and stops the share below.
                int startRet = 0;
                // From Android 10 on, screen capture must run inside a foreground service, so
                // SccRoomService is started. Sharing then begins in recordListener once the
                // service supplies a MediaProjection. Below Android 10 the capture data goes
                // straight to startScreenShare.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // This is always true inside the outer check; startForegroundService itself
                    // needs API 26.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        try {
                            WindowManager windowManager = (WindowManager)this.getSystemService(Context.WINDOW_SERVICE);
                            DisplayMetrics displayMetrics = new DisplayMetrics();
                            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                        } catch (Exception e) {
                            Log.e("RoomActivity", "SccScreenShareKitImpl startService exception e = " + e.getMessage());
                            startRet = 6;
                        }

                        if (startRet == 0) {
                            // The service receives RESULT_OK and the capture data. Binding
                            // delivers it to roomConnection, which installs recordListener.
                            Intent serviceIntent = new Intent(VideoMeetActivity.this, SccRoomService.class);
                            serviceIntent.putExtra("code", Activity.RESULT_OK);
                            serviceIntent.putExtra("data", data);
                            bindService(serviceIntent, roomConnection, Context.BIND_AUTO_CREATE);
                            startForegroundService(serviceIntent);
                        }
                    }
                }else {
                    //9.0及9.0以下直接开始
                    startRet = screenShareKit.startScreenShare(data, 4, 15);
                }

                if(startRet != 0) {
                    //失败就重置用户界面操作
                    shareScreen = false;
                    screenShareKit.stopScreenShare();
                }
            }
        }
    }

    /**
     * Used only to hold the binding to FloatVideoWindowService; its callbacks change no state, and
     * the binding is tracked by floatServiceBound.
     */
    public ServiceConnection floatConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService.MyBinder mbinder = (FloatVideoWindowService.MyBinder) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    public String serviceId;

    /**
     * Takes the shared engine instance and configures it, then installs the event, recording and
     * screen-share handlers. It then creates the local view as the first videoLayouts entry and
     * joins the room. It runs after SccEngine.init with engineKey, and the join result arrives in
     * onJoinRoom.
     */
    public final void initEngine() {
        this.engine = SccEngine.shareInstance();
        SccEngineConfig engineConfig = new SccEngineConfig();
        // The APP_KEY extra is used when present; otherwise the scc_appid string resource is used.
        if (StringUtil.isEmpty(appKey)) {
            engineConfig.appKey = getResources().getString(R.string.scc_appid);
        } else {
            engineConfig.appKey = appKey;
        }
        engineConfig.onlyTwoParticipants = false;
        engineConfig.serverTranscoding = true;
        this.engine.createWithConfig(getApplication().getApplicationContext(), engineConfig);
        this.engine.setEngineHandler(new ISccEngineEvHandler() {
            @Override
            public void onDisconnect(int error) {
                // A dropped connection shows the error code and closes the meeting screen.
                super.onDisconnect(error);
                showToast(VideoMeetActivity.this, "断开连接" + error);
                finish();
            }

            @Override
            public void onMessage(int sourceUidid, byte[] rawData, int dataLen) {
                super.onMessage(sourceUidid, rawData, dataLen);
                // Only the text "-1", as sent by the host's end-meeting path, is acted on. The
                // leave is posted to the UI thread through mflContainer.
                if (rawData != null) {
                    String messageText = new String(rawData, StandardCharsets.UTF_8);
                    if ("-1".equalsIgnoreCase(messageText)) {
                        mflContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                showToast(VideoMeetActivity.this, "主持人结束会议");
                                engine.leaveRoom();
                            }
                        });
                    }
                }
            }

            @Override
            public void onSnapshot(
                    int uid,
                    String sourceID,
                    byte[] buffer,
                    int dataLen,
                    SccVideoFormat format) {
                super.onSnapshot(uid, sourceID, buffer, dataLen, format);
                // Saves to the external pictures directory when storage is mounted. Otherwise
                // savePath stays null and is passed to saveSnapshot as it is.
                String savePath = null;
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    String path = Environment.DIRECTORY_PICTURES;
                    savePath = TbFilesUtils.ensureExternalDir(VideoMeetActivity.this, path, "");
                }
                YUVUtils.saveSnapshot(savePath, buffer, dataLen, format);
            }

            @Override
            public void onRoomReady() {
                super.onRoomReady();
            }

            @Override
            public void onJoinRoom(long channel, int uid, int error) {
                super.onJoinRoom(channel, uid, error);

                // Any non-zero join error closes the meeting screen.
                if (error != 0) {
                    showToast(VideoMeetActivity.this, "加入视频失败" + error);
                    finish();
                } else {
                    toolbar.show(5000);

                    // The local uid is known only from this point. A host who joins takes its own
                    // uid as hostUid, so users who join later are appended after the host's view.
                    localUid = uid;

                    if (userName.equalsIgnoreCase(hostName)) {
                        hostUid = uid;
                    }

                    int uid_local = uid;
                    // The local canvas is attached even when video is disabled, but the camera
                    // starts only if MEET_VIDEO was true.
                    startLocalVideo(uid_local, videoEnabled);

                    engine.startAudio();

                    // Initial choices are applied by clicking the toolbar controls at 1.5 s, 2 s
                    // and 3 s. performClick fires each control's click listener as a tap would, so
                    // toolbar state and engine state follow the same path.
                    mflContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!videoEnabled) {
                                if (toolbar.videoContainer != null) {
                                    boolean runSubViewClick = toolbar.videoContainer.performClick();
                                }
                            }
                        }
                    }, 1500);

                    mflContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (initCloseAudio) {
                                if (toolbar.audioContainer != null) {
                                    boolean runSubViewClick = toolbar.audioContainer.performClick();
                                }
                            }
                        }
                    }, 2000);

                    mflContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (initCloseSpeaker) {
                                if (toolbar.speakerIcon != null) {
                                    boolean runSubViewClick = toolbar.speakerIcon.performClick();
                                }
                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void onLeaveRoom(int error) {
                super.onLeaveRoom(error);
                // Every leave finishes the activity, and a non-zero error is also shown as a
                // toast.
                if (error != 0) {
                    showToast(VideoMeetActivity.this, "离开视频" + error);
                }
                finish();
            }


            @Override
            public void onUserJoin(final int uid, String userName, String classId) {
                // Each join adds the user to users, which createRemoteView and onUserLeave use for
                // names. A view that already carries this uid, of any status, stops a new one from
                // being created.
                super.onUserJoin(uid, userName, classId);
                UserInfo userInfo = new UserInfo();
                userInfo.uid = uid;
                userInfo.name = userName;

                if (userName.equalsIgnoreCase(hostName)) {
                    hostUid = uid;
                }
                users.add(userInfo);

                boolean hasFound = false;
                for (FrameLayout frameLayout : videoLayouts) {
                    if (!(frameLayout instanceof RemoteVideoView)) continue;

                    RemoteVideoView remoteView = (RemoteVideoView) frameLayout;
                    if (uid == remoteView.audioState) {
                        hasFound = true;
                        break;
                    }
                }

                if (!hasFound) {
                    // A new user starts at status 3 with the closed display and the mute marker
                    // on, until onUserVideoStart and onUserAudioStart arrive.
                    final RemoteVideoView remoteView = createRemoteView(uid);
                    remoteView.remoteStatus = 3;
                    remoteView.switchDisplay(true);
                    remoteView.setAudioVisible(true);
                    // A non-host joiner is appended when the local user is host or the list
                    // already has more than one view. Otherwise, including any join by the host,
                    // the new view goes to index 0 and fills the full-size area. Example: a guest
                    // alone in the room (list size 1, not host) puts the first other joiner at
                    // index 0.
                    if (hostUid != uid && (hostUid == localUid || videoLayouts.size() > 1)) {
                        videoLayouts.add(remoteView);
                    } else {
                        videoLayouts.add(0, remoteView);
                    }
                    refreshVideoViews();

                    remoteView.getTVOpenDisplayName().bringToFront();
                }
            }

            @Override
            public void onUserLeave(final int uid, int reason) {
                super.onUserLeave(uid, reason);

                // Breaking right after remove keeps the for-each loop from going on over the
                // changed list, which would throw ConcurrentModificationException.
                for (UserInfo userInfo : users) {
                    if (uid == userInfo.uid) {
                        showToast(VideoMeetActivity.this, userInfo.name + "已退出");
                        users.remove(userInfo);
                        break;
                    }
                }
                // Collects the source ids of every view this user has. hideRemoteVideo then
                // removes the first one at status 1 or 3, and removeScreenShare removes the status
                // 2 view.
                List<String> videoIds = new ArrayList<>();
                for (FrameLayout viewLayout : videoLayouts) {
                    if (!(viewLayout instanceof RemoteVideoView)) continue;

                    RemoteVideoView remoteVideoView = (RemoteVideoView) viewLayout;
                    if (remoteVideoView.audioState == uid) {
                        videoIds.add(remoteVideoView.remoteName);
                    }
                }

                hideRemoteVideo(uid, videoIds, true);

                removeScreenShare(uid);

                // 更新悬浮窗中显示的视频
                if (floatServiceBound) {
                    // refreshVideoViews is skipped while floating, so the floating window is
                    // handed whatever is now at index 0 directly. Index 0 always exists because
                    // the local view is never removed from the list.
                    Constents.videoView = videoLayouts.get(0);
                    FloatVideoWindowManager.getInstance().setFloatView(Constents.videoView);
                }
            }

            // Only a status 3 view for this uid is changed: it records the source id, moves to
            // status 1 and gets an engine canvas with renderMode. A repeated start for video that
            // is already running finds no match.
            @Override
            public void onUserVideoStart(final int uid, String sourceId) {
                super.onUserVideoStart(uid, sourceId);
                for (FrameLayout viewLayout : videoLayouts) {
                    if (!(viewLayout instanceof RemoteVideoView)) continue;

                    RemoteVideoView remoteVideoView = (RemoteVideoView) viewLayout;
                    if (uid == remoteVideoView.audioState && remoteVideoView.remoteStatus == 3) {
                        final RemoteVideoView finalRemoteVideoView = remoteVideoView;

                        remoteVideoView.remoteName = sourceId;
                        remoteVideoView.remoteStatus = 1;
                        if (VideoMeetActivity.this.engine != null) {
                            VideoMeetActivity.this.engine.addOrUpdateVideoCanvas(finalRemoteVideoView,
                                    uid,
                                    renderMode,
                                    "#000000",
                                    sourceId);
                        }
                        refreshVideoViews();

                        remoteVideoView.switchDisplay(false);

                        remoteVideoView.getTVOpenDisplayName().bringToFront();
                    }
                }
            }

            @Override
            public void onUserVideoStop(int uid, String sourceId) {
                super.onUserVideoStop(uid, sourceId);

                // A stopped video keeps its tile: with remove false, the view returns to status 3
                // with the closed display.
                hideRemoteVideo(uid, new ArrayList<String>() {
                    {
                        add(sourceId);
                    }
                }, false);

            }

            @Override
            public void onUserAudioStart(int uid) {
                super.onUserAudioStart(uid);
                // Audio is subscribed as each user starts sending, and the mute marker on every
                // view of that uid is hidden. onUserAudioStop reverses both steps.
                engine.subscribeAudio(uid);

                setRemoteAudio(uid, false);

            }

            @Override
            public void onUserAudioStop(int uid) {
                super.onUserAudioStop(uid);
                engine.unsubscribeAudio(uid);

                setRemoteAudio(uid, true);
            }

            @Override
            public void onNetworkQuality(int sourceUidid, int qualityType) {
                super.onNetworkQuality(sourceUidid, qualityType);
            }
        });

        // All four server-recording callbacks are empty, so the record row changes only through
        // setRecording.
        SccSvrRecordKit recordCtr = (SccSvrRecordKit)this.engine.getInterface(7);
        if(recordCtr != null) {
            recordCtr.setSccSvrRecordHandler(new ISccSvrRecordEvHandler() {
                @Override
                public void onSvrRecordStart() {
                }
                @Override
                public void onSvrRecordStop() {
                }
                @Override
                public void onSvrRecordPause() {
                }
                @Override
                public void onSvrRecordResume() {
                }
            });
        }

        // The screen-share kit turns remote shares into status 2 views named "screen_share". A
        // null kit means no share handler is installed.
        screenShareKit = (SccScreenShareKit)this.engine.getInterface(4);
        if (screenShareKit != null) {
            screenShareKit.setSccScreenShareHandler(new ISccScreenShareEvHandler() {
                @Override
                public void onScreenShareStart(final int uid, long channel) {
                    super.onScreenShareStart(uid, channel);
                    boolean hasFound = false;
                    for (FrameLayout frameLayout : videoLayouts) {
                        if (!(frameLayout instanceof RemoteVideoView)) continue;

                        RemoteVideoView remoteView = (RemoteVideoView) frameLayout;
                        // Only an existing status 2 view for the uid counts, so one user can have
                        // a camera tile and a share tile at the same time.
                        if (uid == remoteView.audioState && remoteView.remoteStatus == 2) {
                            hasFound = true;
                            break;
                        }
                    }

                    if (!hasFound) {
                        final RemoteVideoView remoteView = createRemoteView(uid);
                        remoteView.remoteStatus = 2;
                        remoteView.remoteName = "screen_share";

                        ScreenShareGesture gesture = new ScreenShareGesture(VideoMeetActivity.this);
                        gesture.listener = new ScreenShareGesture.GLListener() {
                            @Override
                            public int setZoom(float zoom) {
                                return screenShareKit.zoomCenter(remoteView, zoom);
                            }

                            @Override
                            public int zoomAt(float scale, float focusX, float focusY) {
                                return screenShareKit.zoom(remoteView, scale, focusX, focusY);
                            }

                            @Override
                            public int scroll(float x, float y) {
                                return screenShareKit.move(remoteView, x, y);
                            }
                        };

                        if (screenShareKit != null) {
                            screenShareKit.addOrUpdateCanvas(remoteView, uid, 1, "#000000");
                        }

                        // Placement is the same as in onUserJoin, except that the size test is !=
                        // 1. A share from the host becomes the full-size view, and so does one
                        // that arrives when only the local view is present and the local user is
                        // not host.
                        if (hostUid != uid && (hostUid == localUid || videoLayouts.size() != 1)) {
                            videoLayouts.add(remoteView);
                        } else {
                            videoLayouts.add(0, remoteView);
                        }

                        refreshVideoViews();

                        remoteView.getTVOpenDisplayName().setText("桌面共享");
                        remoteView.getTVOpenDisplayName().bringToFront();
                    }
                }

                @Override
                public void onScreenShareStop(int uid) {
                    super.onScreenShareStop(uid);
                    removeScreenShare(uid);
                }
            });
        }

        whiteBoardView = new WhiteBoardMoudleView(this, meetDialogModule);
        whiteBoardView.setmControlKIt(controlKit);
        whiteBoardView.setmDataType(1);
        // Touches on the whiteboard view are forwarded to screenShareKit.setTouchEvent with the
        // board's canvas.
        whiteBoardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (null != whiteBoardView) {
                    return screenShareKit.setTouchEvent(whiteBoardView.getmCanvas(), motionEvent);
                }
                return false;
            }
        });

        // The local view is added first, so it is the full-size entry before anyone else joins,
        // and it is never removed from the list afterwards.
        this.localView = new LocalVideoView(this);
        localView.setId(R.id.fl_localvideo);
        videoLayouts.add(localView);

        this.localView.getTVOpenDisplayName().setText(userName);
        this.localView.getTvCloseDisplayName().setText(userName);
        this.engine.setOption(6, (byte) 0);
        // The loudspeaker starts on; the speaker toolbar control turns it off.
        this.engine.setLoudspeakerStatus(true);
        // Joins with the MEET_ROOM_ID extra and the user's name; success or failure is reported
        // through onJoinRoom.
        engine.joinRoom("", roomId, 0, userName, null);

    }

    /**
     * Builds a remote tile that stores the uid in audioState and is labelled with the name found
     * in users. A uid not yet in users gets empty labels.
     */
    public final RemoteVideoView createRemoteView(int uid) {
        RemoteVideoView remoteVideoView = new RemoteVideoView(this);
        remoteVideoView.audioState = uid;

        boolean hasFound = false;
        String findName = "";
        for (UserInfo userInfo : users) {
            if (uid == userInfo.uid) {
                findName = userInfo.name;
                hasFound = true;

                remoteVideoView.getTVOpenDisplayName().setText(findName);
                remoteVideoView.getTvCloseDisplayName().setText(findName);
                break;
            }
        }
        if (!hasFound) {
            remoteVideoView.getTVOpenDisplayName().setText(findName);
            remoteVideoView.getTvCloseDisplayName().setText(findName);
        }

        remoteVideoView.setVisibility(View.VISIBLE);
        return remoteVideoView;
    }

    /**
     * Finds the first remote view with this uid whose remoteName is in ids and whose status is 1
     * or 3, and detaches its engine canvas. It then either drops the view from the list (remove
     * true) or turns it back into a closed status 3 tile. An empty ids list or no match does
     * nothing.
     */
    public void hideRemoteVideo(int targetUid, List<String> ids, boolean remove) {
        if (!CollectionVerify.isNotEmpty(ids)) {
            return;
        }

        RemoteVideoView targetVideo = null;
        boolean hasFound = false;
        for (FrameLayout viewLayout : videoLayouts) {
            if (!(viewLayout instanceof RemoteVideoView)) continue;

            RemoteVideoView remoteVideo = (RemoteVideoView) viewLayout;
            if (targetUid == remoteVideo.audioState && ids.contains(remoteVideo.remoteName)
                    && (remoteVideo.remoteStatus == 1
                    || remoteVideo.remoteStatus == 3)) {
                targetVideo = remoteVideo;
                hasFound = true;
                break;
            }
        }
        if (!hasFound) {
            return;
        }

        if (engine != null) {
            engine.removeVideoCanvas(targetVideo);
        }

        if (remove) {
            // 移除远端视频
            removeRemoteView(targetUid, targetVideo.remoteStatus, targetVideo.remoteName);
        } else {
            // 修改状态
            targetVideo.remoteStatus = 3;
            targetVideo.switchDisplay(true);

            targetVideo.getTvCloseDisplayName().bringToFront();
        }
    }

    /**
     * Finds this uid's status 2 view, removes its canvas from the screen-share kit and drops it
     * from videoLayouts. If there is no status 2 view, nothing changes.
     */
    public void removeScreenShare(int targetUid) {
        boolean hasFound = false;
        RemoteVideoView boardVideo = null;
        for (FrameLayout viewLayout : this.videoLayouts) {
            if (!(viewLayout instanceof RemoteVideoView)) continue;

            boardVideo = (RemoteVideoView) viewLayout;
            if (targetUid == boardVideo.audioState && boardVideo.remoteStatus == 2) {
                hasFound = true;
                break;
            }
        }
        if (hasFound) {
            if (this.engine != null) {
                screenShareKit.removeCanvas(boardVideo);
            }
            // 移除远端视频
            this.removeRemoteView(targetUid,
                    boardVideo.remoteStatus, boardVideo.remoteName);
        }
    }

    /**
     * Removes the first view that matches uid, status and name (ignoring case), then refreshes.
     * Breaking right after remove avoids a ConcurrentModificationException from the for-each
     * iterator.
     */
    public final void removeRemoteView(int targetUid, int status, String remoteName) {
        for (FrameLayout frameLayout : videoLayouts) {
            if (!(frameLayout instanceof RemoteVideoView)) continue;

            RemoteVideoView remoteView = (RemoteVideoView) frameLayout;
            if (remoteView.audioState == targetUid && remoteView.remoteStatus == status
                    && remoteName.equalsIgnoreCase(remoteView.remoteName)) {
                videoLayouts.remove(remoteView);
                refreshVideoViews();

                break;
            }
        }
    }

    /**
     * isMute true shows the mute marker on every view of the uid, including its share tile.
     */
    public void setRemoteAudio(int targetUid, boolean isMute) {
        for (FrameLayout frameLayout : videoLayouts) {
            if (!(frameLayout instanceof RemoteVideoView)) continue;
            RemoteVideoView remoteVideoView = (RemoteVideoView) frameLayout;
            if (targetUid == remoteVideoView.audioState) {
                remoteVideoView.setAudioVisible(isMute);
            }
        }
    }

    public VideoAdapter videoAdapter;

    /**
     * Builds the server-recording layout. Every entry of videoLayouts gets an equal grid cell in
     * list order, with position and size stored as fractions of the screen. The JSON is kept in
     * layoutJson and pushed to the record kit when there is one.
     */
    public final void updateLayout(List<FrameLayout> videoLayouts) {
        if (!CollectionVerify.isNotEmpty(videoLayouts)) {
            return;
        }
        //自定义布局
        int videoNum = videoLayouts.size();
        // Columns are 1 for one view, 2 for two to four, 3 for five to nine and 4 from ten on, and
        // rows round up. Example: 5 views give 3 columns and 2 rows.
        int widthcount = videoNum <= 9 ? (videoNum > 4 ? 3 : (videoNum <= 2 && 2 != videoNum ? 1 : 2)) : 4;
        int heightcount = (videoNum / widthcount) + (videoNum % widthcount == 0 ? 0 : 1);
        int itemwidth = ScreenUtil.getScreenWidth() / widthcount;
        int itemheight = ScreenUtil.getScreenHeight() / heightcount;

        SccLiveLayoutList sccLiveLayoutList = new SccLiveLayoutList();
        ArrayList<SccLiveLayoutItem> sccLiveLayoutItemsList = new ArrayList<>();
        // A remote tile at status 1 is marked content 0 and a share (status 2) content 1, while
        // status 3 sets no content. The local view always uses content 0, with pendingState and
        // displayTitle as uid and source.
        for (int i = 0; i < videoNum; i++) {
            FrameLayout frameLayout = videoLayouts.get(i);
            SccLiveLayoutItem sccLiveLayoutItem = new SccLiveLayoutItem();
            if (frameLayout instanceof RemoteVideoView) {
                RemoteVideoView remoteVideoView = (RemoteVideoView) frameLayout;

                if (remoteVideoView.remoteStatus == 1) {
                    sccLiveLayoutItem.setContent(0);
                } else if (remoteVideoView.remoteStatus == 2) {
                    sccLiveLayoutItem.setContent(1);
                }

                sccLiveLayoutItem.setUid(remoteVideoView.audioState);
                sccLiveLayoutItem.setSourceId(remoteVideoView.remoteName);
            } else if (frameLayout instanceof LocalVideoView) {
                LocalVideoView localVideoView = (LocalVideoView) frameLayout;
                sccLiveLayoutItem.setContent(0);

                sccLiveLayoutItem.setUid(localVideoView.pendingState);
                sccLiveLayoutItem.setSourceId(localVideoView.displayTitle);
            }

            // Cells fill row by row, and their sizes are integer-divided pixels. Example: 5 views
            // on a 1080 x 1920 screen give 360 x 960 px cells, and index 4 sits at (360, 960).
            // That cell is stored as x 0.333, y 0.5, width 0.333, height 0.5.
            int marginX = i % widthcount * itemwidth;
            int marginY = i / widthcount * itemheight;
            int[] locations = new int[]{marginX, marginY};
            Rect displayRect = new Rect(locations[0], locations[1], locations[0] + itemwidth, locations[1] + itemheight);
            double screenWidth = (double) ScreenUtil.getScreenWidth();
            double screenHeight = (double) ScreenUtil.getScreenHeight();
            RectF frectF = new RectF((float) ((double) ((float) displayRect.left) / screenWidth), (float) ((double) ((float) displayRect.top) / screenHeight), (float) ((double) ((float) displayRect.right) / screenWidth), (float) ((double) ((float) displayRect.bottom) / screenHeight));

            sccLiveLayoutItem.setX(frectF.left);
            sccLiveLayoutItem.setY(frectF.top);
            sccLiveLayoutItem.setZ(0);
            sccLiveLayoutItem.setWidth(frectF.width());
            sccLiveLayoutItem.setHeight(frectF.height());
            sccLiveLayoutItem.setRenderMode(1);

            sccLiveLayoutItemsList.add(sccLiveLayoutItem);
        }
        sccLiveLayoutList.setLayout(sccLiveLayoutItemsList);
        sccLiveLayoutList.setProfileId(1);
        sccLiveLayoutList.setLayoutMode(1);

        ArrayList<SccLiveLayoutList> sccLiveLayoutLists = new ArrayList<>();
        sccLiveLayoutLists.add(sccLiveLayoutList);

        SccLiveLayouts sccLiveLayouts = new SccLiveLayouts();
        sccLiveLayouts.setLayouts(sccLiveLayoutLists);

        this.layoutJson = new Gson().toJson(sccLiveLayouts);

        // 刷新录制时的屏幕布局
        SccEngine engine = this.engine;
        if (engine != null) {
            SccSvrRecordKit recordCtr = (SccSvrRecordKit) engine.getInterface(7);
            if (recordCtr != null) {
                recordCtr.setLayout(layoutJson);
            }
        }
    }

    /**
     * Rebuilds the screen from videoLayouts. Index 0 goes into mflContainer and is subscribed with
     * renderMode and the value 4. The other entries are subscribed with render mode 2 and the
     * value 0 and handed to the strip. It needs at least one entry, which the local view added in
     * initEngine provides. It does nothing while the floating window is bound.
     */
    public final synchronized void refreshVideoViews() {
        if (floatServiceBound) return;

        mflContainer.removeAllViews();

        FrameLayout viewLayout = videoLayouts.get(0);
        // The view may still sit inside a strip tile. removeAllViews on its old parent frees it,
        // because addView throws for a view that already has a parent.
        ViewGroup parent = (ViewGroup) viewLayout.getParent();
        if (null != parent) {
            parent.removeAllViews();
        }
        mflContainer.addView(viewLayout);
        if (null != this.engine) {
            if (viewLayout instanceof RemoteVideoView) {
                RemoteVideoView remoteVideoView = (RemoteVideoView) viewLayout;
                if (remoteVideoView.remoteStatus == 1) {
                    engine.addOrUpdateVideoCanvas(remoteVideoView,
                            remoteVideoView.audioState,
                            renderMode,
                            "#000000",
                            remoteVideoView.remoteName);
                    engine.subscribeVideo(remoteVideoView.audioState,
                            4,
                            remoteVideoView.remoteName);
                } else if (remoteVideoView.remoteStatus == 2) {
                    if (screenShareKit != null) {
                        screenShareKit.addOrUpdateCanvas(remoteVideoView, remoteVideoView.audioState,
                                renderMode,
                                "#000000");
                        screenShareKit.subscribeScreenShare(remoteVideoView.audioState,
                                4);
                    }
                }
            } else if (viewLayout instanceof LocalVideoView) {
                LocalVideoView localVideoView = (LocalVideoView) viewLayout;
            }
            // The full-size surface is always on top, and it gets media overlay only while the
            // strip is collapsed.
            updateSurfaceOrder(viewLayout, true, mShirkFl.isSelected());
        }

        try {
            // Blocks the calling thread for 512 ms between placing the full-size view and filling
            // the strip.
            Thread.sleep(512L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        List<FrameLayout> gridList = new ArrayList<>();
        for (int i = 1; i < videoLayouts.size(); i++) {
            viewLayout = videoLayouts.get(i);
            if (null != engine) {
                if (viewLayout instanceof RemoteVideoView) {
                    RemoteVideoView remoteVideoView = (RemoteVideoView) viewLayout;
                    if (remoteVideoView.remoteStatus == 1) {
                        engine.addOrUpdateVideoCanvas(remoteVideoView,
                                remoteVideoView.audioState,
                                2,
                                "#000000",
                                remoteVideoView.remoteName);
                        engine.subscribeVideo(remoteVideoView.audioState, 0, remoteVideoView.remoteName);
                    } else if (remoteVideoView.remoteStatus == 2) {
                        if (screenShareKit != null) {
                            screenShareKit.addOrUpdateCanvas(remoteVideoView, remoteVideoView.audioState,
                                    2,
                                    "#000000");
                            screenShareKit.subscribeScreenShare(remoteVideoView.audioState,
                                    0);
                        }
                    }
                } else if (viewLayout instanceof LocalVideoView) {
                    LocalVideoView localVideoView = (LocalVideoView) viewLayout;
                }
            }

            // Strip surfaces are on top with media overlay while the strip is shown, and drop both
            // flags while it is collapsed.
            updateSurfaceOrder(viewLayout, !mShirkFl.isSelected(), !mShirkFl.isSelected());

            gridList.add(viewLayout);
        }

        // An empty strip hides the grid and clears the adapter's items.
        if (CollectionVerify.isNotEmpty(gridList)) {
            mVideoll.setVisibility(View.VISIBLE);
            mVideoll.setVideoCount(gridList.size());
            videoAdapter.setItems(gridList);
            videoAdapter.notifyDataSetChanged();
        } else {
            mVideoll.setVisibility(View.GONE);
            if (videoAdapter != null) {
                List<?> items = videoAdapter.items;
                if (items != null) {
                    items.clear();
                    videoAdapter.items = null;
                }
                videoAdapter.notifyDataSetChanged();
            }
        }

        // Only hosts keep the recording layout in step with the list.
        if (isHost) {
            // 刷新录制时的屏幕布局
            updateLayout(videoLayouts);
        }
    }

    /**
     * Applies the z-order flags to the SurfaceView inside each SccVideoContainer child. Removing
     * and re-adding the surface reattaches it, which is when SurfaceView z-order settings take
     * effect.
     */
    public final void updateSurfaceOrder(ViewGroup viewGroup, boolean onTop, boolean mediaOverlay) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof SccVideoContainer) {        // 视频数据渲染容器
                    SurfaceView surfaceView = findSurfaceView((ViewGroup) childView);
                    if (null != surfaceView) {
                        surfaceView.setZOrderOnTop(onTop);
                        surfaceView.setZOrderMediaOverlay(mediaOverlay);
                        ViewGroup parent = (ViewGroup) surfaceView.getParent();
                        parent.removeView(surfaceView);
                        parent.addView(surfaceView);
                    }
                }
            }
        }
    }

    /**
     * Searches depth-first in child order and returns the first SurfaceView found, or null if
     * there is none.
     */
    public final SurfaceView findSurfaceView(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        if (childCount > 0) {
            for (int i = 0; i < childCount; i++) {
                View childView = viewGroup.getChildAt(i);
                if (childView instanceof SurfaceView) {
                    return (SurfaceView) childView;
                } else if (childView instanceof ViewGroup) {
                    SurfaceView surfaceView = findSurfaceView((ViewGroup) childView);
                    if (null != surfaceView) {
                        return surfaceView;
                    }
                }
            }
        }

        return null;
    }

    /**
     * The layout is rebuilt on every configuration change that reaches the activity.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshVideoViews();
    }

    /**
     * On return from the floating window, the binding is dropped and the views, which were not
     * refreshed while floating, are rebuilt.
     */
    @Override
    public void onRestart() {
        super.onRestart();

        if (floatServiceBound) {
            unbindService(floatConnection);
            floatServiceBound = false;

            refreshVideoViews();
        }
    }

    /**
     * Shows the first message, or the default progress text when no message or an empty one is
     * given; false dismisses the dialog.
     */
    public final void showProgress(boolean show, String... messages) {
        if (show) {
            String message;
            if (messages != null && messages.length >= 1) {
                message = messages[0];
            } else {
                message = "";
            }
            Dialogs.showProgress(this, TextUtils.isEmpty(message)
                    ? getString(com.selsatra.common_ui.R.string.comui_progress_request) : message, true);
        } else {
            Dialogs.dismissProgress();
        }
    }

    /**
     * Asks for the overlay permission through AndPermission. If it is granted and the window is
     * not already floating, the task moves to the background, the current full-size view is handed
     * over through Constents.videoView and FloatVideoWindowService is bound. callBack runs after
     * the bind call. A refusal leaves the room.
     */
    public final void showFloatWindow(FloatVideoCallBack callBack) {
        AndPermission.with(this).overlay().rationale(new Rationale<Void>() {
            @Override
            public void showRationale(Context context, Void data, final RequestExecutor executor) {
                // The rationale dialog either resumes the request through RationaleSettingListener
                // or just closes.
                AlertDialog.Builder builder = new AlertDialog.Builder(VideoMeetActivity.this);
                builder.title = "悬浮窗权限未获取";
                builder.message = "无法使用悬浮窗，请在手机应用权限管理中打开悬浮窗权限(授予【显示悬浮窗】、【后台弹出界面】或者【允许显示在其他应用的上层】应用权限)";
                builder.positiveText = "设置";
                builder.positiveListener = new RationaleSettingListener(executor);
                builder.negativeTextId = android.R.string.cancel;
                builder.negativeListener = new RationaleCancelListener();
                builder.show();
            }
        }).onGranted(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                if (!floatServiceBound) {
                    // 后台运行
                    moveTaskToBack(true);

                    Constents.videoView = mflContainer.getChildAt(0);
                    floatIntent = new Intent(VideoMeetActivity.this, FloatVideoWindowService.class);
                    floatIntent.putExtra("video_type", 3);
                    // floatServiceBound takes the result of bindService, so a failed bind leaves
                    // refreshes enabled.
                    floatServiceBound = bindService(floatIntent, floatConnection, BIND_AUTO_CREATE);
                    if (callBack != null) callBack.onFloatStarted();
                }
            }
        }).onDenied(new Action<Void>() {
            @Override
            public void onAction(Void data) {
                showToast(VideoMeetActivity.this, "悬浮窗权限未被授权,无法最小化视频窗口");
                engine.leaveRoom();
            }
        }).start();
    }

    /**
     * 在界面线程上显示居中的提示 Toast
     */
    public static void showToast(final VideoMeetActivity activity, final String message) {
        // Callable from any thread, since the work is posted to the UI thread. Finishing is
        // checked both before posting and inside the runnable, because the activity can start
        // finishing in between. On one device model a new Toast and TextView are made per call.
        // Elsewhere the first Toast and tipView are cached on the activity and reused, so only the
        // text changes.
        if (activity.isFinishing()) return;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;

                if (Build.MODEL.equals("GM901_HC3610")) {
                    activity.toast = new Toast(activity.getApplicationContext());
                    activity.toast.setGravity(Gravity.CENTER, 0, 0);
                    TextView tipView = new TextView(activity.getApplicationContext());
                    tipView.setTextColor(Color.WHITE);
                    tipView.setGravity(Gravity.CENTER);
                    tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    tipView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                    activity.toast.setView(tipView);
                    tipView.setText(message);
                    activity.toast.setDuration(Toast.LENGTH_LONG);
                    activity.toast.show();
                }else {
                    if (activity.toast == null) {
                        activity.toast = new Toast(activity.getApplicationContext());
                        activity.toast.setGravity(Gravity.CENTER, 0, 0);
                        activity.tipView = new TextView(activity.getApplicationContext());
                        activity.tipView.setTextColor(Color.WHITE);
                        activity.tipView.setGravity(Gravity.CENTER);
                        activity.tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        activity.tipView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                        activity.toast.setView(activity.tipView);
                    }

                    activity.tipView.setText(message);
                    activity.toast.setDuration(Toast.LENGTH_LONG);
                    activity.toast.show();
                }
            }
        });
    }

    /**
     * Called after the floating window binding is requested, to run follow-up work such as opening
     * the document screen.
     */
    public interface FloatVideoCallBack {

        void onFloatStarted();
    }
}
