/*
 * Edits the sight and diagnosis text of a consult report for the logged-in expert, and tells the
 * base class whether anything changed and what to sign. The user id comes from the stored login
 * JSON. The activity-scoped DetailsViewModel supplies the consult details: the exam type, kind
 * code and center id are kept, and the matching expert's saved text fills the fields and becomes
 * the original. isSignable compares the fields with those originals, and getSignRequest reads them
 * as they stand. A template pick goes out with request code 1 and comes back through
 * onActivityResult, which appends or replaces the text.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CloudPacsWriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSignReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import java.util.List;

public class RISReportEditFragment extends BaseReportEditFragment {

    @BindView(R2.id.sight_title_tv)
    public TextView sightTitleTv;
    @BindView(R2.id.sight_edt)
    public EditText sightEdt;
    @BindView(R2.id.diagnosis_title_tv)
    public TextView diagnosisTitleTv;
    @BindView(R2.id.diagnosis_edt)
    public EditText diagnosisEdt;

    /**
     * Set by the details observer from the matching expert entry and null until then. These are
     * the baseline that isSignable checks for changes.
     */
    public String originalSight;
    public String originalDiagnosis;

    @Override
    public ConsultSignReq getSignRequest() {
        String diagnosisContent = diagnosisEdt.getText().toString();
        ConsultSignReq signRequest = new ConsultSignReq(diagnosisContent);
        String sight = sightEdt.getText().toString();
        signRequest.setSight(sight);
        return signRequest;
    }

    @Override
    public boolean isSignable() {
        String diagnosis = diagnosisEdt.getText().toString();
        String sight = sightEdt.getText().toString();
        return !(TextUtils.equals(diagnosis, originalDiagnosis)
                && TextUtils.equals(sight, originalSight));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ris_report_edit;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the result of the template screen started with code 1, and only when it
        // returned OK with a non-null TEMPLATE extra.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (null != data) {
                DiagnosisTemplateEntity templateEntity = data.getParcelableExtra("TEMPLATE");
                if (null != templateEntity) {
                    // Fill type 1 appends the template text, fill type 2 replaces the fields
                    if (templateEntity.getFillReportType() == 1) {
                        sightEdt.setText(sightEdt.getText().append(templateEntity.getImageSight()));
                        AppHelpers.moveCursorToEnd(sightEdt);
                        diagnosisEdt.setText(diagnosisEdt.getText().append(templateEntity.getImageDiagnosis()));
                        AppHelpers.moveCursorToEnd(diagnosisEdt);
                    } else if (templateEntity.getFillReportType() == 2) {
                        // Replacing sets each field to the template text alone. Appending, above,
                        // keeps what was typed and adds the template text after it. In both cases
                        // the cursor goes to the end.
                        sightEdt.setText(templateEntity.getImageSight());
                        AppHelpers.moveCursorToEnd(sightEdt);
                        diagnosisEdt.setText(templateEntity.getImageDiagnosis());
                        AppHelpers.moveCursorToEnd(diagnosisEdt);
                    }
                }
            }
        }
    }

    @OnClick
    public void onClickTemplate(View view) {
        Intent intent = new Intent(activity, CloudPacsWriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", examType);
        intent.putExtra("KIND_CODE", kindCode);
        // The titles shown on this screen go along as extras, while the center id and an empty
        // diagnosis mode are written to AppPrefs before the launch.
        intent.putExtra("ARG_SIGHT_TITLE", sightTitleTv.getText());
        intent.putExtra("ARG_DIAGNOSIS_TITLE", diagnosisTitleTv.getText());
        AppPrefs.putString("SystemId", centerId);
        AppPrefs.putString("DiagnosisMode", "");
        startActivityForResult(intent, 1);
    }

    public String userId;

    @Override
    public void initViews(View fragmentRootView, @Nullable Bundle savedInstanceState) {
        // If no user info comes back, userId stays null and no expert entry matches later, since
        // equalsIgnoreCase(null) returns false.
        AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (null != userInfo) {
            userId = userInfo.getUserId();
        }
        DetailsViewModel detailsViewModel = ViewModelProviders.of(getActivity()).get(DetailsViewModel.class);
        // The observer follows the view lifecycle, so it stops with the view. It receives the
        // current value, if one is loaded, as soon as it subscribes.
        detailsViewModel.getConsultDetails().observe(getViewLifecycleOwner(), new Observer<ConsultDetailsResp>() {
            @Override
            public void onChanged(@Nullable ConsultDetailsResp resp) {
                if (null != resp) {
                    ConsultDetailsResp.ConsultDetailBean detail = resp.getConsult_detail();
                    if (null != detail) {
                        examType = detail.getExamine_type();
                        kindCode = detail.getConsult_kind_code();
                        centerId = detail.getConsult_center_id();
                    }
                    List<ConsultExpertResp> experts = resp.getConsult_experts();
                    if (CollectionVerify.isNotEmpty(experts)) {
                        for (ConsultExpertResp expertResp : experts) {
                            // Every matching entry overwrites the originals, as the loop has no
                            // break. A blank saved text is still recorded as the original, though
                            // the field is not changed.
                            if (expertResp.getUser_id().equalsIgnoreCase(userId)) {
                                originalDiagnosis = expertResp.getDiagnosis();
                                if (!StringUtil.isEmpty(originalDiagnosis)) {
                                    diagnosisEdt.setText(originalDiagnosis);
                                    AppHelpers.moveCursorToEnd(diagnosisEdt);
                                }

                                originalSight = expertResp.getSight();
                                if (!StringUtil.isEmpty(originalSight)) {
                                    sightEdt.setText(originalSight);
                                    AppHelpers.moveCursorToEnd(sightEdt);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    public static final int defaultIndex = 0;

    public String examType;
    public String kindCode;
    public String centerId;
}
