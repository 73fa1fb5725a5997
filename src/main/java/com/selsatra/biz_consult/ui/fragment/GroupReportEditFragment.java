/*
 * Lets the current user write or revise their own text in a group consultation and decides whether
 * signing is needed. initArguments stores the service id. initViews reads the signed-in user's id
 * from stored preferences, then observes consult details shared through the activity's
 * DetailsViewModel. Each update finds the user's own expert entry to pick the title and hint and
 * to preload the saved text, and counts other experts with saved text in state 2 to show or hide a
 * link to their opinions. isSignable compares the edited text with that saved text, and
 * getSignRequest wraps the edited text.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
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
import com.selsatra.biz_consult.ui.activity.OtherExpertOpinionActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSignReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import java.util.List;

public class GroupReportEditFragment extends BaseReportEditFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Null until initViews finds stored user info; also matched against expert entries and sent to
     * the other-opinions screen.
     */
    public String currentUserId;
    @BindView(R.id.diagnosis_edt)
    public EditText diagnosisEdt;
    /**
     * The current user's saved text from the latest details update; it stays null until one
     * arrives and is the baseline for isSignable.
     */
    public String diagnosis;
    @BindView(R.id.diagnosis_title_tv)
    public TextView diagnosisTitleTv;
    @BindView(R.id.other_expert_opinion_ll)
    public LinearLayout otherExpertOpinionLl;
    /**
     * Stays 0 when the arguments hold no SERVICE_ID, since Bundle.getLong defaults to 0.
     */
    public long serviceId;

    @Override
    public ConsultSignReq getSignRequest() {
        // Sends the editor text as it stands, even when it is empty or unchanged.
        return new ConsultSignReq(this.diagnosisEdt.getText().toString());
    }

    @Override
    public boolean isSignable() {
        // TextUtils.equals returns false for "" against null, so with no saved text any editor
        // content counts as changed; with "abc" saved, retyping "abc" gives false.
        return !TextUtils.equals(this.diagnosisEdt.getText().toString(), this.diagnosis);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_group_report_edit;
    }

    /**
     * The annotation carries no id; the binder wires this handler to other_expert_opinion_ll.
     */
    @OnClick
    public void onClickOtherExpertOpinion(View view) {
        Intent intent = new Intent(this.activity, OtherExpertOpinionActivity.class);
        // The id arrives under SERVICE_ID but is forwarded under service_id, with kind code MDT.
        intent.putExtra("service_id", this.serviceId);
        intent.putExtra("USER_ID", this.currentUserId);
        intent.putExtra("KIND_CODE", "MDT");
        startActivity(intent);
    }

    @Override
    public void initArguments(Bundle bundle) {
        this.serviceId = bundle.getLong("SERVICE_ID");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // User info is stored as JSON under AUTH_USER_INFO; if parsing yields null, currentUserId
        // keeps its previous value.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            this.currentUserId = authUserInfoResp.getUserId();
        }
        // Scoping to the activity shares one details source across its fragments. Observing with
        // the view lifecycle owner stops updates once this view is destroyed, which matters
        // because the callback writes to bound views.
        ViewModelProviders.of(getActivity()).get(DetailsViewModel.class).getConsultDetails().observe(getViewLifecycleOwner(), new Observer<ConsultDetailsResp>() {
            @Override
            public void onChanged(ConsultDetailsResp consultDetailsResp) {
                if (consultDetailsResp != null) {
                    // Hidden at the start of every update, so the link shows only if this update's
                    // count is positive.
                    GroupReportEditFragment.this.otherExpertOpinionLl.setVisibility(View.GONE);
                    List<ConsultExpertResp> consult_experts = consultDetailsResp.getConsult_experts();
                    if (CollectionVerify.isNotEmpty(consult_experts)) {
                        // Counts the other experts who have submitted an opinion
                        int otherOpinionCount = 0;
                        for (ConsultExpertResp consultExpertResp : consult_experts) {
                            // Ids are compared ignoring case; if several entries match, the last
                            // one decides the title, hint and text.
                            if (consultExpertResp.getUser_id().equalsIgnoreCase(GroupReportEditFragment.this.currentUserId)) {
                                // The organizer gets the final treatment plan title and hint, and
                                // any other expert gets the consultation-advice ones.
                                if (consultExpertResp.isIs_organizer()) {
                                    GroupReportEditFragment.this.diagnosisTitleTv.setText("最终治疗方案");
                                    GroupReportEditFragment.this.diagnosisEdt.setHint("请输入治疗方案");
                                } else {
                                    GroupReportEditFragment.this.diagnosisTitleTv.setText("会诊建议");
                                    GroupReportEditFragment.this.diagnosisEdt.setHint("请输入会诊建议");
                                }
                                // Stored even when empty, so isSignable compares against the
                                // latest server value.
                                GroupReportEditFragment.this.diagnosis = consultExpertResp.getDiagnosis();
                                // Only non-empty saved text replaces the editor content; the
                                // cursor then goes to the end, for example index 5 for a
                                // five-character text.
                                if (!StringUtil.isEmpty(GroupReportEditFragment.this.diagnosis)) {
                                    GroupReportEditFragment.this.diagnosisEdt.setText(GroupReportEditFragment.this.diagnosis);
                                    GroupReportEditFragment.this.diagnosisEdt.setSelection(GroupReportEditFragment.this.diagnosis.length());
                                }
                            } else if (!StringUtil.isEmpty(consultExpertResp.getDiagnosis()) && consultExpertResp.getState() == 2) {
                                // Counts another expert only when their text is non-empty and
                                // their state is 2.
                                otherOpinionCount++;
                            }
                        }
                        // Example: three entries, one for the current user and one other with text
                        // and state 2, give a count of 1 and show the link.
                        if (otherOpinionCount > 0) {
                            GroupReportEditFragment.this.otherExpertOpinionLl.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }
}
