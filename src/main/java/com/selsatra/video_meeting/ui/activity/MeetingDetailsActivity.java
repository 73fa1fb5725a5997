/*
 * Shows one meeting's details, fetched by the business id passed in the launch extras. From this
 * screen the user can confirm or refuse attendance, join the video room, cancel or edit the
 * meeting, and open the members list, attachments and a share dialog. Each onResume refetches the
 * detail through VideoMeetingManager and hands it to bindMeetingDetail, which stores it in the
 * shared meetingDetail field and fills the views; signing attendance re-binds from the server
 * reply the same way. Most click handlers read meetingDetail and return early while it is still
 * null. The enter button's label, set during binding, decides whether a click signs attendance or
 * joins the room.
 */
package com.selsatra.video_meeting.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.biz_tq_video.ui.activity.VideoMeetActivity;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.MeetingResp;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.MeetingDetailInfo;
import com.selsatra.model_video_meeting.response.MeetingDetailMember;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.dialog.CancelMeetingDialog;
import com.selsatra.video_meeting.ui.dialog.MeetingShareDialog;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Descrip 会议详情
 */
public class MeetingDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_meetingTitle)
    public TextView tv_meetingTitle;
    @BindView(R.id.tv_meetingStatu)
    public TextView tv_meetingStatu;

    @BindView(R.id.iv_meetingTag)
    public AppCompatImageView iv_meetingTag;
    @BindView(R.id.tv_startTimeHm)
    public TextView tv_startTimeHm;
    @BindView(R.id.tv_endTimeHm)
    public TextView tv_endTimeHm;
    @BindView(R.id.tv_startDate)
    public TextView tv_startDate;
    @BindView(R.id.tv_endDate)
    public TextView tv_endDate;
    @BindView(R.id.tv_durtion)
    public TextView tv_durtion;
    @BindView(R.id.tv_meetingType)
    public TextView tv_meetingType;
    @BindView(R.id.tv_meetingPeriod)
    public TextView tv_meetingPeriod;
    @BindView(R.id.tv_meetingNum)
    public TextView tv_meetingNum;
    @BindView(R.id.tv_meetingMember)
    public TextView tv_meetingMember;
    @BindView(R.id.tv_meetingData)
    public TextView tv_meetingData;

    @BindView(R.id.ll_handlerMeeting)
    public View ll_handlerMeeting;
    @BindView(R.id.btn_leaveMeeting)
    public TextView btn_leaveMeeting;
    /**
     * Its label doubles as the action selector in onclick_enterMeeting, so the text written during
     * binding is effectively state.
     */
    @BindView(R.id.btn_enterMeeting)
    public TextView btn_enterMeeting;

    /**
     * Meeting id read from the launch extras; an empty value, which is the default when the extra
     * is missing, means onResume loads nothing.
     */
    public String businessId;

    public VideoMeetingManager  meetingManager;

    public static final int  DEFAULT_POSITION = 0;
    /**
     * Last detail bound by bindMeetingDetail; null until the first successful load, and replaced
     * whenever a load or sign request returns.
     */
    public MeetingDetailInfo meetingDetail;

    @Override
    public void parseIntentExtras(Bundle extras) {
        businessId = extras.getString("business_id", "");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_vm_meeting_detail;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created here so onResume, signMeeting and the cancel and join flows all share one
        // manager instance.
        meetingManager=new VideoMeetingManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only at creation, so the details are reloaded whenever the
        // user returns to this screen, for example from the edit or members screens.
        if (!StringUtil.isEmpty(businessId)){
            showProgressDialog(true, true);
            // The detail emission is held back 300 ms before reaching the UI transform; the
            // progress dialog opened above is closed on both the success and the error path.
            AppHelpers.applyUiTransform(meetingManager.getMeetingDetail(businessId).delay(300,TimeUnit.MILLISECONDS)).subscribe(new Consumer<MeetingDetailInfo>() {
                @Override
                public void accept(MeetingDetailInfo meetingDetailInfo) throws Exception {
                    bindMeetingDetail(meetingDetailInfo);
                    showProgressDialog(false, true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                }
            });

        }

    }

    public void bindMeetingDetail(MeetingDetailInfo meetingDetail) {
        this.meetingDetail = meetingDetail;
        // A null detail is still stored in the field, which makes the click handlers return early,
        // but every view keeps what it showed before.
        if (meetingDetail != null) {
            tv_meetingTitle.setText(meetingDetail.getSubject());
            MeetingDetailMember selfMember = meetingDetail.getSelfInfo();
            // States 2 and -1 hide the confirm/enter/leave row entirely; for other states the row
            // shows and its buttons depend on the user's own sign status.
            if (2 == meetingDetail.getState() || -1 == meetingDetail.getState()) {
                ll_handlerMeeting.setVisibility(View.GONE);
            } else {
                ll_handlerMeeting.setVisibility(View.VISIBLE);
                // A sign status outside 0, 1 and -1 matches no branch, so the status text and
                // buttons keep whatever the previous binding set.
                if (selfMember != null) {
                    if (0 == selfMember.getSign_status() ) {//待确定
                        //显示签到状态
                        tv_meetingStatu.setText(selfMember.getSign_status_desc());
                        tv_meetingStatu.setTextColor(ContextCompat.getColor(activity, R.color.color_ff_999));

                        //确认按钮
                        btn_enterMeeting.setText("确认参会");
                        btn_leaveMeeting.setVisibility(View.VISIBLE);
                    }else if (1 == selfMember.getSign_status() ) {//已确定参会
                        //显示会议状态
                        tv_meetingStatu.setText(meetingDetail.getState_desc());
                        tv_meetingStatu.setTextColor(ContextCompat.getColor(activity, R.color.color_ef8900));

                        //进入按钮
                        btn_enterMeeting.setText("进入会议");
                        btn_leaveMeeting.setVisibility(View.VISIBLE);
                    }else if(-1 == selfMember.getSign_status()){//已拒绝
                        // After refusing, only the confirm button remains, letting the user accept
                        // again; the leave button is hidden.
                        tv_meetingStatu.setText(selfMember.getSign_status_desc());
                        tv_meetingStatu.setTextColor(ContextCompat.getColor(activity, R.color.color_8f5ad9));

                        btn_enterMeeting.setText("确认参会");
                        btn_leaveMeeting.setVisibility(View.GONE);
                    }
                }else{
                    // Without self info the status text is cleared, but the button labels are not
                    // touched.
                    tv_meetingStatu.setText("");
                    tv_meetingStatu.setTextColor(ContextCompat.getColor(activity, R.color.color_ff_999));
                }
            }
            // 设置会议状态
            if (2 == meetingDetail.getState() || -1 == meetingDetail.getState()) {
                tv_meetingStatu.setText(meetingDetail.getState_desc());
            }

            // Time strings are read by fixed position: substring(0,4) as year, (5,7) as month,
            // (8,10) as day and (11,16) as hours and minutes, so any string shorter than 16
            // characters is skipped.
            if (!StringUtil.isEmpty(meetingDetail.getStart_time()) && meetingDetail.getStart_time().length() >= 16) {
                tv_startTimeHm.setText(meetingDetail.getStart_time().substring(11, 16));
                // This start-date text is always overwritten further down by the year, month and
                // day descriptions, so the start date shown never comes from start_time.
                tv_startDate.setText(meetingDetail.getStart_time().substring(11, 16));
            }

            if (!StringUtil.isEmpty(meetingDetail.getEnd_time()) && meetingDetail.getEnd_time().length() >= 16) {
                tv_endTimeHm.setText(meetingDetail.getEnd_time().substring(11, 16));
                // The end date is rebuilt from those slices, with year, month and day characters
                // placed between them.
                String endYear = meetingDetail.getEnd_time() .substring(0, 4);
                String endMonth = meetingDetail.getEnd_time().substring(5, 7);
                String endDay = meetingDetail.getEnd_time().substring(8, 10);
                tv_endDate.setText(endYear + "年" + endMonth + "月" + endDay + "日");

            }
            //会议时长
            int duration=meetingDetail.getDuration();
            // Duration is split into hours and minutes: 90 gives 1 and 30, shown as hours plus
            // minutes; 120 gives 2 and 0, shown as hours only; 45 gives 0 and 45 and falls to the
            // minutes-only branch, where i_h adds nothing.
            int i_h=duration/60;
            int i_m=duration%60;
            if (i_h>0){
                if (i_m>0){
                    tv_durtion.setText(i_h+"小时"+i_m+"分钟");
                }else{
                    tv_durtion.setText(i_h+"小时");
                }
            }else{
                tv_durtion.setText((i_h + i_m) +"分钟");
            }

            tv_startDate.setText(meetingDetail.getYear_desc() + meetingDetail.getMonth_desc() + meetingDetail.getDay_desc() + "日");

            tv_meetingType.setText(meetingDetail.getMeeting_type_name());
            // The periodic row appears only when the detail carries a periodic business id, and
            // its text is cleared otherwise.
            tv_meetingPeriod.setVisibility(!StringUtil.isEmpty(meetingDetail.getPeriodic_business_id()) ? View.VISIBLE : View.GONE);
            tv_meetingPeriod.setText(!StringUtil.isEmpty(meetingDetail.getPeriodic_business_id()) ? meetingDetail.getPeriodic_type_desc() : "");
            tv_meetingNum.setText(meetingDetail.getBusiness_id());
            tv_meetingMember.setText(meetingDetail.getMeetingMemberInfo(meetingDetail.getMember_list()));
            tv_meetingData.setText(meetingDetail.getMeetingDataInfo(meetingDetail.getAttachments()));

            // The menu icon is shown only to a compere or secretary, checked against the signed-in
            // user's guid, and only while the state is 0; otherwise -1 is passed.
            boolean isBeforeMeeting = meetingDetail.getState() == 0;
            // 设置编辑按钮是否显示
            if (meetingDetail.isCompereOrSecretary(AccountSource.INSTANCE.getUserGuid()) && isBeforeMeeting) {
                setTitleBarIcon(R.drawable.ic_menu_flow_black);
            } else {
                setTitleBarIcon(-1);
            }
        }
    }

    @Override
    public void onTitleRightClick(View v) {
        if(null==meetingDetail){
            return;
        }
        // Menu entries depend on periodicity: a periodic meeting in state 0 offers edit-this,
        // edit-series and cancel, a single meeting in state 0 offers edit and cancel, and any
        // other state leaves the list empty.
        final ArrayList<String> menuItems = new ArrayList<>();

        if (!StringUtil.isEmpty(meetingDetail.getPeriodic_business_id())) {//是周期性会议
            if (meetingDetail.getState() == 0) {
                menuItems.add("修改本次会议");
                menuItems.add("修改周期会议");
                menuItems.add("取消会议");
            }
        }else{//普通会议
            if (meetingDetail.getState() == 0) {
                menuItems.add("修改本次会议");
                menuItems.add("取消会议");
            }
        }

        // The popup anchors to the title bar's right icon at width 130, is placed below the icon's
        // centre, and is shifted by the dp offsets.
        PopWindows popWindows = new PopWindows(this, this.titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.5f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.yOffset = ScreenUtil.dp2px(this, -20.0F);
        popWindows.xOffset = ScreenUtil.dp2px(this, 10);
        MenuPopListAdapter adapter=new MenuPopListAdapter(this) {
            @Override
            public String getItemText(Object item) {
                return (String) item;
            }
        };
        popWindows.setListData(menuItems, adapter,
                new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int i) {
                        // The tapped entry is matched back by its label text, so the labels added
                        // above and the comparisons below must stay identical.
                        String action = menuItems.get(i);
                        if ("取消会议".equalsIgnoreCase(action)) {
                            // The dialog is told whether the meeting is periodic; its callback
                            // reports whether to cancel all occurrences, and that flag goes
                            // straight to deleteMeeting.
                            final CancelMeetingDialog dialog = new CancelMeetingDialog(!StringUtil.isEmpty(meetingDetail.getPeriodic_business_id()));
                            int dialogWidth = ScreenUtil.dp2px(activity, 300);
                            int dialogHeight = ScreenUtil.dp2px(activity, 160);
                            dialog.width = dialogWidth;
                            dialog.height = dialogHeight;
                            dialog.show(getSupportFragmentManager(), "deal_dialog");
                            dialog.okCallBack = new CancelMeetingDialog.OkCallBack() {
                                @Override
                                public void onOk(boolean cancelAll) {
                                    dialog.dismiss();
                                    final MeetingDetailsActivity meetingActivity = MeetingDetailsActivity.this;
                                    // The id sent for deletion is the businessId from the launch
                                    // extras, not the id inside meetingDetail.
                                    String meetingId = meetingActivity.businessId;

                                    meetingActivity.showProgressDialog(true, true);
                                    AppHelpers.applyUiTransform(meetingActivity.meetingManager.deleteMeeting(meetingId, cancelAll))
                                            .subscribe(new Consumer<Boolean>() {
                                                @Override
                                                public void accept(Boolean isSuc) throws Exception {
                                                    meetingActivity.showProgressDialog(false, true);
                                                    // On success the details screen is closed; on a
                                                    // false result it stays open and shows a failure
                                                    // toast.
                                                    if (isSuc) {
                                                        meetingActivity.showToast("取消会议成功");
                                                        // 关闭会议详情
                                                        meetingActivity.finish();
                                                    } else {
                                                        meetingActivity.showToast("取消会议失败");
                                                    }
                                                }
                                            }, new Consumer<Throwable>() {
                                                @Override
                                                public void accept(Throwable throwable) throws Exception {
                                                    meetingActivity.showProgressDialog(false, true);
                                                    meetingActivity.showToast(throwable.getMessage());
                                                }
                                            });
                                }
                            };
                        } else {
                            Bundle bundle = new Bundle();
                            // Edit-this passes the meeting's own id; edit-series passes the
                            // periodic id plus a Periodic tag, both under the same service_id key.
                            if ("修改本次会议".equals(action)) {
                                bundle.putString("service_id", meetingDetail.getBusiness_id());
                            } else if ("修改周期会议".equals(action)) {
                                bundle.putString("service_id", meetingDetail.getPeriodic_business_id());
                                bundle.putString("EditSubMeetingTag", "Periodic");
                            } else {
                                return;
                            }
                            startActivityWithExtras(ReserveMeetingStepActivity.class, bundle);
                        }
                        // The popup is dismissed once the cancel dialog is open or the edit screen
                        // has been started.
                        popupWindow.dismiss();
                    }
                });
        popWindows.show();

    }

    @OnClick
    public void onclick_meetingData(View view){
        if(null==meetingDetail){
            return;
        }
        Bundle bundle = new Bundle();
        // Attachments are read-only in state 2; in other states editing is allowed only for a
        // compere or secretary.
        if(meetingDetail.getState()==2) {
            bundle.putBoolean("CanEdit", false);
        } else {
            // 是否主持人或秘书
            bundle.putBoolean("CanEdit", meetingDetail.isCompereOrSecretary(AccountSource.INSTANCE.getUserGuid()));
        }
        bundle.putString("serviceId", meetingDetail.getBusiness_id());
        bundle.putParcelableArrayList("MeettingData", meetingDetail.getAttachments());
        startActivityWithExtras(MeetingDataActvity.class, bundle);

    }

    /**
     * 确认参会/进入会议
     */
     @OnClick
     public void onclick_enterMeeting() {
         // The label set by bindMeetingDetail is the only state consulted: the confirm label signs
         // attendance with status 1, the enter label joins the room, and any other text does
         // nothing.
         String enterMeetingStr = btn_enterMeeting.getText().toString();
         if ("确认参会".equals(enterMeetingStr)) {//确定参会
             int status = 1;
             signMeeting(status);
         } else if("进入会议".equals(enterMeetingStr)) {//进入会议
             final String businessId = meetingDetail.getBusiness_id();
             final String hostName = meetingDetail.getChairman_name();

             // A stored true flag for the floating video window blocks joining another call and
             // only shows a toast.
             if (AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW")) {
                 showToast("当前正在视频中");
             }else{
                 showProgressDialog(true, true);
                 // The signed-in user's profile is parsed from preferences before the request, and
                 // its name is later sent to the video screen as the user name.
                 final AuthUserInfoResp resp= AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
                 AppHelpers.applyUiTransform(meetingManager.getJoinInfo(businessId,0,"").flatMap(new Function<MeetingResp, ObservableSource<MeetingResp>>() {
                     @Override
                     public ObservableSource<MeetingResp> apply(@NonNull final MeetingResp meetingResp) throws Exception {
                         // Roles 2 and 10 first start the meeting on the server. The Boolean
                         // result is ignored and the original join info is passed on, while other
                         // roles go straight to the join step.
                         if (meetingResp.getRole()==2
                                 || meetingResp.getRole()==10) {
                             return meetingManager.startMeeting(businessId)
                                     .flatMap(new Function<Boolean, ObservableSource<MeetingResp>>() {
                                         @Override
                                         public ObservableSource<MeetingResp> apply(@NonNull Boolean aBoolean) throws Exception {
                                             return Observable.just(meetingResp);
                                         }
                                     });
                         }else{
                             return Observable.just(meetingResp);
                         }
                     }
                 })).subscribe(new Consumer<MeetingResp>() {
                     @Override
                     public void accept(final MeetingResp meetingResp) throws Exception {
                         showProgressDialog(false, true);
                         // Joining needs both a meeting id and a URL in the reply; if either is
                         // missing, a missing-information toast is shown instead.
                         if(meetingResp!=null&&!StringUtil.isEmpty(meetingResp.getMeeting_id())&&!StringUtil.isEmpty(meetingResp.getUrl())) {
                             // Storage, camera and microphone permissions are requested at
                             // runtime; the video screen starts from the granted callback, and the
                             // denied callback only shows a toast.
                             AndPermission.with(activity)
                                     .runtime()
                                     .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                                             Manifest.permission.RECORD_AUDIO)
                                     .onGranted(new Action<List<String>>() {
                                         @Override
                                         public void onAction(List<String> data) {
                                             Intent intent=new Intent(activity, VideoMeetActivity.class);
                                             intent.putExtra("MEET_ROOM_ID",meetingResp.getRoom_name());
                                             intent.putExtra("MEET_URL",meetingResp.getUrl());
                                             intent.putExtra("MEET_USER_NAME",resp.getName());
                                             intent.putExtra("MEET_HOST_NAME",hostName);
                                             intent.putExtra("SERVICE_ID", businessId);
                                             intent.putExtra("ROLE",meetingResp.getRole());
                                             // The app key extra is added only when the reply
                                             // carries meeting settings.
                                             if(meetingResp.getMeetingSetting()!=null){
                                                 AppHelpers.putAppKeyExtra(meetingResp,intent,"APP_KEY");
                                             }
                                             startActivity(intent);
                                         }
                                     })
                                     .onDenied(new Action<List<String>>() {
                                         @Override
                                         public void onAction(List<String> data) {
                                             showToast("权限被拒,无法进入视频");
                                         }
                                     })
                                     .start();
                         }else{
                             showToast("缺少关键信息,无法进入视频");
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
         }
     }

    /**
     * 离开会议（拒绝参会）
     */
    @OnClick
    public void onclick_leaveMeeting(View v) {
        int status = -1;
        signMeeting(status);
    }

    @OnClick
    public void onclick_copyNum(View v) {
        if(null==meetingDetail){
            return;
        }
        // The text copied is the detail's business id, the same value shown in the meeting number
        // field.
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // 将文本内容放到系统剪贴板里。
        cmb.setText(meetingDetail.getBusiness_id());
        showToast("复制成功");
    }

    @OnClick
    public void onclick_meetingQr() {
        if(null==meetingDetail){
            return;
        }
        MeetingShareDialog dialog = new MeetingShareDialog(meetingDetail.getBusiness_id(),1);
        dialog.transparentBackground = true;
        // The share dialog is 30 dp narrower than the screen; its height is set to 0 and it is
        // built with the business id and the number 1.
        dialog.width = ScreenUtil.getScreenWidth()-ScreenUtil.dp2px(30);
        dialog.height = 0;
        dialog.show(getSupportFragmentManager(), "meeting_share_Dialog");
    }


    /**
     * 点击会议成员
     */
    @OnClick
    public void onclick_members(View view) {
        if(null==meetingDetail){
            return;
        }
        Bundle bundle = new Bundle();
        // The member list is passed as it stands under MeetingMembers; the members screen receives
        // no meeting id.
        bundle.putParcelableArrayList("MeetingMembers", meetingDetail.getMember_list());
        startActivityWithExtras(MeetingMembersActivity.class, bundle);
    }

    /**
     * 更新签到状态
     * @param arrivedStutas 【 1.确认参会 -1.拒绝 】
     */
    public final void signMeeting(int arrivedStutas) {
        // Returns before any progress dialog opens when no detail has been loaded yet.
        if(null==meetingDetail){
            return;
        }
        showProgressDialog(true, true);
        MeetingDetailInfo detail = meetingDetail;
        final String meetingId = detail.getBusiness_id();

        // The server answers with the updated detail, which is bound again so the status text and
        // buttons follow the new sign status; on error the old binding stays and the message is
        // shown as a toast.
        Observable<MeetingDetailInfo> observable =
                meetingManager.updateMeetingStatus(meetingId, arrivedStutas);
        AppHelpers.applyUiTransform(observable).subscribe(new Consumer<MeetingDetailInfo>() {
            @Override
            public void accept(MeetingDetailInfo meetingDetailInfo) throws Exception {
                showProgressDialog(false, true);
                bindMeetingDetail(meetingDetailInfo);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                showProgressDialog(false, true);
                showToast(throwable.getMessage());
            }
        });
    }

}
