/*
 * Runs the host side of a live session: it picks a reachable media server, joins a room, shows the
 * local camera, shares the screen and sends the live kit a layout that puts the camera over the
 * shared screen. onCreate reads the intent extras and splits the server list. If there are several
 * servers it probes them and calls joinRoom with the first one that answers. The engine callbacks
 * then drive the flow: a successful join asks for screen capture, and onActivityResult starts the
 * share and the layout. Toolbar clicks toggle audio, video, speaker and camera through the shared
 * engine, with audioEnabled and videoEnabled choosing which indicator shows. The home key or the
 * shrink button moves the task to the back and binds a floating-window service; onRestart takes
 * the camera view back.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.AppHelpers;

import com.google.common.base.Splitter;
import com.google.gson.Gson;
import com.selsatra.biz_tq_video.Constents;
import com.selsatra.biz_tq_video.R;
import com.selsatra.biz_tq_video.model.SccLiveLayoutItem;
import com.selsatra.biz_tq_video.model.SccLiveLayoutList;
import com.selsatra.biz_tq_video.model.SccLiveLayouts;
import com.selsatra.biz_tq_video.service.FloatVideoWindowService;
import com.selsatra.biz_tq_video.stats.UserInfo;
import com.selsatra.biz_tq_video.toolbar.UIToolbar;
import com.selsatra.biz_tq_video.video.LocalVideoView;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.NetworkUtils;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.listener.HomeWatcher;
import com.selsatra.widget_dialogs.AlertDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.net.InetAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import tb.sccengine.scc.ISccEngineEvHandler;
import tb.sccengine.scc.ISccScreenShareEvHandler;
import tb.sccengine.scc.SccEngine;
import tb.sccengine.scc.SccEngineConfig;
import tb.sccengine.scc.SccLiveKit;
import tb.sccengine.scc.SccScreenShareKit;

public class LiveHostActivity extends AppCompatActivity implements UIToolbar.ToolbarListener {

    /**
     * Cached text view for the shared toast, created once and reused on every call except on the
     * special device model, which gets a new view each time.
     */
    public TextView toastView;
    public UIToolbar toolbar;
    /**
     * Filled by onUserJoin and pruned by onUserLeave; it is only read to put a user's name in the
     * leave toast.
     */
    public List<UserInfo> users = new ArrayList<>();
    public SccEngine engine;
    public SccLiveKit liveKit;
    public SccScreenShareKit screenShareKit;
    /**
     * Stays 0 until onJoinRoom stores the uid the server assigned. It is reused when the camera is
     * turned back on and for both live layout items.
     */
    public int userId = 0;
    public String roomId;
    public String userName;
    public String appKey;
    public int account;
    public FrameLayout container;
    public FrameLayout localContainer;
    public LocalVideoView localVideoView;
    /**
     * Passed unchanged to engine.startVideo each time the local camera starts.
     */
    public int videoProfile = 2;
    /**
     * Both flags flip on each matching toolbar click and start as true. Together they pick which
     * of the local view's audio indicators is visible.
     */
    public boolean audioEnabled = true;
    public boolean videoEnabled = true;
    public Toast toast;
    /**
     * Empty until a server address is chosen. Once set, it stops any later reachable address from
     * starting the engine a second time.
     */
    public String videoUrl;
    public HomeWatcher homeWatcher;
    /**
     * True while the window is out of fullscreen. The system UI listener reads it so it only
     * switches mode when the state really differs.
     */
    public boolean foreground;
    /**
     * Not read anywhere in this class.
     */
    public static final int defaultCode = 0;
    //用于判断是否绑定过服务 避免重复子View产生多次绑定服务
    public boolean serviceBound = false;

    /**
     * Static so engine callbacks and observers can call it with the activity. The toast is posted
     * to the UI thread, and isFinishing is checked again inside the runnable because the activity
     * may finish before the runnable runs.
     */
    public static void showToast(LiveHostActivity activity, String toastStr) {
        if (!activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.isFinishing()) {
                        return;
                    }
                    // On this model a new toast and text view are built for every message. On all
                    // other devices one toast is built once and only its text changes.
                    if (Build.MODEL.equals("GM901_HC3610")) {
                        Toast toast = new Toast(activity.getApplicationContext());
                        activity.toast = toast;
                        toast.setGravity(Gravity.CENTER, 0, 0);

                        TextView tvToastMsg = new TextView(activity.getApplicationContext());
                        tvToastMsg.setTextColor(Color.WHITE);
                        tvToastMsg.setGravity(Gravity.CENTER);
                        tvToastMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        tvToastMsg.setBackgroundResource(R.drawable.shape_tips_toast_bg);

                        activity.toast.setView(tvToastMsg);
                        tvToastMsg.setText(toastStr);
                        activity.toast.setDuration(Toast.LENGTH_LONG);
                        activity.toast.show();

                    } else {
                        // Lazy creation. toastView is set in the same block, so it is never null
                        // when setText runs below.
                        if (activity.toast == null) {
                            Toast toast = new Toast(activity.getApplicationContext());
                            activity.toast = toast;
                            toast.setGravity(Gravity.CENTER, 0, 0);

                            activity.toastView = new TextView(activity.getApplicationContext());
                            activity.toastView.setTextColor(Color.WHITE);
                            activity.toastView.setGravity(Gravity.CENTER);
                            activity.toastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                            activity.toastView.setBackgroundResource(R.drawable.shape_tips_toast_bg);

                            activity.toast.setView(activity.toastView);
                        }
                        activity.toastView.setText(toastStr);
                        activity.toast.setDuration(Toast.LENGTH_LONG);
                        activity.toast.show();
                    }
                }
            });

        }
    }

    @Override
    public void onVisibilityChanged(boolean visibility) {
        // Leaving fullscreen while the toolbar shows lets the system bars appear with it; hiding
        // the toolbar brings fullscreen back.
        if (visibility) {
            exitFullscreen();
        } else {
            enterFullscreen();
        }
    }

    @Override
    public void onViewClick(View view, Object args) {
        // Only asks the engine to leave. The onLeaveRoom callback then finishes the activity.
        if (view.getId() == R.id.cl_toolbar_exit) {
            engine.leaveRoom();
        } else if (view.getId() == R.id.cl_toolbar_audio) {
            ConstraintLayout imageView = (ConstraintLayout) view;
            // An unselected button means audio is live at the moment of the click, so the click
            // mutes; the selected flag is flipped at the end, after the engine call.
            if (!imageView.isSelected()) {
                engine.stopAudio();
            } else {
                engine.startAudio();
            }
            // After the flip, the two flags choose among four indicator states. For example, audio
            // off with video on shows the mic-off icon and the status text, both brought to the
            // front so they draw over the video.
            audioEnabled = !audioEnabled;
            if (audioEnabled) {
                localVideoView.getImageViewAudioDefault().setVisibility(View.GONE);
                localVideoView.getImageViewAudio().setVisibility(View.GONE);
                if (videoEnabled) {
                    localVideoView.getTvAudioStatus().setVisibility(View.GONE);
                } else {
                    localVideoView.getTvAudioStatus().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().bringToFront();
                }
            } else {
                //音频禁用 
                if (videoEnabled) {
                    //视频已开启 
                    localVideoView.getImageViewAudio().setVisibility(View.VISIBLE);
                    localVideoView.getImageViewAudio().bringToFront();
                    localVideoView.getTvAudioStatus().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().bringToFront();
                } else {
                    //视频已关闭 
                    localVideoView.getImageViewAudioDefault().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().setVisibility(View.GONE);
                }
            }
            imageView.setSelected(!imageView.isSelected());
        } else if (view.getId() == R.id.cl_toolbar_video) {
            ConstraintLayout imageView = (ConstraintLayout) view;
            // Turning video off clears the pending state and title, hides and empties the local
            // container, stops capture and drops the canvas. The indicator then shows the audio
            // state on the empty tile.
            if (!imageView.isSelected()) {
                localVideoView.pendingState = 0;
                localVideoView.displayTitle = "";
                localContainer.setVisibility(View.GONE);
                localContainer.removeAllViews();
                engine.stopVideo();
                engine.removeVideoCanvas(localVideoView);
                if (audioEnabled) {
                    //音频已开启 
                    localVideoView.getImageViewAudioDefault().setVisibility(View.GONE);
                    localVideoView.getTvAudioStatus().setVisibility(View.VISIBLE);
                } else {
                    //音频已禁用 
                    localVideoView.getImageViewAudioDefault().setVisibility(View.VISIBLE);
                    localVideoView.getTvAudioStatus().setVisibility(View.GONE);
                }
            } else {
                // Turning video back on reuses the uid saved at join time, so this path needs
                // onJoinRoom to have succeeded first.
                showLocalVideo(userId);
            }
            videoEnabled = !videoEnabled;
            imageView.setSelected(!imageView.isSelected());
        } else if (view.getId() == R.id.iv_toolbar_shirk) {
            minimizeToFloatWindow();
        } else if (view.getId() == R.id.cl_toolbar_speaker) {
            ConstraintLayout imageView = (ConstraintLayout) view;
            // As with audio, the selected state marks the loudspeaker as off.
            if (!imageView.isSelected()) {
                engine.setLoudspeakerStatus(false);
            } else {
                engine.setLoudspeakerStatus(true);
            }
            imageView.setSelected(!imageView.isSelected());
        } else if (view.getId() == R.id.iv_toolbar_camera_switch) {
            // Switches between the available cameras; the UI state does not change.
            engine.switchVideoDevice();
        }
    }

    /**
     * A View can have only one parent and addView throws if it is still attached elsewhere. That
     * is why the view is first removed from any container it ends up in, such as after being
     * handed to the float window.
     */
    public final void showLocalVideo(int uid) {
        if (localVideoView.getParent() != null) {
            ((ViewGroup) localVideoView.getParent()).removeView(localVideoView);
        }

        localContainer.addView(localVideoView);

        localContainer.setVisibility(View.VISIBLE);
        localVideoView.switchDisplay(false);
        engine.setOption(2, 1);
        // The source id given here is the same one the camera item uses in the live layout. The
        // canvas is registered before startVideo so the first frames have a target.
        engine.addOrUpdateVideoCanvas(localVideoView, uid, 2, "#000000", "video-default");
        // pendingState and displayTitle record the uid and source now shown. The video-off branch
        // of onViewClick resets them to 0 and an empty title.
        localVideoView.pendingState = uid;
        localVideoView.displayTitle = "video-default";
        engine.startVideo(videoProfile);
        localVideoView.getTVOpenDisplayName().bringToFront();
        // Re-applies the mute icon, because the view may have been re-added after the mic was
        // muted.
        if (audioEnabled) {
            //音频已开启 
            localVideoView.getImageViewAudio().setVisibility(View.GONE);
        } else {
            //音频已禁用 
            localVideoView.getImageViewAudio().setVisibility(View.VISIBLE);
            localVideoView.getImageViewAudio().bringToFront();
        }

    }

    /**
     * Maps a rectangle in screen pixels to fractions of a 1920x1080 output frame. The whole screen
     * is first scaled to fit inside that frame with its aspect ratio kept and centred. Example: on
     * a 2400x1080 screen the aspect is about 2.22, so the width becomes 1920, the height 864 and
     * the vertical offset 108, and the full-screen rect maps to left 0, top 0.1, right 1, bottom
     * 0.9.
     */
    public final RectF toNormalizedRect(Rect srcRect) {
        int out_dst_w = 1920;
        int out_dst_h = 1080;
        double dst_aspect = 16.0 / 9.0; //1920/1080
        WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        double screenWidth = wm.getDefaultDisplay().getWidth();
        double screenHeight = wm.getDefaultDisplay().getHeight();
        double screenAspect = screenWidth / screenHeight;

        double src_vie_dst_w = out_dst_w;
        double src_vie_dst_h = out_dst_h;

        // A screen wider than 16:9 fills the output width and leaves bands above and below. A
        // narrower one fills the height: a 1440x1080 screen scales to 1440x1080 with a 240-pixel
        // side offset, so a full-screen rect spans 0.125 to 0.875 across.
        if (screenAspect >= dst_aspect) {//src_video_w > video_encode_width
            src_vie_dst_w = out_dst_w;
            src_vie_dst_h = screenHeight * out_dst_w / screenWidth;
        } else {
            src_vie_dst_h = out_dst_h;
            src_vie_dst_w = screenWidth * out_dst_h / screenHeight;
        }
        //根据拉伸后的视频画面计算左上角坐标的偏移量
        double pixel_x_offset = (out_dst_w - src_vie_dst_w) / 2.0;
        double pixel_y_offset = (out_dst_h - src_vie_dst_h) / 2.0;

        //拉伸后的裁剪前的源视频在初始化编码器后推出画面中的位置信息
        double pixel_x = srcRect.left * src_vie_dst_w / screenWidth + pixel_x_offset;
        double pixel_y = srcRect.top * src_vie_dst_h / screenHeight + pixel_y_offset;
        double pixel_w = srcRect.width() * src_vie_dst_w / screenWidth;
        double pixel_h = srcRect.height() * src_vie_dst_h / screenHeight;

        RectF rf = new RectF();
        // Dividing by the output size makes every value a fraction, and right and bottom are built
        // from left and top plus the size.
        rf.left = (float) (pixel_x / out_dst_w);
        rf.top = (float) (pixel_y / out_dst_h);
        rf.right = rf.left + (float) (pixel_w / out_dst_w);
        rf.bottom = rf.top + (float) (pixel_h / out_dst_h);
        return rf;
    }

    public final void enterFullscreen() {
        // Marks the window as fullscreen for the system UI listener before changing the flag.
        foreground = false;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(lp);
    }

    /**
     * Needs SccEngine.init to have run with the chosen server address, which both callers in
     * onCreate do first. The event handler is set before joinRoom so the join result is not
     * missed.
     */
    public final void joinRoom() {
        engine = SccEngine.shareInstance();
        SccEngineConfig engineConfig = new SccEngineConfig();
        // An appKey from the intent takes priority; without one the key from resources is used.
        if (StringUtil.isEmpty(appKey)) {
            engineConfig.appKey = getResources().getString(R.string.scc_appid);
        } else {
            engineConfig.appKey = appKey;
        }
        engine.createWithConfig(getApplication().getApplicationContext(), engineConfig);
        engine.setEngineHandler(new ISccEngineEvHandler() {
            @Override
            public void onDisconnect(int reason) {
                super.onDisconnect(reason);
                // Any disconnect reports its reason code and closes the activity.
                showToast(LiveHostActivity.this, "断开了连接" + reason);
                finish();
            }

            @Override
            public void onJoinRoom(long channelId, int uid, int reason) {
                super.onJoinRoom(channelId, uid, reason);
                // A non-zero reason means the join failed and the activity closes. On success the
                // uid is stored before showLocalVideo uses it. Screen capture is then requested
                // with request code 1, the only code onActivityResult handles.
                if (reason != 0) {
                    finish();
                } else {
                    engine.enableLocalAudio(true);
                    toolbar.show(5000);
                    userId = uid;
                    showLocalVideo(uid);
                    MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getApplication().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    startActivityForResult(
                            mediaProjectionManager.createScreenCaptureIntent(),
                            1);
                }
            }

            @Override
            public void onLeaveRoom(int reason) {
                super.onLeaveRoom(reason);
                // The activity finishes whatever the reason; only non-zero reasons are shown to
                // the user.
                if (reason != 0) {
                    showToast(LiveHostActivity.this, "离开了" + reason);
                }
                finish();
            }

            @Override
            public void onRoomReady() {
                super.onRoomReady();
            }

            @Override
            public void onUserAudioStart(int uid) {
                super.onUserAudioStart(uid);
                // Remote audio is subscribed and unsubscribed as each user starts or stops sending
                // it.
                engine.subscribeAudio(uid);
            }

            @Override
            public void onUserAudioStop(int uid) {
                super.onUserAudioStop(uid);
                engine.unsubscribeAudio(uid);
            }

            @Override
            public void onUserJoin(int uid, String userName, String userAccount) {
                super.onUserJoin(uid, userName, userAccount);
                UserInfo info = new UserInfo();
                info.uid = uid;
                info.name = userName;
                // The same uid can be added twice if the engine reports it twice; onUserLeave
                // removes only the first match.
                users.add(info);
                showToast(LiveHostActivity.this, userName + "加入了");
            }

            @Override
            public void onUserLeave(int uid, int reson) {
                super.onUserLeave(uid, reson);
                // The loop breaks right after the removal, so the for-each iterator never advances
                // over the changed list and no ConcurrentModificationException is thrown.
                for (UserInfo userInfo : users) {
                    if (uid == userInfo.uid) {
                        showToast(LiveHostActivity.this, userInfo.name + "已退出");
                        users.remove(userInfo);
                        break;
                    }
                }
            }
        });
        // Both kits are fetched after create and handler setup. liveKit is later started in
        // onActivityResult and stopped in onDestroy.
        liveKit = (SccLiveKit) engine.getInterface(8);
        screenShareKit = (SccScreenShareKit) engine.getInterface(4);
        // The screen share callbacks only forward to the base handler.
        screenShareKit.setSccScreenShareHandler(new ISccScreenShareEvHandler() {
            @Override
            public void onFirstVideoFrame(int uid, int width, int height) {
                super.onFirstVideoFrame(uid, width, height);
            }

            @Override
            public void onScreenShareStart(int uid, long channelId) {
                super.onScreenShareStart(uid, channelId);
            }

            @Override
            public void onScreenShareStop(int uid) {
                super.onScreenShareStop(uid);
            }
        });
        engine.setOption(6, (byte) 0);
        // The loudspeaker starts on, which matches the speaker button's unselected state.
        engine.setLoudspeakerStatus(true);
        // The join is asynchronous; its outcome arrives in onJoinRoom.
        engine.joinRoom("", roomId, account, userName, null);
    }

    public final void exitFullscreen() {
        // Marks the window as out of fullscreen for the system UI listener before clearing the
        // flag.
        foreground = true;
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(lp);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 is RESULT_CANCELED, meaning the user refused capture, and nothing
        // happens. Any other result goes on to start the share with the returned intent.
        if (requestCode == 1) {
            if (resultCode != 0) {
                // A non-zero return means the share did not start and it is stopped again. On 0,
                // audio starts and the layout is built.
                int ret = screenShareKit.startScreenShare(data, 4, 15);
                if (ret != 0) {
                    screenShareKit.stopScreenShare();
                } else {
                    engine.startAudio();

                    // The camera tile's size comes from the local container's layout params, so
                    // the layout matches the size the view was given.
                    int cameraLocationWidth = localContainer.getLayoutParams().width;
                    int cameraLocationHeight = localContainer.getLayoutParams().height;
                    WindowManager wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    int screenHeight = wm.getDefaultDisplay().getHeight();

                    ArrayList<SccLiveLayoutItem> layout = new ArrayList<SccLiveLayoutItem>();
                    SccLiveLayoutList layoutList = new SccLiveLayoutList();
                    //View 所在窗口左下角
                    int cx = 0;
                    // Puts the camera rect in the screen's bottom-left corner: x is 0 and y is
                    // screen height minus tile height.
                    int cy = screenHeight - cameraLocationHeight;

                    RectF layoutRect = toNormalizedRect(new Rect(cx, cy, cx + cameraLocationWidth, cy + cameraLocationHeight));

                    SccLiveLayoutItem camera = new SccLiveLayoutItem();
                    camera.setRenderMode(1);
                    camera.setContent(0);
                    camera.setUid(userId);
                    camera.setX(layoutRect.left);
                    camera.setY(layoutRect.top);
                    // The camera item has z 1 and the screen item z 0, so the camera is drawn over
                    // the shared screen.
                    camera.setZ(1);
                    camera.setWidth(layoutRect.width());
                    camera.setHeight(layoutRect.height());
                    camera.setSourceId("video-default");
                    layout.add(camera);

                    // The screen item covers the whole display, so it fills the fitted area of the
                    // output frame and is letterboxed like the camera rect.
                    RectF screenLayout = toNormalizedRect(new Rect(0, 0, screenWidth, screenHeight));
                    SccLiveLayoutItem screen = new SccLiveLayoutItem();
                    screen.setRenderMode(1);
                    screen.setContent(1);
                    screen.setUid(userId);
                    screen.setX(screenLayout.left);
                    screen.setY(screenLayout.top);
                    screen.setZ(0);
                    screen.setWidth(screenLayout.width());
                    screen.setHeight(screenLayout.height());
                    screen.setSourceId("screen-default");
                    layout.add(screen);

                    // The two items go into one layout list, which is wrapped in SccLiveLayouts
                    // and turned into JSON by Gson in the form the live kit reads.
                    layoutList.setLayout(layout);
                    layoutList.setProfileId(1);
                    layoutList.setLayoutMode(1);

                    ArrayList<SccLiveLayoutList> layoutLists = new ArrayList<>();
                    layoutLists.add(layoutList);

                    SccLiveLayouts layouts = new SccLiveLayouts();
                    layouts.setLayouts(layoutLists);

                    Gson gson = new Gson();
                    String qualityJson = gson.toJson(layouts);

                    // The live kit is started before the layout JSON is sent to it.
                    liveKit.start("");
                    liveKit.setLayoutInfo(qualityJson);
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        // These window flags are set before super.onCreate and setContentView so the first layout
        // already uses them. The screen stays on for the whole session.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮,及时无任何操作也不会灭屏

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        this.getWindow().
                setStatusBarColor(getResources().getColor(android.R.color.transparent));
        // Starts in fullscreen, so foreground begins as false.
        enterFullscreen();

        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.hide();
        }
        // When the system UI visibility becomes 0 while the window is in fullscreen, fullscreen is
        // applied again. A non-zero value while out of fullscreen clears the flag.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                if (visibility == 0 && !foreground) {
                    enterFullscreen();
                } else if (visibility != 0 && foreground) {
                    exitFullscreen();
                }
            }
        });

        container = (FrameLayout) findViewById(R.id.fl_container);
        localContainer = (FrameLayout) findViewById(R.id.fl_local_container);
        localContainer.setVisibility(View.GONE);
        // The local video view is created once here and moved between containers later, in
        // showLocalVideo, onRestart and the float window.
        localVideoView = new LocalVideoView(this);

        toolbar = new UIToolbar();
        toolbar.attachTo(this, (ViewGroup) findViewById(R.id.cl_container));
        toolbar.listener = this;

        // Tapping the background toggles the toolbar, which auto-hides after 5000 ms when shown.
        findViewById(R.id.cl_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (toolbar.visible) {
                    toolbar.hide();
                } else {
                    toolbar.show(5000);
                }
            }
        });

        FrameLayout fl = new FrameLayout(this);
        container.addView(fl);

        String videoUrls = getIntent().getStringExtra("MEET_URL");
        // Splits on semicolons, trims each part and drops empty ones. For example, "a; b;;" gives
        // [a, b].
        List<String> urls = Splitter.on(";").omitEmptyStrings().trimResults().splitToList(videoUrls);

        roomId = getIntent().getStringExtra("MEET_ROOM_ID");
        userName = getIntent().getStringExtra("MEET_USER_NAME");
        appKey = getIntent().getStringExtra("APP_KEY");  //获取传递过来的appkey
        account = getIntent().getIntExtra("ACCOUNT", 0);

        localVideoView.getTVOpenDisplayName().setText(userName);
        localVideoView.getTvCloseDisplayName().setText(userName);

        // With several addresses each one is probed; a single address is used directly, and none
        // at all closes the activity with a message.
        if (CollectionVerify.isNotEmpty(urls) && urls.size() > 1) {
            AppHelpers.applyUiTransform(Observable
                    .fromIterable(urls)
                    .flatMap(new Function<String, ObservableSource<String>>() {
                        @Override
                        public ObservableSource<String> apply(String url) throws Exception {
                            // IP literals are probed directly with a 500 ms timeout. Host names
                            // are resolved first, and a failed lookup throws, which goes to
                            // onError. Every address emits exactly one item, either itself or an
                            // empty string, so onComplete can tell whether any answered.
                            boolean reachable = false;
                            URI tcpPoint = URI.create(url);
                            String host = tcpPoint.getHost();
                            int port = tcpPoint.getPort();
                            if (StringUtil.isIpAddress(host)) {
                                reachable = NetworkUtils.isReachable(host, port, 500);
                            } else {
                                InetAddress inetAddress = InetAddress.getByName(host);
                                host = inetAddress.getHostAddress();
                                if (StringUtil.isIpAddress(host)) {
                                    reachable = NetworkUtils.isReachable(host, port, 500);
                                }
                            }

                            return Observable.just(reachable ? url : "");
                        }
                    })).subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(String url) {
                            // flatMap may deliver items in any order, so the first reachable
                            // address to arrive wins. The empty-videoUrl check stops later
                            // arrivals from starting the engine again.
                            if (!StringUtil.isEmpty(url) && StringUtil.isEmpty(videoUrl)) {
                                videoUrl = url;
                                SccEngine.init(AppGlobals.getApplication(), videoUrl);
                                joinRoom();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            //解析错误，提示视频链接个是有误.
                            showToast(LiveHostActivity.this, e.getMessage());
                            finish();
                        }

                        @Override
                        public void onComplete() {
                            // Every probe came back empty, so no server was reachable and the
                            // activity closes.
                            if (StringUtil.isEmpty(videoUrl)) {
                                //无法连接到视频网络地址 
                                showToast(LiveHostActivity.this, "视频网络连接失败，请联系管理员");
                                finish();
                            }
                        }
                    });
        } else if (CollectionVerify.isNotEmpty(urls) && urls.size() == 1) {
            // A single address is used without checking that it can be reached.
            videoUrl = urls.get(0);
            SccEngine.init(AppGlobals.getApplication(), videoUrl);
            joinRoom();
        } else {
            showToast(LiveHostActivity.this, "无视频网络地址，请联系管理员");
            finish();
        }

        homeWatcher = new HomeWatcher(this);
        homeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // The home and recent-apps keys minimize to the float window only while
                // Constents.enabled is false.
                if (!Constents.enabled) {
                    minimizeToFloatWindow();
                }
            }

            @Override
            public void onRecentAppsPressed() {
                if (!Constents.enabled) {
                    minimizeToFloatWindow();
                }
            }
        });
        homeWatcher.register();
    }

    @Override
    public void onDestroy() {
        // Teardown order: unbind the float service, unregister the key watcher, stop the live kit,
        // then leave the room and destroy the engine. After this, engine is null.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //不需要常亮时一定要记得禁用
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        if (homeWatcher != null) {
            homeWatcher.unregister();
        }

        if (liveKit != null) {
            liveKit.stop();
            screenShareKit = null;
        }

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

    /**
     * Back does nothing, so the session ends only through the exit button, a failed permission, a
     * disconnect or a failed join.
     */
    @Override
    public void onBackPressed() {
        // Back press is ignored
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            localContainer.removeAllViews();
            ViewGroup videoDefault = (ViewGroup) localVideoView.getParent();
            if (videoDefault != null) {
                videoDefault.removeAllViews();
            }
            localContainer.addView(localVideoView);
        }
    }

    /**
     * 最小化到浮窗
     */
    public final void minimizeToFloatWindow() {
        // Asks for the overlay permission. If it is missing, a dialog first explains it: the
        // positive button goes on with the request and the negative one cancels it.
        AndPermission.with(this)
                .overlay()
                .rationale(new Rationale<Void>() {
                    @Override
                    public void showRationale(Context context, Void data, final RequestExecutor executor) {
                        //悬浮窗权限未获取 
                        AlertDialog.Builder builder = new AlertDialog.Builder(LiveHostActivity.this);
                        builder.title = "悬浮窗权限未获取";
                        builder.message = "无法使用悬浮窗，请在手机应用权限管理中打开悬浮窗权限(授予【显示悬浮窗】、【后台弹出界面】或者【允许显示在其他应用的上层】应用权限)";

                        builder.positiveText = "设置";
                        builder.positiveListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                executor.execute();
                            }
                        };
                        builder.negativeTextId = android.R.string.cancel;
                        builder.negativeListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                executor.cancel();
                            }
                        };
                        builder.show();
                    }
                })
                .onGranted(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // The serviceBound guard stops a second bind if minimize is triggered
                        // again. The task is moved back before the current child of localContainer
                        // is handed over through Constents.videoView.
                        if (!serviceBound) {
                            moveTaskToBack(true);
                            Constents.videoView = localContainer.getChildAt(0);
                            //绑定浮窗播放  
                            Intent bindIntent = new Intent(LiveHostActivity.this, FloatVideoWindowService.class);
                            bindIntent.putExtra("video_type", 2);
                            // serviceBound takes bindService's return value, so a failed bind
                            // leaves it false and nothing is unbound later.
                            serviceBound = bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
                        }

                    }
                })
                .onDenied(new Action<Void>() {
                    @Override
                    public void onAction(Void data) {
                        // Without the overlay permission the host cannot minimize, so it leaves
                        // the room; onLeaveRoom then finishes the activity.
                        showToast(LiveHostActivity.this, "悬浮窗权限未被授权,无法最小化视频窗口");
                        engine.leaveRoom();
                    }
                })
                .start();
    }

    /**
     * The same instance must be passed to bindService and to both unbindService calls, because
     * Android matches the unbind to the connection object.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            FloatVideoWindowService.MyBinder binder = (FloatVideoWindowService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };
}
