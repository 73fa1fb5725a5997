/*
 * Screen for starting a case discussion about one patient's exam. initViews copies patient, exam
 * and share data from the launching Intent into labels and fields, shows the preselected doctors
 * in a three-column grid and sets instant or scheduled mode. Adding doctors goes through
 * DoctorListActivity under request code 10001, and onActivityResult appends what comes back; the
 * date picker and method dialog update the shared discussCatalog and date label. onClickTalk
 * validates the input, creates the discussion and a meeting together, then pushes one invitation
 * message per selected invitee. initViews must run before any click handler because it creates the
 * adapter and managers.
 */
package com.selsatra.biz_case_discussion_create.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_case_discussion_create.R;
import com.selsatra.biz_case_discussion_create.R2;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.adapter.DoctorPickerAdapter;
import com.selsatra.biz_case_discussion_create.ui.dialog.DiscussionMethodDialog;
import com.selsatra.common.security.MD5;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.MeetingCreateReq;
import com.selsatra.model_operation.request.PostMessageReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.manager.share.ShareManager;
import com.selsatra.model_remote_collaboration.request.share.CaseDiscussionReq;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * -发起病例讨论
 */
public class CaseDiscussionApplyActivity extends BaseActivity {

    @BindView(R2.id.tv_patient_name)
    public TextView mPatientNameTv;
    @BindView(R2.id.img_pb_patient_head_pic)
    public ImageView mPatientHeadPicImg;
    @BindView(R2.id.tv_patient_sex)
    public TextView mPatientSexTv;
    @BindView(R2.id.tv_patient_age)
    public TextView mPatientAgeTv;
    @BindView(R2.id.tv_type)
    public TextView mTypeTv;
    @BindView(R2.id.tv_masculine_flag)
    public TextView mMasculineFlagTv;
    @BindView(R2.id.tv_exam_info)
    public TextView mExamInfoTv;
    @BindView(R2.id.rv_talk_doctor)
    public RecyclerView mTalkDoctorRv;
    @BindView(R2.id.edt_talk_reason)
    public EditText mTalkReasonEdt;
    @BindView(R2.id.tv_talk_way)
    public TextView talkWayTv;
    @BindView(R2.id.cl_talk_date)
    public ConstraintLayout talkDateCl;
    @BindView(R2.id.tv_talk_date)
    public TextView talkDateTv;

    /**
     * Holds the doctors shown in the grid; its items and their isSel() flags are what onClickTalk
     * turns into invitees, and the same list is passed to the picker activity.
     */
    public DoctorPickerAdapter doctorAdapter;

    public TimePickerView timePickerView;

    public ShareManager shareManager;
    public MessageManager messageManager;
    public CommonOperateManager operateManager;

    /**
     * Read from the SHARE_INFO extra and dereferenced at once in initViews, so the activity cannot
     * start without it; onClickTalk uses its kind, business kind, system id and service id for the
     * request, the meeting id and the messages.
     */
    public ShareInfoEntity shareInfo;
    /**
     * Sent as discuss_catalog: 1 for instant, 2 for scheduled; initViews forces any launch value
     * other than 1 to 2, and the method dialog callback may change it later.
     */
    public int discussCatalog;

    public String discussionReason;

    /**
     * Taken from the stored AUTH_USER_INFO JSON and left null when nothing parses; userId is
     * parsed as a long for the meeting id and is the sender of every invitation.
     */
    public String userId;
    public String userName;

    /**
     * Kept as fields because the label joins them, while onClickTalk needs them separately for
     * examine_type and check_item.
     */
    public String examType;
    public String examItem;

    public final static int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_case_discussion_apply;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        shareInfo = getIntent().getParcelableExtra("SHARE_INFO");

        String patientName = getIntent().getStringExtra("PATIENT_NAME");
        String patientSex = getIntent().getStringExtra("PATIENT_SEX");
        String patientAge = getIntent().getStringExtra("PATIENT_AGE");

        boolean masculineFlag = getIntent().getBooleanExtra("MASCULINE_FLAG", false);

        examType = getIntent().getStringExtra("EXAM_TYPE");
        examItem = getIntent().getStringExtra("EXAM_ITEM");

        String patientType = getIntent().getStringExtra("PATIENT_CLASS");

        mPatientNameTv.setText(patientName);
        mPatientSexTv.setText(patientSex);
        mPatientAgeTv.setText(patientAge);

        // The tag background must be a GradientDrawable for this cast; its 1px stroke and the text
        // share the color derived from the patient class. A value of two or more characters shows
        // only its first, e.g. "AB" shows "A"; shorter or null values are set as they are.
        int tagColor = StayInsuUtils.parseTagColor(patientType);
        ((GradientDrawable) mTypeTv.getBackground()).setStroke(1, tagColor);
        if (null != patientType && patientType.length() >= 2)
            mTypeTv.setText(patientType.substring(0, 1));
        else
            mTypeTv.setText(patientType);
        mTypeTv.setTextColor(tagColor);

        mMasculineFlagTv.setVisibility(masculineFlag ? View.VISIBLE : View.GONE);

        mExamInfoTv.setText(examType + "    " + examItem);

        // A preset reason fills the editor only when non-empty, so an absent extra leaves the
        // editor untouched.
        discussionReason = getIntent().getStringExtra("DISCUSSION_REASON");
        if (!StringUtil.isEmpty(discussionReason)) {
            mTalkReasonEdt.setText(discussionReason);
        }

        doctorAdapter = new DoctorPickerAdapter(this, shareInfo.getShareUserEntities(), 999);
        // The listener reacts only to the add item; it hands the picker the current items so it
        // can see who is already in the grid, and the result returns through onActivityResult with
        // the same request code.
        DoctorPickerAdapter.OnRecyclerViewItemClickListener itemClickListener = (view, position) -> {
            // -1 is the "add doctor" item
            if (position == -1) {
                Intent intent = new Intent(activity, DoctorListActivity.class);
                List<ShareInfoEntity.ShareUserEntity> selectedDoctors = doctorAdapter.getItems();
                intent.putParcelableArrayListExtra("SELECT_DOCTOR_LIST", new ArrayList<Parcelable>(selectedDoctors));
                startActivityForResult(intent, 10001);
            }
        };
        doctorAdapter.itemClickListener = itemClickListener;
        mTalkDoctorRv.setLayoutManager(new GridLayoutManager(this, 3));
        mTalkDoctorRv.setHasFixedSize(true);
        mTalkDoctorRv.setAdapter(doctorAdapter);

        discussCatalog = getIntent().getIntExtra("DISCUSSION_CATALOG", 1);                  // 1-即时，2-预约
        // Instant mode locks the date row and fills it with the current time, which also lets the
        // empty-date check in onClickTalk pass; scheduled mode clears the label so the user must
        // pick a time first.
        if (discussCatalog == 1) {
            talkWayTv.setText("即时讨论");
            talkDateCl.setEnabled(false);
            talkDateTv.setText(DateFormats.getFullDate(System.currentTimeMillis()));
        } else {
            discussCatalog = 2;
            talkWayTv.setText("预约讨论");
            talkDateCl.setEnabled(true);
            talkDateTv.setText("");
        }

        // If the stored JSON is missing or does not parse, userId and userName stay null.
        AuthUserInfoResp userInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (null != userInfoResp) {
            userId = userInfoResp.getUserId();
            userName = userInfoResp.getName();
        }

        shareManager = new ShareManager();
        messageManager = new MessageManager();
        operateManager = new CommonOperateManager();
    }

    /**
     * Only a successful return from the doctor picker with a non-empty SELECT_DOCTOR_LIST changes
     * the grid: the returned doctors are appended after the current items in a new list given to
     * setItems.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                ArrayList<ShareInfoEntity.ShareUserEntity> shareUserEntities = data.getParcelableArrayListExtra("SELECT_DOCTOR_LIST");
                if (CollectionVerify.isNotEmpty(shareUserEntities)) {
                    ArrayList<ShareInfoEntity.ShareUserEntity> newItems = new ArrayList<>(doctorAdapter.getItems());
                    newItems.addAll(shareUserEntities);
                    doctorAdapter.setItems(newItems);
                }
            }
        }
    }

    @OnClick(R2.id.btn_cancel)
    public void onClickCancel(View view) {
        finish();
    }

    @OnClick(R2.id.btn_invite_to_talk)
    public void onClickTalk(View view) {
        // 发起想讨论
        ArrayList<ShareInfoEntity.ShareUserEntity> existDoctors = new ArrayList<>(doctorAdapter.getItems());
        // Only doctors whose isSel() is true become invitees, so a grid with nothing selected gets
        // the same prompt as an empty one.
        if (CollectionVerify.isNotEmpty(existDoctors)) {
            CaseDiscussionReq discussionReq = new CaseDiscussionReq();
            for (ShareInfoEntity.ShareUserEntity shareUserEntity : existDoctors) {
                if (shareUserEntity.isSel()) {
                    CaseDiscussionReq.DiscuInviteeseBean bean = new CaseDiscussionReq.DiscuInviteeseBean(shareUserEntity.getUserId(), shareUserEntity.getUserName(), shareUserEntity.getPhone());
                    bean.setOffice_id(shareUserEntity.getDepartmentId());
                    bean.setOffice_name(shareUserEntity.getDepartmentName());
                    discussionReq.addDiscuInviteese(bean);
                }
            }

            // Checks run in order: at least one invitee, then a non-empty reason, then a non-empty
            // date; the first failure shows a toast and stops before any request is sent.
            if (CollectionVerify.isNotEmpty(discussionReq.getDiscuInviteeses())) {
                String talkReason = mTalkReasonEdt.getText().toString();
                if (StringUtil.isEmpty(talkReason)) {
                    showToast("请输入讨论目的");
                    return;
                }

                // The label can be empty only in scheduled mode before a time has been picked,
                // since instant mode always fills it.
                String talkDate = talkDateTv.getText().toString();
                if (StringUtil.isEmpty(talkDate)) {
                    showToast("请选择预约时间");
                    return;
                }

                discussionReq.setCase_note(talkReason);
                discussionReq.setDiscuss_catalog(discussCatalog);
                discussionReq.setDiscuss_method(3);
                discussionReq.setAppointment_time(talkDate);

                discussionReq.setBusiness_classtype(shareInfo.getKind());
                discussionReq.setBusinessKind(shareInfo.getBusinessKind());
                discussionReq.setBusiness_instance_id(shareInfo.getSystemId());
                discussionReq.setRelated_business_id(shareInfo.getServiceId());

                discussionReq.setPatient_name(mPatientNameTv.getText().toString());
                // The sex label is mapped to 1 for "男", 2 for "女" and 0 for anything else.
                if (AppHelpers.textEqualsString(mPatientSexTv, "男"))
                    discussionReq.setPatient_sex(1);
                else if (AppHelpers.textEqualsString(mPatientSexTv, "女"))
                    discussionReq.setPatient_sex(2);
                else
                    discussionReq.setPatient_sex(0);

                // The last character is taken as the unit and the rest as a number, e.g. "35岁"
                // gives age 35 and unit "岁"; labels shorter than two characters leave both unset.
                String age = mPatientAgeTv.getText().toString();
                if (age.length() >= 2) {
                    discussionReq.setAge(Integer.parseInt(age.substring(0, age.length() - 1)));
                    discussionReq.setAge_unit(age.substring(age.length() - 1));
                }

                discussionReq.setExamine_type(examType);
                discussionReq.setCheck_item(examItem);

                // The progress dialog stays up until the subscriber below either finishes the
                // screen or reports an error.
                showProgressDialog(true, true);

                // This emits the new case id. zip waits for it and the meeting result and keeps
                // only the case id, which is then attached to every invitation message.
                Observable<String> addCaseDiscuObservable = shareManager.addCaseDiscussion(shareInfo.getServiceId(), discussionReq);
                Observable<Boolean> createMeetingObservable;
                {
                    MeetingCreateReq createReq = new MeetingCreateReq();
                    // 会议类型
                    createReq.setKind(103);
                    // 会议主题
                    createReq.setSubject("病例讨论");
                    // 会议开始时间
                    createReq.setMeeting_time(DateFormats.getFullDate(System.currentTimeMillis()));
                    // 创建会议的用户UserId
                    createReq.setUser_id(userId);
                    // 创建会议的用户Name
                    createReq.setName(userName);
                    // 录制方式
                    createReq.setRecord_mode(0);
                    // 会议成员列表
                    ArrayList<MeetingCreateReq.MemberListBean> memberList = new ArrayList<>();
                    // The creator is added first with role flag 1, and each invitee follows with
                    // flag 0.
                    memberList.add(new MeetingCreateReq.MemberListBean(userId, userName, 1));
                    createReq.setMember_list(memberList);

                    // totalIds sums the creator's numeric id and every invitee's, e.g. 10 + 20 +
                    // 30 = 60, so the same set of people gives the same sum in any order.
                    long totalIds = Long.parseLong(userId);

                    List<CaseDiscussionReq.DiscuInviteeseBean> discuInviteeseList = discussionReq.getDiscuInviteeses();
                    if (CollectionVerify.isNotEmpty(discuInviteeseList)) {
                        for (CaseDiscussionReq.DiscuInviteeseBean item : discuInviteeseList) {
                            totalIds += Long.parseLong(item.getUser_id());
                            memberList.add(new MeetingCreateReq.MemberListBean(item.getUser_id(), item.getUser_name(), 0));
                        }
                    }

                    // Hashes the service id joined with the sum, e.g. service "S" and 60 hash
                    // "S60", and keeps characters 8 to 23 of the digest as the meeting's business
                    // id.
                    String businessId = MD5.md5(shareInfo.getServiceId() + totalIds);
                    createReq.setBusiness_id(businessId.substring(8, 24));

                    // A failed meeting creation shows its error through the transform but then
                    // becomes true, so only a failure of the case discussion call reaches the
                    // error handler.
                    createMeetingObservable = AppHelpers.applyErrorTrans("创建会议失败", operateManager.source.service.createMeeting(createReq))
                            .onErrorReturn(throwable -> true);
                }
                //noinspection ConstantConditions
                AppHelpers.applyUiTransform(Observable.zip(addCaseDiscuObservable, createMeetingObservable, (addCaseDiscussResp, createMeetingResult) -> addCaseDiscussResp)
                        .flatMap(caseId -> Observable.fromIterable(discussionReq.getDiscuInviteeses()).flatMap(discuInviteese -> {
                            // This local userId is the invitee and shadows the field, so the
                            // sender passed to pushMessage below must be
                            // CaseDiscussionApplyActivity.this.userId.
                            String userId = discuInviteese.getUser_id();
                            int messageType;
                            // The message type depends only on the share kind: 0 gives 18104, 1
                            // gives 18304 and any other value gives 18204.
                            int kind = shareInfo.getKind();
                            if (kind == 0) {
                                messageType = 18104;
                            } else if (kind == 1) {
                                messageType = 18304;
                            } else {
                                messageType = 18204;
                            }
                            // One message goes to each invitee; the text names the current user
                            // and the appointment time already stored in the request.
                            PostMessageReq messageReq = new PostMessageReq(shareInfo.getServiceId(), 103, messageType, userId);
                            messageReq.setTitle("病例讨论");
                            messageReq.setDescription("[" + userName + "]" + "邀您于" + discussionReq.getAppointment_time() + "参加病例讨论");
                            // Each push failure is turned into true, so one failed invitation does
                            // not stop the others or show an error.
                            return messageManager.pushMessage(messageReq, CaseDiscussionApplyActivity.this.userId, discussionReq.getBusiness_instance_id(), caseId)
                                    .onErrorReturn(throwable -> true);
                        })))
                        .subscribe(discuInviteese -> {
                            // Runs for each emitted push result; the first one closes the progress
                            // dialog and finishes the screen.
                            showProgressDialog(false, true);
                            finish();
                        }, throwable -> {
                            // Reached when the case discussion call fails; the screen stays open
                            // with its input so the user can try again.
                            showProgressDialog(false, true);
                            showToast(throwable.getMessage());
                        });
            } else {
                showToast("请选择参与医生");
            }
        } else {
            showToast("请选择参与医生");
        }
    }

    @OnClick(R2.id.cl_talk_date)
    public void onClickTalkDate(View view) {
        // The picker is built once on first click and reused, so its range is fixed from that
        // moment.
        if (null == timePickerView) {
            Calendar startDate = Calendar.getInstance();
            Calendar endDate = Calendar.getInstance();
            // The range runs from now to 90 days later.
            endDate.add(Calendar.DAY_OF_WEEK, 90);

            OnTimeSelectListener listener = new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The seconds column is hidden (the last type flag is false), so seconds
                    // are always written as 00.
                    talkDateTv.setText(DateFormats.YMDHM_FORMAT.format(date) + ":00");
                }
            };
            TimePickerBuilder builder = new TimePickerBuilder(this, listener);
            builder.setRangeDate(startDate, endDate);
            builder.options.textSizeContent = 13;
            int textViewColor = Color.parseColor("#ff2B354A");
            builder.options.textColorCenter = textViewColor;
            int rightColor = Color.parseColor("#ff999999");
            builder.options.textColorOut = rightColor;
            int showTitleColor = Color.parseColor("#ff333333");
            builder.options.textColorTitle = showTitleColor;
            int leftColor = Color.parseColor("#ff1C8BE4");
            builder.options.textColorConfirm = leftColor;
            builder.options.textContentConfirm = "确认";
            builder.options.textSizeSubmitCancel = 15;
            int bottomLayoutColor = Color.parseColor("#ffffffff");
            builder.options.wheelBackgroundColor = bottomLayoutColor;
            builder.options.lineSpacingMultiplier = 2.0f;
            builder.options.itemsVisibleCount = 3;
            // The flags switch on year, month, day, hour and minute columns.
            builder.options.type = new boolean[]{true, true, true, true, true, false};
            builder.options.isDialog = true;
            timePickerView = builder.build();

            // When the picker runs as a dialog, its content is stretched to full width and pinned
            // to the bottom with a slide animation.
            Dialog mDialog = timePickerView.dialog;
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                timePickerView.contentContainer.setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        // The clicked row is stored on each show, not just when the picker is built.
        timePickerView.clickView = view;
        timePickerView.show();
    }

    @OnClick(R2.id.cl_talk_way)
    public void onClickTalkWay(View view) {
        DiscussionMethodDialog methodDialog = new DiscussionMethodDialog();
        // The dialog height is 196dp converted to pixels for this screen's density.
        int dayHeight = ScreenUtil.dp2px(this, 196);
        methodDialog.width = 0;
        methodDialog.height = dayHeight;
        methodDialog.gravityBottom = true;
        // show() commits the fragment transaction asynchronously, so mode and callBack
        // set just after it are already in place when the dialog is built.
        methodDialog.show(getSupportFragmentManager(), "discussion_way_dialog");
        // Passes the current mode so the dialog can show it as chosen.
        methodDialog.mode = discussCatalog;
        methodDialog.callBack = new DiscussionMethodDialog.CallBack() {
            @Override
            public void onMethodChosen(int discussionCatalog) {
                discussCatalog = discussionCatalog;
                // Applies the same label and date-row states as initViews; a value other than 1 or
                // 2 updates discussCatalog but leaves the labels unchanged.
                if (discussCatalog == 1) {
                    talkWayTv.setText("即时讨论");
                    talkDateCl.setEnabled(false);
                    talkDateTv.setText(DateFormats.getFullDate(System.currentTimeMillis()));
                } else if (discussCatalog == 2) {
                    talkWayTv.setText("预约讨论");
                    talkDateCl.setEnabled(true);
                    talkDateTv.setText("");
                }
            }
        };
    }
}
