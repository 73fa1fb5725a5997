/*
 * Screen for starting a follow-up or recording a follow-up detail, with behaviour chosen by the
 * TYPE extra: type 1 starts a follow-up for a service, type 2 adds a detail to an existing
 * follow-up and type 3 edits one. initViews fills the shared entity from the intent, derives
 * businessType from KIND and starts two requests whose consumers store the doctor and period lists
 * on this activity. The doctor, period and date pickers write their choices into entity and the
 * labels. onClickOk validates the inputs, sends the request that matches type and finishes with
 * RESULT_OK only when the server reports success.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.FollowupDoctorDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.FollowupPeriodDialog;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.ServiceDoctorResp;
import com.selsatra.model_remote_collaboration.entity.FollowupAddEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.manager.follow_up.FollowUpManager;
import com.selsatra.model_remote_collaboration.request.consult.AddFollowUpDetailReq;
import com.selsatra.model_remote_collaboration.request.consult.AddFollowUpReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FollowUpAddActivity extends BaseActivity {

    @BindView(R2.id.patient_phone_edt)
    public EditText mPatientPhoneEdt;
    @BindView(R2.id.doctor_name_tv)
    public TextView mDoctorNameTv;
    @BindView(R2.id.period_tv)
    public TextView mPeriodTv;
    @BindView(R2.id.date_cl)
    public ConstraintLayout mDateCl;
    @BindView(R2.id.date_tv)
    public TextView mDateTv;
    @BindView(R2.id.content_cl)
    public ConstraintLayout mContentCl;
    @BindView(R2.id.content_edt)
    public EditText mContentEdt;
    @BindView(R2.id.reason_tv)
    public TextView mReasonTv;
    @BindView(R2.id.reason_edt)
    public EditText mReasonEdt;
    /**
     * Mode taken from the TYPE extra, defaulting to 1; onClickOk acts only for 1, 2 and 3, and
     * PeriodListConsumer treats any value other than 1 as an existing follow-up.
     */
    public int type;
    /**
     * Starts at 150 and keeps that value unless KIND parses to a number or matches one of the
     * names in initViews; comparing against 150 also decides which argument of the doctor query
     * receives centerId.
     */
    public int businessType = 150;
    public String serviceId;
    public String centerId;
    public String kind;

    /**
     * Shared draft that the pickers update and onClickOk reads; initViews must set it before any
     * click handler or PeriodListConsumer touches it.
     */
    public FollowupAddEntity entity;
    /**
     * Filled by PeriodListConsumer and DoctorListConsumer when their requests succeed; until then
     * they are null, and each picker dialog gets whatever is present at the moment of the click.
     */
    public List<DicDefineResp> periods;
    public List<ServiceDoctorResp> doctors;
    public TimePickerView timePickerView;
    public CloudDIagnosisManager cloudDiagnosisManager;
    public FollowUpManager followUpManager;
    public CommonOperateManager operateManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_add_followup;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing TYPE falls back to 1, so an intent with no extras opens the new-follow-up
        // mode.
        type = getIntent().getIntExtra("TYPE", 1);
        centerId = getIntent().getStringExtra("CENTER_ID");
        kind = getIntent().getStringExtra("KIND");

        operateManager = new CommonOperateManager();
        cloudDiagnosisManager = new CloudDIagnosisManager();
        followUpManager = new FollowUpManager();
        if (type == 1) {
            serviceId = getIntent().getStringExtra("SERVICE_ID");
            // String.valueOf turns an absent SERVICE_ID into the text "null" rather than a null
            // reference.
            entity=new FollowupAddEntity(String.valueOf(serviceId));
            // The logged-in user, stored as JSON under AUTH_USER_INFO, becomes the default doctor,
            // so a new follow-up is assigned to the current user until another doctor is picked.
            AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
            entity.setDoctorName(userInfo.getName());
            entity.setDoctorId(userInfo.getUserId());
            mDoctorNameTv.setText(userInfo.getName());
            // A new follow-up has no next date or content yet, so those rows are hidden and the
            // reason field gets its own label.
            mDateCl.setVisibility(View.GONE);
            mContentCl.setVisibility(View.GONE);
            mReasonTv.setText("随访原因");
        } else {
            // Outside type 1, KIND must be a decimal integer string, and it becomes businessType
            // directly: KIND "123" gives 123, and none of the name checks below match it.
            businessType = Integer.parseInt(kind);
            mDateCl.setVisibility(View.VISIBLE);
            mContentCl.setVisibility(View.VISIBLE);
            // The existing follow-up arrives as a parcelable extra; type 3 also restores the saved
            // content and reason because it edits a detail that already exists.
            entity= getIntent().getParcelableExtra("FOLLOW_UP_ENTITY");
            if (type == 3) {
                mContentEdt.setText(entity.getContent());
                mReasonEdt.setText(entity.getReason());
            }

            mDateTv.setText(entity.getNextDate());
            mPatientPhoneEdt.setText(entity.getPhone());
            mDoctorNameTv.setText(entity.getDoctorName());
        }


        //根据类型设置业务类型
        if ("RIS".equalsIgnoreCase(kind)) {
            businessType = 121;
        } else if ("UIS".equalsIgnoreCase(kind)) {
            businessType = 122;
        } else if ("EIS".equalsIgnoreCase(kind)) {
            businessType = 127;
        } else if ("ECG".equalsIgnoreCase(kind) || "ECGIS".equalsIgnoreCase(kind)) {
            businessType = 123;
        } else if ("PIS".equalsIgnoreCase(kind)) {
            businessType = 124;
        } else if ("CIS".equalsIgnoreCase(kind)) {
            businessType = 125;
        } else if ("MDT".equalsIgnoreCase(kind)) {
            businessType = 126;
        }

        // With businessType 150, centerId goes as the first query argument and null as the second;
        // any other value swaps them, e.g. 121 sends (null, centerId). The business type is also
        // sent as a one-element string array.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取服务医生列表失败", operateManager.source.service.getLiteServiceDoctorsByCenter(businessType == 150 ? centerId : null, businessType == 150 ? null : centerId, new String[]{String.valueOf(businessType)})))
                .subscribe(new DoctorListConsumer(this), new DoctorListErrorConsumer(this));
        // A "referral" kind queries the FollowUpPeriod definitions with "0" in place of centerId;
        // type is passed on so the consumer knows whether to pick a default or match the saved
        // period.
        AppHelpers.applyUiTransform(cloudDiagnosisManager.getDefineListByType("referral".equalsIgnoreCase(kind) ? "0" : centerId, "FollowUpPeriod"))
                .subscribe(new PeriodListConsumer(this,type), new PeriodListErrorConsumer(this));

    }

    @OnClick(R2.id.cancel_tv)
    public void onClickCancel(View view) {
        finish();
    }


    /**
     * Opens a date picker at the bottom of the screen, limited to the span from now to four years
     * ahead and starting on today; the chosen day goes back to both the label and entity as
     * yyyy-MM-dd text.
     */
    @OnClick(R2.id.date_cl)
    public void onClickDate(View view) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        final Calendar nowCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        try {
            Date date = format.parse(entity.getNextDate());
            startCalendar.set(date.getYear(), date.getMonth(), date.getDay());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The period code must be a decimal integer, because it is parsed before the picker is
        // built.
        startCalendar.add(Calendar.DAY_OF_WEEK, Integer.parseInt(entity.getPeriodCode()));
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.YEAR, 4);
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                String dateText = format.format(date);
                mDateTv.setText(dateText);
                entity.setNextDate(dateText);
            }
        });
        // The range runs from the current moment to the same moment four years later, and the
        // initial selection set below is also the current moment.
        builder.setRangeDate(nowCalendar, endCalendar);
        PickerOptions options = builder.options;
        options.date = nowCalendar;
        options.textSizeContent = 13;
        options.textColorCenter = Color.parseColor("#ff333333");
        options.textColorOut = Color.parseColor("#ff999999");
        options.textColorTitle = Color.parseColor("#ff333333");
        options.textColorConfirm = Color.parseColor("#ff1C8BE4");
        options.textContentConfirm = "确认";
        options.textSizeSubmitCancel = 15;
        options.titleBackgroundColor = Color.parseColor("#ffffffff");
        options.lineSpacingMultiplier = 2.0F;
        options.itemsVisibleCount = 3;
        // Only the year, month and day wheels are shown, with hour, minute and second off, which
        // matches the date-only format.
        options.type = new boolean[]{true, true, true, false, false, false};
        options.alphaGradient = true;
        timePickerView = builder.build();

        Dialog mDialog = timePickerView.dialog;
        // The picker may have no dialog, so the full-width bottom layout and slide animation are
        // applied only when one exists.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.contentContainer.setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        timePickerView.clickView = view;
        timePickerView.show();
    }

    /**
     * Shows the doctor list loaded in initViews, which is null if that request has not completed.
     * A selection updates the label and both the doctor id and name in entity, which onClickOk
     * sends as the pre-doctor.
     */
    @OnClick(R2.id.doctor_name_cl)
    public void onClickDoctor(View view) {
        FollowupDoctorDialog dialog = new FollowupDoctorDialog();
        dialog.doctors = doctors;
        dialog.gravityBottom = true;
        dialog.show(getSupportFragmentManager(), "doctor_dialog");
        dialog.callBack = new FollowupDoctorDialog.CallBack() {
            @Override
            public void onDoctorSelected(ServiceDoctorResp doctor) {
                mDoctorNameTv.setText(doctor.getName());
                entity.setDoctorId(doctor.getDoctor_id());
                entity.setDoctorName(doctor.getName());
            }
        };
    }

    /**
     * Validates the form, then sends one request per type. Each check shows a toast and returns at
     * the first missing value, so the phone is checked before reason or content, and a type other
     * than 1, 2 or 3 does nothing after the phone check.
     */
    @OnClick(R2.id.ok_tv)
    public void onClickOk(View view) {
        String phoneNo = mPatientPhoneEdt.getText().toString();
        if (StringUtil.isEmpty(phoneNo)) {
            showToast("请输入患者手机号");
            return;
        }
        String reason = mReasonEdt.getText().toString();
        String content = mContentEdt.getText().toString();
        if (type == 1) {
            if (StringUtil.isEmpty(reason)) {
                //请输入随访的原因
                showToast("请输入随访原因");
                return;
            }
            // Both the success and the error consumer hide this progress dialog, so every outcome
            // of the request clears it.
            showProgressDialog(true, true);
            AddFollowUpReq req = new AddFollowUpReq();
            req.setBusinessType(businessType);
            req.setBusinessId(serviceId);
            req.setPreDoctorId(entity.getDoctorId());
            req.setPreDoctorName(entity.getDoctorName());
            req.setPhoneNo(phoneNo);
            // Type 1 sends the period code as text, while types 2 and 3 parse it to an int.
            req.setPeriod(entity.getPeriodCode());
            req.setRemark(reason);
            // The same "referral" rule as the period query replaces centerId with "0".
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("添加随访失败", followUpManager.source.service.addFollowUp("referral".equalsIgnoreCase(kind) ? "0" : centerId, "RemoteDiagnosis", req)))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSuccess) throws Exception {
                            showProgressDialog(false, true);
                            // Only a true result closes the screen with RESULT_OK; false shows a
                            // toast and leaves the form open for another try.
                            if (isSuccess) {
                                showToast("加入随访成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast("加入随访失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgressDialog(false, true);
                            // Errors appear as a toast of the exception message and leave the form
                            // open.
                            showToast(throwable.getMessage());
                        }
                    });
        } else if (type == 2) {
            // Types 2 and 3 need content first and then the reason field, which in these modes
            // holds the advice sent as opinion.
            if (StringUtil.isEmpty(content)) {
                showToast("请输入随访内容");
                return;
            }
            if (StringUtil.isEmpty(reason)) {
                showToast("请输入随访建议");
                return;
            }
            showProgressDialog(true, true);
            AddFollowUpDetailReq detailReq = new AddFollowUpDetailReq();
            // The detail is attached to the existing follow-up by its id, and the date chosen in
            // the date picker goes out as the pre-follow-up date.
            detailReq.setFollowUpId(entity.getFollowUpId());
            detailReq.setPreFollowUpDate(entity.getNextDate());
            detailReq.setPreDoctorId(entity.getDoctorId());
            detailReq.setPreDoctorName(entity.getDoctorName());
            detailReq.setPhoneNo(phoneNo);
            detailReq.setPeriod(Integer.parseInt(entity.getPeriodCode()));
            detailReq.setContent(content);
            detailReq.setOpinion(reason);
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("新增随访明细失败", followUpManager.source.service.addFollowUpDetail(detailReq)))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSuccess) throws Exception {
                            showProgressDialog(false, true);
                            if (isSuccess) {
                                showToast("添加随访明细成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast("添加随访明细失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgressDialog(false, true);
                            showToast(throwable.getMessage());
                        }
                    });
        } else if (type == 3) {
            if (StringUtil.isEmpty(content)) {
                showToast("请输入随访内容");
                return;
            }
            if (StringUtil.isEmpty(reason)) {
                showToast("请输入随访建议");
                return;
            }
            showProgressDialog(true, true);
            AddFollowUpDetailReq modifyRequest = new AddFollowUpDetailReq();
            // Type 3 also carries the detail id, so the same request shape updates an existing
            // detail instead of adding one.
            modifyRequest.setFollowUpDetailId(entity.getFollowUpDetailId());
            modifyRequest.setFollowUpId(entity.getFollowUpId());
            modifyRequest.setPreFollowUpDate(entity.getNextDate());
            modifyRequest.setPreDoctorId(entity.getDoctorId());
            modifyRequest.setPreDoctorName(entity.getDoctorName());
            modifyRequest.setPhoneNo(phoneNo);
            modifyRequest.setPeriod(Integer.parseInt(entity.getPeriodCode()));
            modifyRequest.setContent(content);
            modifyRequest.setOpinion(reason);
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("修改随访明细失败", followUpManager.source.service.updateFollowUpDetail(modifyRequest)))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isSuccess) throws Exception {
                            showProgressDialog(false, true);
                            if (isSuccess) {
                                showToast("修改随访明细成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showToast("修改随访明细失败");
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


    /**
     * Shows the period definitions loaded in initViews; a selection stores the code and display
     * value in entity and in the label. The callback parameter named entity shadows the field, so
     * the field is reached through FollowUpAddActivity.this.
     */
    @OnClick(R2.id.period_cl)
    public void onClickPeriod(View view) {
        FollowupPeriodDialog dialog = new FollowupPeriodDialog();
        dialog.periods = periods;
        dialog.gravityBottom = true;
        dialog.show(getSupportFragmentManager(), "select_dialog");
        dialog.callBack = new FollowupPeriodDialog.CallBack() {
            @Override
            public void onPeriodSelected(DicDefineResp entity) {
                mPeriodTv.setText(entity.getDic_define_value());
                FollowUpAddActivity.this.entity.setPeriodCode(entity.getDic_define_code());
                FollowUpAddActivity.this.entity.setPeriod(entity.getDic_define_value());
            }
        };
    }
}
