/*
 * Shows one critical value report for a service and lets a matching user submit how it was
 * handled. initViews reads the exam details from the intent extras and the stored user info, fills
 * the header views, then calls loadCriticalValue. loadCriticalValue zips the report request with
 * the CriticalLevel dictionary and redraws every section from the merged result. onClickSubmit
 * posts the entered text for the criticalId set by that load and reloads on success, so the layout
 * follows the record's new state. userId and jobNumber decide whether the input area and submit
 * button appear.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.CriticalValueProcessReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.CriticalValueResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.text.ParseException;
import java.util.List;

public class CriticalReportDealActivity extends BaseActivity {

    @BindView(R.id.critical_title_tv)
    public TextView criticalTitleTv;
    @BindView(R.id.level_tv)
    public TextView levelTv;
    @BindView(R.id.critical_value_tv)
    public TextView criticalValueTv;

    @BindView(R.id.deal_info_cl)
    public ConstraintLayout dealInfoCl;
    @BindView(R.id.deal_reason_tv)
    public TextView dealReasonTv;
    @BindView(R.id.deal_doctor_name_tv)
    public TextView dealDoctorNameTv;
    @BindView(R.id.deal_date_tv)
    public TextView dealDateTv;
    @BindView(R.id.deal_time_tv)
    public TextView dealTimeTv;
    @BindView(R.id.status_tv)
    public TextView statusTv;

    @BindView(R.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R.id.exam_type_tv)
    public TextView examTypeTv;
    @BindView(R.id.accession_number_tv)
    public TextView accessionNumberTv;
    @BindView(R.id.exam_item_tv)
    public TextView examItemTv;
    @BindView(R.id.check_data_tv)
    public TextView checkDataTv;
    @BindView(R.id.remarks_tv)
    public TextView remarksTv;
    @BindView(R.id.request_doctor_tv)
    public TextView requestDoctorTv;
    @BindView(R.id.request_doctor_phone_tv)
    public TextView requestDoctorPhoneTv;
    @BindView(R.id.phone_call_tv)
    public TextView phoneCallTv;
    @BindView(R.id.submit_name_tv)
    public TextView submitNameTv;
    @BindView(R.id.submit_date_tv)
    public TextView submitDateTv;
    @BindView(R.id.deal_reason_edt)
    public EditText dealReasonEdt;
    @BindView(R.id.deal_info_ll)
    public LinearLayout dealInfoLl;
    @BindView(R.id.submit_tv)
    public TextView submitTv;
    /**
     * Kept from the intent so the reload after a successful submit can fetch the same report
     * again.
     */
    public String serviceId;
    /**
     * Report id taken from the last successful load; onClickSubmit sends the handling text for
     * this id.
     */
    public String criticalId;
    public CloudDIagnosisManager cloudDiagnosisManager;
    /**
     * userId and jobNumber stay null if no stored user info could be read. The permission check in
     * loadCriticalValue treats a null value as no match.
     */
    public String userId;
    public String jobNumber;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_critical_report_deal;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        cloudDiagnosisManager = new CloudDIagnosisManager();
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        String patientName = getIntent().getStringExtra("PATIENT_NAME");
        String examType = getIntent().getStringExtra("EXAM_TYPE");
        String accessionNumber = getIntent().getStringExtra("ACCESS_NUMBER");
        String examItem = getIntent().getStringExtra("EXAM_ITEM");
        String checkDate = getIntent().getStringExtra("CHECK_DATE");

        String authUserJson = AppPrefs.getString("AUTH_USER_INFO");
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(authUserJson, AuthUserInfoResp.class);
        if (null != authUserInfoResp){
            userId = authUserInfoResp.getUserId();
            jobNumber = authUserInfoResp.getJob_number();
        }

        patientNameTv.setText("患者姓名："+patientName);
        examTypeTv.setText("检查类型：" + examType);
        accessionNumberTv.setText("检  查  号：" + accessionNumber);
        examItemTv.setText("检查项目：" + examItem);
        checkDataTv.setText("检查时间：" + checkDate);


        // Loading starts only after userId and jobNumber are set, because the success handler
        // compares the report against them.
        loadCriticalValue(serviceId);
    }

    @OnClick(R.id.submit_tv)
    public void onClickSubmit(View view) {
        String dealReason = dealReasonEdt.getText().toString();
        // The empty check runs before the progress dialog opens, so an empty entry only shows a
        // toast and sends nothing.
        if (StringUtil.isEmpty(dealReason)) {
            showToast("请输入处理信息");
            return;
        }
        showProgressDialog(true, true);
        // criticalId is set only in loadCriticalValue's success path, which is also the only place
        // that makes the submit button visible.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("危急值处理失败", cloudDiagnosisManager.source.httpService.processCriticalValue(criticalId, new CriticalValueProcessReq(dealReason))))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        showProgressDialog(false, true);
                        showToast("提交成功");
                        // Reloading redraws the screen from the server's updated record, so the
                        // sections shown follow its new state.
                        loadCriticalValue(serviceId);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable t) throws Exception {
                        // The dialog is closed on failure as well, so it does not stay open after
                        // an error.
                        showProgressDialog(false, true);
                        showToast(t.getMessage());
                    }
                });
    }

    public final void loadCriticalValue(String serviceId) {
        // This dialog is closed in both the success and the error consumer below.
        showProgressDialog(true, true);
        Observable<List<DicDefineResp>> listObservable = cloudDiagnosisManager.getDicDefines("CriticalLevel", null, null, AppPrefs.getString("SystemId"));
        Observable<CriticalValueResp> objectObservable = AppHelpers.applyDataErrorTrans("获取危急值失败", cloudDiagnosisManager.source.httpService.getCriticalValue(serviceId));
        // zip waits for both sources and pairs their first items; if either fails, only the error
        // consumer runs and no view is redrawn.
        Observable<CriticalValueResp> object = Observable.zip(objectObservable, listObservable, new BiFunction<CriticalValueResp, List<DicDefineResp>, CriticalValueResp>() {
            @Override
            public CriticalValueResp apply(CriticalValueResp criticalValueResp, List<DicDefineResp> dicDefineResps) throws Exception {
                // The first dictionary entry whose code equals the report's level gives the time
                // limit in minutes and the level text. Example: level "2" matching an entry with
                // attribute "30" sets dealTime to 30. With an empty list or no match, both keep
                // whatever the response held. A non-numeric attribute makes Integer.valueOf throw,
                // which ends in the error consumer.
                if (CollectionVerify.isNotEmpty(dicDefineResps)) {
                    for (DicDefineResp dicDefineResp : dicDefineResps) {
                        if (criticalValueResp.getCritical_level().equals(dicDefineResp.getDic_define_code())) {
                            criticalValueResp.setDealTime(Integer.valueOf(dicDefineResp.getDic_define_attribute()));
                            criticalValueResp.setCriticalLevelDesc(dicDefineResp.getDic_define_value());
                            break;
                        }
                    }
                }

                return criticalValueResp;
            }
        });
        AppHelpers.applyUiTransform(object).subscribe(new Consumer<CriticalValueResp>() {
            @Override
            public void accept(CriticalValueResp criticalValueResp) throws Exception {
                showProgressDialog(false, true);
                criticalId = criticalValueResp.getId();
                // All three optional sections are hidden first, so each reload starts from the
                // same state and only the branch below reopens what applies.
                dealInfoCl.setVisibility(View.GONE);
                dealInfoLl.setVisibility(View.GONE);
                submitTv.setVisibility(View.GONE);
                String initiate_time = criticalValueResp.getInitiate_time();
                // Set only for the pending states; it turns on the countdown block after the
                // switch.
                boolean isNotDeal = false;

                // 0/10/11: still to be handled; 20/30: handled, show the handling info
                switch (criticalValueResp.getCritical_state()) {
                    case 11:

                    case 0:

                    case 10: {
                        isNotDeal = true;
                        // The input area and submit button open only when userId equals the
                        // initiator's id or the receiver's work number, or jobNumber equals a
                        // non-empty receiver work number, all compared ignoring case. A null
                        // userId or jobNumber never matches.
                        if ((null != userId && userId.equalsIgnoreCase(criticalValueResp.getInitiate_user_id()))
                                ||(null != userId && userId.equalsIgnoreCase(criticalValueResp.getReceive_user_work_no()))
                                ||(!StringUtil.isEmpty(criticalValueResp.getReceive_user_work_no())&&null != jobNumber&&jobNumber.equalsIgnoreCase(criticalValueResp.getReceive_user_work_no()))) {
                            dealInfoLl.setVisibility(View.VISIBLE);
                            submitTv.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                    // 30 falls through into 20, and 20 has no break, so handled states also run
                    // the default color settings.
                    case 30:
                        isNotDeal = false;

                    case 20: {
                        isNotDeal = false;
                        dealInfoCl.setVisibility(View.VISIBLE);
                        dealReasonTv.setText("处理说明：" + criticalValueResp.getDoctor_process_info());
                        dealDoctorNameTv.setText("处  理  人：" + criticalValueResp.getProcess_doctor_name());
                        dealDateTv.setText("处理时间：" + criticalValueResp.getDoctor_process_time());

                    }
                    // Runs for any state not listed and after 20 or 30; sets the colors used when
                    // no countdown is shown.
                    default:
                        dealTimeTv.setTextColor(Color.parseColor("#EF8900"));
                        statusTv.setTextColor(Color.parseColor("#2B354A"));
                        criticalValueTv.setTextColor(Color.parseColor("#2B354A"));

                }
                if (isNotDeal) {
                    try {
                        // Example: dealTime 30 and an initiate time 12 minutes ago give 720000 ms,
                        // 12 whole minutes, and 18 minutes left. At 45 minutes ago the result is
                        // -15, which is shown as 0.
                        long time = System.currentTimeMillis() - DateFormats.getTimeStamp(initiate_time, DateFormats.FULL_DATE_TIME_FORMAT);
                        long leftMinute = criticalValueResp.getDealTime() - time / (60 * 1000);
                        statusTv.setTextColor(Color.parseColor("#FF6F6F"));
                        statusTv.setText("剩余处理时间：" + (leftMinute <= 0 ? 0 : leftMinute) + "分钟");
                        dealTimeTv.setTextColor(Color.parseColor("#2B354A"));
                        criticalValueTv.setTextColor(Color.parseColor("#FF6F6F"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                levelTv.setText(criticalValueResp.getCriticalLevelDesc() + "级紧急");
                criticalValueTv.setText("危  急  值：" + criticalValueResp.getCritical_value());
                // Shows the dictionary limit merged in above, or whatever the response held if no
                // level matched.
                dealTimeTv.setText(criticalValueResp.getDealTime() + "分钟内处理");
                remarksTv.setText("异常情况：" + criticalValueResp.getCritical_desc());

                requestDoctorTv.setText("通知医生：" + criticalValueResp.getReceive_user_name());
                String phone = criticalValueResp.getReceive_phone();
                boolean isEmpty = StringUtil.isEmpty(phone);
                // The dial button is hidden when the receiver has no phone number, even though its
                // listener is still attached.
                phoneCallTv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                phoneCallTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_DIAL opens the dialer with the number filled in, using the phone
                        // captured when this report was loaded.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                });
                requestDoctorPhoneTv.setText("手机号码：" + phone);
                submitNameTv.setText("报  告  人：" + criticalValueResp.getInitiate_user_name());
                submitDateTv.setText("上报时间：" + initiate_time);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable t) throws Exception {
                showProgressDialog(false, true);
                showToast(t.getMessage());
            }
        });
    }
}
