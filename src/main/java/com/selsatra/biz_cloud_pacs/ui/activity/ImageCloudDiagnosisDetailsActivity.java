/*
 * Shows one cloud diagnosis exam, lets the user switch between its application info and its
 * report, and lets them save, sign, release or act on that report. initViews reads the launch
 * extras and starts several independent requests: the retake notice, critical-report and consult
 * permissions, and the image view URL. It then calls loadExamDetails, which zips three requests,
 * publishes the results to ExamInfoViewModel and derives reportMode, editable and canSaveDraft
 * from the exam's work state. The title tabs swap fragments through showFragment, and the sign and
 * temporary-storage buttons map reportMode to a target work state before calling submitReport.
 * Fields such as showCloudState, isCriticalReport and hasOperatePermission are filled by
 * asynchronous callbacks and read later by the overflow menu, so what the menu offers depends on
 * whether those calls have returned yet.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.biz_cloud_pacs.ui.dialog.AppendShootDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReShootDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReportRollbackDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisEditReportFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisExamInfoFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisUnEditReportFragment;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.security.Des;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.enumerate.EditPermissionEntity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CloudPacsConsultInfoActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CloudPacsConsultResultActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportDealActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RTConsultationDoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DiagnosisToConsultApplyDialog;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model.base.response.base.func.rxbinding.RxView;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ImageCloudDiagnosisReportReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisApplyDetailsResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ProcessAttentionListResp;
import com.selsatra.widget_dialogs.AlertDialog;
import com.selsatra.widget_dialogs.Builders;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The activity, tabTitleBarHelper, showProgressDialog, showToast and the bar and tab click
 * callbacks overridden below are not declared in this class, so they are inherited from
 * BaseTabActivity.
 */
public class ImageCloudDiagnosisDetailsActivity extends BaseTabActivity {
    /**
     * Exam id from the SERVICE_ID extra; it is the key for every request and every child screen
     * here, and loadExamDetails passes it to Long.parseLong, so it must hold a numeric string.
     */
    public String serviceId;
    /**
     * Bit flags; only bit value 1 is tested, and when it is set the "报告加急" (urgent report) item is
     * added in report modes 4 and 5.
     */
    public int doctorRole;
    /**
     * When true, loadExamDetails disables signing and storage and clears editable, and
     * releaseReport just finishes without calling the release request.
     */
    public boolean viewMode = false; // 查看模式
    /**
     * loadExamDetails maps work states 2050–3040 to 4, 3050–3070 to 5 and 3080–4030 to 7; a state
     * outside all three ranges leaves the previous value in place, which is 8 on first load.
     */
    public int reportMode; // 报告模式，由检查状态得出：4、5、7，默认 8
    /**
     * When true, the history exam count is forced to 0, the report tab always shows the read-only
     * fragment, the share and more icons are not set, and releaseReport finishes without
     * releasing.
     */
    public boolean fromHistoryExam;
    /**
     * Only 111 and 113 are handled: they pick the department name, the browse button label, the
     * critical-report permission key, the sign-state type and the required-field prompts; any
     * other code leaves all of these unset.
     */
    public int serviceCode;
    /**
     * Read only to pass IS_URGENT into the edit report fragment's arguments.
     */
    public boolean isUrgent;
    /**
     * Defaults to true; it chooses how imageUrl is fetched and opened and is passed on to each of
     * the three fragments.
     */
    public boolean allowCaseDiscussion;
    /**
     * Set true by loadExamDetails for modes 4 and 5, and for mode 7 only when revisions remain;
     * view mode or a failed permission check sets it false, and a reload does not reset it first.
     */
    public boolean editable;
    /**
     * Set true once any operate entry has work state 3080 with permission and never set back to
     * false; it enables the two-choice sign popup in mode 4, the arrow icon on the sign button and
     * the "报告回退" (rollback) menu item.
     */
    public boolean hasOperatePermission;
    /**
     * Last loaded work state; it decides which drafting states are allowed, is passed to the edit
     * fragment as STATE_CODE, and gates the retake items in mode 7.
     */
    public int workState;
    /**
     * True only when the loaded state is 3040, 3070 or 4020. Back and close pass its negation to
     * releaseReport, so in those states leaving skips the release request; it also makes
     * refreshTitleAndButtons open the report tab.
     */
    public boolean canSaveDraft = true;
    /**
     * Filled by loadCriticalFlag and false on error; when true the menu offers "危急报告" (critical
     * report) in modes 4, 5 and 7.
     */
    public boolean isCriticalReport = false;
    /**
     * Result of the "center_hz_hzsq" permission check, false on error; when true every menu gains
     * a consult-status entry built from the apply details.
     */
    public boolean showCloudState = false;
    /**
     * Guards submitReport so that a second tap while a submit request is running sends nothing; it
     * is cleared in both the success and the error callback.
     */
    public boolean isSubmitting = false;
    /**
     * Set to a fixed department label for service codes 111 and 113 and left null otherwise; it is
     * used in the share users and the report-trace check info.
     */
    public String departmentName;

    /**
     * Shows "状态：" followed by the exam's work state text after each load.
     */
    @BindView(R2.id.state_tv)
    public TextView mStateTv;
    @BindView(R2.id.collection_tv)
    public TextView mCollectionTv;

    /**
     * Each of the three fragments is created lazily on the first tab click and kept for reuse, so
     * arguments captured at creation are not refreshed by later reloads.
     */
    public CloudDiagnosisEditReportFragment editReportFragment;
    public CloudDiagnosisUnEditReportFragment unEditReportFragment;
    public CloudDiagnosisExamInfoFragment examInfoFragment;
    /**
     * The fragment currently shown in content_container; showFragment hides it before showing
     * another and returns early when asked to show it again.
     */
    public Fragment currentFragment;

    public CloudDIagnosisManager diagnosisManager;
    public CommonOperateManager operateManager;
    /**
     * Activity-scoped holder for the exam info, apply details and chosen diagnosis template; this
     * class writes all three and reads the first two when it builds the menus and the share data.
     */
    public ExamInfoViewModel examInfoViewModel;
    /**
     * Empty or null means the browse button shows a "no images" toast. With case discussion
     * allowed it holds a path that is appended to the web host and "s/", otherwise a complete URL.
     */
    public String imageUrl;
    /**
     * Rebuilt on every menu open; the item click reads the label back from this list by position,
     * so it must stay in step with the popup that is showing.
     */
    public ArrayList<String> menuItems = new ArrayList<>();

    @BindView(R2.id.tip_cl)
    public ConstraintLayout mTipCl;
    /**
     * Kept for the life of the activity, so once the tip is closed it stays hidden each time the
     * edit tab is reopened.
     */
    public boolean tipVisible = true;

    /**
     * Its text always matches the right tab title ("报告单" read-only report or "报告编辑" edit report);
     * it is visible only while the info tab is showing.
     */
    @BindView(R2.id.view_mode_tv)
    public TextView reportOperateTv;
    @BindView(R2.id.temporary_storage_tv)
    public TextView mTemporaryStorageTv;
    @BindView(R2.id.sign_tv)
    public TextView mSignTv;
    @BindView(R2.id.sign_fl)
    public FrameLayout mSignFl;
    @BindView(R2.id.image_tv)
    public TextView mImageBrowseTv;
    @BindView(R2.id.bottom_ll)
    public LinearLayout mBottomLL;
    @BindView(R2.id.notice_ll)
    public LinearLayout mNoticeLl;
    @BindView(R2.id.notice_tv)
    public TextView mNoticeTv;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_diagnosis_image_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The managers must exist before anything below, because every request that follows goes
        // through them.
        diagnosisManager = new CloudDIagnosisManager();
        operateManager = new CommonOperateManager();
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("SERVICE_ID");
        doctorRole = intent.getIntExtra("DOCTOR_ROLE", 0);
        viewMode = intent.getBooleanExtra("IS_VIEW_MODE", false);
        // Keeps the screen in the read-only mode until loadExamDetails has mapped the real work
        // state.
        reportMode = 8;
        fromHistoryExam = intent.getBooleanExtra("IS_FROM_HISTORY_EXAM", false);
        serviceCode = intent.getIntExtra("SERVICE_CODE", 0);
        isUrgent = intent.getBooleanExtra("IS_URGENT", false);
        allowCaseDiscussion = intent.getBooleanExtra("IS_ALLOW_CASE_DISCUSSION", true);

        // The retake notice is fetched only when the exam is flagged for a reshoot or an append
        // shoot.
        ImageCloudDiagnosisListResp.FlagBean examFlag = intent.getParcelableExtra("EXAM_FLAG");
        if (examFlag != null && (examFlag.isRe_shotting() || examFlag.isAppend_shotting())) {
            // Append takes precedence: if both flags are set the filter is 30, so the notice that
            // is fetched is the append-shoot one.
            int filterType = examFlag.isAppend_shotting() ? 30 : 20;
            AppHelpers.applyUiTransform(diagnosisManager.getAttentionList(serviceId, filterType)).subscribe(data -> {
                if (CollectionVerify.isNotEmpty(data)) {
                    // Only the last entry of the returned list is shown in the notice bar.
                    ProcessAttentionListResp itemResp = data.get(data.size() - 1);
                    if (itemResp != null) {
                        mNoticeLl.setVisibility(View.VISIBLE);
                        // The notice reads, for example, "重新摄片（content）" (reshoot) for type 20 or
                        // "追加摄片（content）" (append shoot) for type 30, with the attention content
                        // inside the full-width brackets.
                        if (itemResp.getAttention_type() == 20) {
                            mNoticeTv.setText(TextBuilders
                                    .newBuilderFrom("重新摄片（").append(itemResp.getAttention_content())
                                    .append("）")
                                    .toString());
                        } else if (itemResp.getAttention_type() == 30) {
                            mNoticeTv.setText(TextBuilders
                                    .newBuilderFrom("追加摄片（").append(itemResp.getAttention_content())
                                    .append("）")
                                    .toString());
                        }
                    }
                }
            });
        }

        if (tabTitleBarHelper != null) {
            if (tabTitleBarHelper.leftTitle != null) {
                // Names the left tab "申请单" (application form); the right tab is labelled later by
                // refreshTitleAndButtons.
                tabTitleBarHelper.leftTitle.setText("申请单");
            }
        }

        // The ViewModel is scoped to this activity's store, so every fragment that asks for
        // ExamInfoViewModel from the activity gets this same instance.
        examInfoViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExamInfoViewModel.class);
        // Radiology (111) labels the browse button "影像浏览" (image browse) and checks the
        // "ris_wjzbg" permission; ECG (113) uses "波形浏览" (waveform browse) and "ecg_wjzbg". Both
        // keys are checked against the stored SystemId.
        if (serviceCode == 111) {
            departmentName = "放射科";
            mImageBrowseTv.setText("影像浏览");
            loadCriticalFlag(AppPrefs.getString("SystemId"), "ris_wjzbg");
        } else if (serviceCode == 113) {
            departmentName = "心电科";
            mImageBrowseTv.setText("波形浏览");
            loadCriticalFlag(AppPrefs.getString("SystemId"), "ecg_wjzbg");
        }

        // Null system and service arguments are passed through unchanged; the result only controls
        // whether menus show the consult-status item.
        AppHelpers.applyUiTransform(operateManager.getUserPermission(null, null, "center_hz_hzsq")).subscribe(data -> {
            showCloudState = data;
        }, throwable -> {
            showCloudState = false;
        });

        if (allowCaseDiscussion) {
            // The browse button is enabled only for a non-empty result; errors are swallowed,
            // which leaves imageUrl null and the button as the layout set it.
            AppHelpers.applyUiTransform(diagnosisManager.getViewUrl(new String[]{serviceId})).subscribe(url -> {
                imageUrl = url;
                mImageBrowseTv.setEnabled(!StringUtil.isEmpty(imageUrl));
            }, throwable -> {
            });
        } else {
            // Only whether the list is empty matters; the URL is built from the API_WEB_ADDRESS
            // preference, a fixed consult image path and serviceId, not from the returned data.
            AppHelpers.applyUiTransform(new ConsultManager().getViewUrls(serviceId, null, null, null, 2)).subscribe(data -> {
                if (CollectionVerify.isNotEmpty(data)) {
                    String host = AppPrefs.getString("API_WEB_ADDRESS");
                    StringBuffer url = new StringBuffer(TextBuilders.appendTwoStringsToString(
                            TextBuilders.newBuilderTwoStrings(host, "telemedicine/consult/appImageView?id="),
                            serviceId, "&historyType=20&businessType=2"));
                    imageUrl = url.toString();
                    mImageBrowseTv.setEnabled(true);
                } else {
                    // An empty list or an error both clear imageUrl and disable the button, so
                    // onClickImageBrowse never opens an empty address.
                    imageUrl = "";
                    mImageBrowseTv.setEnabled(false);
                }
            }, throwable -> {
                imageUrl = "";
                mImageBrowseTv.setEnabled(false);
            });
        }
        // check is true only on this first load, so the sign permission is evaluated and a tab is
        // selected; later reloads skip both steps.
        loadExamDetails(serviceId, true);

        // 点击暂存
        RxView.clicks(mTemporaryStorageTv)
                .throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // throttleFirst drops further taps for 5 s after the first one, which adds to
                    // the isSubmitting guard in submitReport.
                    onClickTemporaryStorage();
                });

        // 点击签名
        RxView.clicks(mSignFl)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(click -> {
                    // Without operate permission, or outside mode 4, a tap signs at once;
                    // signOrSaveReport ignores its argument outside mode 4, so in mode 5 with
                    // permission the target is still 3080.
                    if (!hasOperatePermission || reportMode != 4) {
                        signOrSaveReport(hasOperatePermission);
                    } else {
                        // Toggling the selected state flips the arrow drawable while the popup is
                        // open; the dismiss listener and the item click each flip it again.
                        mSignFl.setSelected(!mSignFl.isSelected());
                        // The two choices are "书写签名" (write signature), which sends sign false and
                        // targets 3050, and "书写并审核" (write and review), which sends true and
                        // targets 3080.
                        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, R.layout.comui_pop_item_simple_txt_1c8be4
                                , R.id.title_tv, new String[]{"书写签名", "书写并审核"});

                        // The popup is anchored to the bottom bar, drawn above it, nearly
                        // screen-wide and raised 90dp.
                        PopWindows popWindows = new PopWindows(activity, mBottomLL);
                        popWindows.alpha = 0.8f;
                        popWindows.width = ScreenUtil.getScreenWidth() - 10;
                        popWindows.yOffset = ScreenUtil.dp2px(90);
                        popWindows.backgroundRes = R.drawable.rect_round_4_f_fff_l_fff;
                        popWindows.position = PopWindows.Postion.view_top;
                        popWindows.onPopWindowDismissListener = new PopWindows.OnPopWindowDismissListener() {
                            @Override
                            public void onDismiss() {
                                mSignFl.setSelected(!mSignFl.isSelected());
                            }
                        };

                        PopWindows.ItemClick itemClick = new PopWindows.ItemClick() {
                            @Override
                            public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {
                                switch (position) {
                                    case 0:
                                        signOrSaveReport(false);
                                        break;
                                    case 1:
                                        signOrSaveReport(true);
                                        break;
                                }
                                mSignFl.setSelected(!mSignFl.isSelected());
                                popupWindow.dismiss();
                            }
                        };
                        popWindows.isList = true;
                        popWindows.layoutRes = com.selsatra.common_ui.R.layout.comui_pop_content_layout;
                        popWindows.adapter = adapter;
                        popWindows.itemClickListener = itemClick;
                        popWindows.show();
                    }
                });

    }

    // 加载检查详情
    public final void loadExamDetails(String examId, boolean check) {
        // The progress dialog is hidden again in both the success and the error callback.
        showProgressDialog(true, true);

        AppHelpers.applyUiTransform(Observable
                .zip(diagnosisManager.getTotalCount2(Long.parseLong(examId)).onErrorReturn(throwable -> 0),
                        diagnosisManager.getExamInfo(examId).onErrorReturn(throwable -> new ImageCloudDiagnosisExamInfoResp()),
                        AppHelpers.applyDataErrorTrans("获取诊断申请详情失败", diagnosisManager.source.httpService.getReportApplyDetails(examId)).onErrorReturn(throwable -> new ImageCloudDiagnosisApplyDetailsResp()),
                        (historyExamCount, detailsResp, applyDetailsResp) -> {

                            if (fromHistoryExam) {
                                // History views do not show earlier exams, so their count is
                                // forced to 0 whatever the server returned.
                                historyExamCount = 0;
                            }

                            if (applyDetailsResp != null) {
                                // postValue can be called from any thread, which suits the
                                // combining function; the subscriber below publishes the exam with
                                // setValue.
                                examInfoViewModel.getApplyDetailsLiveData().postValue(applyDetailsResp);
                            }

                            if (applyDetailsResp != null && CollectionVerify.isNotEmpty(applyDetailsResp.getOperate())) {
                                for (ImageCloudDiagnosisApplyDetailsResp.OperateBean operateBean : applyDetailsResp.getOperate()) {
                                    // Only an entry for work state 3080 that carries permission
                                    // grants operate permission; scanning stops at the first
                                    // match.
                                    if (operateBean.getWork_state() == 3080 && operateBean.isPermission()) {
                                        hasOperatePermission = true;
                                        break;
                                    }
                                }
                            }

                            // The remaining revise count from the apply details overwrites
                            // allow_revise_count in the exam's report info before the subscriber
                            // reads it to decide whether mode 7 is editable.
                            if (applyDetailsResp.getReportRevise() != null) {
                                ImageCloudDiagnosisExamInfoResp.ReportInfoBean info = detailsResp.getReport_info();
                                if (info != null) {
                                    info.setAllow_revise_count(applyDetailsResp.getReportRevise().getRemain_revise_cnt());
                                }
                            }

                            detailsResp.setHistoryExamCount(historyExamCount);
                            return detailsResp;
                        }))
                .subscribe(data -> {
                    showProgressDialog(false, true);
                    if (!fromHistoryExam) {
                        // The more icon opens onBarRightClick's menu; the share icon also needs
                        // the FUNCTION_CASE_DISCUSSION preference.
                        setRightIcon(R.drawable.ic_bar_more);
                        if (AppPrefs.getBoolean("FUNCTION_CASE_DISCUSSION", false)) {
                            setLeftIcon(R.drawable.ic_bar_share);
                        }
                    }
                    if (data != null) {
                        mStateTv.setText(TextBuilders.newBuilderFrom("状态：").append(data.getWork_state_text()).toString());
                        // setValue runs before reportMode is recomputed, so observers of the exam
                        // info see the new data while reportMode still holds its old value.
                        examInfoViewModel.getExamInfoLiveData().setValue(data);

                        ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfo = data.getReport_info();
                        workState = data.getWork_state();
                        // Example: state 3060 gives mode 5 with label "签名" (sign); state 4000 with
                        // 2 revisions left gives mode 7, label "修订(2)" and editable. With 0 left
                        // the label is "修订(0)" and editable is not set here.
                        if (workState >= 2050 && workState <= 3040) {
                            reportMode = 4;
                            mSignTv.setText("签名");
                            editable = true;
                        } else if (workState >= 3050 && workState <= 3070) {
                            reportMode = 5;
                            mSignTv.setText("签名");
                            editable = true;
                        } else if (workState >= 3080 && workState <= 4030) {
                            reportMode = 7;
                            int remainReportRevise = 0;
                            if (reportInfo != null) {
                                remainReportRevise = reportInfo.getAllow_revise_count();
                                if (remainReportRevise > 0) {
                                    editable = true;
                                }
                            }
                            AppHelpers.setTextConcatInt("修订(", remainReportRevise, ")", mSignTv);
                        }

                        // The same three states are the targets written by
                        // onClickTemporaryStorage, so only these draft states count as savable.
                        canSaveDraft = workState == 3040
                                || workState == 3070
                                || workState == 4020;

                        // Reloads after a save, a dialog or an activity result pass check false
                        // and skip everything below, so permissions and the selected tab stay as
                        // they were.
                        if (check) {
                            if (viewMode) {
                                mSignFl.setEnabled(false);
                                mSignTv.setEnabled(false);
                                mTemporaryStorageTv.setEnabled(false);
                                editable = false;
                                refreshTitleAndButtons();
                            } else {
                                // Without report info the principal and reviser ids are empty
                                // strings, so in mode 7 the comparison below cannot match and the
                                // mode becomes 8.
                                String type = data.getService_sect_id();
                                String principalGuid = reportInfo != null ? reportInfo.getResult_principal_id() : "";
                                String reviseGuid = reportInfo != null ? reportInfo.getResult_revise_id() : "";

                                int permissionMode = 0; // 默认无权限
                                // Turns the report mode into a single bit that updateSignState
                                // tests against the type's permission mask: 4→1, 5→2, 8→1, and 7→4
                                // when the current user is the responsible doctor, otherwise 8.
                                switch (reportMode) {
                                    case 4:
                                        permissionMode = 1;
                                        break;
                                    case 5:
                                        permissionMode = 2;
                                        break;
                                    case 7:
                                        // In mode 7 the user is compared with the reviser, except
                                        // at state 3080 or at 4020 with no reviser, when the
                                        // principal is used. Example: at 4030 with the reviser id
                                        // equal to the user's id the result is 4.
                                        if (workState != 3080 && !(workState == 4020 && StringUtil.isEmpty(reviseGuid))
                                                ? AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reviseGuid)
                                                : AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(principalGuid)) {
                                            permissionMode = 4;
                                        } else {
                                            permissionMode = 8;
                                        }
                                        break;
                                    case 8:
                                        permissionMode = 1;
                                        break;
                                }

                                // Radiology uses the exam's section id as the permission type and
                                // ECG uses a fixed "ECG"; other service codes skip
                                // updateSignState, so refreshTitleAndButtons is not called and no
                                // tab is selected.
                                if (serviceCode == 111) {
                                    updateSignState(type, permissionMode);
                                } else if (serviceCode == 113) {
                                    updateSignState("ECG", permissionMode);
                                }
                            }
                        }
                    }
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                    // Even on failure a tab is selected, using the default mode 8 unless an
                    // earlier load set another.
                    refreshTitleAndButtons();
                });
    }

    /**
     * Copies patient and exam data into a ConsultPatientInfoEntity and opens the consult flow for
     * the chosen type. The non-real-time flow uses request 10001, whose result reaches
     * onActivityResult and reloads the exam.
     */
    public void startConsultation(ImageCloudDiagnosisExamInfoResp exam, String consultationType) {
        ConsultPatientInfoEntity patientInfoEntity = new ConsultPatientInfoEntity();
        patientInfoEntity.setServiceId(exam.getId());
        patientInfoEntity.setConsultClassCode(consultationType);

        // Patient, exam and clinical fields are filled only when there is a first placer order;
        // otherwise the entity carries just the service id and consult class.
        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrder = exam.firstPlacerOrder();
        if (placerOrder != null) {
            patientInfoEntity.setPatientId(exam.getPatient_id());
            patientInfoEntity.setPatientName(placerOrder.getPatient_name());
            patientInfoEntity.setPatientSex(placerOrder.getPatient_sex());
            patientInfoEntity.setBirthDate(placerOrder.getBirth_date());
            patientInfoEntity.setPatientPhone(placerOrder.getPhone_no());
            String age = placerOrder.getDetail_age();
            // The detail age holds a number followed by a one-character unit, e.g. "35Y" becomes
            // age 35 and unit "Y"; strings shorter than two characters leave age and unit unset.
            if (age.length() >= 2) {
                patientInfoEntity.setAge(Integer.parseInt(age.substring(0, age.length() - 1)));
                patientInfoEntity.setAgeUnit(age.substring(age.length() - 1));
            }
            // The ID number arrives encrypted in hex and is decrypted with serviceId as the key
            // argument before it is stored.
            patientInfoEntity.setIdentityNo(Des.decryptHex(placerOrder.getId_card_no_encrypt(), serviceId, 8));
            patientInfoEntity.setOutPatientNo(placerOrder.getOut_patient_no());
            patientInfoEntity.setInPatientNo(placerOrder.getIn_patient_no());
            patientInfoEntity.setAccessionNumber(exam.getAccession_number());

            patientInfoEntity.setExamineType(placerOrder.getService_sect_id());
            patientInfoEntity.setExamineItemCategory(exam.getExam_item_category());
            patientInfoEntity.setExamineItem(exam.getExamination_item_name());
            patientInfoEntity.setExamineDate(exam.getObservation_start_time());
            // The consult kind is "ECGIS" when the exam's section id is "ecg" in any case, and
            // "RIS" for every other section.
            patientInfoEntity.setConsultKindCode("ecg".equalsIgnoreCase(exam.getService_sect_id()) ? "ECGIS" : "RIS");

            ImageCloudDiagnosisExamInfoResp.ReportInfoBean report = exam.getReport_info();
            // Clinical history, findings and diagnosis are copied only when the exam already has
            // report info.
            if (report != null) {
                patientInfoEntity.setSymptom(placerOrder.getSymptom());
                patientInfoEntity.setMedicalRecord(placerOrder.getMedical_record());
                patientInfoEntity.setClinicDiagnosis(placerOrder.getClinic_diagnosis());
                patientInfoEntity.setDiagnosis(report.getDiagnosis());
                patientInfoEntity.setFindings(report.getFindings());
                patientInfoEntity.setAdverseReaction(placerOrder.getAdverse_reaction());
                patientInfoEntity.setPhysicalExam(placerOrder.getPhysical_exam());
            }
        }
        // Real-time consultation goes straight to the doctor list; both other types go through the
        // application steps and return a result.
        if ("RealTimeConsultation".equalsIgnoreCase(consultationType)) {
            Intent intent = new Intent(activity, RTConsultationDoctorListActivity.class);
            intent.putExtra("PATIENT_INFO", patientInfoEntity);
            startActivity(intent);
        } else {
            Bundle bundle = new Bundle();
            bundle.putParcelable("PATIENT_INFO", patientInfoEntity);
            Intent intent = new Intent(activity, ApplyConsultationStepActivity.class);
            intent.putExtras(bundle);
            startActivityForResult(intent, 10001, bundle);
        }
    }

    /**
     * Stores whether the user holds the given critical-report permission in the given system; an
     * error counts as not permitted.
     */
    public final void loadCriticalFlag(String systemId, String criticalKey) {
        AppHelpers.applyUiTransform(operateManager.getUserPermission(null, systemId, criticalKey)).subscribe(data -> {
            isCriticalReport = data;
        }, throwable -> {
            isCriticalReport = false;
        });
    }

    /**
     * Looks up the permission mask for the exam type and enables editing only if it shares a bit
     * with permissionMode. Example: a mask of 3 with mode 2 enables the buttons; with mode 4 it
     * disables them and clears editable. A tab is selected at the end in both cases.
     */
    public final void updateSignState(String type, int permissionMode) {
        int permission = EditPermissionEntity.instance.getPermission(type);
        if ((permission & permissionMode) > 0) {
            mSignTv.setEnabled(true);
            mSignFl.setEnabled(true);
            mTemporaryStorageTv.setEnabled(true);
            if (hasOperatePermission && reportMode == 4) {
                // 右侧显示
                Drawable arrowDrawable = getResources().getDrawable(R.drawable.ic_arrow_white_selector);
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set to its intrinsic size first.
                arrowDrawable.setBounds(0, 0, arrowDrawable.getIntrinsicWidth(), arrowDrawable.getIntrinsicHeight());
                // The right-hand arrow marks that tapping sign opens the two-choice popup, which
                // happens only in mode 4 with operate permission.
                mSignTv.setCompoundDrawables(null, null, arrowDrawable, null);
                mSignTv.setCompoundDrawablePadding(ScreenUtil.dp2px(activity, 5));

            } else {
                mSignTv.setCompoundDrawables(null, null, null, null);
            }
        } else {
            mSignTv.setEnabled(false);
            mSignFl.setEnabled(false);
            mTemporaryStorageTv.setEnabled(false);
            editable = false;
        }
        refreshTitleAndButtons();
    }

    public final void refreshTitleAndButtons() {
        // Read-only when the mode is 8, the report cannot be edited or the exam was opened from
        // history; onRightTitleClick uses the same test, so the label always matches the fragment
        // it opens.
        String btnTitle = reportMode == 8 || !editable || fromHistoryExam ? "报告单" : "报告编辑";
        reportOperateTv.setText(btnTitle);
        if (tabTitleBarHelper != null && tabTitleBarHelper.rightTitle != null) {
            tabTitleBarHelper.rightTitle.setText(btnTitle);
        }
        // Draft states and mode 7 open the report tab, every other case opens the application info
        // tab; both go through the tab helper and so reach the tab click callbacks.
        if (canSaveDraft || reportMode == 7) {
            tabTitleBarHelper.clickRightTitle();
        } else {
            tabTitleBarHelper.clickLeftTitle();
        }
    }

    /**
     * Shows one fragment in the container and hides the previous one. Fragments are tagged with
     * their class name, so an instance already in the fragment manager with that tag is reused in
     * place of the given one. commitAllowingStateLoss lets this run even after state has been
     * saved.
     */
    public final synchronized void showFragment(Fragment fragment, int containerId) {
        if (currentFragment == fragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        String tag = fragment.getClass().getName();
        Fragment found = getSupportFragmentManager().findFragmentByTag(tag);
        if (found != null) {
            fragment = found;
        }
        currentFragment = fragment;
        if (!fragment.isAdded()) {
            transaction.add(containerId, fragment, tag);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * History and view-only screens just finish. Otherwise showConfirmAlert decides whether the
     * release request is sent: true sends it and finishes on success, false finishes at once
     * without releasing.
     */
    public final void releaseReport(String examId, boolean showConfirmAlert) {
        // 如果从历史信息中查看,退出界面,不需要释放
        if (fromHistoryExam) {
            finish();
            return;
        }
        // 如果为查看数据,退出界面,不需要释放
        if (viewMode) {
            finish();
            return;
        }
        // 释放操作
        if (showConfirmAlert) {
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("释放报告失败", diagnosisManager.source.httpService.releaseReport(examId))).subscribe(data -> {
                showProgressDialog(false, true);
                // A false result keeps the screen open with a toast; only a request error offers
                // the forced-exit dialog.
                if (data) {
                    finish();
                } else {
                    showToast("报告释放失败");
                }
            }, throwable -> {
                showProgressDialog(false, true);
                ConfirmDialog dialog = new ConfirmDialog();
                dialog.titleText = "报告释放失败,是否强制退出？";
                int width = ScreenUtil.dp2px(activity, 300);
                int height = ScreenUtil.dp2px(activity, 160);
                dialog.width = width;
                dialog.height = height;
                dialog.okCallBack = new ConfirmDialog.OkCallBack() {
                    @Override
                    public void onOk() {
                        dialog.dismiss();
                        finish();
                    }
                };
                FragmentTransaction transactionDeal = getSupportFragmentManager().beginTransaction();
                // The dialog is added with no container id, so it is not placed inside any layout
                // container.
                transactionDeal.add(0, dialog, null);
                transactionDeal.commitAllowingStateLoss();
            });
        } else {
            finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 报告结果选择样板
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            DiagnosisTemplateEntity template = data.getParcelableExtra("TEMPLATE");
            if (template != null) {
                examInfoViewModel.getDiagnosisTemplateLiveData().postValue(template);
            }
        } else {
            loadExamDetails(serviceId, false);
        }
    }

    @Override
    public void onBackPressed() {
        // In the draft states 3040, 3070 and 4020 back finishes without a release request; in all
        // other states it releases first.
        releaseReport(serviceId, !canSaveDraft);
    }

    @Override
    public void onBarLeftClick(View view) {
        // With no edit fragment there is nothing to compare, so the screen is released or closed
        // directly.
        if (editReportFragment == null) {
            releaseReport(serviceId, !canSaveDraft);
            return;
        }
        String sight = editReportFragment.sightEdt.getText().toString();
        String diagnosis = editReportFragment.diagnosisEdt.getText().toString();
        // The positivity choice is encoded as 1 when positive is selected, 0 when negative is
        // selected and 9 when neither is; submitReport uses the same encoding.
        int masculineFlag = editReportFragment.positiveTv.isSelected() ? 1 : editReportFragment.negativeTv.isSelected() ? 0 : 9;
        // 所见、诊断或阴阳性与原内容不同时提示保存
        boolean changed = !TextUtils.equals(sight, editReportFragment.findings)
                || !TextUtils.equals(diagnosis, editReportFragment.diagnosis)
                || editReportFragment.masculineFlag != masculineFlag;
        if (changed) {
            int theme = Builders.defaultTheme;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.message = "是否保存修改内容";
            builder.negativeTextId = android.R.string.cancel;
            builder.negativeListener = (dialogInterface, which) -> {
                releaseReport(serviceId, !canSaveDraft);
                dialogInterface.dismiss();
            };
            builder.positiveTextRes = android.R.string.ok;
            builder.positiveListener = (dialogInterface, which) -> {
                dialogInterface.dismiss();
                // Saving keeps the screen open: a successful temporary storage reloads the exam
                // and does not release or finish.
                onClickTemporaryStorage();
            };
            builder.show();
        } else {
            releaseReport(serviceId, !canSaveDraft);
        }
    }

    @Override
    public void onBarRight1Click(View view) {
        // Launches a case discussion prefilled with patient data and up to four share users;
        // nothing happens until the exam info has loaded.
        ImageCloudDiagnosisExamInfoResp examInfoResp = examInfoViewModel.getExamInfoLiveData().getValue();
        if (examInfoResp == null) {
            return;
        }
        Intent intent = new Intent(activity, CaseDiscussionApplyActivity.class);
        ShareInfoEntity shareInfo = new ShareInfoEntity(serviceId, 0, AppPrefs.getString("SystemId"));
        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = examInfoResp.firstPlacerOrder();
        if (placerOrdersBean != null) {
            intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
            intent.putExtra("PATIENT_SEX", placerOrdersBean.getPatient_sex());
            intent.putExtra("PATIENT_AGE", placerOrdersBean.getDetail_age());
            intent.putExtra("PATIENT_CLASS", placerOrdersBean.getPatient_class());
            // A user is added only when both name and id are present and the id is not the current
            // user's, compared without regard to case; the same rule is applied to the
            // observation, assistant and principal doctors.
            if (!StringUtil.isEmpty(placerOrdersBean.getProvider_name()) && !StringUtil.isEmpty(placerOrdersBean.getProvider_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(placerOrdersBean.getProvider_id())) {
                // Share users are typed 1 for the ordering provider, 2 for the observation doctor,
                // 3 for the report assistant and 4 for the principal; only the provider gets the
                // requesting department.
                ShareInfoEntity.ShareUserEntity shareUser = new ShareInfoEntity.ShareUserEntity(1, placerOrdersBean.getProvider_id(),
                        placerOrdersBean.getProvider_name());
                shareUser.setDepartmentName(placerOrdersBean.getRequest_dept_name());
                shareUser.setDepartmentId(placerOrdersBean.getRequest_dept_id());
                shareInfo.addShareUser(shareUser);
            }
        }
        if (!StringUtil.isEmpty(examInfoResp.getObservation_doc_name()) && !StringUtil.isEmpty(examInfoResp.getObservation_doc_id())
                && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(examInfoResp.getObservation_doc_id())) {
            ShareInfoEntity.ShareUserEntity shareUser = new ShareInfoEntity.ShareUserEntity(2,
                    examInfoResp.getObservation_doc_id(), examInfoResp.getObservation_doc_name());
            shareUser.setDepartmentName(departmentName);
            shareUser.setDepartmentId("");
            shareInfo.addShareUser(shareUser);
        }
        ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfo = examInfoResp.getReport_info();
        if (reportInfo != null) {
            // The flag is sent as true only when the masculine flag equals 1.
            intent.putExtra("MASCULINE_FLAG", reportInfo.getMasculine_flag().intValue() == 1);
            if (!StringUtil.isEmpty(reportInfo.getResult_assistant_name())
                    && !StringUtil.isEmpty(reportInfo.getResult_assistant_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_assistant_id())) {
                ShareInfoEntity.ShareUserEntity shareUser = new ShareInfoEntity.ShareUserEntity(3,
                        reportInfo.getResult_assistant_id(), reportInfo.getResult_assistant_name());
                shareUser.setDepartmentName(departmentName);
                shareUser.setDepartmentId(reportInfo.getResult_assistant_dept_id());
                shareInfo.addShareUser(shareUser);
            }
            if (!StringUtil.isEmpty(reportInfo.getResult_principal_name())
                    && !StringUtil.isEmpty(reportInfo.getResult_principal_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_principal_id())) {
                ShareInfoEntity.ShareUserEntity shareUser = new ShareInfoEntity.ShareUserEntity(4,
                        reportInfo.getResult_principal_id(), reportInfo.getResult_principal_name());
                shareUser.setDepartmentName(departmentName);
                shareUser.setDepartmentId(reportInfo.getResult_principal_dept_id());
                shareInfo.addShareUser(shareUser);
            }
        }
        intent.putExtra("SHARE_INFO", shareInfo);
        intent.putExtra("EXAM_TYPE", examInfoResp.getService_sect_id());
        intent.putExtra("EXAM_ITEM", examInfoResp.getExamination_item_name());
        startActivity(intent);
    }

    @Override
    public void onLeftTitleClick(View v) {
        if (examInfoFragment == null) {
            // The info fragment is created once, with false as its first argument, and reused on
            // later clicks.
            examInfoFragment = CloudDiagnosisExamInfoFragment.newInstance(false, allowCaseDiscussion);
        }
        showFragment(examInfoFragment, R.id.content_container);
        // 详情按钮第二种样式
        mImageBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
        mImageBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
        // On the info tab the sign, storage and tip views are hidden, and the report-operate text
        // is shown instead.
        reportOperateTv.setVisibility(View.VISIBLE);
        mSignFl.setVisibility(View.GONE);
        mTemporaryStorageTv.setVisibility(View.GONE);
        mTipCl.setVisibility(View.GONE);
    }

    @OnClick(R2.id.right_title_one_tv)
    public void onRightTitleClick1(View view) {
        if (tabTitleBarHelper != null) {
            // The extra right-title view only forwards to the tab helper's right-title click, the
            // same call refreshTitleAndButtons makes.
            tabTitleBarHelper.clickRightTitle();
        }
    }

    @Override
    public void onRightTitleClick(View view) {
        if (reportMode == 8 || !editable || fromHistoryExam) {
            if (unEditReportFragment == null) {
                // The read-only fragment gets only the service code and case-discussion flag, and
                // hides the sign and storage buttons.
                unEditReportFragment = CloudDiagnosisUnEditReportFragment.newInstance(serviceCode, allowCaseDiscussion);
            }
            // 报告单按钮第一种样式
            mTipCl.setVisibility(View.GONE);
            showFragment(unEditReportFragment, R.id.content_container);
            mImageBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
            mImageBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_first_btn_selector));
            mSignFl.setVisibility(View.GONE);
            mTemporaryStorageTv.setVisibility(View.GONE);
        } else {
            if (editReportFragment == null) {
                // The edit fragment's arguments capture reportMode and workState when it is first
                // opened; a later reload that changes them does not rebuild it.
                CloudDiagnosisEditReportFragment fragment = new CloudDiagnosisEditReportFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICE_CODE", serviceCode);
                bundle.putString("SERVICE_ID", serviceId);
                bundle.putBoolean("IS_URGENT", isUrgent);
                bundle.putInt("TAB_TYPE", reportMode);
                bundle.putBoolean("IS_ALLOW_CASE_DISCUSSION", allowCaseDiscussion);
                bundle.putInt("STATE_CODE", workState);
                fragment.setArguments(bundle);
                editReportFragment = fragment;
            }
            // 报告编辑按钮第二种样式
            mTipCl.setVisibility(tipVisible ? View.VISIBLE : View.GONE);
            showFragment(editReportFragment, R.id.content_container);
            mImageBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
            mImageBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
            mSignFl.setVisibility(View.VISIBLE);
            mTemporaryStorageTv.setVisibility(View.VISIBLE);
        }
        reportOperateTv.setVisibility(View.GONE);
    }

    @OnClick(R2.id.close_iv)
    public void onClickCloseTip() {
        tipVisible = false;
        mTipCl.setVisibility(View.GONE);
    }

    @Override
    public void onBarRightClick(View view) {
        menuItems.clear();
        final ImageCloudDiagnosisExamInfoResp examInfoResp = examInfoViewModel.getExamInfoLiveData().getValue();
        final ImageCloudDiagnosisApplyDetailsResp applyDetailsResp = examInfoViewModel.getApplyDetailsLiveData().getValue();
        // An emergency_lock of 1 offers "紧急解锁" (unlock) in place of "紧急锁定" (lock).
        boolean isReExam = examInfoResp != null && examInfoResp.getEmergency_lock() == 1;
        // Example for mode 5 on radiology with every permission: 危急报告, 报告加急, 紧急锁定, 报告回退, 追加摄片,
        // 重新摄片, 传染病报卡, 检查备注, the consult status and 报告跟踪. Mode 8 offers only lock, notes and the
        // consult status.
        if (reportMode == 8) {
            menuItems.add(isReExam ? "紧急解锁" : "紧急锁定");
            menuItems.add("检查备注");
            if (showCloudState) {
                String consultStatus = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                menuItems.add(consultStatus);
            }
        } else if (reportMode == 4) {
            if (isCriticalReport) {
                menuItems.add("危急报告");
            }

            if ((1 & doctorRole) > 0) {
                menuItems.add("报告加急");
            }

            menuItems.add(isReExam ? "紧急解锁" : "紧急锁定");

            if (serviceCode == 111) {
                menuItems.add("追加摄片");
                menuItems.add("重新摄片");
            }
            menuItems.add("传染病报卡");
            menuItems.add("检查备注");
            if (showCloudState) {
                String consultStatus = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                menuItems.add(consultStatus);
            }

        } else if (reportMode == 5) {
            if (isCriticalReport) {
                menuItems.add("危急报告");
            }

            if ((1 & doctorRole) > 0) {
                menuItems.add("报告加急");
            }

            menuItems.add(isReExam ? "紧急解锁" : "紧急锁定");
            if (hasOperatePermission)
                menuItems.add("报告回退");

            if (serviceCode == 111) {
                menuItems.add("追加摄片");
                menuItems.add("重新摄片");
            }

            menuItems.add("传染病报卡");
            menuItems.add("检查备注");
            if (showCloudState) {
                String consultStatus = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                menuItems.add(consultStatus);
            }
            menuItems.add("报告跟踪");
        } else if (reportMode == 7) {

            if (isCriticalReport) {
                menuItems.add("危急报告");
            }

            menuItems.add(isReExam ? "紧急解锁" : "紧急锁定");
            // In mode 7 the two retake items appear only for radiology at state 4020.
            if (workState == 4020 && serviceCode == 111) {
                menuItems.add("追加摄片");
                menuItems.add("重新摄片");
            }

            menuItems.add("传染病报卡");
            menuItems.add("检查备注");
            if (showCloudState) {
                String consultStatus = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                menuItems.add(consultStatus);
            }
            menuItems.add("报告跟踪");
        }

        PopWindows popWindows = new PopWindows(this, this.tabTitleBarHelper.rightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.5f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.yOffset = ScreenUtil.dp2px(this, -20);// -20dp y轴偏移量
        popWindows.xOffset = ScreenUtil.dp2px(this, 10);// 10dp x轴偏移量
        popWindows.setListData(menuItems, new MenuPopListAdapter(ImageCloudDiagnosisDetailsActivity.this) {
            @Override
            public String getItemText(Object item) {
                return (String) item;
            }
        }, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position) {

                // Items are dispatched by their label text; the consult-status entry is whatever
                // StatusUtils returns, so it reaches the final else, which treats every unmatched
                // label as the consult entry.
                String value = menuItems.get(position);

                if ("检查备注".equalsIgnoreCase(value)) {
                    // 检查备注
                    Intent intent = new Intent(activity, PrecautionsActivity.class);
                    intent.putExtra("SERVICE_ID", serviceId);
                    startActivity(intent);
                } else if ("紧急锁定".equalsIgnoreCase(value)) {
                    // 紧急锁定
                    handleEmergencyLock(serviceId, true);

                } else if ("报告回退".equalsIgnoreCase(value)) {
                    // 报告回退
                    ReportRollbackDialog dialog = new ReportRollbackDialog();
                    dialog.reportId = serviceId;
                    dialog.show(getSupportFragmentManager(), "report_rollback_dialog");
                    dialog.callBack = new ReportRollbackDialog.CallBack() {
                        @Override
                        public void onSucceeded() {
                            // After a successful rollback the screen finishes without sending a
                            // release request.
                            releaseReport(serviceId, false);
                        }
                    };

                } else if ("报告加急".equalsIgnoreCase(value)) {
                    // 报告加急
                    AppHelpers.applyUiTransform(diagnosisManager.sendUrgentReportMessage(serviceId)).subscribe(data -> {
                        showToast(data ? "报告加急成功" : "报告加急失败");
                    }, throwable -> {
                        showToast(throwable.getMessage());
                    });

                } else if ("紧急解锁".equalsIgnoreCase(value)) {
                    // 紧急解锁
                    handleEmergencyLock(serviceId, false);

                } else if ("重新摄片".equalsIgnoreCase(value)) {
                    // 重新摄片
                    ReShootDialog dialog = new ReShootDialog();
                    dialog.reShootId = serviceId;
                    dialog.show(getSupportFragmentManager(), "re_shoot_dialog");
                    dialog.callBack = new ReShootDialog.CallBack() {
                        @Override
                        public void onComplete() {
                            // A completed retake request releases the report and finishes on
                            // success.
                            releaseReport(serviceId, true);
                        }
                    };
                } else if ("追加摄片".equalsIgnoreCase(value)) {
                    // 追加摄片
                    AppendShootDialog dialog = new AppendShootDialog();
                    dialog.recordId = serviceId;
                    dialog.show(getSupportFragmentManager(), "append_shoot_dialog");
                    dialog.callBack = new AppendShootDialog.CallBack() {

                        @Override
                        public void onSuccess() {
                            releaseReport(serviceId, true);
                        }

                    };

                } else if ("报告跟踪".equalsIgnoreCase(value)) {
                    Intent intent = new Intent(activity, ReportTraceActivity.class);
                    List<ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean> placerOrders = examInfoResp.getPlacer_orders();
                    // An empty bean stands in when there are no placer orders, so both null checks
                    // below always pass and the patient extras may simply be null.
                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = new ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean();
                    if (CollectionVerify.isNotEmpty(placerOrders)) {
                        placerOrdersBean = placerOrders.get(0);
                    }

                    if (placerOrdersBean != null) {
                        intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
                        intent.putExtra("PATIENT_SEX", placerOrdersBean.getPatient_sex());
                        intent.putExtra("PATIENT_AGE", placerOrdersBean.getDetail_age());
                    }

                    List<ImageCloudDiagnosisExamInfoResp.AtomicItemBean> atomicItemBeans = examInfoResp.getAtomic_items();
                    ImageCloudDiagnosisExamInfoResp.AtomicItemBean atomicItemBean = new ImageCloudDiagnosisExamInfoResp.AtomicItemBean();
                    if (CollectionVerify.isNotEmpty(atomicItemBeans)) {
                        atomicItemBean = atomicItemBeans.get(0);
                    }
                    if (placerOrdersBean != null) {
                        // The check info is the department, the section id, the item name and the
                        // first body part, separated by four spaces, with the body part in 【】
                        // brackets.
                        String checkInfo = departmentName + "    " + examInfoResp.getService_sect_id() + "    " + examInfoResp.getExamination_item_name() + "    【" + atomicItemBean.getAtomic_bodypart_name() + "】";
                        intent.putExtra("CHECK_INFO", checkInfo);
                    }
                    intent.putExtra("EXAM_ID", serviceId);
                    startActivity(intent);
                } else if ("传染病报卡".equalsIgnoreCase(value)) {
                    ImageCloudDiagnosisExamInfoResp exam = examInfoViewModel.getExamInfoLiveData().getValue();
                    if (exam == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, DiseaseReportCardActivity.class);
                    ImageCloudDiagnosisUserInfoEntity result = new ImageCloudDiagnosisUserInfoEntity();
                    result.setAccessionNumber(exam.getAccession_number());
                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = exam.firstPlacerOrder();
                    if (placerOrdersBean != null) {
                        result.setPatientName(placerOrdersBean.getPatient_name());
                        result.setSex(placerOrdersBean.getPatient_sex());
                        result.setPatientClass(placerOrdersBean.getPatient_class());
                        result.setAge(placerOrdersBean.getDetail_age());
                    }
                    intent.putExtra("SERVICE_ID", serviceId);
                    intent.putExtra("USER_INFO", result);
                    startActivity(intent);
                } else if ("危急报告".equalsIgnoreCase(value)) {
                    // 危急报告
                    ImageCloudDiagnosisExamInfoResp exam = examInfoViewModel.getExamInfoLiveData().getValue();
                    if (exam != null) {
                        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = exam.firstPlacerOrder();
                        // A critical flag of 1 opens the screen for handling the existing critical
                        // report; any other value opens the one that creates it, with the
                        // requesting provider as the notice contact.
                        if (exam.getCritical_flag() == 1) {
                            Intent intent = new Intent(activity, CriticalReportDealActivity.class);
                            intent.putExtra("SERVICE_ID", serviceId);
                            if (placerOrdersBean != null) {
                                intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
                            }
                            intent.putExtra("ACCESS_NUMBER", exam.getAccession_number());
                            intent.putExtra("EXAM_ITEM", exam.getExamination_item_name());
                            intent.putExtra("CHECK_DATE", exam.getObservation_start_time());
                            intent.putExtra("EXAM_TYPE", exam.getService_sect_id());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, CriticalReportActivity.class);
                            ImageCloudDiagnosisUserInfoEntity userInfo = new ImageCloudDiagnosisUserInfoEntity();
                            userInfo.setAccessionNumber(exam.getAccession_number());
                            if (placerOrdersBean != null) {
                                userInfo.setPatientName(placerOrdersBean.getPatient_name());
                                userInfo.setSex(placerOrdersBean.getPatient_sex());
                                userInfo.setPatientClass(placerOrdersBean.getPatient_class());
                                userInfo.setAge(placerOrdersBean.getDetail_age());
                                userInfo.setMedRecNo(placerOrdersBean.getMed_rec_no());
                                intent.putExtra("NOTICER_NAME", placerOrdersBean.getProvider_name());
                                intent.putExtra("NOTICER_PHONE", placerOrdersBean.getProvider_phone());
                            }
                            intent.putExtra("SERVICE_ID", serviceId);
                            intent.putExtra("USER_INFO", userInfo);
                            intent.putExtra("EXAM_TYPE", exam.getService_sect_id());
                            startActivity(intent);
                        }
                    }
                } else {

                    String cloudStateCode = applyDetailsResp.getCloud_state_code();
                    // With no cloud state or state "2010" the consult apply dialog is shown;
                    // "2081" opens the consult result with request 1, whose OK result may return a
                    // template; any other state opens the consult info with request 10001.
                    if (StringUtil.isEmpty(cloudStateCode) || "2010".equalsIgnoreCase(cloudStateCode)) {
                        DiagnosisToConsultApplyDialog dialog = new DiagnosisToConsultApplyDialog();
                        String type = examInfoResp.getService_sect_id();
                        // Real-time consultation is offered only for sections us, uis, ps and pis,
                        // and the dialog is 240dp tall with it and 170dp without.
                        boolean ifShowRealTimeConsultation = "us".equalsIgnoreCase(type) ||
                                "uis".equalsIgnoreCase(type) ||
                                "ps".equalsIgnoreCase(type) ||
                                "pis".equalsIgnoreCase(type);
                        dialog.realTimeEnabled = ifShowRealTimeConsultation;
                        int diaH = ScreenUtil.dp2px(activity, ifShowRealTimeConsultation ? 240 : 170);
                        dialog.width = 0;
                        dialog.height = diaH;
                        dialog.gravityBottom = true;

                        dialog.show(getSupportFragmentManager(), "deal_dialog");
                        dialog.callBack = new DiagnosisToConsultApplyDialog.CallBack() {
                            @Override
                            public void onNoInteractiveSelected() {
                                startConsultation(examInfoResp, "NoneInteractiveConsultation");
                            }

                            @Override
                            public void onInteractiveSelected() {
                                startConsultation(examInfoResp, "InteractiveConsultation");
                            }

                            @Override
                            public void onRealTimeSelected() {
                                startConsultation(examInfoResp, "RealTimeConsultation");
                            }
                        };

                    } else if ("2081".equalsIgnoreCase(cloudStateCode)) {
                        Intent intent = new Intent(activity, CloudPacsConsultResultActivity.class);
                        intent.putExtra("SERVICE_ID", applyDetailsResp.getCloud_service_id());
                        startActivityForResult(intent, 1);
                    } else {
                        Intent intent = new Intent(activity, CloudPacsConsultInfoActivity.class);
                        intent.putExtra("SERVICE_ID", applyDetailsResp.getCloud_service_id());
                        startActivityForResult(intent, 10001);
                    }
                }

                popupWindow.dismiss();
            }
        });
        popWindows.show();
    }

    /**
     * Locking opens the dialog at once, while unlocking first fetches the lock reason, doctor and
     * time to show in it. Both reload the exam without re-checking permissions on success, and a
     * failed lookup only shows a toast.
     */
    public void handleEmergencyLock(String serviceId, boolean isLock) {
        if (isLock) {
            UrgentDealDialog dialog = new UrgentDealDialog();
            dialog.examId = serviceId;
            dialog.lock = isLock;
            dialog.enableEdit = true;
            dialog.show(getSupportFragmentManager(), "urgent_deal_dialog");
            dialog.callBack = new UrgentDealDialog.CallBack() {
                @Override
                public void onSucceeded() {
                    loadExamDetails(ImageCloudDiagnosisDetailsActivity.this.serviceId, false);
                }
            };
        } else {

            AppHelpers.applyUiTransform(diagnosisManager.getExamLockInfo(serviceId)).subscribe(data -> {
                UrgentDealDialog dialog = new UrgentDealDialog();
                dialog.setLockParams(serviceId, isLock, true);
                dialog.setLockInfo(data.getLock_reason(), data.getLock_doctor_name(), data.getLock_time());

                dialog.show(getSupportFragmentManager(), "urgent_deal_dialog");
                dialog.callBack = new UrgentDealDialog.CallBack() {
                    @Override
                    public void onSucceeded() {
                        loadExamDetails(ImageCloudDiagnosisDetailsActivity.this.serviceId, false);
                    }
                };

            }, throwable -> {
                showToast(throwable.getMessage());
            });
        }
    }

    /**
     * Validates the edit fragment's text and positivity, then posts them with the target work
     * state. Findings are required only for radiology and a diagnosis always. Example: ECG with a
     * diagnosis but no positivity and sign true stops at "请选择阴阳性" (choose positive or negative). A
     * signed submit then releases and finishes; a stored one reloads.
     */
    public final void submitReport(String examId, int workState, boolean sign) {
        if (editReportFragment == null) {
            return;
        }

        ImageCloudDiagnosisReportReq req = new ImageCloudDiagnosisReportReq();
        req.setFindings(editReportFragment.sightEdt.getText().toString());
        req.setDiagnosis(editReportFragment.diagnosisEdt.getText().toString());
        req.setRecommend(editReportFragment.suggestionEdt.getText().toString());
        req.setMasculine_flag(editReportFragment.positiveTv.isSelected() ? 1 : editReportFragment.negativeTv.isSelected() ? 0 : 9);
        req.setWork_state(workState);
        String sight = req.getFindings();
        String diagnosis = req.getDiagnosis();
        int masculineFlag = req.getMasculine_flag();

        String type = "";
        // The type word fills the prompts, e.g. "请输入影像诊断"; for other service codes it is empty,
        // giving "请输入诊断".
        if (serviceCode == 113) {
            type = "心电";
        } else if (serviceCode == 111) {
            type = "影像";
        }

        if (StringUtil.isEmpty(sight) && serviceCode == 111) {
            showToast("请输入" + type + "所见");
            return;
        }

        if (StringUtil.isEmpty(diagnosis)) {
            showToast("请输入" + type + "诊断");
            return;
        }

        if (sign && masculineFlag == 9) {
            showToast("请选择阴阳性");
            return;
        }

        if (!isSubmitting) {
            isSubmitting = true;
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("签名报告失败", diagnosisManager.source.httpService.submitImageReport(examId, req))).subscribe(data -> {
                if (sign) {
                    showToast("签名成功");
                    releaseReport(serviceId, true);
                } else {
                    showToast("暂存成功");
                    loadExamDetails(serviceId, false);
                }
                isSubmitting = false;
            }, throwable -> {
                showToast(throwable.getMessage());
                isSubmitting = false;
            });
        }
    }

    /**
     * Maps the report mode to the work state a signed report is submitted with: mode 4 gives 3080
     * when sign is true and 3050 otherwise, mode 5 gives 3080, mode 7 gives 4030, and every other
     * mode 3050. The submit always passes sign true, so positivity is required and success
     * releases the screen.
     */
    public void signOrSaveReport(boolean sign) {

        int permissionMode = 0;
        switch (reportMode) {
            case 4:
                permissionMode = sign ? 3080 : 3050;
                break;
            case 5:
                permissionMode = 3080;
                break;
            case 7:
                permissionMode = 4030;
                break;
            default:
                permissionMode = 3050;
                break;
        }

        submitReport(serviceId, permissionMode, true);

    }

    /**
     * Maps the report mode to the draft state to save: 4→3040, 5→3070, 7→4020 and 3040 otherwise;
     * these are exactly the states that make canSaveDraft true. The submit uses sign false, so
     * positivity may stay unselected.
     */
    public void onClickTemporaryStorage() {
        int permissionMode = 0;
        switch (reportMode) {
            case 4:
                permissionMode = 3040;
                break;
            case 5:
                permissionMode = 3070;
                break;
            case 7:
                permissionMode = 4020;
                break;
            default:
                permissionMode = 3040;
                break;
        }
        submitReport(serviceId, permissionMode, false);
    }

    @OnClick(R2.id.image_tv)
    public void onClickImageBrowse() {
        if (!StringUtil.isEmpty(imageUrl)) {
            Intent intent = null;
            // In case-discussion mode the stored path is appended to the web host plus "s/"; ECG
            // also hides the page's close button. Otherwise the complete URL built in initViews is
            // opened as it is.
            if (allowCaseDiscussion) {
                intent = new Intent(activity, WebViewTokenActivity.class);
                String host = AppPrefs.getString("API_WEB_ADDRESS");
                StringBuilder sb = TextBuilders.newBuilderTwoStrings(host, "s/");
                String url = sb.append(imageUrl).toString();
                intent.putExtra("url", url);
                if (serviceCode == 113) {
                    intent.putExtra("is_show_close_btn", false);
                }
            } else {
                intent = new Intent(activity, WebViewTokenActivity.class);
                intent.putExtra("url", imageUrl);
            }
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }
}
