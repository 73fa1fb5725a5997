/*
 * Handles a tap in the details screen's pop-up menu. It looks up the tapped label in the
 * activity's menuItems by position, then matches it against fixed labels; each match opens a
 * screen, opens a dialog or sends a request. Any label that matches none of them falls through to
 * the consultation branch, which picks a dialog or a screen from the cloud state code in
 * applyDetails. Dialogs get a callback that acts on the activity after success. The pop-up is
 * dismissed at the end of every branch except the infectious-disease card branch when it has no
 * exam info.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.content.Intent;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.selsatra.biz_cloud_pacs.ui.activity.DiseaseReportCardActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.PrecautionsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ReportTraceActivity;
import com.selsatra.biz_cloud_pacs.ui.dialog.AppendShootDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.CancelDiagnosisApplyDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReShootDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReportRollbackDialog;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CloudPacsConsultInfoActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CloudPacsConsultResultActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DiagnosisToConsultApplyDialog;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisApplyDetailsResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import java.util.List;

class DetailsMenuItemClick implements PopWindows.ItemClick {

    /**
     * The details activity. Every branch reads its fields (serviceId, menuItems, the managers),
     * and its fragment manager shows the dialogs.
     */
    public final DiagnosisDetailsActivity outer;

    /**
     * Exam info read by the report trace branch and the consultation branch; the disease card
     * branch reads the view model's current value instead.
     */
    public final ImageCloudDiagnosisExamInfoResp examInfo;

    /**
     * Read only in the fallback branch, for the cloud state code and the cloud service id.
     */
    public final ImageCloudDiagnosisApplyDetailsResp applyDetails;

    @Override
    public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int i) {
        // The position i is looked up in menuItems, so this list must hold the labels in the order
        // the pop-up shows them.
        String item = this.outer.menuItems.get(i);
        // Labels are compared with equalsIgnoreCase, and the first branch whose text matches wins.
        if ("检查备注".equalsIgnoreCase(item)) {
            Intent intent = new Intent(this.outer.activity, PrecautionsActivity.class);
            intent.putExtra("SERVICE_ID", this.outer.serviceId);
            this.outer.startActivity(intent);
        } else if ("紧急锁定".equalsIgnoreCase(item)) {
            // true here and false in the unlock branch select locking or unlocking in
            // handleUrgentDeal.
            DiagnosisDetailsActivity.handleUrgentDeal(this.outer, this.outer.serviceId, true);
        } else if ("报告回退".equalsIgnoreCase(item)) {
            ReportRollbackDialog rollbackDialog = new ReportRollbackDialog();
            rollbackDialog.reportId = this.outer.serviceId;
            rollbackDialog.show(this.outer.getSupportFragmentManager(), "report_rollback_dialog");
            // On success ReportRollbackCallBack calls releaseAndExit(serviceId, false).
            rollbackDialog.callBack = new ReportRollbackCallBack(this.outer);
        } else if ("报告加急".equalsIgnoreCase(item)) {
            // UrgentReportConsumer toasts success or failure from the returned Boolean;
            // UrgentReportErrorConsumer toasts the error message when the request itself fails.
            AppHelpers.applyUiTransform(this.outer.cloudDiagnosisManager.sendUrgentReportMessage(this.outer.serviceId))
                    .subscribe(new UrgentReportConsumer(this.outer), new UrgentReportErrorConsumer(this.outer));
        } else if ("紧急解锁".equalsIgnoreCase(item)) {
            DiagnosisDetailsActivity.handleUrgentDeal(this.outer, this.outer.serviceId, false);
        } else if ("重新摄片".equalsIgnoreCase(item)) {
            ReShootDialog reShootDialog = new ReShootDialog();
            reShootDialog.reShootId = this.outer.serviceId;
            reShootDialog.show(this.outer.getSupportFragmentManager(), "re_shoot_dialog");
            // On completion ReShootCallBack calls releaseAndExit(serviceId, true).
            reShootDialog.callBack = new ReShootCallBack(this.outer);
        } else if ("追加摄片".equalsIgnoreCase(item)) {
            AppendShootDialog appendShootDialog = new AppendShootDialog();
            appendShootDialog.recordId = this.outer.serviceId;
            appendShootDialog.show(this.outer.getSupportFragmentManager(), "append_shoot_dialog");
            appendShootDialog.callBack = new AppendShootCallBack(this.outer);
        } else if ("取消申请".equalsIgnoreCase(item)) {
            CancelDiagnosisApplyDialog cancelDialog = new CancelDiagnosisApplyDialog();
            cancelDialog.recordId = this.outer.serviceId;
            cancelDialog.show(this.outer.getSupportFragmentManager(), "cancel_dialog");
            cancelDialog.callBack = new CancelApplyCallBack(this.outer);
        } else if ("报告跟踪".equalsIgnoreCase(item)) {
            Intent intent = new Intent(this.outer.activity, ReportTraceActivity.class);
            List<ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean> placerOrders = this.examInfo.getPlacer_orders();
            // A blank bean is the fallback, so the patient extras are still put when placer_orders
            // is null or empty; only a null first element leaves them out.
            ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = new ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean();
            if (CollectionVerify.isNotEmpty(placerOrders)) {
                placerOrdersBean = placerOrders.get(0);
            }
            if (placerOrdersBean != null) {
                intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
                intent.putExtra("PATIENT_SEX", placerOrdersBean.getPatient_sex());
                intent.putExtra("PATIENT_AGE", placerOrdersBean.getDetail_age());
            }
            List<ImageCloudDiagnosisExamInfoResp.AtomicItemBean> atomicItems = this.examInfo.getAtomic_items();
            // Same fallback for atomic items: with none, the body part is empty and the bracketed
            // part is left off.
            ImageCloudDiagnosisExamInfoResp.AtomicItemBean atomicItemBean = new ImageCloudDiagnosisExamInfoResp.AtomicItemBean();
            if (CollectionVerify.isNotEmpty(atomicItems)) {
                atomicItemBean = atomicItems.get(0);
            }
            if (placerOrdersBean != null) {
                // CHECK_INFO joins department name, service section id and exam item name with
                // four spaces, then adds the first body part in 【】 when there is one; e.g.
                // department D, section us, item X, part P gives "D    us    X    【P】".
                intent.putExtra("CHECK_INFO", this.outer.departmentName + "    " + this.examInfo.getService_sect_id() + "    " + this.examInfo.getExamination_item_name() + "    " + (StringUtil.isEmpty(atomicItemBean.getAtomic_bodypart_name()) ? "" : TextBuilders.newBuilderFrom("【").append(atomicItemBean.getAtomic_bodypart_name()).append("】").toString()));
            }
            intent.putExtra("EXAM_ID", this.outer.serviceId);
            this.outer.startActivity(intent);
        } else if ("传染病报卡".equalsIgnoreCase(item)) {
            // Reads the exam info from the view model, not from the examInfo field. With no value
            // yet it returns before the pop-up is dismissed.
            ImageCloudDiagnosisExamInfoResp value = this.outer.examInfoViewModel.getExamInfoLiveData().getValue();
            if (value == null)
                return;
            Intent intent = new Intent(this.outer.activity, DiseaseReportCardActivity.class);
            ImageCloudDiagnosisUserInfoEntity userInfoEntity = new ImageCloudDiagnosisUserInfoEntity();
            userInfoEntity.setAccessionNumber(value.getAccession_number());
            // An empty or null order list, or a null first element, leaves the patient fields unset.
            ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placer_orders = value.firstPlacerOrder();
            if (placer_orders != null) {
                userInfoEntity.setPatientName(placer_orders.getPatient_name());
                userInfoEntity.setSex(placer_orders.getPatient_sex());
                userInfoEntity.setPatientClass(placer_orders.getPatient_class());
                userInfoEntity.setAge(placer_orders.getDetail_age());
            }
            intent.putExtra("SERVICE_ID", this.outer.serviceId);
            intent.putExtra("USER_INFO", userInfoEntity);
            this.outer.startActivity(intent);
        } else if ("危急报告".equalsIgnoreCase(item)) {
            DiagnosisDetailsActivity.openCriticalReport(this.outer);
        } else {
            // Fallback for any other label. An empty state or 2010 opens the consultation-type
            // dialog, 2081 opens the consult result screen, and any other state opens the consult
            // info screen.
            String cloudStateCode = this.applyDetails.getCloud_state_code();
            if (StringUtil.isEmpty(cloudStateCode) || "2010".equalsIgnoreCase(cloudStateCode)) {
                DiagnosisToConsultApplyDialog diagnosisToConsultApplyDialog = new DiagnosisToConsultApplyDialog();
                boolean realTimeEnabled = false;
                String serviceSectId = this.examInfo.getService_sect_id();
                // Only the sections us, uis, ps and pis, matched case-insensitively, enable the
                // real-time option.
                if ("us".equalsIgnoreCase(serviceSectId) || "uis".equalsIgnoreCase(serviceSectId) || "ps".equalsIgnoreCase(serviceSectId) || "pis".equalsIgnoreCase(serviceSectId))
                    realTimeEnabled = true;
                diagnosisToConsultApplyDialog.realTimeEnabled = realTimeEnabled;
                // These service sections show an extra option, so the dialog is taller
                int dialogHeight = ScreenUtil.dp2px(this.outer.activity, diagnosisToConsultApplyDialog.realTimeEnabled ? 240.0F : 170.0F);
                diagnosisToConsultApplyDialog.width = 0;
                diagnosisToConsultApplyDialog.height = dialogHeight;
                diagnosisToConsultApplyDialog.cancelable = true;
                diagnosisToConsultApplyDialog.show(this.outer.getSupportFragmentManager(), "deal_dialog");
                // Each consultation type in ConsultTypeCallBack calls startConsultation with this
                // exam info and a different type string.
                diagnosisToConsultApplyDialog.callBack = new ConsultTypeCallBack(this);
            } else if ("2081".equalsIgnoreCase(cloudStateCode)) {
                Intent intent = new Intent(this.outer.activity, CloudPacsConsultResultActivity.class);
                intent.putExtra("SERVICE_ID", this.applyDetails.getCloud_service_id());
                // Both screens get the cloud service id, not serviceId, and are started with
                // different request codes, 1 here and 10001 below.
                this.outer.startActivityForResult(intent, 1);
            } else {
                Intent intent = new Intent(this.outer.activity, CloudPacsConsultInfoActivity.class);
                intent.putExtra("SERVICE_ID", this.applyDetails.getCloud_service_id());
                this.outer.startActivityForResult(intent, 10001);
            }
        }
        // Reached by every branch except the early return in the disease card branch.
        popupWindow.dismiss();
    }

    /**
     * Stores references only; nothing is read until a menu item is tapped.
     */
    public DetailsMenuItemClick(DiagnosisDetailsActivity activity, ImageCloudDiagnosisExamInfoResp examInfo, ImageCloudDiagnosisApplyDetailsResp applyDetails) {
        this.outer = activity;
        this.examInfo = examInfo;
        this.applyDetails = applyDetails;
    }
}
