/*
 * Turns one consult-details response into activity state and follow-up requests. It posts the
 * whole response to the shared details view model, then copies the detail fields and the current
 * user's expert entry onto the activity. It chooses a browse-URL path and, for some service
 * states, starts a playback lookup; the consumers of those lookups write browseUrl and videoUrl
 * when their requests finish. The parameter request and updateActionButtons run on every response,
 * after the copied fields are set.
 */
package com.selsatra.biz_consult.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Handles a details response. It copies consult fields onto the activity, starts the browse, video
 * and parameter lookups, and refreshes the buttons last.
 */
class ConsultDetailsConsumer implements Consumer<ConsultDetailsResp> {
    public final ConsultDetailsActivity activity;

    public ConsultDetailsConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(ConsultDetailsResp consultDetailsResp) throws Exception {
        // Posted before any field is copied, so view-model observers get the response even when
        // its detail part is null; postValue hands the value to observers on the main thread
        // rather than at once.
        this.activity.detailsViewModel.getConsultDetails().postValue(consultDetailsResp);
        ConsultDetailsResp.ConsultDetailBean consult_detail = consultDetailsResp.getConsult_detail();
        // When the detail part is null, all copied fields keep their earlier values. The parameter
        // lookup and button update still run.
        if (consult_detail != null) {
            this.activity.isUrgent = consult_detail.getConsultMode() == 1;
            this.activity.serviceState = consult_detail.getService_state();
            this.activity.consultKindCode = consult_detail.getConsult_kind_code();
            this.activity.consultClassCode = consult_detail.getConsult_class_code();
            this.activity.patientName = consult_detail.getPatient_name();
            this.activity.examineType = consult_detail.getExamine_type();
            this.activity.consultCenterId = consult_detail.getConsult_center_id();
            this.activity.assessmentCode = consult_detail.getConsultAssessment();
            this.activity.followUp = consult_detail.getFollowUp();
            // Set to unknown before the switch, so a reload whose sex code is neither 1 nor 2
            // replaces a name left by an earlier load.
            this.activity.patientSex = "未知";
            // 1 is male and 2 female; anything else stays unknown.
            switch (consult_detail.getPatient_sex()) {
                case 1:
                    this.activity.patientSex = "男";
                    break;
                case 2:
                    this.activity.patientSex = "女";
                    break;
                default:
                    break;
            }
            // A fresh builder each time, so the age text is never appended to an earlier result.
            this.activity.patientAge = ConsultDateFormatter.formatAge(consult_detail, new StringBuilder());
            List<ConsultExpertResp> consult_experts = consultDetailsResp.getConsult_experts();
            this.activity.isOrganizer = false;
            this.activity.expertState = 0;
            // organizerName is not reset here, so if no expert in this list is flagged it keeps
            // the name from an earlier load.
            if (CollectionVerify.isNotEmpty(consult_experts)) {
                for (ConsultExpertResp consultExpertResp : consult_experts) {
                    // The last expert flagged as organizer sets organizerName.
                    if (consultExpertResp.isIs_organizer()) {
                        this.activity.organizerName = consultExpertResp.getUser_name();
                    }
                    // isOrganizer and expertState are reset on reload and set from the current
                    // user's entry.
                    if (consultExpertResp.getUser_id().equalsIgnoreCase(this.activity.userId)) {
                        if (consultExpertResp.isIs_organizer()) {
                            this.activity.isOrganizer = true;
                        }
                        this.activity.expertState = consultExpertResp.getState();
                    }
                }
            }
            // Only expertState 2 gives the revise label; any other value, including the reset 0,
            // gives the edit label.
            String rightTitleText = this.activity.expertState == 2 ? "报告修订" : "报告编辑";
            // The helper and its right title are checked because either may be absent; the label
            // is then skipped.
            if (this.activity.tabTitleBarHelper != null) {
                if (this.activity.tabTitleBarHelper.rightTitle != null) {
                    this.activity.tabTitleBarHelper.rightTitle.setText(rightTitleText);
                }
            }
            ConsultDetailsActivity consultDetailsActivity = this.activity;
            boolean isNotEmpty = CollectionVerify.isNotEmpty(consultDetailsResp.getConsultObservations());
            // The numeric id as text, e.g. 123 gives "123"; the same string goes to the browse URL
            // and to the fallback lookup.
            String businessId = String.valueOf(this.activity.serviceId);
            String source_id = consult_detail.getSource_id();
            Integer source = consult_detail.getSource();
            String consult_kind_code = consult_detail.getConsult_kind_code();
            // With observations the URL is built directly. Otherwise the document list decides,
            // through ConsultViewUrlsConsumer and ConsultViewUrlsErrorConsumer.
            if (isNotEmpty) {
                consultDetailsActivity.setBrowseUrl(true, businessId, source_id, source, consult_kind_code);
            } else {
                // The source fields are captured now and handed to the consumer, which calls
                // setBrowseUrl with them once the list arrives.
                AppHelpers.applyUiTransform(consultDetailsActivity.consultManager.getViewUrls(businessId, source_id, source, null, 3)).subscribe(new ConsultViewUrlsConsumer(consultDetailsActivity, businessId, source_id, source, consult_kind_code), new ConsultViewUrlsErrorConsumer(consultDetailsActivity));
            }
            // The playback lookup runs only for states 30 and 40.
            if (this.activity.serviceState == 30 || this.activity.serviceState == 40) {
                String videoBusinessId = String.valueOf(this.activity.serviceId);
                // The business kind sent to the lookup and used in the URL comes from the
                // activity's toConsultKindCode.
                int businessKind = this.activity.toConsultKindCode(consult_detail.getConsult_kind_code());
                AppHelpers.applyUiTransform(this.activity.consultManager.getViewUrls(videoBusinessId, null, 600, "Video", businessKind)).subscribe(new ConsultVideoUrlsConsumer(this.activity, videoBusinessId, businessKind), new ConsultVideoUrlsErrorConsumer(this.activity));
            }
        }
        // Runs even when the detail part is null.
        ConsultDetailsActivity consultDetailsActivity = this.activity;
        // Uses consultCenterId from this or an earlier response. The result feeds enabledCAKinds.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取远程医疗参数失败", consultDetailsActivity.consultManager.consultSource.httpService.getTelemedParameters(consultDetailsActivity.consultCenterId, 2010))).subscribe(new ConsultCaKindsConsumer(consultDetailsActivity), new ConsultCaKindsErrorConsumer(consultDetailsActivity));
        // Called last, so the buttons reflect the fields copied above; the URL and CA-kind
        // consumers change their fields later, when their own requests finish.
        this.activity.updateActionButtons();
    }
}
