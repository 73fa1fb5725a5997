/*
 * Runs the screen where a coordinator schedules a pending consultation. It shows the patient and
 * consult details passed in the launching Intent, lets the user pick the time, experts, host and
 * room, and submits the result through ConsultManager. initViews runs first and fixes consultMode,
 * which decides which chooser activity the expert row opens and how onActivityResult rebuilds the
 * experts list from its result. experts, hostName and consultDate are shared state: every picker
 * writes them and onScheduleApprovedClick reads them, then copies them into the scheduleReq that
 * initViews built.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import app.text.TextBuilders;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.gridlayout.widget.GridLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.R2;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.BasePopTxtListAdapter;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmIconDialog;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_operation.response.SpecialistGroupResp;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.ScheduleConsultReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.selsatra.model_remote_collaboration.response.consult.PlaceResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConsultScheduleActivity extends BaseActivity {

    /**
     * Each constant is both a consultMode value and the request code for the chooser that mode
     * launches, so onActivityResult matches a result to its mode by requestCode alone.
     */
    private static final int TODO_CHOOSE_EXPERT = 10001;
    private static final int TODO_CHOOSE_GROUP  = 10002;
    private static final int TODO_CHOOSE_MULTI  = 10003;

    @BindView(R2.id.line_view)
    public View mLineView;
    @BindView(R2.id.patient_pic_img)
    public ImageView patientPicImg;
    @BindView(R2.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R2.id.patient_phone_tv)
    public TextView   patientPhoneTv;
    @BindView(R2.id.consult_date_tv)
    public TextView   mConsultDateTv;
    @BindView(R2.id.expert_list_tv)
    public TextView   mExpertListTv;
    @BindView(R2.id.consult_address_tv)
    public TextView   mConsultAddressTv;
    @BindView(R2.id.consult_host_tv)
    public TextView   mConsultHostTv;
    @BindView(R2.id.grid_layout)
    public GridLayout mGridLayout;
    @BindView(R2.id.user_info_cl)
    public ConstraintLayout mUserInfoCl;
    @BindView(R2.id.consult_date_ll)
    public LinearLayout mConsultDateLl;
    @BindView(R2.id.consult_host_ll)
    public LinearLayout mConsultHostLl;
    @BindView(R2.id.consult_address_ll) public LinearLayout mConsultAddressLl;

    /**
     * Created in initViews; both the schedule submission and the room lookup go through it, so
     * neither click works before initViews has run.
     */
    public ConsultManager            consultManager;
    /**
     * 专家列表
     */
    public ArrayList<ScheduleConsultReq.ExpertBean> experts;
    /**
     * 会议日期
     */
    public String consultDate;
    /**
     * 会议主持人名称
     */
    public String hostName;
    public int             consultMode;
    /**
     * Built in initViews from the consult id; the confirm callback fills place, date and experts
     * into this same object just before sending it.
     */
    public ScheduleConsultReq scheduleReq;
    public ConsultDetailsResp                consultDetails;
    /**
     * Created on the first tap on the time row and reused afterwards, so its start and end bounds
     * stay fixed relative to that first tap.
     */
    public TimePickerView timePicker;
    /**
     * 服务中心id
     */
    public String     serviceCenterId;
    /**
     * Sent only to the multi-office chooser, while the id above also goes to the other choosers
     * and to the room lookup.
     */
    public String serviceCenterName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_schedule;
    }

    /**
     * Reads the ConsultDetailsResp stored under "ARG_PARAM". When that object or its
     * consult_detail is missing, the fields stay null and the mode stays 0. Otherwise it fills the
     * patient card, picks the date source and consultMode from the class and kind codes, preloads
     * experts when the consult already has them, and creates scheduleReq.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        consultManager = new ConsultManager();
        this.consultDetails=getIntent().getParcelableExtra("ARG_PARAM");
        mUserInfoCl.setBackgroundColor(getResources().getColor(R.color.white));
        mLineView.setVisibility(View.GONE);

        if (consultDetails != null) {
            ConsultDetailsResp.ConsultDetailBean consult_detail = consultDetails.getConsult_detail();
            if (consult_detail != null) {

                serviceCenterId = consult_detail.getConsult_center_id();
                serviceCenterName = consult_detail.getConsult_center_name();
                patientNameTv.setText(consult_detail.getPatient_name());
                String patienSex;
                // Sex codes 1 and 2 select their own text and avatar; any other value, including
                // 0, falls to the unknown label and the default image.
                switch (consult_detail.getPatient_sex()) {
                    case 1:
                        patienSex = "男";
                        patientPicImg.setImageResource(com.selsatra.biz_consult.R.drawable.patient_boy);
                        break;
                    case 2:
                        patienSex = "女";
                        patientPicImg.setImageResource(com.selsatra.biz_consult.R.drawable.patient_girl);
                        break;
                    default:
                        patienSex = "未知";
                        patientPicImg.setImageResource(com.selsatra.biz_consult.R.drawable.sex_defalut);
                        break;
                }
                patientSexTv.setText(patienSex);
                // Plain concatenation of number and unit with no separator, so an age of 35 with
                // unit "y" shows as "35y".
                String age =consult_detail.getAge()+consult_detail.getAge_unit();
                patientAgeTv.setText(age);
                String phone = TextBuilders.newBuilderFrom("手机号：").append(consult_detail.getPatient_phone()).toString();
                patientPhoneTv.setText(phone);

                // A non-interactive consult keeps its stored consult_date and hides the date row,
                // so OnTimeClick cannot be reached and that date is submitted unchanged. Other
                // classes start from consult_pre_date, which the picker may overwrite.
                if ("NoneInteractiveConsultation".equalsIgnoreCase(consult_detail.getConsult_class_code())) {//非即时
                    consultDate = consult_detail.getConsult_date();
                    mConsultDateLl.setVisibility(View.GONE);
                } else {
                    consultDate = consult_detail.getConsult_pre_date();
                    mConsultDateTv.setText(consultDate);
                }

                // An MDT consult with a named group locks the host field, because the host comes
                // from the group's kind-2 member. An MDT consult without a group uses the
                // multi-office chooser and a freely picked host. Any other kind hides the host and
                // address rows and picks a single expert, who becomes the host in
                // onActivityResult.
                String consult_kind_code = consult_detail.getConsult_kind_code();
                if ("MDT".equalsIgnoreCase(consult_kind_code)) {//多学科
                    if (!StringUtil.isEmpty(consult_detail.getMdt_group_name())) {//有mdt_group，主持人不可选
                        mConsultHostTv.setHint("");
                        mConsultHostTv.setEnabled(false);
                        mConsultHostTv.setCompoundDrawables(null, null, null, null);
                        consultMode = TODO_CHOOSE_GROUP;
                    } else {//无mdt_group
                        consultMode = TODO_CHOOSE_MULTI;
                    }
                } else {//对接会诊
                    mConsultHostLl.setVisibility(View.GONE);
                    mConsultAddressLl.setVisibility(View.GONE);
                    consultMode = TODO_CHOOSE_EXPERT;
                }

                // Existing experts are preloaded only for a call consult, a consult with an MDT
                // group, or multi mode. Otherwise experts stays null and submission is blocked
                // until a chooser returns.
                if (consult_detail.isCall() || !StringUtil.isEmpty(consult_detail.getMdt_group_name()) || consultMode==TODO_CHOOSE_MULTI) {
                    List<ConsultExpertResp> consult_experts = consultDetails.getConsult_experts();
                    if (CollectionVerify.isNotEmpty(consult_experts)) {
                        experts = new ArrayList<>();
                        for (ConsultExpertResp expert : consult_experts) {
                            ScheduleConsultReq.ExpertBean bean = new ScheduleConsultReq.ExpertBean(expert.getUser_id(), expert.getUser_name(), expert.isIs_organizer());
                            experts.add(bean);
                            // If several experts carry the organizer flag, the last one in list
                            // order sets hostName.
                            if (expert.isIs_organizer()) {
                                hostName = expert.getUser_name();//主持人
                            }
                        }
                        updateExpertViews(experts);
                    }
                    // In group mode the host text is set from hostName even when no organizer was
                    // found, which leaves it empty. In multi mode an empty hostName leaves
                    // whatever updateExpertViews wrote.
                    if (!StringUtil.isEmpty(consult_detail.getMdt_group_name())) {
                        mConsultHostTv.setText(hostName);
                    } else if (consultMode == TODO_CHOOSE_MULTI) {
                        if (!StringUtil.isEmpty(hostName)) {
                            mConsultHostTv.setText(hostName);
                        }
                    }
                }

                // Reached only when a consult detail exists, so scheduleReq stays null without
                // one.
                scheduleReq = new ScheduleConsultReq(consult_detail.getId(), true);
            }
        }
    }

    /**
     * Each chooser result replaces experts with a new list rather than merging, so earlier picks
     * are discarded. A result with another resultCode, a null Intent or an empty payload leaves
     * the current state untouched.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TODO_CHOOSE_EXPERT && resultCode == RESULT_OK) {
            if (data != null) {
                ServiceDoctorResp doctorResp = data.getParcelableExtra("ARG_PARAM");
                if (doctorResp != null) {
                    // The single chosen doctor is flagged as organizer and becomes hostName at
                    // once, which satisfies the submit check without onClickHost.
                    ScheduleConsultReq.ExpertBean expert = new ScheduleConsultReq.ExpertBean(doctorResp.getDoctor_id(), doctorResp.getName(), true);
                    hostName = doctorResp.getName();
                    experts = new ArrayList<>();
                    experts.add(expert);
                    updateExpertViews(experts);
                }
            }
        } else if (requestCode == TODO_CHOOSE_GROUP && resultCode == RESULT_OK) {
            if (data != null) {
                SpecialistGroupResp group = data.getParcelableExtra("ARG_PARAM");
                if (group != null) {
                    List<SpecialistGroupResp.MembersBean> members = group.getMembers();
                    if (CollectionVerify.isNotEmpty(members)) {
                        experts = new ArrayList<>();
                        for (SpecialistGroupResp.MembersBean member :
                                members) {
                            ScheduleConsultReq.ExpertBean expert;
                            // A member of kind 2 becomes the host and the others are added as
                            // plain participants. With no kind-2 member, hostName keeps its
                            // previous value.
                            if (member.getKind() == 2) {//会议主持人
                                expert = new ScheduleConsultReq.ExpertBean(member.getId(), member.getName(), true);
                                hostName = member.getName();
                                mConsultHostTv.setText(hostName);
                            } else {
                                expert = new ScheduleConsultReq.ExpertBean(member.getId(), member.getName(), false);
                            }
                            experts.add(expert);
                        }
                        updateExpertViews(experts);
                    }
                }
            }
        } else if (requestCode == TODO_CHOOSE_MULTI && resultCode == RESULT_OK) {
            if (data != null) {
                List<ServiceDoctorResp> datas = data.getParcelableArrayListExtra("ARG_PARAM");
                if (CollectionVerify.isNotEmpty(datas)) {
                    experts = new ArrayList<>();
                    // Multi-office results carry no host, so hostName and its text are cleared and
                    // every bean is added unflagged. The user must then pick a host through
                    // onClickHost before submitting.
                    hostName = null;
                    mConsultHostTv.setText("");
                    for (ServiceDoctorResp doctorResp : datas) {
                        ScheduleConsultReq.ExpertBean expert =
                                new ScheduleConsultReq.ExpertBean(doctorResp.getDoctor_id(), doctorResp.getName(), false);
                        experts.add(expert);
                    }
                    updateExpertViews(experts);
                }
            }
        }
    }

    /**
     * Rebuilds the grid from scratch, inflating one item per expert in list order. It also writes
     * the host text for any flagged organizer but never sets hostName, so callers keep that field
     * in step themselves. A null or empty list hides the grid with INVISIBLE, which keeps its
     * space in the layout.
     */
    public final void updateExpertViews(List<ScheduleConsultReq.ExpertBean> experts) {
        mGridLayout.removeAllViews();
        if (CollectionVerify.isNotEmpty(experts)) {
            // The expert row's own text is cleared whenever at least one expert is shown in the
            // grid.
            mExpertListTv.setText("");
            mGridLayout.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ScheduleConsultReq.ExpertBean expert : experts) {
                View view = inflater.inflate(R.layout.item_wait_schedule_expert, mGridLayout, false);
                TextView one = view.findViewById(R.id.expert_name_tv);
                one.setText(expert.getUserName());
                if (expert.isIs_organizer()){
                    mConsultHostTv.setText(expert.getUserName());
                }
                mGridLayout.addView(view);
            }
        } else {
            mGridLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Refusing only closes the screen; nothing is sent.
     */
    @OnClick
    public void onScheduleRefuseClick(View view) {
        finish();
    }

    /**
     * 同意排程（完成调度）
     */
    @OnClick
    public void onScheduleApprovedClick(View view) {
        // The checks run in the order date, experts, host, and the first one that fails stops with
        // a toast, so only one message shows per tap.
        if (StringUtil.isEmpty(consultDate)) {
            showToast("请选择会诊时间");
            return;
        }

        if(!CollectionVerify.isNotEmpty(experts)){
            showToast("请选择会诊专家");
            return;
        }

        if (StringUtil.isEmpty(hostName)) {
            showToast("请选择会诊主持");
            return;
        }

        String titleText = "您确定完成此次调度吗？";


        ConfirmIconDialog confirmDialog = new ConfirmIconDialog();
        confirmDialog.titleText = titleText;
        confirmDialog.iconRes = R.drawable.ic_audit_pass;

        ConfirmIconDialog finalDialog = confirmDialog;
        confirmDialog.okCallBack = new ConfirmIconDialog.OkCallBack() {

            @Override
            public void onOk() {
                // The dialog closes before the request is sent. The place is read from the address
                // text at this moment, so it is whatever that view holds, including empty text
                // when no room was picked or the address row is hidden.
                finalDialog.dismiss();
                String place = mConsultAddressTv.getText().toString();
                scheduleReq.setPlace(place);
                scheduleReq.setConsultDate(consultDate);
                scheduleReq.setConsult_experts(experts);
                final ScheduleConsultReq scheduleConsultReq = scheduleReq;
                showProgressDialog(true, true);
                // On success the progress dialog is hidden and the screen finishes. On error it is
                // hidden and the throwable's message is shown as a toast, and the screen stays
                // open so the user can try again.
                AppHelpers.applyUiTransform(consultManager.scheduleConsult(scheduleConsultReq))
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                showProgressDialog(false, true);
                                finish();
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
        confirmDialog.cancelCallBack = new ConfirmIconDialog.CancelCallBack() {
            @Override
            public void onCancel() {
                finalDialog.dismiss();
            }
        };
        // The dialog is sized to 300 by 210 dp, converted to pixels for the current screen
        // density.
        int width = ScreenUtil.dp2px(activity, 300.0F);
        int height = ScreenUtil.dp2px(activity, 210.0F);
        confirmDialog.width = width;
        confirmDialog.height = height;
        confirmDialog.show(getSupportFragmentManager(), "deal_dialog");

    }

    /**
     * Opens the chooser that matches consultMode and passes the service center id; the mode's
     * constant is also the request code. In multi mode the chooser also receives the center name
     * and the consult's office list, and it starts only when consultDetails is present.
     */
    @OnClick
    public void onClickExpert(View view) {
        if (consultMode == TODO_CHOOSE_EXPERT) {
            Intent intent = new Intent(this, ChooseExpertActivity.class);
            intent.putExtra("ARG_SERVICE_CENTER_ID", serviceCenterId);
            startActivityForResult(intent, TODO_CHOOSE_EXPERT);
        } else if (consultMode == TODO_CHOOSE_GROUP) {
            Intent intent = new Intent(this, ChooseExpertGroupActivity.class);
            intent.putExtra("ARG_SERVICE_CENTER_ID", serviceCenterId);
            startActivityForResult(intent, TODO_CHOOSE_GROUP);
        } else if (consultMode == TODO_CHOOSE_MULTI) {

            Intent intent = new Intent(this, ChooseMultiOfficeActivity.class);
            intent.putExtra("ARG_SERVICE_CENTER_ID", serviceCenterId);
            intent.putExtra("ARG_SERVICE_CENTER_NAME", serviceCenterName);
            if (consultDetails != null) {
                intent.putExtra("ARG_OFFICE_LIST", consultDetails.getConsult_offices());
                startActivityForResult(intent, TODO_CHOOSE_MULTI);
            }
        }
    }

    /**
     * 选择 主持
     */
    @OnClick
    public void onClickHost(View view) {
        // A host can only be picked from the current experts, so an empty list stops here with the
        // same toast that submission shows.
        if (!CollectionVerify.isNotEmpty(experts)) {
            showToast("请选择会诊专家");
            return;
        }
        PopWindows popWindows = new PopWindows(this, view);
        popWindows.width = -1;
        popWindows.alpha = 0.5f;
        popWindows.position = PopWindows.Postion.screen_bottom;
        // The pop-up spans the full width at the bottom of the screen and lists experts by user
        // name.
        popWindows.setListWithCancel(experts, new BasePopTxtListAdapter(this) {
            @Override
            public String getText(Object item) {
                ScheduleConsultReq.ExpertBean data = (ScheduleConsultReq.ExpertBean) item;
                return data.getUserName();
            }
        }, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapter, int position) {
                ScheduleConsultReq.ExpertBean data = (ScheduleConsultReq.ExpertBean) adapter.getAdapter().getItem(position);
                // Every other bean is cleared and only the tapped bean is flagged. hostName is what
                // the submit check reads.
                for (ScheduleConsultReq.ExpertBean expert : experts) {
                    expert.setIs_organizer(false);
                }
                data.setIs_organizer(true);
                hostName = data.getUserName();
                mConsultHostTv.setText(hostName);
                popupWindow.dismiss();
            }
        });
        // Both side-touch callbacks are empty, so touches around the pop-up do nothing extra here.
        popWindows.sideClickListener = new PopWindows.OnClickPopWindowSideListener() {
            @Override
            public void onOutsideTouch() {

            }

            @Override
            public void onInsideTouch() {

            }
        };
        popWindows.show();
    }

    @OnClick
    public void OnTimeClick(View view) {
        if (timePicker == null) {
            // The earliest selectable time is 15 minutes after the first tap and the latest is 90
            // days later; adding to DAY_OF_WEEK moves the calendar by whole days.
            Calendar startDate = Calendar.getInstance();
            startDate.add(Calendar.MINUTE, 15);

            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.DAY_OF_WEEK, 90);
            TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    SimpleDateFormat dateFormat =
                            new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);

                    // The chosen moment is stored as text in "yyyy-MM-dd HH:mm" form, so a pick at
                    // 9:05 in the evening yields text ending in "21:05". This string is what the
                    // submit check tests and what is sent.
                    consultDate = dateFormat.format(date);
                    mConsultDateTv.setText(consultDate);
                }
            });
            pickerBuilder.options.startDate = startDate;//设置控件日期显示范围
            pickerBuilder.options.endDate = endDate;
            pickerBuilder.options.textSizeSubmitCancel = 13;
            pickerBuilder.options.textColorCenter = Color.parseColor("#ff333333");
            pickerBuilder.options.wheelBackgroundColor = Color.parseColor("#ff999999");
            pickerBuilder.options.titleBackgroundColor = Color.parseColor("#ff333333");
            pickerBuilder.options.textColorConfirm = Color.parseColor("#ff1C8BE4");
            pickerBuilder.options.textContentConfirm = "确认";
            pickerBuilder.options.textSizeContent = 15;        //设置滚轮文字大小
            pickerBuilder.options.wheelBackgroundColor = Color.parseColor("#ffffffff");
            pickerBuilder.options.dividerWidth = 2.0f;  //分隔线尺寸
            pickerBuilder.options.dividerType = 3;


            boolean[] type = {true, true, true, true, true, false};// 不显示秒
            pickerBuilder.options.type = type;
            pickerBuilder.options.isDialog = true;
            timePicker = pickerBuilder.build();
            Dialog dialog = timePicker.dialog;
            // When the picker is built as a dialog, its content is stretched to full width and
            // pinned to the bottom. Its window then slides in from the bottom using the picker
            // animation style.
            if (dialog != null) {

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

                params.leftMargin = 0;
                params.rightMargin = 0;
                timePicker.contentContainer.setLayoutParams(params);

                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示

                }
            }
        }
        // clickView is reset on every tap before showing, since the cached picker would otherwise
        // keep the view from the first tap.
        timePicker.clickView = view;
        timePicker.show();
    }

    /*
    获取 地址
     */
    @OnClick
    public void onClickAddress(View view) {

        // The room list is fetched on every tap with serviceCenterId and a fixed argument of 1,
        // and it is not cached. The progress dialog is hidden on both outcomes, and a failure
        // shows the throwable's message as a toast.
        showProgressDialog(true,true);
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取会诊诊室列表失败",
                consultManager.consultSource.httpService.getPlaces(serviceCenterId, 1)))
                .subscribe(new Consumer<List<PlaceResp>>() {
                    @Override
                    public void accept(List<PlaceResp> list) throws Exception {
                        showProgressDialog(false,true);
                        // A new bottom pop-up is built for each successful fetch and lists places
                        // by name. Choosing one writes only the address text, which the confirm
                        // callback later reads as the place.
                        PopWindows popWindows = new PopWindows(ConsultScheduleActivity.this, view);
                        popWindows.width = -1;
                        popWindows.alpha = 0.5f;
                        popWindows.position = PopWindows.Postion.screen_bottom;
                        popWindows.setListWithCancel(list, new BasePopTxtListAdapter(ConsultScheduleActivity.this) {
                            @Override
                            public String getText(Object item) {
                                PlaceResp data = (PlaceResp) item;
                                return data.getName();
                            }
                        }, new PopWindows.ItemClick() {
                            @Override
                            public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapter, int position) {
                                PlaceResp data = (PlaceResp) adapter.getAdapter().getItem(position);
                                mConsultAddressTv.setText(data.getName());
                                popupWindow.dismiss();
                            }
                        });
                        popWindows.sideClickListener = new PopWindows.OnClickPopWindowSideListener() {
                            @Override
                            public void onOutsideTouch() {

                            }

                            @Override
                            public void onInsideTouch() {

                            }
                        };
                        popWindows.show();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false,true);
                        showToast(throwable.getMessage());
                    }
                });


    }
}
