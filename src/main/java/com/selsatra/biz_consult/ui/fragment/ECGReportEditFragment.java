/*
 * Edits the current user's ECG consultation report, covering the diagnosis and sight text, and
 * builds the request used to sign it. initViews reads the user id from stored auth info and
 * matches it against the consultation's experts from the activity-scoped DetailsViewModel. The
 * match prefills both fields and keeps the server values as a baseline. The same observer stores
 * the exam type, kind code and center id that the template screen needs. A separate request loads
 * the ECG measurements and builds one EcgCheckValueFragment tab for each. isSignable compares the
 * edited text with the baseline, and onActivityResult merges a chosen template into the fields.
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
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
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
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSignReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.selsatra.model_remote_collaboration.response.consult.EcgCheckValueResp;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.utils.FragmentChangeManager;

import java.util.ArrayList;
import java.util.List;

public class ECGReportEditFragment extends BaseReportEditFragment {
    public static final int DEFAULT_CODE = 0;

    @BindView(R.id.diagnosis_title_tv)
    public TextView diagnosisTitleTv;
    @BindView(R.id.diagnosis_edt)
    public EditText diagnosisEdt;
    @BindView(R.id.sight_title_tv)
    public TextView sightTitleTv;
    @BindView(R.id.sight_edt)
    public EditText sightEdt;
    @BindView(R.id.mShortcutCharacterLl)
    public LinearLayout mShortcutCharacterLl;
    @BindView(R.id.mTabLayout)
    public CommonTabLayout mTabLayout;

    /**
     * These two lists are index-aligned, so tab i shows fragments.get(i). Both are cleared and
     * rebuilt together whenever measurements arrive.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    public ConsultManager consultManager;

    public long serviceId;

    /**
     * The server's diagnosis and sight for the current user are the baseline for isSignable. They
     * stay null until a matching expert is found.
     */
    public String diagnosis;
    public String sight;
    public String examType;
    public String kindCode;
    /**
     * This stays null when no auth info is stored. equalsIgnoreCase(null) returns false, so in
     * that case no expert matches and the fields are not prefilled.
     */
    public String userId;

    /**
     * The center id is written to preferences just before the template screen opens.
     */
    public String centerId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ecg_report_edit;
    }

    @Override
    public void initArguments(Bundle arguments) {
        this.serviceId = arguments.getLong("SERVICE_ID");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        // The auth info is stored as a JSON string in preferences and parsed into AuthUserInfoResp
        // here.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            userId = authUserInfoResp.getUserId();
        }

        consultManager = new ConsultManager();

        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        DetailsViewModel viewModel = viewModelProvider.get(DetailsViewModel.class);
        viewModel.getConsultDetails().observe(getViewLifecycleOwner(), resp -> {
            if (resp != null)  {
                ConsultDetailsResp.ConsultDetailBean consult_detail = resp.getConsult_detail();
                if (consult_detail != null) {
                    examType = consult_detail.getExamine_type();
                    kindCode = consult_detail.getConsult_kind_code();
                    centerId = consult_detail.getConsult_center_id();
                }

                List<ConsultExpertResp> consult_experts = resp.getConsult_experts();
                if (CollectionVerify.isNotEmpty(consult_experts)) {
                    for (ConsultExpertResp expertResp : consult_experts) {
                        // Every matching expert overwrites diagnosis and sight, so if more than
                        // one matches, the last one in the list wins.
                        if (expertResp.getUser_id().equalsIgnoreCase(userId)) {
                            diagnosis = expertResp.getDiagnosis();
                            // An empty value is still recorded as the baseline, but the field is
                            // left as it is. setSelection puts the cursor after the prefilled
                            // text.
                            if (!StringUtil.isEmpty(diagnosis))  {
                                diagnosisEdt.setText(diagnosis);
                                diagnosisEdt.setSelection(diagnosis.length());
                            }

                            sight = expertResp.getSight();
                            if (!StringUtil.isEmpty(sight))  {
                                sightEdt.setText(sight);
                                sightEdt.setSelection(sight.length());
                            }
                        }
                    }
                }
            }
        });

        // The error handler is empty, so a failed request leaves the tabs unbuilt and the tab
        // layout as the layout file defines it.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取心电测值列表失败", consultManager.consultSource.httpService.getEcgMeasurements(serviceId)))
                .subscribe(list -> {
                    // The result can arrive after the view is destroyed; returning early avoids
                    // touching views that are no longer bound.
                    if (getView() == null) {
                        return;
                    }
                    tabEntities.clear();
                    fragments.clear();
                    if (CollectionVerify.isNotEmpty(list)) {
                        for (EcgCheckValueResp resp : list) {
                            // Each tab is titled with its measurement's file name and uses the
                            // same drawable for both icon states.
                            tabEntities.add(new TabEntity(resp.getEcg_file_name(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

                            EcgCheckValueFragment fragment = new EcgCheckValueFragment();
                            Bundle args = new Bundle();
                            args.putParcelable("ARG_PARAM", resp);
                            fragment.setArguments(args);

                            fragments.add(fragment);
                        }

                        // The tab layout is shown only when at least one measurement exists. The
                        // change manager is assigned before setTabData, so the tabs can switch
                        // fragments inside content_container.
                        mTabLayout.setVisibility(View.VISIBLE);
                        mTabLayout.fragmentChangeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.content_container, fragments);
                        mTabLayout.setTabData(tabEntities);
                    }
                }, throwable -> {
                });
    }

    @OnClick({R.id.mShortcutCharacterLl})
    public void clickSpecialChar(View view) {
        CharSequence specialChar = ((TextView) view).getText();

        // Only an EditText that currently has focus in the activity receives the character;
        // otherwise the click does nothing.
        View focusView = activity.getCurrentFocus();
        if (focusView != null && focusView instanceof EditText) {
            EditText editText = (EditText) focusView;
            int start = editText.getSelectionStart();
            Editable text = editText.getEditableText();
            // A negative start means there is no cursor, and a start at the end means there is
            // nothing after it, so both cases append. For example, with "abc" and the cursor at 1,
            // inserting "X" gives "aXbc"; with the cursor at 3 it appends to give "abcX".
            if (start < 0 || start >= text.length()) {
                text.append(specialChar);
            } else {
                text.insert(start, specialChar);
            }
        }
    }

    /**
     * Signing is allowed once either field differs from the server baseline. For example, with a
     * baseline of "A"/"B", changing the sight to "BC" returns true, and restoring it to "B"
     * returns false again.
     */
    @Override
    public boolean isSignable() {
        String sightNew = sightEdt.getText().toString();

        return !TextUtils.equals(diagnosisEdt.getText().toString(), diagnosis)
                || !TextUtils.equals(sightNew, sight);
    }

    @Override
    public ConsultSignReq getSignRequest() {
        // Both values are taken from the current field text, not from the baseline.
        String diagnosisNew = this.diagnosisEdt.getText().toString();

        ConsultSignReq req = new ConsultSignReq(diagnosisNew);
        req.setSight(sightEdt.getText().toString());

        return req;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the one used by onClickTemplate.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                DiagnosisTemplateEntity templateEntity = data.getParcelableExtra("TEMPLATE");
                if (templateEntity != null) {
                    // Fill type 1 appends the template text to what is already there; for example,
                    // "HR normal" plus " ST" gives "HR normal ST". Type 2 replaces the text, and
                    // any other type is ignored.
                    if (templateEntity.getFillReportType() == 1) {
                        this.sightEdt.setText(sightEdt.getText().append(templateEntity.getImageSight()));
                        AppHelpers.moveCursorToEnd(sightEdt);

                        this.diagnosisEdt.setText(diagnosisEdt.getText().append(templateEntity.getImageDiagnosis()));
                        AppHelpers.moveCursorToEnd(diagnosisEdt);
                    } else if (templateEntity.getFillReportType() == 2) {
                        this.sightEdt.setText(templateEntity.getImageSight());
                        AppHelpers.moveCursorToEnd(sightEdt);

                        this.diagnosisEdt.setText(templateEntity.getImageDiagnosis());
                        AppHelpers.moveCursorToEnd(diagnosisEdt);
                    }
                }
            }
        }
    }

    /**
     * examType, kindCode and centerId are still null if the consultation details have not arrived
     * yet. The current field titles are passed so the template screen can label its fields.
     */
    @OnClick(R.id.template_rl)
    public void onClickTemplate(View view) {
        Intent intent = new Intent(activity, CloudPacsWriteTemplateActivity.class);
        intent.putExtra("ARG_EXAM_TYPE", examType);
        intent.putExtra("KIND_CODE", kindCode);

        intent.putExtra("ARG_SIGHT_TITLE", sightTitleTv.getText());
        intent.putExtra("ARG_DIAGNOSIS_TITLE", diagnosisTitleTv.getText());

        // Both preferences are overwritten on every launch before the template screen starts.
        AppPrefs.putString("SystemId", centerId);
        AppPrefs.putString("DiagnosisMode", "");

        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.mShortcutCharacterRl)
    public void onClickShortcutCharacter() {
        // GONE becomes VISIBLE, while VISIBLE and INVISIBLE both become GONE.
        mShortcutCharacterLl.setVisibility(mShortcutCharacterLl.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
    }
}
