/*
 * Shows one meeting's details, loaded by the business id taken from the launch bundle, and lets
 * the user join, share, copy the id or cancel the meeting. Each onResume fetches the meeting info
 * into meetingInfo and fills the labels; the join, copy and cancel-menu paths depend on that
 * stored object or on businessId. Joining asks for the join info, may first start the meeting for
 * some roles, then requests runtime permissions before launching VideoMeetActivity with the switch
 * states as extras. Each network call shows the progress dialog first and hides it in both its
 * success and error consumers.
 */
package com.selsatra.video_meeting.ui.activity;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_tq_video.ui.activity.VideoMeetActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.CreateMeetingInfoRsps;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;
import com.selsatra.video_meeting.ui.dialog.MeetingShareDialog;
import com.selsatra.widget_switch_button.SwitchButton;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议详情
 */
public class FastMeetingDetailActivity extends BaseActivity {

    /**
     * Views from here to ll_bottom are assigned by FastMeetingDetailActivity_ViewBinding; they are
     * null after its unbind.
     */
    @BindView(R2.id.tv_meetingName)
    public TextView tv_meetingName;

    @BindView(R2.id.tv_meetingStatu)
    public TextView tv_meetingStatu;

    @BindView(R2.id.tv_time)
    public TextView tv_time;

    @BindView(R2.id.tv_date)
    public TextView tv_date;

    @BindView(R2.id.tv_meetingRoomNum)
    public TextView tv_meetingRoomNum;

    @BindView(R2.id.tv_meetingCompere)
    public TextView tv_meetingCompere;

    @BindView(R2.id.swb_mic)
    public SwitchButton mMicBtn;
    @BindView(R2.id.swb_spk)
    public SwitchButton mSpeakerBtn;
    @BindView(R2.id.swb_camera)
    public SwitchButton mVideoBtn;
    @BindView(R2.id.ll_bottom)
    public View ll_bottom;

    /**
     * Created in initViews and shared by the load, join, status-update and cancel requests.
     */
    public VideoMeetingManager meetingManager;
    /**
     * Null until the first onResume load delivers a result; onClickEntry and onclick_copy return
     * early while it is null.
     */
    public CreateMeetingInfoRsps meetingInfo;
    /**
     * Id read from the launch bundle; it drives the detail request, sharing and cancelling, so
     * those work from the intent value even before the details load.
     */
    public String businessId;
    public static final int initialCode = 0;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // Defaults to an empty string, so a missing extra makes onResume skip the detail request
        // entirely.
        businessId = bundle.getString("business_id", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fast_meeting_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        meetingManager = new VideoMeetingManager();
    }

    /**
     * 入会
     */
    @OnClick(R2.id.btn_enter)
    public void onClickEntry() {
        // Tapping before the details have loaded does nothing.
        if (meetingInfo == null) return;
        final String businessId = meetingInfo.getBusiness_id();
        String hostName = meetingInfo.getChairman_name();

        // Switch states are read at tap time; mic and speaker are inverted because the next screen
        // expects "initially closed" flags.
        boolean videoOpen = mVideoBtn.isChecked();
        boolean micClose = !mMicBtn.isChecked();
        boolean speakerClose = !mSpeakerBtn.isChecked();

        // When this stored flag is set, a toast saying a video call is already in progress is
        // shown and no request is made.
        if (AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW")) {
            showToast("当前正在视频中");
        } else {
            showProgressDialog(true, true);
            // The stored auth user JSON is parsed only for its name, passed on as MEET_USER_NAME.
            String authUserInfoStr = AppPrefs.getString("AUTH_USER_INFO");
            AuthUserInfoResp resp = AppHelpers.fromJsonString(authUserInfoStr, AuthUserInfoResp.class);
            AppHelpers.applyUiTransform(meetingManager.getJoinInfo(businessId, 0, "")
                    .flatMap(new Function<MeetingResp, ObservableSource<MeetingResp>>() {
                        @Override
                        public ObservableSource<MeetingResp> apply(@NonNull MeetingResp meetingInfo) throws Exception {
                            // For role 2 or 10 startMeeting runs first, and its Boolean is mapped
                            // back to the original join response, so the subscriber receives the
                            // same object for every role.
                            if (meetingInfo.getRole() == 2 || meetingInfo.getRole() == 10) {
                                return meetingManager.startMeeting(businessId).flatMap(new Function<Boolean, ObservableSource<MeetingResp>>() {
                                    @Override
                                    public ObservableSource<MeetingResp> apply(@NonNull Boolean isSuccess) throws Exception {
                                        return Observable.just(meetingInfo);
                                    }
                                });
                            }
                            return Observable.just(meetingInfo);
                        }
                    })
            ).subscribe(new Consumer<MeetingResp>() {
                @Override
                public void accept(final MeetingResp meetingResp) throws Exception {
                    showProgressDialog(false, true);
                    // Joining needs a non-null response with both a meeting id and a URL;
                    // otherwise a "missing key information" toast is shown.
                    if (meetingResp != null &&
                            !StringUtil.isEmpty(meetingResp.getMeeting_id()) &&
                            !StringUtil.isEmpty(meetingResp.getUrl())) {
                        // Storage, camera and microphone permissions are requested; the meeting
                        // screen starts only in onGranted.
                        AndPermission.with(activity)
                                .runtime()
                                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.RECORD_AUDIO)
                                .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(activity, VideoMeetActivity.class);
                                        intent.putExtra("MEET_ROOM_ID", meetingResp.getRoom_name());
                                        intent.putExtra("MEET_URL", meetingResp.getUrl());
                                        intent.putExtra("MEET_USER_NAME", resp.getName());
                                        intent.putExtra("MEET_HOST_NAME", hostName);
                                        intent.putExtra("SERVICE_ID", businessId);
                                        intent.putExtra("MEET_VIDEO", videoOpen);
                                        intent.putExtra("MEET_INIT_CLOSE_AUDIO", micClose);
                                        intent.putExtra("MEET_INIT_CLOSE_SPEAKER", speakerClose);
                                        intent.putExtra("ROLE", meetingResp.getRole());
                                        // The APP_KEY extra is added only when the response
                                        // carries a meeting setting.
                                        if (meetingResp.getMeetingSetting() != null) {
                                            AppHelpers.putAppKeyExtra(meetingResp, intent, "APP_KEY");
                                        }
                                        startActivity(intent);
                                    }
                                })
                                .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // Denied permissions end the flow with a toast and no
                                        // navigation.
                                        showToast("权限被拒,无法进入视频");
                                    }
                                })
                                .start();
                    } else {
                        showToast("缺少关键信息,无法进入视频");
                    }

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showProgressDialog(false, true);
                    // The error's own message is shown as the toast text.
                    showToast(throwable.getMessage());
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The details are refetched on every resume, so returning from the meeting or another
        // screen refreshes status, labels and the menu icon.
        final String businessId = this.businessId;
        if (!StringUtil.isEmpty(businessId)) {
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("网络连接失败", meetingManager.source.httpService.getMeetingInfo(businessId))).subscribe(new Consumer<CreateMeetingInfoRsps>() {
                @Override
                public void accept(CreateMeetingInfoRsps meetingInfo) throws Exception {
                    showProgressDialog(false, true);
                    // Stored before the null check, so a null result also clears any earlier
                    // details and disables join and copy.
                    FastMeetingDetailActivity.this.meetingInfo = meetingInfo;
                    if (meetingInfo != null) {
                        tv_meetingName.setText(meetingInfo.getSubject());
                        // Maps state 0 to not started, 1 to in meeting, 2 to ended and -1 to
                        // cancelled; any other value leaves the label empty.
                        tv_meetingStatu.setText(meetingInfo.getState() == 0 ? "未开始" : (1 == meetingInfo.getState() ? "会议中" :
                                2 == meetingInfo.getState() ? "已结束" : -1 == meetingInfo.getState() ? "已取消" : ""));

                        // Assumes the form yyyy-MM-dd HH:mm: characters 11 to 16 give HH:mm, and
                        // replacing the first two dashes of "YYYY-MM-DD HH:mm" gives "YYYY年MM月DD
                        // HH:mm", whose first ten characters plus 日 become "YYYY年MM月DD日".
                        if (!StringUtil.isEmpty(meetingInfo.getStart_time()) && meetingInfo.getStart_time().length() > 11) {
                            // start_time: yyyy-MM-dd HH:mm
                            tv_time.setText(meetingInfo.getStart_time().substring(11, 16));
                            String startTime = new String(meetingInfo.getStart_time());
                            String format = startTime.replaceFirst("-", "年").replaceFirst("-", "月").substring(0, 10) + "日";
                            tv_date.setText(format);
                        }

                        tv_meetingRoomNum.setText(meetingInfo.getBusiness_id());
                        tv_meetingCompere.setText(meetingInfo.getChairman_name());

                        // Ended (2) and cancelled (-1) meetings hide the bottom bar with the join
                        // controls.
                        if (meetingInfo.getState() == 2 || -1 == meetingInfo.getState()) {
                            ll_bottom.setVisibility(View.GONE);
                        } else {
                            ll_bottom.setVisibility(View.VISIBLE);
                        }

                        // The menu icon appears only when the current user is the chairman and the
                        // state is 0; otherwise -1 is passed instead of a drawable.
                        boolean canSet = meetingInfo.getState() == 0;
                        if (AccountSource.INSTANCE.getUserGuid().equals(meetingInfo.getChairman_user_id())
                                && canSet) {
                            setTitleBarIcon(R.drawable.ic_menu_flow_black);
                        } else {
                            setTitleBarIcon(-1);
                        }

                        // Sends status 1 for this business id after each successful load; both the
                        // result and any error are ignored.
                        if (FastMeetingDetailActivity.this.meetingInfo != null)
                            AppHelpers.applyUiTransform(meetingManager.updateMeetingStatus(FastMeetingDetailActivity.this.meetingInfo.getBusiness_id(), 1)).subscribe(new Consumer<MeetingDetailInfo>() {
                                @Override
                                public void accept(MeetingDetailInfo detailInfo) throws Exception {

                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable e) throws Exception {

                                }
                            });
                    }
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable e) throws Exception {
                    showProgressDialog(false, true);
                    showToast(e.getMessage());
                }
            });
        }
    }

    @OnClick(R2.id.btn_share)
    public void onShare(View v) {
        //分享
        MeetingShareDialog dialog = new MeetingShareDialog(businessId, 2);
        dialog.transparentBackground = true;
        dialog.width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px(30f);
        dialog.height = 0;
        dialog.show(getSupportFragmentManager(), "meeting_share_Dialog");
    }

    @Override
    public void onTitleRightClick(View v) {
        //会议修改菜单
        final ArrayList<String> menuItems = new ArrayList<String>() {{
            add("取消会议");
        }};
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.5f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.yOffset = ScreenUtil.dp2px(this, -20);
        popWindows.xOffset = ScreenUtil.dp2px(this, 10);
        popWindows.setListData(menuItems,
                new MenuPopListAdapter(this) {
                    @Override
                    public String getItemText(Object itemdata) {
                        return (String) itemdata;
                    }
                }, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int position) {
                        // Opens a confirm dialog; the cancel request is sent only when its OK
                        // button is pressed.
                        if ("取消会议".equalsIgnoreCase(menuItems.get(position))) {
                            final ConfirmDialog dialog = new ConfirmDialog();
                            dialog.tipText = "取消会议";
                            dialog.titleText = "会议取消后其他成员将无法入会，\n是否确认取消？";
                            dialog.cancelText = "我再看看";
                            dialog.okText = "取消会议";
                            int width = ScreenUtil.dp2px(activity, 300);
                            int height = ScreenUtil.dp2px(activity, 160);
                            dialog.width = width;
                            dialog.height = height;
                            dialog.show(getSupportFragmentManager(), "deal_dialog");
                            dialog.okCallBack = new ConfirmDialog.OkCallBack() {
                                @Override
                                public void onOk() {
                                    dialog.dismiss();
                                    // Deletes by the intent's business id with false as the second
                                    // argument.
                                    final String meetingId = businessId;
                                    showProgressDialog(true, true);
                                    AppHelpers.applyUiTransform(meetingManager.deleteMeeting(meetingId, false)).subscribe(new Consumer<Boolean>() {
                                        @Override
                                        public void accept(Boolean aBoolean) throws Exception {
                                            showProgressDialog(false, true);
                                            // On true the activity finishes; on false it stays
                                            // open with a failure toast.
                                            if (aBoolean) {
                                                showToast("取消会议成功");
                                                finish();
                                            } else {
                                                showToast("取消会议失败");
                                            }
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            showProgressDialog(false, true);
                                            showToast(throwable.getMessage());
                                        }
                                    });
                                }
                            };
                        }
                        // The popup is dismissed for every item click, whichever entry was chosen.
                        popupWindow.dismiss();
                    }
                });
        popWindows.show();

    }

    @OnClick({R2.id.tv_copy})
    public void onclick_copy(View v) {
        // Nothing is copied until the details have loaded.
        if (meetingInfo == null) return;

        ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the loaded meeting's business id, not the intent value.
        clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", meetingInfo.getBusiness_id()));
        showToast("复制成功");

    }
}
