/*
 * Lets the user join a video meeting by an ID that is typed, passed in as service_id, or read from
 * a scanned QR code. onclick_addMeeting fetches pre-join info. Members open a details screen
 * directly. Non-members are stopped for cancelled or ended meetings, asked for a password when the
 * meeting is locked, and otherwise enrolled through enterMeeting. Both success paths pick the
 * details screen by meeting category and finish this activity. The title bar's right action starts
 * the scanner, and onActivityResult either opens web links in a WebView or parses other text as
 * JSON for a business ID.
 */
package com.selsatra.video_meeting.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.EditText;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.lib_qrcode.utils.IntentIntegrator;
import com.selsatra.lib_qrcode.utils.IntentResult;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.VideoMeetingSource;
import com.selsatra.model_video_meeting.response.MeetingListDto;
import com.selsatra.model_video_meeting.response.MeetingMemberListDto;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;
import com.selsatra.video_meeting.ui.dialog.HintDialog;
import com.selsatra.video_meeting.ui.dialog.InputMeetingPwdDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 添加会议
 */
public class AddMeetingActivity extends BaseActivity {

    /**
     * Holds the meeting ID that onclick_addMeeting reads. It is filled from service_id, from a
     * scanned code, or by the user.
     */
    @BindView(R2.id.et_meetingNum)
    public EditText et_meetingNum;

    /**
     * Supplies the logged-in user's info and the HTTP service for both requests. It is assigned in
     * initViews.
     */
    public VideoMeetingManager meetingManager;

    public static final int defaultValue = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_add_meeting;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        int fontColor = ContextCompat.getColor(this.activity, R.color.color_1c8be4);
        // The scan label is only set when a title bar helper exists.
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightTextAndColor("扫一扫", fontColor);
        }

        String serviceId = getIntent().getStringExtra("service_id");
        et_meetingNum.setText(serviceId);
        // Must be created before onclick_addMeeting runs, since that method reads its authUserInfo and
        // source.
        meetingManager = new VideoMeetingManager();
        // A non-empty service_id starts the join at once, without waiting for a tap.
        if (!StringUtil.isEmpty(serviceId))
            onclick_addMeeting();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        // A null parse result is treated as not a scan and is passed to the superclass below.
        if (scanResult != null) {
            String scanResultContent = scanResult.contents;
            if (!StringUtil.isEmpty(scanResultContent)) {
                // The text counts as a web address if it is an http or https address and either the
                // Android URL pattern or URLUtil accepts it. It then opens in the WebView instead of
                // being parsed as JSON.
                boolean isWebUrl = (URLUtil.isHttpUrl(scanResultContent) || URLUtil.isHttpsUrl(scanResultContent))
                        && (Patterns.WEB_URL.matcher(scanResultContent).matches() || URLUtil.isValidUrl(scanResultContent));
                if (isWebUrl) {//http开头网址,跳转WebView页面;
                    Intent webIntent = new Intent(this.activity, WebViewTokenActivity.class);
                    webIntent.putExtra("url", scanResultContent);
                    this.startActivity(webIntent);
                } else {
                    // Any text that is not a web address is parsed as ShareQREntity JSON.
                    // Malformed JSON shows an invalid-code toast, and a null parse result does
                    // nothing.
                    Gson gson = new Gson();
                    try {
                        ShareQREntity qrEntity = gson.fromJson(scanResultContent, ShareQREntity.class);
                        if (qrEntity != null) {
                            // The business ID replaces the input text even when empty, but only a
                            // non-empty ID triggers the join.
                            et_meetingNum.setText(qrEntity.getBusinessId());
                            if (!StringUtil.isEmpty(qrEntity.getBusinessId())) {
                                onclick_addMeeting();
                            }
                        }
                    } catch (JsonSyntaxException e) {
                        showToast("无效二维码内容");
                    }
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }

    }

    @Override
    public void onTitleRightClick(View v) {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // The scanner's result comes back through onActivityResult.
        integrator.startScan();
    }

    //添加会议
    @OnClick
    public void onclick_addMeeting() {
        String businessId = ConsultDateFormatter.getInputText(et_meetingNum);
        // An empty ID, as StringUtil judges it, shows a prompt and sends no request.
        if (StringUtil.isEmpty(businessId)) {
            showToast("请输入会议ID");
            return;
        }
        //执行 进入会议 初始化获取数据
        showProgressDialog(true, true);
        String instId = meetingManager.authUserInfo.getInst_id();
        // Sends the business ID, a fixed "0" argument and the user's institution ID to
        // getPreJoinInfo. The outcome arrives in the success or error callback below.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("网络连接失败", meetingManager.source.httpService.getPreJoinInfo(businessId, "0", instId)))
                .subscribe(meetingDetail -> {
                    // Both callbacks close the progress dialog first, so a null detail or a null
                    // meeting ends quietly with the dialog already closed.
                    showProgressDialog(false, true);
                    if (null == meetingDetail) {
                        return;
                    }
                    // Members skip the password and enrollment steps and go straight to the
                    // details screen.
                    if (meetingDetail.isIs_meeting_member()) {//会议成员
                        final MeetingListDto meeting = meetingDetail.getMeeting();
                        if (null == meeting) {
                            return;
                        }
                        Bundle data = new Bundle();
                        data.putString("business_id", meeting.getBusiness_id());
                        // Category 0 opens MeetingDetailsActivity and any other value opens
                        // FastMeetingDetailActivity. enterMeeting repeats the same rule.
                        if (meeting.getCategory() == 0) {
                            startActivityWithExtras(MeetingDetailsActivity.class, data);
                        } else {
                            startActivityWithExtras(FastMeetingDetailActivity.class, data);
                        }
                        finish();
                    } else {
                        if (meetingDetail.getMeeting() != null) {
                            final MeetingListDto meeting = meetingDetail.getMeeting();
                            // States -1 and 2 are cancelled and ended, as the dialog text says.
                            // They show a hint dialog and leave this activity open. A non-member
                            // whose meeting is null gets no feedback at all.
                            if (-1 == meeting.getState() || 2 == meeting.getState()) {
                                String message = "";
                                if (-1 == meeting.getState()) {
                                    message = "当前会议已取消，\n不再支持查看";
                                } else if (2 == meeting.getState()) {
                                    message = "当前会议已结束，\n不再支持查看";
                                }
                                new HintDialog(AddMeetingActivity.this.activity, message, null).show();
                            } else {
                                // A locked meeting asks for a password in a dialog and joins with
                                // whatever the dialog returns. An unlocked meeting joins with an
                                // empty password.
                                if (meetingDetail.isHas_lock()) {//密码
                                    final MeetingListDto finalMeeting = meetingDetail.getMeeting();
                                    if (!StringUtil.isEmpty(businessId)) {
                                        new InputMeetingPwdDialog(activity, pwd -> {
                                            enterMeeting(businessId, pwd, finalMeeting);
                                        }).show();
                                    }
                                } else {
                                    enterMeeting(businessId, "", meetingDetail.getMeeting());
                                }
                            }
                        }
                    }
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Enrolls the current user as a member with role 0, sending pwd as the invitation code, then
     * opens the meeting's details screen. If businessInfo is null, the request still runs but
     * nothing opens and the activity stays.
     */
    public final void enterMeeting(String businessId, String pwd, MeetingListDto businessInfo) {
        showProgressDialog(true, true);
        String userId = meetingManager.authUserInfo.getUserId();
        String name = meetingManager.authUserInfo.getName();
        meetingManager.authUserInfo.getInst_id();
        VideoMeetingSource meetingSource = meetingManager.source;
        MeetingMemberListDto member = new MeetingMemberListDto();
        member.setName(name);
        member.setUser_id(userId);
        member.setMeeting_role(0);
        ArrayList<MeetingMemberListDto> users = new ArrayList<>();
        users.add(member);
        HashMap<String, Object> params = new HashMap<>();
        params.put("business_id", businessId);
        params.put("invitation_code", pwd);
        params.put("users", users);
        // inviteMembers receives a map holding business_id, invitation_code and a one-element
        // users list. Any failure shows the throwable's message as a toast.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("网络连接失败", meetingSource.httpService.inviteMembers(params))).subscribe(aBoolean -> {
            showProgressDialog(false, true);
            if (null == businessInfo) {
                return;
            }
            Bundle data = new Bundle();
            data.putString("business_id", businessInfo.getBusiness_id());
            if (businessInfo.getCategory() == 0) {
                startActivityWithExtras(MeetingDetailsActivity.class, data);
            } else {
                startActivityWithExtras(FastMeetingDetailActivity.class, data);
            }
            finish();
        }, throwable -> {
            showProgressDialog(false, true);
            showToast(throwable.getMessage());
        });

    }

}
