/*
 * Drives the ultrasound report editor, with one text field for the image description (sight) and
 * one for the diagnosis. initViews reads the user id from preferences and observes the shared
 * DetailsViewModel. From it, it keeps the exam type, kind code and centre id for the template
 * screen, and echoes this user's saved sight and diagnosis. A template picked on
 * CloudPacsWriteTemplateActivity returns under request code 1 and is appended or replaces both
 * fields. Shortcut-character buttons insert their text into whichever EditText has focus.
 * isSignable and getSignRequest work as in the specialist editor, using sight instead of
 * recommendation.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.R;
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

/**
 * 超声 报告
 */
public class USReportEditFragment extends BaseReportEditFragment {

    // view
    @BindView(R.id.diagnosis_title_tv)
    public TextView diagnosisTitleTv;
    @BindView(R.id.diagnosis_edt)
    public EditText diagnosisEdt;
    @BindView(R.id.sight_title_tv)
    public TextView sightTitleTv;
    @BindView(R.id.sight_edt)
    public EditText sightEdt;
    @BindView(R.id.shortcut_character_ll)
    public LinearLayout mShortcutCharacterLl;

    // data
    public String userId;
    // status
    public String originalDiagnosis; // 回显诊断
    /**
     * Set from this user's entry; stays null until details arrive, and isSignable compares against
     * it.
     */
    public String originalSight; // 回显描述
    public static final int DEFAULT_FLAG = 0;
    /**
     * Filled from the consultation details and passed to the template screen. It stays null if no
     * detail has arrived before the template is opened.
     */
    public String examType;
    public String kindCode;
    public String centerId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_us_report_edit;
    }

    @Override
    public ConsultSignReq getSignRequest() {
        String diagnosis = diagnosisEdt.getText().toString();
        ConsultSignReq req = new ConsultSignReq(diagnosis);
        req.setSight(sightEdt.getText().toString());
        return req;
    }

    @Override
    public boolean isSignable() {
        // True when either field differs from its echoed original. Before any echo, empty text
        // ("") differs from a null original.
        String sight = sightEdt.getText().toString();
        return !TextUtils.equals(diagnosisEdt.getText().toString(), originalDiagnosis)
                || !TextUtils.equals(sight, originalSight);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches onClickTemplate. Fill type 1 appends the template text after what
        // is typed, type 2 replaces it, and other types change nothing. The cursor is moved to the
        // end in both cases.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            DiagnosisTemplateEntity entity = data.getParcelableExtra("TEMPLATE");
            if (entity != null) {
                // 增加描述和诊断
                if (entity.getFillReportType() == 1) {
                    sightEdt.setText(sightEdt.getText().append(entity.getImageSight()));
                    AppHelpers.moveCursorToEnd(sightEdt);
                    diagnosisEdt.setText(diagnosisEdt.getText().append(entity.getImageDiagnosis()));
                    AppHelpers.moveCursorToEnd(diagnosisEdt);
                } else if (entity.getFillReportType() == 2) {
                    sightEdt.setText(entity.getImageSight());
                    AppHelpers.moveCursorToEnd(sightEdt);
                    diagnosisEdt.setText(entity.getImageDiagnosis());
                    AppHelpers.moveCursorToEnd(diagnosisEdt);
                }
            }
        }
    }

    @OnClick
    public void clickSpecialChar(View v) {
        // Inserts the tapped view's text at the cursor of the focused EditText. With "abc" and the
        // cursor at 1, "x" gives "axbc". With the cursor at 3 or no selection (-1), it is
        // appended. Nothing happens when focus is not an EditText.
        CharSequence con = ((TextView) v).getText();
        View focus = activity.getCurrentFocus();
        if (focus != null && focus instanceof EditText) {
            EditText editText = (EditText) focus;
            int start = editText.getSelectionStart();
            Editable editable = editText.getEditableText();
            if (start >= 0 && start < editable.length()) {
                editable.insert(start, con);
            } else {
                editable.append(con);
            }
        }
    }

    @OnClick(R.id.template_tv)
    public void onClickTemplate(View view) {
        Intent intent = new Intent(activity, CloudPacsWriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", examType);
        intent.putExtra("KIND_CODE", kindCode);
        intent.putExtra("ARG_SIGHT_TITLE", sightTitleTv.getText());
        intent.putExtra("ARG_DIAGNOSIS_TITLE", diagnosisTitleTv.getText());
        // Stores the centre id and an empty diagnosis mode in preferences before opening the
        // template screen.
        AppPrefs.putString("SystemId", centerId);
        AppPrefs.putString("DiagnosisMode", "");
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.tips_btn)
    public void onClickShortcutCharacter() {
        // Shows the shortcut bar only when it was GONE. If it was visible or invisible, it hides
        // it.
        mShortcutCharacterLl.setVisibility(mShortcutCharacterLl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initViews(View root, @Nullable Bundle savedInstanceState) {
        // user
        AuthUserInfoResp userInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }

        DetailsViewModel viewModel = ViewModelProviders.of(requireActivity()).get(DetailsViewModel.class);
        // Unlike the specialist editor, nothing is reset on each update. Fields keep their last
        // values when detail or experts are missing.
        viewModel.getConsultDetails().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object details) {
                ConsultDetailsResp resp = (ConsultDetailsResp) details;
                if (resp == null)
                    return;
                ConsultDetailsResp.ConsultDetailBean detail = resp.getConsult_detail();
                if (detail != null) {
                    examType =  detail.getExamine_type();
                    kindCode =  detail.getConsult_kind_code();
                    centerId = detail.getConsult_center_id();
                }
                // 专家信息
                List<ConsultExpertResp> experts = resp.getConsult_experts();
                if (CollectionVerify.isNotEmpty(experts)) {
                    // 专家意见汇总
                    for (ConsultExpertResp expert : experts) {
                        // equalsIgnoreCase is false for a null userId, so no entry matches without
                        // a stored user. Non-empty saved text overwrites the editor and puts the
                        // cursor at the end.
                        if (expert.getUser_id().equalsIgnoreCase(userId)) {
                            originalDiagnosis = expert.getDiagnosis();
                            if (!StringUtil.isEmpty(originalDiagnosis)) {
                                diagnosisEdt.setText(originalDiagnosis);
                                AppHelpers.moveCursorToEnd(diagnosisEdt);
                            }
                            originalSight = expert.getSight();
                            if (!StringUtil.isEmpty(originalSight)) {
                                sightEdt.setText(originalSight);
                                AppHelpers.moveCursorToEnd(sightEdt);
                            }
                        }
                    }
                }
            }
        });
    }

}
