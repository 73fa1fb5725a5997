/*
 * Lets the receiving side accept or refuse an incoming referral. initViews reads the referral and
 * the IS_AGREE flag from the intent and seeds an AcceptanceReq with the referral's current values.
 * It then appends a read-only summary to mContentLl, followed by either an accept form or a
 * refusal form. In the accept form, each picker's selection overwrites fields of that shared
 * request. onClickOk copies the text from remarkEdt into the request, submits it through
 * ReferralManager, and closes the screen on success. Both acceptanceReq and remarkEdt are assigned
 * in initViews, so the click handlers depend on it having run first.
 */
package com.selsatra.biz_referral.ui.activity;

import android.graphics.Color;
import android.app.Dialog;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_referral.R;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.SimpleListChooseDialog;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.DoctorInfoResp;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.request.referral.AcceptanceReq;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class ReferralAcceptDetailsActivity extends BaseActivity {

    public LayoutInflater       inflater;
    public ReferralDetailResp   referralDetail;
    /**
     * Chooses which form initViews builds: true gives the accept form with its pickers, false
     * gives the refusal form with only a reason box.
     */
    public boolean              isAgree;
    /**
     * Starts as a copy of the referral's fields, is edited in place by every picker listener, and
     * is the object sent in onClickOk.
     */
    public AcceptanceReq        acceptanceReq;
    /**
     * Built on the first tap of the entry-time row and reused on later taps, so its start and end
     * bounds are fixed at that first tap.
     */
    public TimePickerView timePicker;

    /**
     * Refers to remark_edt in the accept form or reason_edt in the refusal form; onClickOk reads
     * whichever one was inflated.
     */
    public EditText             remarkEdt;

    public CommonOperateManager operateManager;
    public ReferralManager      referralManager;
    /**
     * Both the summary section and the chosen form are appended here in that order.
     */
    @BindView(R.id.content_layout) public LinearLayout mContentLl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_referral_accept_details;
    }

    @Override
    public void initViews(Bundle bundle) {
        // 初始化
        inflater = LayoutInflater.from(this);
        referralManager = new ReferralManager();
        operateManager = new CommonOperateManager();
        // 初始化内容
        referralDetail = getIntent().getParcelableExtra("REFERRAL_DETAIL");
        // The flag defaults to false, so an intent without IS_AGREE opens the refusal form.
        isAgree = getIntent().getBooleanExtra("IS_AGREE", false);

        // Copying the referral's values first means an accept form submitted without any picks
        // resends the original department, doctor, visit date, level and clinic kind.
        acceptanceReq = new AcceptanceReq();
        acceptanceReq.setId(referralDetail.getId());
        acceptanceReq.setKind(referralDetail.getKind());
        acceptanceReq.setClinic_kind(referralDetail.getClinic_kind());
        acceptanceReq.setIiiness_level_code(referralDetail.getIiiness_level_code());
        acceptanceReq.setIiiness_level_name(referralDetail.getIiiness_level_name());
        acceptanceReq.setReferral_office_id(referralDetail.getReferral_office_id());
        acceptanceReq.setReferral_office_name(referralDetail.getReferral_office_name());
        acceptanceReq.setReferral_user_id(referralDetail.getReferral_user_id());
        acceptanceReq.setReferral_user_name(referralDetail.getReferral_user_name());
        acceptanceReq.setReferral_visit_date(referralDetail.getReferral_visit_date());
        // 转出信息
        {
            ReferralDetailResp detail = referralDetail;
            if (null != detail) {
                // The view is inflated with attachToRoot false so it gets the container's layout
                // params, and is added explicitly at the end of this block.
                View view = inflater.inflate(R.layout.layout_referral_apply_info, mContentLl, false);
                TextView patientNameTv = view.findViewById(R.id.patient_name_tv);
                ImageView patientHeadImg = view.findViewById(R.id.patient_head_pic_img);
                TextView patientSexTv = view.findViewById(R.id.patient_sex_tv);
                TextView patientAgeTv = view.findViewById(R.id.patient_age_tv);
                TextView patientClassTv = view.findViewById(R.id.patientClass_tv);
                TextView typeTv = view.findViewById(R.id.type_tv);
                TextView phoneTv = view.findViewById(R.id.patient_phone_tv);

                TextView toOrgTv = view.findViewById(R.id.to_org_name_tv);
                TextView toDepartmentTv = view.findViewById(R.id.to_department_tv);
                TextView toDoctorTv = view.findViewById(R.id.to_doctor_name_tv);
                TextView expectedTitleTv = view.findViewById(R.id.expected_data_title_tv);
                TextView expectedTv = view.findViewById(R.id.expected_data_tv);
                TextView outPatientTypeTv = view.findViewById(R.id.out_patient_type_tv);
                TextView reasonTv = view.findViewById(R.id.reason_tv);

                patientNameTv.setText(detail.getPatient_name());
                // Sex code 1 gives the boy image and "男", 2 gives the girl image and "女"; any
                // other value, including 0, gives the default image and "未知".
                switch (detail.getPatient_sex()) {
                    case 1:
                        patientHeadImg.setImageResource(R.drawable.patient_boy);
                        patientSexTv.setText("男");
                        break;
                    case 2:
                        patientHeadImg.setImageResource(R.drawable.patient_girl);
                        patientSexTv.setText("女");
                        break;
                    default:
                        patientHeadImg.setImageResource(R.drawable.sex_defalut);
                        patientSexTv.setText("未知");
                        break;
                }
                // The age is shown only when positive, with the unit string appended: age 5 with
                // unit "岁" shows "5岁"; zero or a negative age leaves the field blank.
                patientAgeTv.setText(detail.getAge() > 0 ? detail.getAge() + detail.getAge_unit() : "");
                phoneTv.setText(detail.getPatient_phone());

                // These are the outpatient defaults; the inpatient branch replaces
                // patientClassColor, and urgent levels replace typeColor.
                int patientClassColor = Color.parseColor("#999999");
                int typeColor = Color.parseColor("#1BB54A");
                // Only kind 10 takes the outpatient path here; every other kind is treated as
                // inpatient.
                if (detail.getKind() == 10) {// 门急诊
                    // When checkPatientClass returns true the type reads "普通". Otherwise a level
                    // code of "1", compared case-insensitively, gives "急症" with its own color, and
                    // any other code leaves typeTv's text and the default color as they are.
                    if (ConsultDateFormatter.checkPatientClass(patientClassTv, "门", detail, "0")) {
                        typeTv.setText("普通");
                    } else if ("1".equalsIgnoreCase(detail.getIiiness_level_code())) {// 急症
                        typeTv.setText("急症");
                        typeColor = Color.parseColor("#FF6F6F");
                    }
                    outPatientTypeTv.setVisibility(View.VISIBLE);
                    outPatientTypeTv.setText(String.format("门诊类型：%s", detail.getClinic_kind() == 1 ? "普通" : "专家"));

                    toDoctorTv.setVisibility(View.VISIBLE);
                } else {// 住院
                    patientClassColor = Color.parseColor("#1C8BE4");
                    // Level A is detected through checkPatientClass, and B, C and D by comparing
                    // the code directly. An unmatched code leaves typeTv untouched and keeps the
                    // default type color.
                    if (ConsultDateFormatter.checkPatientClass(patientClassTv, "住", detail, "A")) {// A级
                        typeTv.setText("A级濒危");
                        typeColor = Color.parseColor("#F90101");
                    } else if ("B".equalsIgnoreCase(detail.getIiiness_level_code())) {// B级
                        typeTv.setText("B级危重");
                        typeColor = Color.parseColor("#FA6200");
                    } else if ("C".equalsIgnoreCase(detail.getIiiness_level_code())) {// C级
                        typeTv.setText("C级急症");
                        typeColor = Color.parseColor("#F4AE06");
                    } else if ("D".equalsIgnoreCase(detail.getIiiness_level_code())) {// D级
                        typeTv.setText("D级非急症");
                    }
                    outPatientTypeTv.setVisibility(View.GONE);

                    toDoctorTv.setVisibility(View.GONE);
                }
                // The cast requires the layout to give these views a GradientDrawable background;
                // any other drawable type throws ClassCastException.
                GradientDrawable patientClassTvDrawable = (GradientDrawable) patientClassTv.getBackground();
                patientClassTvDrawable.setStroke(1, patientClassColor);
                patientClassTvDrawable.setColor(Color.WHITE);
                patientClassTv.setTextColor(patientClassColor);

                // The type badge uses the same color for both fill and stroke; its text color is
                // not changed here.
                GradientDrawable typeTvDrawable = (GradientDrawable) typeTv.getBackground();
                typeTvDrawable.setStroke(1, typeColor);
                typeTvDrawable.setColor(typeColor);

                toOrgTv.setText(String.format("转往机构：%s", detail.getReferral_org_name()));
                toDepartmentTv.setText(String.format("转往科室：%s", detail.getReferral_office_name()));
                toDoctorTv.setText(String.format("转往医生：%s", detail.getReferral_user_name()));
                // Service states -4, 20 and 30 relabel the date as "入院时间"; every other state keeps
                // the label "期望时间". The same date field is shown in both cases.
                switch (detail.getService_state()){
                    case -4:
                    case 20:
                    case 30:
                        expectedTitleTv.setText("入院时间：");
                        break;
                    default:
                        expectedTitleTv.setText("期望时间：");
                        break;
                }
                expectedTv.setText(detail.getReferral_visit_date());
                reasonTv.setText(detail.getPurpose());
                mContentLl.addView(view);
            }
        }
        // Accept path: this builds the editable form whose rows open pickers that write into
        // acceptanceReq.
        if (isAgree) {
            setTitle("同意转入");
            // 动态添加转入信息
            ReferralDetailResp detail = referralDetail;
            if (null != detail) {
                View view = inflater.inflate(R.layout.layout_agree, mContentLl, false);
                ConstraintLayout to_department_cl = view.findViewById(R.id.to_department_cl);
                TextView to_department_tv = view.findViewById(R.id.to_department_tv);
                ConstraintLayout clinic_doctor_cl = view.findViewById(R.id.clinic_doctor_cl);
                TextView clinic_doctor_tv = view.findViewById(R.id.clinic_doctor_tv);
                ConstraintLayout clinic_type_cl = view.findViewById(R.id.clinic_type_cl);
                TextView clinic_type_tv = view.findViewById(R.id.clinic_type_tv);
                ConstraintLayout level_name_cl = view.findViewById(R.id.level_name_cl);
                TextView level_name_tv = view.findViewById(R.id.level_name_tv);
                ConstraintLayout enter_hospital_cl = view.findViewById(R.id.enter_hospital_cl);
                TextView enter_hospital_tv = view.findViewById(R.id.enter_hospital_tv);

                // Here inpatient means kind 20 exactly, while the summary above treats any kind
                // except 10 as inpatient; any kind other than 20 gets the outpatient doctor and
                // clinic-type rows.
                if (acceptanceReq.getKind() == 20) {// 住院
                    clinic_doctor_cl.setVisibility(View.GONE);
                    clinic_type_cl.setVisibility(View.GONE);
                    // The seeded level code picks the text; a code outside A to D leaves
                    // level_name_tv as the layout sets it.
                    if ("A".equalsIgnoreCase(detail.getIiiness_level_code())) {// A级
                        level_name_tv.setText("濒危病人");
                    } else if ("B".equalsIgnoreCase(detail.getIiiness_level_code())) {// B级
                        level_name_tv.setText("危重病人");
                    } else if ("C".equalsIgnoreCase(detail.getIiiness_level_code())) {// C级
                        level_name_tv.setText("急症病人");
                    } else if ("D".equalsIgnoreCase(detail.getIiiness_level_code())) {// D级
                        level_name_tv.setText("非急症病人");
                    }
                } else {
                    // 转方医生
                    clinic_doctor_cl.setOnClickListener(v -> {
                        // The doctor list is loaded for the referral's organization and for the
                        // office currently held in acceptanceReq, so a department picked earlier
                        // narrows the choices.
                        this.showProgressDialog(true, true);
                        final String orgId = referralDetail.getReferral_org_id();
                        final String officeId = acceptanceReq.getReferral_office_id();
                        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取用户列表失败",
                                operateManager.source.service.getLiteUsers(orgId, officeId)))
                                .subscribe(list -> {
                                    this.showProgressDialog(false, true);
                                    // When CollectionVerify finds the list empty, no dialog opens
                                    // and a toast says no referral doctor is available.
                                    if (CollectionVerify.isNotEmpty(list)) {
                                        SimpleListChooseDialog<DoctorInfoResp> dialog = new SimpleListChooseDialog<>();
                                        dialog.title = "请选择门诊医生";
                                        dialog.data = list;
                                        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DoctorInfoResp>() {
                                            @Override
                                            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DoctorInfoResp data) {
                                                holder.nameView.setText(data.getName());
                                            }

                                            @Override
                                            public void onSelected(DoctorInfoResp data) {
                                                clinic_doctor_tv.setText(data.getName());
                                                // Only a selection in the dialog changes the doctor;
                                                // dismissing the dialog leaves the previous id and
                                                // name in the request.
                                                acceptanceReq.setReferral_user_id(data.getId());
                                                acceptanceReq.setReferral_user_name(data.getName());
                                            }
                                        };
                                        dialog.width = 0;
                                        dialog.height = -2;
                                        dialog.screenScale = 0.8F;
                                        dialog.outCancel = true;
                                        dialog.show2(getSupportFragmentManager());
                                    } else {
                                        showToast("当前无可选转诊医生");
                                    }
                                }, throwable -> {
                                    // Every failure path hides the progress dialog before toasting
                                    // the error message, so the screen is never left blocked.
                                    this.showProgressDialog(false, true);
                                    this.showToast(throwable.getMessage());
                                });
                    });
                    // 门诊类型
                    clinic_type_cl.setOnClickListener(v -> {
                        // Clinic kinds are a fixed local list; onSelected parses dic_code with
                        // Integer.parseInt, so each code must stay a numeric string or a
                        // NumberFormatException is thrown.
                        final List<DictResp> typeList = new ArrayList<>(2);
                        typeList.add(new DictResp("1", "普通"));
                        typeList.add(new DictResp("2", "专家"));

                        SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
                        dialog.title = "请选择门诊类型";
                        dialog.data = typeList;
                        dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
                            @Override
                            public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp data) {
                                holder.nameView.setText(data.getDic_name());
                            }

                            @Override
                            public void onSelected(DictResp data) {
                                clinic_type_tv.setText(data.getDic_name());
                                acceptanceReq.setClinic_kind(Integer.parseInt(data.getDic_code()));
                            }
                        };
                        dialog.width = 0;
                        dialog.height = -2;
                        dialog.screenScale = 0.8F;
                        dialog.outCancel = true;
                        dialog.show2(getSupportFragmentManager());
                    });
                    // Prefills the doctor label with the name copied from the referral.
                    clinic_doctor_tv.setText(acceptanceReq.getReferral_user_name());
                    // The label passed in comes from clinic_kind: 1 gives "普通" and any other value
                    // gives "专家". A true result sets the level to "普通"; otherwise code "1" sets it
                    // to "急症".
                    if (ConsultDateFormatter.checkPatientClass(clinic_type_tv,
                            acceptanceReq.getClinic_kind() == 1 ? "普通" : "专家", detail, "0")) {
                        level_name_tv.setText("普通");
                    } else if ("1".equalsIgnoreCase(detail.getIiiness_level_code())) {// 急症
                        level_name_tv.setText("急症");
                    }
                }
                // 转方科室
                to_department_cl.setOnClickListener(v -> {
                    // Offices are requested for the referral's organization only. Unlike the
                    // doctor picker, the returned list goes to the dialog without an emptiness
                    // check.
                    this.showProgressDialog(true, true);
                    AppHelpers.applyUiTransform(operateManager.getOfficeList(new String[]{referralDetail.getReferral_org_id()}, 1))
                            .subscribe(data -> {
                                this.showProgressDialog(false, true);

                                SimpleListChooseDialog<OfficeResp> dialog = new SimpleListChooseDialog<>();
                                dialog.title = "请选择转往科室";
                                dialog.data = data;
                                dialog.handler = new SimpleListChooseDialog.ListDataHandler<OfficeResp>() {
                                    @Override
                                    public void bindItem(SimpleListChooseDialog.DataViewHolder holder, OfficeResp data) {
                                        holder.nameView.setText(data.getName());
                                    }

                                    @Override
                                    public void onSelected(OfficeResp data) {
                                        // 更换科室时清空已选医生
                                        if (!data.getId().equalsIgnoreCase(
                                                ReferralAcceptDetailsActivity.this.acceptanceReq.getReferral_office_id())) {
                                            // The new office id is compared case-insensitively
                                            // with the one held before this pick. Reselecting the
                                            // same office keeps the chosen doctor. A different
                                            // office clears the label and sets the doctor id to
                                            // "0" with an empty name, so a doctor tied to the old
                                            // office is not sent.
                                            clinic_doctor_tv.setText("");
                                            acceptanceReq.setReferral_user_id("0");
                                            acceptanceReq.setReferral_user_name("");
                                        }
                                        // The office id is updated only after the comparison
                                        // above; updating it first would make the comparison
                                        // always match and never clear the doctor.
                                        to_department_tv.setText(data.getName());
                                        acceptanceReq.setReferral_office_id(data.getId());
                                        acceptanceReq.setReferral_office_name(data.getName());
                                    }
                                };
                                dialog.width = 0;
                                dialog.height = -2;
                                dialog.screenScale = 0.8F;
                                dialog.outCancel = true;
                                dialog.show2(getSupportFragmentManager());
                            }, throwable -> {
                                this.showProgressDialog(false, true);
                                this.showToast(throwable.getMessage());
                            });
                });
                to_department_tv.setText(acceptanceReq.getReferral_office_name());

                level_name_cl.setOnClickListener(v -> {
                    this.showProgressDialog(true, true);
                    // The dictionary key depends on kind: 20 loads "InHospitalDiseaseLevel" and
                    // any other kind loads "ClinicDiseaseLevel".
                    AppHelpers.applyUiTransform(operateManager.getDictList(
                            acceptanceReq.getKind() == 20 ? "InHospitalDiseaseLevel" : "ClinicDiseaseLevel"))
                            .subscribe(data -> {
                                this.showProgressDialog(false, true);

                                SimpleListChooseDialog<DictResp> dialog = new SimpleListChooseDialog<>();
                                dialog.title = "请选择病情分级";
                                dialog.data = data;
                                dialog.handler = new SimpleListChooseDialog.ListDataHandler<DictResp>() {
                                    @Override
                                    public void bindItem(SimpleListChooseDialog.DataViewHolder holder, DictResp data) {
                                        holder.nameView.setText(data.getDic_comment());
                                    }

                                    @Override
                                    public void onSelected(DictResp data) {
                                        // The dictionary comment becomes both the shown text and
                                        // the level name, and the dictionary code replaces the
                                        // seeded level code.
                                        level_name_tv.setText(data.getDic_comment());
                                        acceptanceReq.setIiiness_level_name(data.getDic_comment());
                                        acceptanceReq.setIiiness_level_code(data.getDic_code());
                                    }
                                };
                                dialog.width = 0;
                                dialog.height = -2;
                                dialog.screenScale = 0.8F;
                                dialog.outCancel = true;
                                dialog.show2(getSupportFragmentManager());
                            }, throwable -> {
                                this.showProgressDialog(false, true);
                                this.showToast(throwable.getMessage());
                            });
                });

                enter_hospital_cl.setOnClickListener(v -> {
                    if(null == timePicker){
                        // The earliest selectable time is 15 minutes after the first tap: a first
                        // tap at 10:00 allows 10:15 onward. Adding 90 to DAY_OF_WEEK moves the end
                        // date 90 days ahead.
                        Calendar calendar = Calendar.getInstance();
                        calendar.add(Calendar.MINUTE, 15);
                        Calendar endCalendar = Calendar.getInstance();
                        endCalendar.add(Calendar.DAY_OF_WEEK, 90);

                        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(activity,
                                (date, v1) -> {
                                    // Seconds are dropped by this format, matching the type flags
                                    // below, which enable year through minute and disable seconds;
                                    // for example "2024-01-05 09:30".
                                    String strDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA)
                                            .format(date);
                                    enter_hospital_tv.setText(strDate);
                                    acceptanceReq.setReferral_visit_date(strDate);
                                });
                        timePickerBuilder.options.startDate = calendar;
                        timePickerBuilder.options.endDate = endCalendar;
                        timePickerBuilder.options.textSizeContent = 13;
                        timePickerBuilder.options.textColorCenter = Color.parseColor("#ff2B354A");
                        timePickerBuilder.options.textColorOut = Color.parseColor("#ff999999");
                        timePickerBuilder.options.textColorCancel = Color.parseColor("#ff333333");
                        timePickerBuilder.options.textColorConfirm = Color.parseColor("#ff1C8BE4");
                        timePickerBuilder.options.titleBackgroundColor = Color.parseColor("#ffffffff");
                        timePickerBuilder.options.textContentConfirm = "确认";
                        timePickerBuilder.options.textSizeTitle = 13;
                        timePickerBuilder.options.textSizeSubmitCancel = 13;
                        timePickerBuilder.options.textContentTitle = "请选择入院时间";
                        timePickerBuilder.options.wheelBackgroundColor = Color.parseColor("#ffffffff");
                        timePickerBuilder.options.lineSpacingMultiplier = 2;
                        timePickerBuilder.options.itemsVisibleCount = 3;
                        timePickerBuilder.options.type = new boolean[]{true, true, true, true, true, false};
                        timePickerBuilder.options.isDialog = true;
                        timePicker = timePickerBuilder.build();
                        // The picker is built as a dialog; when one exists, its content is
                        // stretched full width and pinned to the bottom with a slide animation.
                        Dialog dialog = timePicker.dialog;
                        if(null != dialog){
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                            layoutParams.leftMargin = 0;
                            layoutParams.rightMargin = 0;
                            timePicker.contentContainer.setLayoutParams(layoutParams);
                            Window window = dialog.getWindow();
                            if (null != window) {
                                window.setWindowAnimations(R.style.picker_view_slide_anim);
                                window.setGravity(Gravity.BOTTOM);
                            }
                        }
                    }
                    // clickView is reassigned on every show because the same picker instance is
                    // reused across taps.
                    timePicker.clickView = v;
                    timePicker.show();
                });

                // Prefills the entry time with the referral's original visit date, which is also
                // what gets sent unless a new time is picked.
                enter_hospital_tv.setText(acceptanceReq.getReferral_visit_date());

                // In the accept form the remark box is optional; onClickOk only enforces text on
                // refusals.
                remarkEdt = view.findViewById(R.id.remark_edt);
                mContentLl.addView(view);
            }
            // The accepted flag is set after the form is built and is what onClickOk checks to
            // decide whether a remark is required.
            acceptanceReq.setAccepted(true);
        } else {
            setTitle("拒绝转入");
            if (null != referralDetail) {
                View view = inflater.inflate(R.layout.layout_refuse, mContentLl, false);
                // The refusal form has only this reason box; all other request fields keep the
                // values copied from the referral.
                remarkEdt = view.findViewById(R.id.reason_edt);
                mContentLl.addView(view);
            }
            acceptanceReq.setAccepted(false);
        }
    }

    @OnClick
    public void onClickCancel(View view) {
        finish();
    }

    @OnClick
    public void onClickOk(View view) {
        // A refusal is blocked until StringUtil.isEmpty reports non-empty reason text; an
        // acceptance may be submitted with an empty remark.
        if(!acceptanceReq.getAccepted() && StringUtil.isEmpty(remarkEdt.getText().toString())){
            showToast("请填写拒绝转入原因");
            return;
        }
        // The remark is read at submit time, so whatever text is in the box at that moment is what
        // gets sent.
        acceptanceReq.setRemark(remarkEdt.getText().toString());
        AcceptanceReq req = acceptanceReq;
        this.showProgressDialog(true, true);
        // The request's own id is passed alongside the request body. On success the progress
        // dialog closes and the activity finishes; on failure the screen stays open with a toast,
        // so the same request can be resubmitted.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("转诊受理失败", referralManager.source.service.acceptReferral(req.getId(), req)))
                .subscribe(result -> {
                    this.showProgressDialog(false, true);
                    this.finish();
                }, throwable -> {
                    this.showProgressDialog(false, true);
                    this.showToast(throwable.getMessage());
                });
    }
}
