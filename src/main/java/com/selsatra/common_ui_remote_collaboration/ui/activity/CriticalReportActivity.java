/*
 * Lets the user report a critical value for one patient. It shows patient details from the
 * launching intent and loads a notice template from the server. It also lets the user pick a
 * critical level and a critical value from server-loaded bottom popups. Each pick stores its text
 * in a field and rebuilds the notice preview from the stored template using both current picks.
 * The title bar's right action checks both picks and submits a request built from them, the
 * remarks, the SMS switch and the phone field. Its left action asks for confirmation before
 * leaving once both picks are shown.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import app.text.TextBuilders;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.BasePopTxtListAdapter;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.CriticalValueReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.CriticalVauleDefineListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;
import com.selsatra.widget_switch_button.SwitchButton;

/**
 * 危急值上报
 */
public class CriticalReportActivity extends BaseActivity {
    @BindView(R.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.accession_number_tv)
    public TextView accessionNumberTv;
    @BindView(R.id.critical_level_tv)
    public TextView criticalLevelTv;
    @BindView(R.id.critical_value_tv)
    public TextView criticalValueTv;
    @BindView(R.id.remarks_edt)
    public EditText remarksEdt;
    @BindView(R.id.switch_btn)
    public SwitchButton switchButton;
    @BindView(R.id.notice_info_tv)
    public TextView noticeInfoTv;
    @BindView(R.id.notice_name_edt)
    public EditText noticeNameEdt;
    @BindView(R.id.notice_phone_edt)
    public EditText phoneEdt;

    /**
     * These four come from intent extras in initViews: serviceId goes into the submitted request,
     * examType filters the critical value definitions, and the noticer name and phone prefill the
     * two edit fields.
     */
    public String serviceId;
    public String examType;
    public String noticerName;
    public String noticerPhone;
    /**
     * Code sent with the report; each level pick overwrites it with the chosen definition's code.
     */
    public String criticalLevelCode = "1";
    /**
     * Both start as "" rather than null because String.replace throws on a null replacement, and
     * every pick substitutes both of them into the preview.
     */
    public String criticalLevel = "";
    public String criticalValue = "";
    /**
     * Default template, kept if the template request returns an empty list or fails. The patient
     * placeholders are filled once in initViews, while {critical_value} and {critical_level} stay
     * in the stored template so each pick can rebuild the preview from it.
     */
    public String noticeTemplate = "患者姓名：{patient_name}，病历号：{med_rec_no}，危急值：{critical_value}，危急分级：{critical_level}";

    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager operateManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_critical_report;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        cloudDiagnosisManager = new CloudDIagnosisManager();
        operateManager = new CommonOperateManager();

        // Any of these extras may be absent; a null userInfo skips the patient header and the
        // patient placeholder substitution.
        ImageCloudDiagnosisUserInfoEntity userInfo = getIntent().getParcelableExtra("USER_INFO");
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        examType = getIntent().getStringExtra("EXAM_TYPE");
        noticerName = getIntent().getStringExtra("NOTICER_NAME");
        noticerPhone = getIntent().getStringExtra("NOTICER_PHONE");
        if (userInfo != null) {
            patientNameTv.setText(userInfo.getPatientName());
            patientSexTv.setText(userInfo.getSex());
            patientAgeTv.setText(userInfo.getAge());

            int color = StayInsuUtils.parseTagColor(userInfo.getPatientClass());
            // The cast requires type_tv's background to be a GradientDrawable (a shape drawable);
            // any other background throws ClassCastException here.
            GradientDrawable drawable = (GradientDrawable) typeTv.getBackground();
            drawable.setStroke(1, color);
            // Class names of two or more characters are cut to their first character, e.g. "AB"
            // shows "A"; shorter or null values are shown unchanged.
            if (userInfo.getPatientClass() != null && userInfo.getPatientClass().length() >= 2) {
                typeTv.setText(userInfo.getPatientClass().substring(0, 1));
            } else {
                typeTv.setText(userInfo.getPatientClass());
            }
            typeTv.setTextColor(color);

            accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查号：").append(userInfo.getAccessionNumber()).toString());
        }
        noticeNameEdt.setText(noticerName);
        phoneEdt.setText(noticerPhone);
        // The right title text is the submit action handled in onTitleRightClick; the helper can
        // be null, hence the guard.
        if (titleBarHelper != null) titleBarHelper.setTitleRightText("提交");

        // Loads SMS templates for the "CriticalValueInformClinician" key. Patient placeholders are
        // filled on both success and failure, so the preview carries the patient's name even when
        // the default template is used. The preview view itself is only updated when a level or
        // value is picked.
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(androidx.viewpager2.adapter.AppHelpers.applyPageListErrorTrans("获取分页短信模板列表失败",
                operateManager.source.service.getSmsTemplates("CriticalValueInformClinician")))
                .subscribe(data -> {
                    // Only the first template's content is used.
                    if (CollectionVerify.isNotEmpty(data)) {
                        noticeTemplate = data.get(0).getContent();
                    }
                    if (userInfo != null) {
                        noticeTemplate = noticeTemplate.replace("{patient_name}", userInfo.getPatientName()).replace("{med_rec_no}", userInfo.getMedRecNo());
                    }
                }, throwable -> {
                    if (userInfo != null) {
                        noticeTemplate = noticeTemplate.replace("{patient_name}", userInfo.getPatientName()).replace("{med_rec_no}", userInfo.getMedRecNo());
                    }
                });
    }

    @OnClick(R.id.critical_level_cl)
    public void onClickCriticalLevel(View view) {
        TextView clView = criticalLevelTv;
        showProgressDialog(true, true);
        // The stored system id is passed as the fourth argument to the "CriticalLevel" dictionary
        // lookup.
        String systemId = AppPrefs.getString("SystemId");
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(cloudDiagnosisManager.getDicDefines("CriticalLevel", null, null, systemId))
                .subscribe(data -> {
                    // The progress dialog shown above must be hidden in both callbacks, or it
                    // would stay up after the request ends.
                    showProgressDialog(false, true);
                    // A new popup is built for every click, anchored to the level view, full width
                    // at the screen bottom with 0.5 alpha.
                    PopWindows popWindowSelect = new PopWindows(this, clView);
                    popWindowSelect.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    popWindowSelect.alpha = 0.5f;
                    popWindowSelect.position = PopWindows.Postion.screen_bottom;
                    popWindowSelect.setListWithCancel(data, new BasePopTxtListAdapter(this) {
                        @Override
                        public String getText(Object vo) {
                            DicDefineResp resp = (DicDefineResp) vo;
                            // Label format, e.g. value "Level 1" with attribute "30" gives "Level
                            // 1（30分钟内）"; the same string is stored as criticalLevel on selection.
                            return resp.getDic_define_value() + "（" + resp.getDic_define_attribute() + "分钟内）";
                        }
                    }, new PopWindows.ItemClick() {
                        @Override
                        public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                            DicDefineResp resp = (DicDefineResp) parent.getAdapter().getItem(position);
                            criticalLevel = resp.getDic_define_value() + "（" + resp.getDic_define_attribute() + "分钟内）";
                            clView.setText(criticalLevel);
                            // The request carries the code, not the displayed label.
                            criticalLevelCode = resp.getDic_define_code();
                            // replace works on a copy, so the stored template keeps its
                            // placeholders for the next pick; an unpicked value is filled with "".
                            String content = noticeTemplate.replace("{critical_value}", criticalValue)
                                    .replace("{critical_level}", criticalLevel);
                            noticeInfoTv.setText(content);
                            popupWindow.dismiss();
                        }
                    });
                    // Both side-touch handlers do nothing.
                    popWindowSelect.sideClickListener = new PopWindows.OnClickPopWindowSideListener() {
                        @Override
                        public void onOutsideTouch() {
                        }

                        @Override
                        public void onInsideTouch() {
                        }
                    };
                    popWindowSelect.show();
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    @OnClick(R.id.critical_value_cl)
    public void onClickCriticalValue(View view) {
        showProgressDialog(true, true);
        // Definitions are requested for the exam type passed in the intent.
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(androidx.viewpager2.adapter.AppHelpers.applyDataErrorTrans("获取危急值定义列表失败",
                cloudDiagnosisManager.source.httpService.getCriticalValueDefines(examType)))
                .subscribe(data -> {
                    showProgressDialog(false, true);
                    PopWindows popWindowSelect = new PopWindows(this, criticalValueTv);
                    popWindowSelect.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    popWindowSelect.alpha = 0.5f;
                    popWindowSelect.position = PopWindows.Postion.screen_bottom;
                    popWindowSelect.setListWithCancel(data, new BasePopTxtListAdapter(this) {
                        @Override
                        public String getText(Object vo) {
                            CriticalVauleDefineListResp resp = (CriticalVauleDefineListResp) vo;
                            return resp.getCritical_value();
                        }
                    }, new PopWindows.ItemClick() {
                        @Override
                        public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                            CriticalVauleDefineListResp resp = (CriticalVauleDefineListResp) parent.getAdapter().getItem(position);
                            criticalValue = resp.getCritical_value();
                            criticalValueTv.setText(resp.getCritical_value());
                            // Picking a value overwrites the remarks field with that definition's
                            // remark, replacing any text already typed.
                            remarksEdt.setText(resp.getRemark());
                            String content = noticeTemplate.replace("{critical_value}", criticalValue)
                                    .replace("{critical_level}", criticalLevel);
                            noticeInfoTv.setText(content);
                            popupWindow.dismiss();
                        }
                    });
                    popWindowSelect.sideClickListener = new PopWindows.OnClickPopWindowSideListener() {
                        @Override
                        public void onOutsideTouch() {
                        }

                        @Override
                        public void onInsideTouch() {
                        }
                    };
                    popWindowSelect.show();
                }, throwable -> {

                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    @Override
    public void onTitleLeftClick(View view) {
        // Leaves at once unless both level and value text are shown; otherwise it opens a 300×160
        // dp confirmation dialog.
        if (StringUtil.isEmpty(criticalLevelTv.getText().toString()) || StringUtil.isEmpty(criticalValueTv.getText().toString())) {
            finish();
        } else {
            ConfirmDialog dialog = new ConfirmDialog();
            dialog.titleText = "数据暂未提交，确定离开？";
            dialog.width = ScreenUtil.dp2px(activity, 300.0F);
            dialog.height = ScreenUtil.dp2px(activity, 160.0F);
            dialog.show(getSupportFragmentManager(), "deal_dialog");
            // OK closes the dialog and the activity; cancel only closes the dialog.
            dialog.okCallBack = () -> {
                dialog.dismiss();
                finish();
            };
            dialog.cancelCallBack = () -> {
                dialog.dismiss();
            };
        }
    }

    @Override
    public void onTitleRightClick(View view) {
        // The level is checked before the value; each failed check shows a toast and returns
        // without sending anything.
        if (StringUtil.isEmpty(criticalLevelTv.getText().toString())) {
            showToast("请选择危急值等级");
            return;
        }
        // This local shadows the field; the value sent is the text currently shown in the view.
        String criticalValue = criticalValueTv.getText().toString();
        if (StringUtil.isEmpty(criticalValue)) {
            showToast("请选择危急值");
            return;
        }
        CriticalValueReq req = new CriticalValueReq(serviceId, criticalValue, criticalLevelCode);
        req.setCritical_desc(remarksEdt.getText().toString());
        req.setIs_sms_notice(switchButton.isChecked());
        req.setReceive_phone(phoneEdt.getText().toString());
        showProgressDialog(true, true);
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(androidx.viewpager2.adapter.AppHelpers.applyErrorTrans("添加危急值失败",
                cloudDiagnosisManager.source.httpService.createCriticalValue(req)))
                .subscribe(data -> {
                    showProgressDialog(false, true);
                    // The activity finishes whether the result is true or false; the success toast
                    // appears only for true.
                    if (data) {
                        showToast("危急报告提交成功");
                    }
                    finish();
                }, throwable -> {
                    // On error the screen stays open with its inputs, so the user can submit
                    // again.
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }
}
