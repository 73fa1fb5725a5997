/*
 * Shows one cloud PACS exam, named by the SERVICE_ID extra, as two tabs (request form and report)
 * plus a title-bar popup menu whose actions depend on the exam's state. initViews creates the
 * managers and the view model, requests the image view path and then calls loadExamInfo.
 * loadExamInfo merges three requests into one exam info object, publishes it through the shared
 * view model, and derives reportMode, deptName, workState and reportState. The menu, tab, share,
 * browse and print handlers later read those fields and the view model. The lock dialogs reload
 * through loadExamInfo with isFirstLoad false, while cancel, reshoot and append close the screen.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import app.text.TextBuilders;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.dialog.AppendShootDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.CancelCheckDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReShootDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReportPrintDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisExamInfoFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisNotReportFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisUnEditReportFragment;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui.utils.TabTitleBarHelper;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportDealActivity;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.UserDetailResp;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Most screen state lives in the public fields below and is filled in asynchronously, so each
 * handler may run before the first load has finished.
 */
public class CloudPacsCheckDetailsActivity extends BaseTabActivity {

    @BindView(R.id.image_browse_tv)
    public TextView mImageBrowseTv;

    @BindView(R.id.report_print_tv)
    public TextView mReportPrintTv;

    /**
     * The fragment now shown in content_container. switchFragment compares against it to skip a
     * redundant transaction and hides it before showing another fragment.
     */
    public Fragment currentFragment;
    /**
     * Built on the first left-tab click and reused afterwards.
     */
    public CloudDiagnosisExamInfoFragment examInfoFragment;
    /**
     * Built once and then reused, so it keeps the reportMode that was current when it was first
     * created, even if a later load changes the mode.
     */
    public CloudDiagnosisUnEditReportFragment unEditReportFragment;
    /**
     * Shown on the report tab instead of the report fragment while reportState is 8.
     */
    public CloudDiagnosisNotReportFragment notReportFragment;
    /**
     * Both managers are created in initViews before any request goes out, and every network call
     * in this class runs through one of them.
     */
    public CommonOperateManager commonOperateManager;
    public CloudDIagnosisManager cloudDiagnosisManager;
    /**
     * Exam identifier from the SERVICE_ID extra. It is parsed as a long for the history count,
     * used as the exam id for locking, reshooting and appending, and forwarded to most of the
     * screens opened from here.
     */
    public String serviceId;
    /**
     * Department label chosen by loadExamInfo from the exam section. Share users and the report
     * trace line use it, and it stays null until a load succeeds.
     */
    public String deptName;
    /**
     * From the IS_FORM_CRITICAL_VALUE_MESSAGE extra. Together with a critical flag of 1, it makes
     * the first load open the critical report screen by itself.
     */
    public boolean isFromCriticalValueMessage;
    /**
     * Raw work state from the last load, kept as the source that reportState is derived from.
     */
    public int workState;

    /**
     * Labels of the popup menu, cleared and rebuilt on every open. The click listener maps the
     * clicked position back to a label through this list, so the list must match what the popup
     * shows.
     */
    public ArrayList<String> menuItems = new ArrayList<>();
    /**
     * Path fetched in initViews. It stays null if that request fails, and then browsing only shows
     * a toast.
     */
    public String imageViewUrl;
    /**
     * Set asynchronously by checkCriticalReportPermission after each load, and set to false on
     * error. A menu opened before the answer arrives lacks the critical report item unless the
     * office type is 1.
     */
    public boolean hasCriticalReportPermission = false;
    // 111 for image exams, 113 for ECG exams
    public int reportMode = 111;
    // 4, 5, 7 or 8, derived from the work state
    public int reportState;
    /**
     * Holds the loaded exam info. The handlers read its current value each time, so after a reload
     * they see the new data without extra wiring.
     */
    public ExamInfoViewModel examInfoViewModel;

    /**
     * Fetches the history exam count, the exam info and the user detail together and zips them
     * into one exam info object. Each source swallows its own error with a fallback, so a failed
     * call yields a count of 0 or an empty object rather than failing the zip. Pass isFirstLoad
     * true only from initViews: it decorates the title bar and opens the first tab, which reloads
     * must not repeat.
     */
    public final void loadExamInfo(String serviceId, final boolean isFirstLoad) {
        // Hidden again in both the success handler and the error handler below.
        showProgressDialog(true, true);
        // serviceId is parsed here, synchronously, before anything is subscribed. A non-numeric id
        // therefore throws NumberFormatException from this call instead of reaching the error
        // handler.
        AppHelpers.applyUiTransform(Observable.zip(this.cloudDiagnosisManager.getTotalCount2(Long.valueOf(Long.parseLong(serviceId))).onErrorReturn(new Function<Throwable, Integer>() {
            @Override // io.reactivex.functions.Function
            public Integer apply(Throwable throwable) throws Exception {
                return 0;
            }
        }), this.cloudDiagnosisManager.getExamInfo(serviceId).onErrorReturn(new Function<Throwable, ImageCloudDiagnosisExamInfoResp>() {
            @Override // io.reactivex.functions.Function
            public ImageCloudDiagnosisExamInfoResp apply(Throwable throwable) throws Exception {
                return new ImageCloudDiagnosisExamInfoResp();
            }
        }), this.commonOperateManager.getUserDetail().onErrorReturn(new Function<Throwable, UserDetailResp>() {
            @Override // io.reactivex.functions.Function
            public UserDetailResp apply(Throwable throwable) throws Exception {
                return new UserDetailResp();
            }
        }), new Function3<Integer, ImageCloudDiagnosisExamInfoResp, UserDetailResp, ImageCloudDiagnosisExamInfoResp>() {
            @Override // io.reactivex.functions.Function3
            public ImageCloudDiagnosisExamInfoResp apply(Integer count, ImageCloudDiagnosisExamInfoResp imageCloudDiagnosisExamInfoResp, UserDetailResp userDetailResp) throws Exception {
                // The exam info object is enriched in place: the office type comes from the user
                // detail and the history count from the first source. For example, a failed count
                // call stores 0.
                Integer historyCount = count;
                ImageCloudDiagnosisExamInfoResp examInfo = imageCloudDiagnosisExamInfoResp;
                UserDetailResp userDetail = userDetailResp;
                if (userDetail != null) {
                    examInfo.setOfficeType(userDetail.getOfficeType());
                }
                examInfo.setHistoryExamCount(historyCount);
                return examInfo;
            }
        })).subscribe(new Consumer<ImageCloudDiagnosisExamInfoResp>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(ImageCloudDiagnosisExamInfoResp imageCloudDiagnosisExamInfoResp) throws Exception {
                ImageCloudDiagnosisExamInfoResp examInfo = imageCloudDiagnosisExamInfoResp;
                CloudPacsCheckDetailsActivity.this.showProgressDialog(false, true);
                if (examInfo != null) {
                    // setValue notifies observers at once, so they run before reportMode, deptName
                    // and reportState below are updated for this load.
                    CloudPacsCheckDetailsActivity.this.examInfoViewModel.getExamInfoLiveData().setValue(examInfo);
                    // The section id "ecg", in any case, selects ECG mode with its own button
                    // text, department and permission code. Any other section is handled as an
                    // image exam and leaves reportMode as it was.
                    if ("ecg".equalsIgnoreCase(examInfo.getService_sect_id())) {
                        CloudPacsCheckDetailsActivity.this.reportMode = 113;
                        CloudPacsCheckDetailsActivity.this.mImageBrowseTv.setText("波形浏览");
                        CloudPacsCheckDetailsActivity.this.deptName = "心电科";
                        // The permission is requested again on every load, and its answer arrives
                        // later through hasCriticalReportPermission.
                        CloudPacsCheckDetailsActivity.checkCriticalReportPermission(CloudPacsCheckDetailsActivity.this, AppPrefs.getString("SystemId"), "ecg_wjzbg", examInfo.getOfficeType());
                    } else {
                        CloudPacsCheckDetailsActivity.this.deptName = "放射科";
                        CloudPacsCheckDetailsActivity.this.mImageBrowseTv.setText("影像浏览");
                        CloudPacsCheckDetailsActivity.checkCriticalReportPermission(CloudPacsCheckDetailsActivity.this, AppPrefs.getString("SystemId"), "ris_wjzbg", examInfo.getOfficeType());
                    }
                    CloudPacsCheckDetailsActivity.this.workState = examInfo.getWork_state();
                    // Maps the work state to reportState by range. 2050 to 3040 gives 4, 3050 to
                    // 3070 or exactly 4020 gives 5, exactly 3080 or 4030 gives 7, and anything
                    // else gives 8. For example, 3000 gives 4, 3060 gives 5, and 3045, which falls
                    // between the ranges, gives 8.
                    int state = CloudPacsCheckDetailsActivity.this.workState;
                    if (state >= 2050 && state <= 3040) {
                        CloudPacsCheckDetailsActivity.this.reportState = 4;
                    } else if ((state >= 3050 && state <= 3070) || state == 4020) {
                        CloudPacsCheckDetailsActivity.this.reportState = 5;
                    } else if (state != 3080 && state != 4030) {
                        CloudPacsCheckDetailsActivity.this.reportState = 8;
                    } else {
                        // Only state 7 shows the print button and switches the image button to the
                        // second style. initViews hides the button and sets the first style as the
                        // starting look.
                        CloudPacsCheckDetailsActivity.this.reportState = 7;
                        CloudPacsCheckDetailsActivity.this.mReportPrintTv.setVisibility(View.VISIBLE);
                        CloudPacsCheckDetailsActivity cloudPacsCheckDetailsActivity = CloudPacsCheckDetailsActivity.this;
                        cloudPacsCheckDetailsActivity.mImageBrowseTv.setTextColor(cloudPacsCheckDetailsActivity.getResources().getColorStateList(R.color.txt_color_second_selector));
                        CloudPacsCheckDetailsActivity cloudPacsCheckDetailsActivity2 = CloudPacsCheckDetailsActivity.this;
                        cloudPacsCheckDetailsActivity2.mImageBrowseTv.setBackground(cloudPacsCheckDetailsActivity2.getDrawable(R.drawable.txt_bg_second_btn_selector));
                    }
                }
                // Only the first load sets the bar icons and selects the left tab. Reloads after a
                // lock change leave the tab the user is on.
                if (isFirstLoad) {
                    CloudPacsCheckDetailsActivity.this.setRightIcon(R.drawable.ic_bar_more);
                    // The share icon, which leads to onBarRight1Click, is shown only when the
                    // FUNCTION_CASE_DISCUSSION preference is true.
                    if (AppPrefs.getBoolean("FUNCTION_CASE_DISCUSSION", false)) {
                        CloudPacsCheckDetailsActivity.this.setLeftIcon(R.drawable.ic_bar_share);
                    }
                    CloudPacsCheckDetailsActivity.this.tabTitleBarHelper.clickLeftTitle();
                    // Arriving from a critical value message opens the critical report
                    // automatically, but only when the exam has critical_flag 1.
                    if (examInfo.getCritical_flag() == 1 && CloudPacsCheckDetailsActivity.this.isFromCriticalValueMessage) {
                        CloudPacsCheckDetailsActivity.openCriticalReport(CloudPacsCheckDetailsActivity.this);
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                // Each source already falls back on its own error, so this handler runs for
                // failures raised later in the chain, such as in the combiner or in the success
                // handler. It still opens the left tab.
                CloudPacsCheckDetailsActivity.this.showProgressDialog(false, true);
                CloudPacsCheckDetailsActivity.this.showToast(throwable.getMessage());
                CloudPacsCheckDetailsActivity.this.tabTitleBarHelper.clickLeftTitle();
            }
        });
    }

    /**
     * Opens the handling screen when the exam is flagged critical (critical_flag 1) and the
     * creation screen otherwise. Nothing happens before exam info has loaded. A missing or empty
     * placer order list is treated like a null first entry.
     */
    public static void openCriticalReport(CloudPacsCheckDetailsActivity cloudPacsCheckDetailsActivity) {
        ImageCloudDiagnosisExamInfoResp imageCloudDiagnosisExamInfoResp = cloudPacsCheckDetailsActivity.examInfoViewModel.getExamInfoLiveData().getValue();
        if (imageCloudDiagnosisExamInfoResp != null) {
            ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = imageCloudDiagnosisExamInfoResp.firstPlacerOrder();
            if (imageCloudDiagnosisExamInfoResp.getCritical_flag() == 1) {
                // The handling screen gets plain extras. The creation screen below instead gets a
                // user info entity, with the ordering provider as the noticer.
                Intent intent = new Intent(cloudPacsCheckDetailsActivity.activity, CriticalReportDealActivity.class);
                intent.putExtra("SERVICE_ID", cloudPacsCheckDetailsActivity.serviceId);
                if (placerOrdersBean != null) {
                    intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
                }
                intent.putExtra("ACCESS_NUMBER", imageCloudDiagnosisExamInfoResp.getAccession_number());
                intent.putExtra("EXAM_ITEM", imageCloudDiagnosisExamInfoResp.getExamination_item_name());
                intent.putExtra("CHECK_DATE", imageCloudDiagnosisExamInfoResp.getObservation_start_time());
                intent.putExtra("EXAM_TYPE", imageCloudDiagnosisExamInfoResp.getService_sect_id());
                cloudPacsCheckDetailsActivity.startActivity(intent);
                return;
            }
            Intent intent = new Intent(cloudPacsCheckDetailsActivity.activity, CriticalReportActivity.class);
            ImageCloudDiagnosisUserInfoEntity imageCloudDiagnosisUserInfoEntity = new ImageCloudDiagnosisUserInfoEntity();
            imageCloudDiagnosisUserInfoEntity.setAccessionNumber(imageCloudDiagnosisExamInfoResp.getAccession_number());
            if (placerOrdersBean != null) {
                imageCloudDiagnosisUserInfoEntity.setPatientName(placerOrdersBean.getPatient_name());
                imageCloudDiagnosisUserInfoEntity.setSex(placerOrdersBean.getPatient_sex());
                imageCloudDiagnosisUserInfoEntity.setPatientClass(placerOrdersBean.getPatient_class());
                imageCloudDiagnosisUserInfoEntity.setAge(placerOrdersBean.getDetail_age());
                imageCloudDiagnosisUserInfoEntity.setMedRecNo(placerOrdersBean.getMed_rec_no());
                // The ordering provider's name and phone become the noticer details on the
                // creation screen.
                intent.putExtra("NOTICER_NAME", placerOrdersBean.getProvider_name());
                intent.putExtra("NOTICER_PHONE", placerOrdersBean.getProvider_phone());
            }
            intent.putExtra("SERVICE_ID", cloudPacsCheckDetailsActivity.serviceId);
            intent.putExtra("USER_INFO", imageCloudDiagnosisUserInfoEntity);
            intent.putExtra("EXAM_TYPE", imageCloudDiagnosisExamInfoResp.getService_sect_id());
            cloudPacsCheckDetailsActivity.startActivity(intent);
        }
    }

    /**
     * Asks the operation manager whether the current user holds permissionCode in systemId and
     * stores the boolean in hasCriticalReportPermission, which onBarRightClick reads when it
     * builds the menu. An error stores false.
     */
    public static void checkCriticalReportPermission(final CloudPacsCheckDetailsActivity cloudPacsCheckDetailsActivity, String systemId, String permissionCode, int officeType) {
        AppHelpers.applyUiTransform(cloudPacsCheckDetailsActivity.commonOperateManager.getUserPermission(null, systemId, permissionCode)).subscribe(new Consumer<Boolean>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Boolean hasPermission) throws Exception {
                cloudPacsCheckDetailsActivity.hasCriticalReportPermission = hasPermission;
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                cloudPacsCheckDetailsActivity.hasCriticalReportPermission = false;
            }
        });
    }

    /**
     * Opens the urgent lock dialog for examId. Locking shows the dialog at once in edit mode.
     * Unlocking first fetches the current lock reason, doctor and time so the dialog can show
     * them. On success either path reloads the exam info without first-load behavior, which
     * refreshes emergency_lock and with it the lock or unlock menu label.
     */
    public static void handleUrgentLock(final CloudPacsCheckDetailsActivity cloudPacsCheckDetailsActivity, final String examId, final boolean lock) {
        Objects.requireNonNull(cloudPacsCheckDetailsActivity);
        if (lock) {
            UrgentDealDialog urgentDealDialog = new UrgentDealDialog();
            urgentDealDialog.examId = examId;
            urgentDealDialog.lock = lock;
            urgentDealDialog.enableEdit = true;
            urgentDealDialog.show(cloudPacsCheckDetailsActivity.getSupportFragmentManager(), "urgent_deal_dialog");
            urgentDealDialog.callBack = new UrgentDealDialog.CallBack() {
                @Override // com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog.CallBack
                public void onSucceeded() {
                    cloudPacsCheckDetailsActivity.loadExamInfo(cloudPacsCheckDetailsActivity.serviceId, false);
                }
            };
            return;
        }
        // If the lock info request fails, only a toast with the error message appears and no
        // dialog opens.
        AppHelpers.applyUiTransform(cloudPacsCheckDetailsActivity.cloudDiagnosisManager.getExamLockInfo(examId)).subscribe(new Consumer<ExamLockInfoResp>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(ExamLockInfoResp examLockInfoResp) throws Exception {
                ExamLockInfoResp lockInfo = examLockInfoResp;
                cloudPacsCheckDetailsActivity.showProgressDialog(false, true);
                UrgentDealDialog urgentDealDialog = new UrgentDealDialog();
                urgentDealDialog.setLockParams(examId, lock, true);
                urgentDealDialog.setLockInfo(lockInfo.getLock_reason(), lockInfo.getLock_doctor_name(), lockInfo.getLock_time());
                urgentDealDialog.show(cloudPacsCheckDetailsActivity.getSupportFragmentManager(), "urgent_deal_dialog");
                urgentDealDialog.callBack = new UrgentDealDialog.CallBack() {
                    @Override // com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog.CallBack
                    public void onSucceeded() {
                        cloudPacsCheckDetailsActivity.loadExamInfo(cloudPacsCheckDetailsActivity.serviceId, false);
                    }
                };
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                cloudPacsCheckDetailsActivity.showToast(throwable.getMessage());
            }
        });
    }

    /**
     * Shows fragment in containerId and hides the current one within a single transaction. Calling
     * it with the fragment that is already current does nothing.
     */
    public final synchronized void switchFragment(Fragment fragment, int containerId) {
        if (this.currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment previous = this.currentFragment;
            if (previous != null) {
                transaction.hide(previous);
            }
            // The class name serves as the tag, so each fragment class has at most one tagged
            // instance. An instance the fragment manager already holds, for example one restored
            // after recreation, replaces the instance passed in.
            String name = fragment.getClass().getName();
            Fragment found = getSupportFragmentManager().findFragmentByTag(name);
            if (found != null) {
                fragment = found;
            }
            this.currentFragment = fragment;
            // A fragment that is already added is only shown again, so it keeps its state. A new
            // fragment is added under the tag.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(containerId, fragment, name);
            }
            // Allowing state loss avoids the exception a normal commit throws after the activity's
            // state is saved, at the cost of possibly losing this switch.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override // com.selsatra.common_ui.activity.BaseTabActivity
    public void onBarRight1Click(View view) {
        ImageCloudDiagnosisExamInfoResp examInfoResp = this.examInfoViewModel.getExamInfoLiveData().getValue();
        if (examInfoResp == null) {
            return;
        }
        Intent intent = new Intent(this.activity, CaseDiscussionApplyActivity.class);
        // The exam is shared by service id with a type of 0 under the stored SystemId.
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity(this.serviceId, 0, AppPrefs.getString("SystemId"));
        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = examInfoResp.firstPlacerOrder();
        // Share with the other doctors involved in the exam, but not with the current user
        if (placerOrdersBean != null) {
            intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
            intent.putExtra("PATIENT_SEX", placerOrdersBean.getPatient_sex());
            intent.putExtra("PATIENT_AGE", placerOrdersBean.getDetail_age());
            intent.putExtra("PATIENT_CLASS", placerOrdersBean.getPatient_class());
            if (!StringUtil.isEmpty(placerOrdersBean.getProvider_name()) && !StringUtil.isEmpty(placerOrdersBean.getProvider_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(placerOrdersBean.getProvider_id())) {
                ShareInfoEntity.ShareUserEntity providerUser = new ShareInfoEntity.ShareUserEntity(1, placerOrdersBean.getProvider_id(), placerOrdersBean.getProvider_name());
                providerUser.setDepartmentName(placerOrdersBean.getRequest_dept_name());
                providerUser.setDepartmentId(placerOrdersBean.getRequest_dept_id());
                shareInfoEntity.addShareUser(providerUser);
            }
        }
        if (!StringUtil.isEmpty(examInfoResp.getObservation_doc_name()) && !StringUtil.isEmpty(examInfoResp.getObservation_doc_id())
                && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(examInfoResp.getObservation_doc_id())) {
            ShareInfoEntity.ShareUserEntity observationDocUser = new ShareInfoEntity.ShareUserEntity(2, examInfoResp.getObservation_doc_id(), examInfoResp.getObservation_doc_name());
            // The doctors from the exam and report take the department derived from the section in
            // loadExamInfo, while the provider uses the request department from the placer order.
            observationDocUser.setDepartmentName(this.deptName);
            observationDocUser.setDepartmentId("");
            shareInfoEntity.addShareUser(observationDocUser);
        }
        ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfo = examInfoResp.getReport_info();
        if (reportInfo != null) {
            // Only a masculine flag of exactly 1 maps to true.
            intent.putExtra("MASCULINE_FLAG", reportInfo.getMasculine_flag().intValue() == 1);
            if (!StringUtil.isEmpty(reportInfo.getResult_assistant_name()) && !StringUtil.isEmpty(reportInfo.getResult_assistant_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_assistant_id())) {
                ShareInfoEntity.ShareUserEntity assistantUser = new ShareInfoEntity.ShareUserEntity(3, reportInfo.getResult_assistant_id(), reportInfo.getResult_assistant_name());
                assistantUser.setDepartmentName(this.deptName);
                assistantUser.setDepartmentId(reportInfo.getResult_assistant_dept_id());
                shareInfoEntity.addShareUser(assistantUser);
            }
            if (!StringUtil.isEmpty(reportInfo.getResult_principal_name()) && !StringUtil.isEmpty(reportInfo.getResult_principal_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_principal_id())) {
                ShareInfoEntity.ShareUserEntity principalUser = new ShareInfoEntity.ShareUserEntity(4, reportInfo.getResult_principal_id(), reportInfo.getResult_principal_name());
                principalUser.setDepartmentName(this.deptName);
                principalUser.setDepartmentId(reportInfo.getResult_principal_dept_id());
                shareInfoEntity.addShareUser(principalUser);
            }
        }
        intent.putExtra("SHARE_INFO", shareInfoEntity);
        intent.putExtra("EXAM_TYPE", examInfoResp.getService_sect_id());
        intent.putExtra("EXAM_ITEM", examInfoResp.getExamination_item_name());
        startActivity(intent);
    }

    @Override // com.selsatra.common_ui.activity.BaseTabActivity
    public void onBarRightClick(View view) {
        this.menuItems.clear();
        // Captured once when the menu opens. The click branches use this snapshot, except the
        // disease card branch, which reads the view model again.
        final ImageCloudDiagnosisExamInfoResp examInfoResp = this.examInfoViewModel.getExamInfoLiveData().getValue();
        // An emergency_lock of 1 selects the unlock label, and any other value selects the lock
        // label.
        int emergencyLock = 0;
        if (examInfoResp != null && examInfoResp.getEmergency_lock() == 1) {
            emergencyLock = 1;
        }
        if (examInfoResp.getOfficeType() == 1) {
            this.menuItems.add("危急报告");
        } else {
            int state = this.reportState;
            if (state == 8) {
                this.menuItems.add(emergencyLock == 0 ? "紧急锁定" : "紧急解锁");
                this.menuItems.add("取消检查");
                this.menuItems.add("检查备注");
            } else if (state == 4) {
                if (this.hasCriticalReportPermission) {
                    this.menuItems.add("危急报告");
                }
                this.menuItems.add("报告加急");
                this.menuItems.add(emergencyLock == 0 ? "紧急锁定" : "紧急解锁");
                // The append and reshoot items appear only in image mode 111, so ECG mode 113
                // hides them.
                if (this.reportMode == 111) {
                    this.menuItems.add("追加摄片");
                    this.menuItems.add("重新摄片");
                }
                this.menuItems.add("传染病报卡");
                this.menuItems.add("检查备注");
            } else if (state == 5) {
                if (this.hasCriticalReportPermission) {
                    this.menuItems.add("危急报告");
                }
                this.menuItems.add("报告加急");
                this.menuItems.add(emergencyLock == 0 ? "紧急锁定" : "紧急解锁");
                if (this.reportMode == 111) {
                    this.menuItems.add("追加摄片");
                    this.menuItems.add("重新摄片");
                }
                this.menuItems.add("传染病报卡");
                this.menuItems.add("检查备注");
                this.menuItems.add("报告跟踪");
            } else if (state == 7) {
                if (this.hasCriticalReportPermission) {
                    this.menuItems.add("危急报告");
                }
                this.menuItems.add(emergencyLock == 0 ? "紧急锁定" : "紧急解锁");
                this.menuItems.add("传染病报卡");
                this.menuItems.add("检查备注");
                this.menuItems.add("报告跟踪");
            }
        }
        // The popup has a width of 130 and offsets of -20dp vertically and 10dp horizontally,
        // converted to pixels for this screen.
        PopWindows popWindows = new PopWindows(this, this.tabTitleBarHelper.rightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.5f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.yOffset = ScreenUtil.dp2px(this, -20.0f);
        popWindows.xOffset = ScreenUtil.dp2px(this, 10.0f);
        popWindows.setListData(this.menuItems, new MenuPopListAdapter<String>(this) {
            @Override // com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter
            public String getItemText(String text) {
                return text;
            }
        }, new PopWindows.ItemClick() {
            @Override // com.selsatra.common_ui.pop.PopWindows.ItemClick
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int position) {
                // Branches on the label text at the clicked position, ignoring case, so each label
                // tested here must match the label added above exactly.
                String item = CloudPacsCheckDetailsActivity.this.menuItems.get(position);
                if ("检查备注".equalsIgnoreCase(item)) {
                    Intent intent = new Intent(CloudPacsCheckDetailsActivity.this.activity, PrecautionsActivity.class);
                    intent.putExtra("SERVICE_ID", CloudPacsCheckDetailsActivity.this.serviceId);
                    CloudPacsCheckDetailsActivity.this.startActivity(intent);
                } else if ("取消检查".equalsIgnoreCase(item)) {
                    CloudPacsCheckDetailsActivity detailsActivity = CloudPacsCheckDetailsActivity.this;
                    // Cancelling uses the id from the exam info, while lock, reshoot and append
                    // use serviceId.
                    String id = examInfoResp.getId();
                    Objects.requireNonNull(detailsActivity);
                    CancelCheckDialog cancelCheckDialog = new CancelCheckDialog();
                    cancelCheckDialog.recordId = id;
                    cancelCheckDialog.show(detailsActivity.getSupportFragmentManager(), "cancel_check_dialog");
                    // A successful cancel, reshoot or append closes this screen instead of
                    // reloading it.
                    cancelCheckDialog.callBack = new CancelCheckDialog.CallBack() {
                        @Override // com.selsatra.biz_cloud_pacs.ui.dialog.CancelCheckDialog.CallBack
                        public void onSuccess() {
                            CloudPacsCheckDetailsActivity.this.finish();
                        }
                    };
                } else if ("报告加急".equalsIgnoreCase(item)) {
                    CloudPacsCheckDetailsActivity detailsActivity = CloudPacsCheckDetailsActivity.this;
                    String id = examInfoResp.getId();
                    AppHelpers.applyUiTransform(detailsActivity.cloudDiagnosisManager.sendUrgentReportMessage(id)).subscribe(new Consumer<Boolean>() {
                        @Override // io.reactivex.functions.Consumer
                        public void accept(Boolean succeeded) throws Exception {
                            // The boolean result only chooses between the success toast and the
                            // failure toast; nothing is reloaded.
                            CloudPacsCheckDetailsActivity.this.showToast(succeeded.booleanValue() ? "报告加急成功" : "报告加急失败");
                        }
                    }, new Consumer<Throwable>() {
                        @Override // io.reactivex.functions.Consumer
                        public void accept(Throwable throwable) throws Exception {
                            CloudPacsCheckDetailsActivity.this.showToast(throwable.getMessage());
                        }
                    });
                } else if ("紧急锁定".equalsIgnoreCase(item)) {
                    CloudPacsCheckDetailsActivity detailsActivity = CloudPacsCheckDetailsActivity.this;
                    CloudPacsCheckDetailsActivity.handleUrgentLock(detailsActivity, detailsActivity.serviceId, true);
                } else if ("紧急解锁".equalsIgnoreCase(item)) {
                    CloudPacsCheckDetailsActivity detailsActivity = CloudPacsCheckDetailsActivity.this;
                    CloudPacsCheckDetailsActivity.handleUrgentLock(detailsActivity, detailsActivity.serviceId, false);
                } else if ("重新摄片".equalsIgnoreCase(item)) {
                    CloudPacsCheckDetailsActivity detailsActivity = CloudPacsCheckDetailsActivity.this;
                    String examId = detailsActivity.serviceId;
                    Objects.requireNonNull(detailsActivity);
                    ReShootDialog reShootDialog = new ReShootDialog();
                    reShootDialog.reShootId = examId;
                    reShootDialog.show(detailsActivity.getSupportFragmentManager(), "re_shoot_dialog");
                    reShootDialog.callBack = new ReShootDialog.CallBack() {
                        @Override // com.selsatra.biz_cloud_pacs.ui.dialog.ReShootDialog.CallBack
                        public void onComplete() {
                            CloudPacsCheckDetailsActivity.this.finish();
                        }
                    };
                } else if ("追加摄片".equalsIgnoreCase(item)) {
                    CloudPacsCheckDetailsActivity detailsActivity = CloudPacsCheckDetailsActivity.this;
                    String examId = detailsActivity.serviceId;
                    Objects.requireNonNull(detailsActivity);
                    AppendShootDialog appendShootDialog = new AppendShootDialog();
                    appendShootDialog.recordId = examId;
                    appendShootDialog.show(detailsActivity.getSupportFragmentManager(), "append_shoot_dialog");
                    appendShootDialog.callBack = new AppendShootDialog.CallBack() {
                        @Override // com.selsatra.biz_cloud_pacs.ui.dialog.AppendShootDialog.CallBack
                        public void onSuccess() {
                            CloudPacsCheckDetailsActivity.this.finish();
                        }
                    };
                } else if ("报告跟踪".equalsIgnoreCase(item)) {
                    Intent intent = new Intent(CloudPacsCheckDetailsActivity.this.activity, ReportTraceActivity.class);
                    List<ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean> placer_orders = examInfoResp.getPlacer_orders();
                    // Starting from an empty bean means an empty placer order list still provides
                    // a bean to read. Only a null first element skips the patient extras.
                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = new ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean();
                    if (CollectionVerify.isNotEmpty(placer_orders)) {
                        placerOrdersBean = placer_orders.get(0);
                    }
                    if (placerOrdersBean != null) {
                        intent.putExtra("PATIENT_NAME", placerOrdersBean.getPatient_name());
                        intent.putExtra("PATIENT_SEX", placerOrdersBean.getPatient_sex());
                        intent.putExtra("PATIENT_AGE", placerOrdersBean.getDetail_age());
                    }
                    List<ImageCloudDiagnosisExamInfoResp.AtomicItemBean> atomic_items = examInfoResp.getAtomic_items();
                    ImageCloudDiagnosisExamInfoResp.AtomicItemBean atomicItemBean = new ImageCloudDiagnosisExamInfoResp.AtomicItemBean();
                    if (CollectionVerify.isNotEmpty(atomic_items)) {
                        atomicItemBean = atomic_items.get(0);
                    }
                    if (placerOrdersBean != null) {
                        // CHECK_INFO joins the department, the section id, the item name and the
                        // bracketed body part of the first atomic item, separated by four spaces
                        // each.
                        intent.putExtra("CHECK_INFO", CloudPacsCheckDetailsActivity.this.deptName + "    " + examInfoResp.getService_sect_id() + "    " + examInfoResp.getExamination_item_name() + "    【" + atomicItemBean.getAtomic_bodypart_name() + "】");
                    }
                    intent.putExtra("EXAM_ID", CloudPacsCheckDetailsActivity.this.serviceId);
                    CloudPacsCheckDetailsActivity.this.startActivity(intent);
                } else if ("传染病报卡".equalsIgnoreCase(item)) {
                    // Reads the view model again so the card uses the newest exam info. When
                    // nothing is published yet it returns before the popup is dismissed.
                    ImageCloudDiagnosisExamInfoResp latestExamInfo = CloudPacsCheckDetailsActivity.this.examInfoViewModel.getExamInfoLiveData().getValue();
                    if (latestExamInfo == null) {
                        return;
                    }
                    Intent intent = new Intent(CloudPacsCheckDetailsActivity.this.activity, DiseaseReportCardActivity.class);
                    ImageCloudDiagnosisUserInfoEntity imageCloudDiagnosisUserInfoEntity = new ImageCloudDiagnosisUserInfoEntity();
                    imageCloudDiagnosisUserInfoEntity.setAccessionNumber(latestExamInfo.getAccession_number());
                    ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = latestExamInfo.firstPlacerOrder();
                    if (placerOrdersBean != null) {
                        imageCloudDiagnosisUserInfoEntity.setPatientName(placerOrdersBean.getPatient_name());
                        imageCloudDiagnosisUserInfoEntity.setSex(placerOrdersBean.getPatient_sex());
                        imageCloudDiagnosisUserInfoEntity.setPatientClass(placerOrdersBean.getPatient_class());
                        imageCloudDiagnosisUserInfoEntity.setAge(placerOrdersBean.getDetail_age());
                    }
                    intent.putExtra("SERVICE_ID", CloudPacsCheckDetailsActivity.this.serviceId);
                    intent.putExtra("USER_INFO", imageCloudDiagnosisUserInfoEntity);
                    CloudPacsCheckDetailsActivity.this.startActivity(intent);
                } else if ("危急报告".equalsIgnoreCase(item)) {
                    // Goes through the same routine as the automatic open, so the screen chosen
                    // still depends on critical_flag.
                    CloudPacsCheckDetailsActivity.openCriticalReport(CloudPacsCheckDetailsActivity.this);
                }
                // Closes the popup after the chosen action has started.
                popupWindow.dismiss();
            }
        });
        popWindows.show();
    }

    @OnClick
    public void onClickImageBrowse() {
        if (!StringUtil.isEmpty(this.imageViewUrl)) {
            Intent intent = new Intent(this.activity, WebViewTokenActivity.class);
            // The target is the stored web address, then "s/", then the path fetched in initViews.
            intent.putExtra("url", TextBuilders.newBuilderTwoStrings(AppPrefs.getString("API_WEB_ADDRESS"), "s/").append(this.imageViewUrl).toString());
            // In ECG mode the web view is opened without its close button.
            if (this.reportMode == 113) {
                intent.putExtra("is_show_close_btn", false);
            }
            startActivity(intent);
            return;
        }
        showToast("暂无影像");
    }

    @Override // com.selsatra.common_ui.activity.BaseTabActivity
    public void onLeftTitleClick(View view) {
        if (this.examInfoFragment == null) {
            this.examInfoFragment = CloudDiagnosisExamInfoFragment.newInstance(false, true);
        }
        switchFragment(this.examInfoFragment, R.id.content_container);
    }

    @Override // com.selsatra.common_ui.activity.BaseTabActivity
    public void onRightTitleClick(View view) {
        if (this.reportState == 8) {
            if (this.notReportFragment == null) {
                CloudDiagnosisNotReportFragment cloudDiagnosisNotReportFragment = new CloudDiagnosisNotReportFragment();
                cloudDiagnosisNotReportFragment.setArguments(new Bundle());
                this.notReportFragment = cloudDiagnosisNotReportFragment;
            }
            switchFragment(this.notReportFragment, R.id.content_container);
            return;
        }
        if (this.unEditReportFragment == null) {
            this.unEditReportFragment = CloudDiagnosisUnEditReportFragment.newInstance(this.reportMode, true);
        }
        switchFragment(this.unEditReportFragment, R.id.content_container);
    }

    @OnClick
    public void onRightTitleClick1(View view) {
        ImageCloudDiagnosisExamInfoResp examInfoResp = this.examInfoViewModel.getExamInfoLiveData().getValue();
        if (examInfoResp == null) {
            return;
        }
        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean placerOrdersBean = examInfoResp.firstPlacerOrder();
        if (placerOrdersBean == null) {
            return;
        }
        String id = examInfoResp.getId();
        String patient_name = placerOrdersBean.getPatient_name();
        ReportPrintDialog reportPrintDialog = new ReportPrintDialog();
        reportPrintDialog.reportId = id;
        reportPrintDialog.patientName = patient_name;
        int width = ScreenUtil.dp2px(this, 300.0f);
        int height = ScreenUtil.dp2px(this, 244.0f);
        reportPrintDialog.width = width;
        reportPrintDialog.height = height;
        reportPrintDialog.show(getSupportFragmentManager(), "report_print_dialog");
        reportPrintDialog.callBack = new ReportPrintDialog.CallBack() {
            @Override // com.selsatra.biz_cloud_pacs.ui.dialog.ReportPrintDialog.CallBack
            public void onComplete() {
                CloudPacsCheckDetailsActivity.this.showToast("报告打印成功");
            }
        };
    }

    @Override // com.selsatra.common_ui.activity.BaseActivity
    public int getLayoutResId() {
        return R.layout.activity_cloud_pacs_check_details;
    }

    @Override // com.selsatra.common_ui.activity.BaseActivity
    public void initViews(Bundle savedInstanceState) {
        this.cloudDiagnosisManager = new CloudDIagnosisManager();
        this.commonOperateManager = new CommonOperateManager();
        this.serviceId = getIntent().getStringExtra("SERVICE_ID");
        this.isFromCriticalValueMessage = getIntent().getBooleanExtra("IS_FORM_CRITICAL_VALUE_MESSAGE", false);
        TabTitleBarHelper tabTitleBarHelper = this.tabTitleBarHelper;
        if (tabTitleBarHelper != null && tabTitleBarHelper.leftTitle != null) {
            tabTitleBarHelper.leftTitle.setText("申请单");
        }
        TabTitleBarHelper tabTitleBarHelper2 = this.tabTitleBarHelper;
        if (tabTitleBarHelper2 != null && tabTitleBarHelper2.rightTitle != null) {
            tabTitleBarHelper2.rightTitle.setText("报告单");
        }
        // Scoped to this activity's view model store, so anything that asks this store for the
        // same class gets this instance.
        this.examInfoViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExamInfoViewModel.class);
        this.mReportPrintTv.setVisibility(View.GONE);
        this.mImageBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
        this.mImageBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_first_btn_selector));
        String examId = this.serviceId;
        // The exam id is sent as a one-element array. An empty path disables the image button, and
        // a non-empty one enables it.
        AppHelpers.applyUiTransform(this.cloudDiagnosisManager.getViewUrl(new String[]{examId})).subscribe(new Consumer<String>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(String path) throws Exception {
                String viewUrl = path;
                CloudPacsCheckDetailsActivity.this.imageViewUrl = viewUrl;
                CloudPacsCheckDetailsActivity.this.mImageBrowseTv.setEnabled(!StringUtil.isEmpty(viewUrl));
            }
        }, new Consumer<Throwable>() {
            @Override // io.reactivex.functions.Consumer
            public void accept(Throwable throwable) throws Exception {
                // Errors are ignored here
            }
        });
        loadExamInfo(this.serviceId, true);
    }
}
