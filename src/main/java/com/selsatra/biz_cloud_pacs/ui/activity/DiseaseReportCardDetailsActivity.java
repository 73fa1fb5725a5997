/*
 * Shows one infectious disease report card, built from Parcelable intent extras, and lets the user
 * act on it according to its reporting status. initViews fills the patient header, the disease
 * fields and the status-specific times, and sets a title-bar action. onTitleRightClick reads the
 * same state to either open a cancel dialog or resend the report. Both network calls go through
 * the manager's httpService and show a progress dialog. Each call ends in one of four static
 * Consumer classes, which hide the dialog and then either finish the activity or show a toast.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import app.text.TextBuilders;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_askdoctor.utils.StayInsuUtils;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DealDialog;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiseaseReportReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DiseaseReportListResp;

import io.reactivex.functions.Consumer;

/**
 * 传染病报卡详情
 */
public class DiseaseReportCardDetailsActivity extends BaseActivity {

    @BindView(R.id.patient_head_pic_img)
    public ImageView patientPicImg;
    @BindView(R.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R.id.type_tv)
    public TextView typeTv;
    @BindView(R.id.masculine_flag_tv)
    public TextView masculineFlagTv;
    @BindView(R.id.status_tv)
    public TextView statusTv;
    @BindView(R.id.accession_number_tv)
    public TextView accessionNumberTv;
    @BindView(R.id.disease_category_tv)
    public TextView diseaseCategoryTv;
    @BindView(R.id.disease_name_tv)
    public TextView diseaseNameTv;
    @BindView(R.id.disease_classification_tv)
    public TextView diseaseClassificationTv;
    @BindView(R.id.submit_time_tv)
    public TextView submitTimeTv;
    @BindView(R.id.cancel_time_tv)
    public TextView cancelTimeTv;
    @BindView(R.id.cancel_reason_ll)
    public LinearLayout cancalReasonLl;
    @BindView(R.id.cancel_reason_tv)
    public TextView cancelReasonTv;

    /**
     * Reporting status from the STATE extra, defaulting to -1 when absent. -1, or any value
     * outside 1 to 5, matches no case in either switch, so the status text and title action stay
     * unset and a title click does nothing.
     */
    public int state;
    /**
     * Disease fields, plus the id used by both cancel and resend; may be null, and only initViews
     * checks for that.
     */
    public DiseaseReportReq diseaseReportReq;
    /**
     * Submission record supplying the submit, report and cancel times and the cancel reason.
     */
    public DiseaseReportListResp reportList;
    /**
     * Created in initViews and used only for its source.httpService in the two network calls.
     */
    public CloudDIagnosisManager manager;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_infectious_disease_report_card_detail;
    }

    /**
     * Reads all intent extras before filling views. The patient and disease sections are skipped
     * when their extra is missing, but reportList is dereferenced unconditionally, so the
     * DISEASE_SUBMIT_INFO extra must be present.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        manager = new CloudDIagnosisManager();

        state = getIntent().getIntExtra("STATE", -1);
        ImageCloudDiagnosisUserInfoEntity userinfo = getIntent().getParcelableExtra("USER_INFO");
        diseaseReportReq = getIntent().getParcelableExtra("DISEASE_INFO");
        reportList = getIntent().getParcelableExtra("DISEASE_SUBMIT_INFO");

        if (null != userinfo) {
            patientNameTv.setText(userinfo.getPatientName());
            patientSexTv.setText(userinfo.getSex());
            // A sex value of "男" picks the boy picture and "女" the girl picture. Any other value,
            // including null, falls back to the default picture, because equalsIgnoreCase on the
            // literal returns false for null.
            if ("男".equalsIgnoreCase(userinfo.getSex())) {
                patientPicImg.setImageResource(R.drawable.patient_boy);
            } else if ("女".equalsIgnoreCase(userinfo.getSex())) {
                patientPicImg.setImageResource(R.drawable.patient_girl);
            } else {
                patientPicImg.setImageResource(R.drawable.sex_defalut);
            }
            patientAgeTv.setText(userinfo.getAge());
            int tagColor = StayInsuUtils.parseTagColor(userinfo.getPatientClass());
            // The type tag's background must be a GradientDrawable or this cast throws; its
            // outline is drawn 1 pixel wide in the colour parsed from the patient class.
            GradientDrawable gradientDrawable = (GradientDrawable) typeTv.getBackground();
            gradientDrawable.setStroke(1, tagColor);
            // A patient class of two or more characters is cut to its first character, so a
            // two-character class shows one; shorter values and null are passed through unchanged.
            if (userinfo.getPatientClass() != null && userinfo.getPatientClass().length() >= 2) {
                typeTv.setText(userinfo.getPatientClass().substring(0, 1));
            } else {
                typeTv.setText(userinfo.getPatientClass());
            }
            typeTv.setTextColor(tagColor);
            accessionNumberTv.setText(TextBuilders.newBuilderFrom("检查号：").append(userinfo.getAccessionNumber()).toString());
        }

        if (null != diseaseReportReq) {
            diseaseCategoryTv.setText(TextBuilders.newBuilderFrom("疾病类别：").append(diseaseReportReq.getDisease_class_text()).toString());
            diseaseNameTv.setText(TextBuilders.newBuilderFrom("疾病名称：").append(diseaseReportReq.getDisease_name()).toString());
            diseaseClassificationTv.setText(TextBuilders.newBuilderFrom("疾病分型：").append(diseaseReportReq.getCase_type_text()).toString());
        }

        //上报状态：已提交:1、提交失败:2、上报成功:3、上报失败:4、已取消:5
        submitTimeTv.setText(TextBuilders.newBuilderFrom("提交时间：").append(reportList.getRecord_time()).toString());
        // Each case sets the status label and colour. Cases 1, 2 and 4 also put an action on the
        // title bar's right side, which onTitleRightClick dispatches on the same state value.
        // Cases 3, 4 and 5 reveal the extra time line.
        switch (state) {
            case 1:
                statusTv.setText("已提交");
                statusTv.setTextColor(Color.parseColor("#999999"));
                // normalColor is declared in case 1, but all cases share one switch scope, so
                // cases 2 and 4 reassign it before use.
                int normalColor = Color.parseColor("#1C8BE4");
                // The title action is only set when the base activity provides a title bar helper;
                // otherwise the state still drives onTitleRightClick.
                if (null != titleBarHelper) {
                    titleBarHelper.setTitleRightTextAndColor("取消", normalColor);
                }
                break;
            case 2:
                statusTv.setText("提交失败");
                statusTv.setTextColor(Color.parseColor("#FF6F6F"));
                normalColor = Color.parseColor("#1C8BE4");
                if (null != titleBarHelper) {
                    titleBarHelper.setTitleRightTextAndColor("重新提交", normalColor);
                }
                break;
            case 3:
                statusTv.setText("上报成功");
                statusTv.setTextColor(Color.parseColor("#49B523"));
                cancelTimeTv.setVisibility(View.VISIBLE);
                // States 3 and 4 reuse the cancel time line to show the report time instead.
                cancelTimeTv.setText(TextBuilders.newBuilderFrom("上报时间：").append(reportList.getReported_time()).toString());
                break;
            case 4:
                statusTv.setText("上报失败");
                statusTv.setTextColor(Color.parseColor("#FF6F6F"));
                normalColor = Color.parseColor("#1C8BE4");
                if (null != titleBarHelper) {
                    titleBarHelper.setTitleRightTextAndColor("重新上报", normalColor);
                }
                cancelTimeTv.setVisibility(View.VISIBLE);
                cancelTimeTv.setText(TextBuilders.newBuilderFrom("上报时间：").append(reportList.getReported_time()).toString());
                break;
            case 5:
                statusTv.setText("已取消");
                statusTv.setTextColor(Color.parseColor("#999999"));
                cancelTimeTv.setVisibility(View.VISIBLE);
                cancelTimeTv.setText(TextBuilders.newBuilderFrom("取消时间：").append(reportList.getCancel_time()).toString());

                // Only a cancelled card reveals the reason row, filled from the submission record.
                cancalReasonLl.setVisibility(View.VISIBLE);
                cancelReasonTv.setText(reportList.getCancel_reason());
                break;
        }


    }

    @Override
    public void onTitleRightClick(View v) {
        switch (state) {
            case 1:
                DealDialog dialog = new DealDialog();
                dialog.tipText = "确定取消本次传染病报卡？";
                dialog.reasonHint = "请输入取消原因";
                // The dialog size is fixed at 350 by 270 dp, converted to pixels for the current
                // screen before being handed to the dialog.
                int dialogWidth = ScreenUtil.dp2px(350f);
                int dialogHeight = ScreenUtil.dp2px(270f);
                dialog.width = dialogWidth;
                dialog.height = dialogHeight;
                dialog.show(getSupportFragmentManager(), "deal_dialog");
                dialog.callBack = new DealDialog.CallBack() {
                    @Override
                    public void onReasonConfirmed(String reason) {
                        // An empty reason keeps the dialog open with a prompt; only a non-empty
                        // reason dismisses it and sends the cancellation.
                        if (StringUtil.isEmpty(reason)) {
                            showToast("请输入取消原因");
                        } else {
                            dialog.dismiss();
                            DiseaseReportCardDetailsActivity.this.cancelReport(diseaseReportReq.getId(), reason);
                        }
                    }
                };
                break;
            case 2:
            case 4:
                //重新提交
                reReport(diseaseReportReq.getId());
                break;
        }
    }

    /**
     * 重新上报
     */
    private void reReport(String dataIids) {
        // Shows a progress dialog, then wraps the submit request in the error transform carrying
        // the failure text, inside the outer UI transform. The result goes to ReReportConsumer and
        // any error to ReReportErrorConsumer; both hide the dialog again.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("疾病报卡上报失败", this.manager.source.httpService.submitDiseaseReport(dataIids)))
                .subscribe(new ReReportConsumer(this),
                        new ReReportErrorConsumer(this));
    }

    /**
     * 取消上报
     *
     * @param dataIid     数据id
     * @param cancelReaso 取消原因
     */
    private void cancelReport(String dataIid, String cancelReaso) {
        // Same flow as reReport, but with the cancel request, its own failure text and the two
        // cancel consumers; the reason is sent as entered.
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("取消疾病报卡失败", this.manager.source.httpService.cancelDiseaseReport(dataIid, cancelReaso)))
                .subscribe(new CancelReportConsumer(this),
                        new CancelReportErrorConsumer(this));
    }

    /**
     * 取消上报结果
     */
    static class CancelReportConsumer implements Consumer<Boolean> {
        /**
         * Each consumer takes the activity explicitly through its constructor, since a static
         * nested class has no implicit outer reference.
         */
        public final DiseaseReportCardDetailsActivity activity;

        public CancelReportConsumer(DiseaseReportCardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Boolean aBoolean) throws Exception {
            // The progress dialog is hidden first. A true result then closes this screen, while
            // false keeps it open with a failure toast.
            activity.showProgressDialog(false, true);
            if (aBoolean) {
                activity.finish();
            } else {
                activity.showToast("取消失败");
            }
        }
    }

    /**
     * 取消上报出错
     */
    static class CancelReportErrorConsumer implements Consumer<Throwable> {
        public final DiseaseReportCardDetailsActivity activity;

        public CancelReportErrorConsumer(DiseaseReportCardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // Shows the throwable's message, then hides the progress dialog; the screen stays open
            // with its title action still available.
            activity.showToast(throwable.getMessage());
            activity.showProgressDialog(false, true);
        }
    }

    /**
     * 重新上报结果
     */
    static class ReReportConsumer implements Consumer<Boolean> {
        public final DiseaseReportCardDetailsActivity activity;

        public ReReportConsumer(DiseaseReportCardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Boolean aBoolean) throws Exception {
            // Hides the progress dialog, then closes the screen on true or shows the resend
            // failure toast on false.
            activity.showProgressDialog(false, true);
            if (aBoolean) {
                activity.finish();
            } else {
                activity.showToast("重新上报失败");
            }
        }
    }

    /**
     * 重新上报出错
     */
    static class ReReportErrorConsumer implements Consumer<Throwable> {
        public final DiseaseReportCardDetailsActivity activity;

        public ReReportErrorConsumer(DiseaseReportCardDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // Resend errors are handled like cancel errors: message toast, then the progress
            // dialog is hidden.
            activity.showToast(throwable.getMessage());
            activity.showProgressDialog(false, true);
        }
    }
}
