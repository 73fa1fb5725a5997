/*
 * Shows one cloud diagnosis exam request, either imaging or ECG, identified by the SERVICE_ID
 * extra, and drives report editing, temporary saving, signing and report release on exit.
 * initViews reads the intent flags and starts the permission, view-URL and attention-list
 * requests, then calls loadExamDetails. loadExamDetails zips exam info with apply details and
 * derives tabType, workState, canEditReport and canSaveTemporarily from them; refreshActionButtons
 * then picks the request-form tab or the report tab. The tab callbacks swap fragments through
 * switchFragment, which tracks currentFragment, while saving and signing read the edit fragment's
 * buildReportRequest and use isSigning to block overlapping submits. State is shared through
 * public fields and ExamInfoViewModel live data, which the static helpers read through their
 * activity parameter.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisExamInfoFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisUnEditReportFragment;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.biz_diagnosis.ui.fragment.DiagnosisEditReportFragment;
import com.selsatra.common.security.Des;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui.utils.TabTitleBarHelper;
import com.selsatra.common_ui_askdoctor.adapter.MenuPopListAdapter;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportDealActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RTConsultationDoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.utils.StatusUtils;
import com.selsatra.model.base.response.base.func.rxbinding.RxView;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.ability.AbilityManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiagnosisCASignReq;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ImageCloudDiagnosisReportReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisApplyDetailsResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_dialogs.AlertDialog;


import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 描述：远程影像会诊-影像会诊
 */
public class DiagnosisDetailsActivity extends BaseTabActivity
{
    /**
     * Each manager is created once in initViews; handleUrgentDeal and loadReportTemplate reach
     * them through the activity parameter, so neither may run before initViews.
     */
    public AbilityManager abilityManager;
    public CloudDIagnosisManager cloudDiagnosisManager;
    public ConsultManager consultManager;
    public CommonOperateManager commonOperateManager;
    /**
     * The three fragments are created lazily the first time their tab is shown; a null
     * editReportFragment means the editor was never opened, and saveReport and onBarLeftClick
     * treat that as nothing to save.
     */
    public CloudDiagnosisExamInfoFragment examInfoFragment;
    public DiagnosisEditReportFragment editReportFragment;
    public CloudDiagnosisUnEditReportFragment unEditReportFragment;
    /**
     * The fragment currently shown in content_container; switchFragment compares against it by
     * identity to skip redundant transactions.
     */
    public Fragment currentFragment;

    /**
     * loadExamDetails writes exam info and apply details here, and the menu, share and
     * critical-report code reads them back with getValue, so both are null until the first load
     * delivers.
     */
    public ExamInfoViewModel examInfoViewModel;

    /**
     * Taken from the SERVICE_ID extra and replaced by onNewIntent; every request and every
     * fragment argument in this class uses it.
     */
    public String serviceId;
    public String departmentName;
    /**
     * Filled from the apply details; signReport takes the CA signing path only when it is non-null
     * and found inside supportedProductCodes.
     */
    public String productCode;
    /**
     * onClickImageBrowse opens this in WebViewTokenActivity and shows a toast instead when it is
     * empty.
     */
    public String imageUrl;
    /**
     * serviceCode becomes 113 for ECG and 111 otherwise. tabType starts at 8, which
     * refreshActionButtons and onRightTitleClick treat as never editable, and loadExamDetails
     * moves it to 4, 5 or 7 by work-state range.
     */
    public int serviceCode, tabType;
    /**
     * canSaveTemporarily also decides release on exit: every exit path calls releaseAndExit with
     * its negation, so the report is released only when temporary saving is not allowed.
     */
    public boolean canEditReport, canSaveTemporarily = true;
    /**
     * viewMode disables the sign and save buttons and, like fromHistory, lets releaseAndExit
     * finish without releasing the report.
     */
    public boolean viewMode = false, fromHistory, fromDiagnosisApply, fromCriticalValueMessage;
    /**
     * isCritical comes from loadReportTemplate and adds the critical-report menu entry;
     * showCloudState adds the cloud-state entry; isSigning blocks a second saveReport while one
     * request is in flight.
     */
    public boolean isCritical = false, showCloudState = false, isSigning = false;
    /**
     * The last loaded work state. signReport and onClickTemporaryStorage declare locals with the
     * same name, so inside them the target state is meant, not this field.
     */
    public int workState;
    /**
     * Set by loadExamDetails when an operate entry at state 3080 carries permission;
     * loadExamDetails only sets it to true and does not clear it on reload.
     */
    public boolean hasOperatePermission;
    /**
     * Once the close button hides the tip, later visits to the report tab keep it hidden, because
     * onRightTitleClick reads this flag.
     */
    public boolean tipVisible = true;
    public String supportedProductCodes = "";
    /**
     * Reused by onBarRightClick, which clears it before rebuilding it for every popup.
     */
    public ArrayList<String> menuItems = new ArrayList<>();

    /**
     * Views injected by ButterKnife from the layout returned by getLayoutResId.
     */
    @BindView(R.id.report_operate_tv)
    public TextView reportOperateTv;
    @BindView(R.id.tip_cl)
    public ConstraintLayout mTipCl;
    @BindView(R.id.bottom_ll)
    public LinearLayout mBottomLL;
    @BindView(R.id.state_tv)
    public TextView mStateTv;
    @BindView(R.id.image_browse_tv)
    public TextView mImageBrowseTv;
    @BindView(R.id.temporary_storage_tv)
    public TextView mTemporaryStorageTv;
    @BindView(R.id.sign_tv)
    public TextView mSignTv;
    @BindView(R.id.sign_fl)
    public FrameLayout mSignFl;
    @BindView(R.id.collection_tv)
    public TextView mCollectionTv;
    @BindView(R.id.notice_ll)
    public LinearLayout mNoticeLl;
    @BindView(R.id.notice_tv)
    public TextView mNoticeTv;

    @Override
    public int getLayoutResId()
    {
        return R.layout.activity_cloud_diagnosis_image_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState)
    {
        // The managers must exist before the requests below and loadExamDetails use them.
        abilityManager = new AbilityManager();
        cloudDiagnosisManager = new CloudDIagnosisManager();
        consultManager = new ConsultManager();
        commonOperateManager = new CommonOperateManager();
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        viewMode = getIntent().getBooleanExtra("IS_VIEW_MODE", false);
        // 8 is the read-only starting value until loadExamDetails maps the work state.
        tabType = 8;
        //标识来自-病历检索
        fromHistory = getIntent().getBooleanExtra("IS_FROM_HISTORY_EXAM", false);
        //标识来自-本专业申请
        fromDiagnosisApply = getIntent().getBooleanExtra("IS_FROM_DIAGNOSIS_APPLY", false);
        //标识来自-危急值消息跳转
        fromCriticalValueMessage = getIntent().getBooleanExtra("IS_FORM_CRITICAL_VALUE_MESSAGE", false);
        // The flag bean is optional; without it, or with neither shooting flag set, no attention
        // list is fetched.
        ImageCloudDiagnosisListResp.FlagBean examFlagBean = getIntent().getParcelableExtra("EXAM_FLAG");
        if (examFlagBean != null && (examFlagBean.isRe_shotting() || examFlagBean.isAppend_shotting()))
        {
            //追加摄片或重新摄片
            int code = examFlagBean.isAppend_shotting() ? 30 : 20;
            // Append shooting takes precedence: with both flags set the code is 30; with only the
            // re-shoot flag it is 20.
            AppHelpers.applyUiTransform(cloudDiagnosisManager.getAttentionList(serviceId, code))
                    .subscribe(new AttentionListConsumer(this));
        }
        if (tabTitleBarHelper != null && tabTitleBarHelper.leftTitle != null)
        {
            tabTitleBarHelper.leftTitle.setText("申请单");
        }
        // Scoped to this activity, so the instance survives configuration changes and is the one
        // any activity-scoped lookup returns.
        examInfoViewModel = new ViewModelProvider(this).get(ExamInfoViewModel.class);
        // Permission check for the fixed key with no system id; both consumers receive this
        // activity to apply the outcome.
        AppHelpers.applyUiTransform(commonOperateManager.getUserPermission(null, null, "center_hz_hzsq"))
                .subscribe(new CloudStatePermissionConsumer(this), new CloudStatePermissionErrorConsumer(this));
        // Uses a fresh ConsultManager rather than the consultManager field, asking for the view
        // URLs of this service with type 2.
        AppHelpers.applyUiTransform(new ConsultManager().getViewUrls(serviceId, null, null, null, 2))
                .subscribe(new DiagnosisViewUrlsConsumer(this, serviceId), new DiagnosisViewUrlsErrorConsumer(this));

        // The first load passes isUpdateBtn as true so the buttons, permissions and default tab
        // are all set from the response.
        loadExamDetails(serviceId, true);
        // throttleFirst lets only the first tap in each 5-second window through; saveReport adds
        // its own isSigning guard for slower repeats.
        RxView.clicks(mTemporaryStorageTv).throttleFirst(5, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object click) throws Exception
                    {
                        onClickTemporaryStorage();
                    }
                });

        // Sign taps are throttled to one per 3 seconds.
        RxView.clicks(mSignFl).throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object click) throws Exception
                    {
                        // Only a user with review permission in tabType 4 chooses between plain
                        // and review signing; otherwise hasOperatePermission is passed directly,
                        // and signReport ignores it outside tabType 4.
                        if (hasOperatePermission && tabType == 4)
                        {
                            // The selected state is flipped while the popup is open; both the
                            // dismiss listener and the item click put it back to unselected.
                            mSignFl.setSelected(!mSignFl.isSelected());
                            // Item 0 is plain signing and item 1 is sign-and-review, matching the
                            // switch in the item click below.
                            final ArrayAdapter adapter = new ArrayAdapter(activity, R.layout.comui_pop_item_simple_txt_1c8be4, R.id.title_tv, new String[]{"书写签名", "书写并审核"});
                            PopWindows popWindows = new PopWindows(activity, mBottomLL);
                            popWindows.alpha = 0.8f;
                            // The popup spans the screen width minus 10 pixels and sits 90 dp off
                            // the bottom bar.
                            popWindows.width = ScreenUtil.getScreenWidth() - 10;
                            popWindows.yOffset = ScreenUtil.dp2px(90);
                            popWindows.backgroundRes = R.drawable.rect_round_4_f_fff_l_fff;
                            popWindows.position = PopWindows.Postion.view_top;
                            popWindows.onPopWindowDismissListener = new PopWindows.OnPopWindowDismissListener()
                            {
                                @Override
                                public void onDismiss()
                                {
                                    mSignFl.setSelected(false);
                                }
                            };
                            PopWindows.ItemClick itemClick = new PopWindows.ItemClick()
                            {
                                @Override
                                public void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int pos)
                                {
                                    switch (pos)
                                    {
                                        case 0://普通签名
                                            signReport(false);
                                            break;
                                        case 1://审核签名
                                            signReport(true);
                                            break;
                                    }
                                    // Toggling back and then dismissing leaves it unselected
                                    // either way, because the dismiss listener sets false again.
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
                        else
                        {
                            signReport(hasOperatePermission);
                        }
                    }
                });
    }

    /**
     * Loads exam info and apply details in parallel, merges the apply details into the exam
     * response, then updates status, department, tab type and buttons. isUpdateBtn false, used
     * after returning from another screen, refreshes the data but skips permission and button
     * updates and the critical-message jump.
     */
    public final void loadExamDetails(final String serviceId, final boolean isUpdateBtn)
    {
        // The dialog is hidden again in both the success and the error consumer below.
        showProgressDialog(true, true);
        //加载检查申请单
        AppHelpers.applyUiTransform(Observable.zip(
                cloudDiagnosisManager.getExamInfo(serviceId)
                        .onErrorReturn(new Function<Throwable, ImageCloudDiagnosisExamInfoResp>()
                        {
                            @Override
                            public ImageCloudDiagnosisExamInfoResp apply(Throwable throwable) throws Exception
                            {
                                // Replacing the error with an empty response keeps zip alive, so
                                // one failed request still lets the other's data reach the screen.
                                return new ImageCloudDiagnosisExamInfoResp();
                            }
                        }),
                AppHelpers.applyDataErrorTrans("获取诊断申请详情失败", cloudDiagnosisManager.source.httpService.getReportApplyDetails(serviceId))
                        .onErrorReturn(new Function<Throwable, ImageCloudDiagnosisApplyDetailsResp>()
                        {
                            @Override
                            public ImageCloudDiagnosisApplyDetailsResp apply(Throwable throwable) throws Exception
                            {
                                // Same fallback for the apply details, after applyDataErrorTrans
                                // has converted its failure.
                                return new ImageCloudDiagnosisApplyDetailsResp();
                            }
                        }),
                new BiFunction<ImageCloudDiagnosisExamInfoResp, ImageCloudDiagnosisApplyDetailsResp, ImageCloudDiagnosisExamInfoResp>()
                {
                    @Override
                    public ImageCloudDiagnosisExamInfoResp apply(ImageCloudDiagnosisExamInfoResp examInfoResp, ImageCloudDiagnosisApplyDetailsResp detailsResp) throws Exception
                    {
                        // postValue can be called from any thread; the value reaches observers
                        // later on the main thread, not immediately.
                        if (detailsResp != null)
                        {
                            examInfoViewModel.getApplyDetailsLiveData().postValue(detailsResp);
                            productCode = detailsResp.getProduct_code();
                        }
                        // The diagnosis center id is kept in preferences as SystemId; the template
                        // permission check, the telemedicine parameters request and the share info
                        // all read it back from there.
                        AppPrefs.putString("SystemId", detailsResp.getDiagnosis_center_id());
                        //审核签名权限
                        if (CollectionVerify.isNotEmpty(detailsResp.getOperate()))
                        {
                            for (ImageCloudDiagnosisApplyDetailsResp.OperateBean operateBean : detailsResp.getOperate())
                            {
                                // An operate entry at work state 3080 with permission grants the
                                // review signature; the first match is enough.
                                if (operateBean.getWork_state() == 3080 && operateBean.isPermission())
                                {
                                    hasOperatePermission = true;
                                    break;
                                }
                            }
                        }
                        // Only the first placer order gets the card type and the marital status
                        // label.
                        if (CollectionVerify.isNotEmpty(examInfoResp.getPlacer_orders()))
                        {
                            ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean bean = null;
                            bean = examInfoResp.getPlacer_orders().get(0);
                            if (bean != null)
                            {
                                //证件类型
                                bean.setCard_type(detailsResp.getCard_type_desc());
                                String maritalStatus = detailsResp.getMarital_status();
                                // Status codes become display labels, for example "20" becomes the
                                // married label; an unknown code such as "50", or null, passes
                                // through unchanged, and calling equalsIgnoreCase on the literal
                                // keeps null harmless.
                                if ("10".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "未婚";
                                }
                                else if ("20".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "已婚";
                                }
                                else if ("21".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "初婚";
                                }
                                else if ("22".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "再婚";
                                }
                                else if ("23".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "复婚";
                                }
                                else if ("30".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "丧偶";
                                }
                                else if ("40".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "离婚";
                                }
                                else if ("90".equalsIgnoreCase(maritalStatus))
                                {
                                    maritalStatus = "未说明";
                                }
                                bean.setMarital_status(maritalStatus);
                            }
                        }
                        // The remaining revise count is copied into the report info only when both
                        // the revise block and the report exist.
                        if (detailsResp.getReportRevise() != null && examInfoResp.getReport_info() != null)
                        {
                            examInfoResp.getReport_info().setAllow_revise_count(detailsResp.getReportRevise().getRemain_revise_cnt());
                        }
                        return examInfoResp;
                    }
                })
                .flatMap(new HistoryExamCountFunction(DiagnosisDetailsActivity.this))).subscribe(new Consumer<ImageCloudDiagnosisExamInfoResp>()
        {
            @Override
            public void accept(ImageCloudDiagnosisExamInfoResp examInfoResp) throws Exception
            {
                showProgressDialog(false, true);
                // History lookups get no more-menu icon, so onBarRightClick is not reachable from
                // the title bar in that mode.
                if (!fromHistory)
                    setRightIcon(R.drawable.ic_bar_more);

                if (examInfoResp != null)
                {
                    // Work state -1 triggers a fetch of the reasons with type 2, which
                    // CancelReasonConsumer handles.
                    if (examInfoResp.getWork_state() == -1)
                    {
                        AppHelpers.applyUiTransform(cloudDiagnosisManager.getReportReasons(DiagnosisDetailsActivity.this.serviceId, 2))
                                .subscribe(new CancelReasonConsumer(DiagnosisDetailsActivity.this));
                    }
                    mStateTv.setText(TextBuilders.newBuilderFrom("状态：").append(examInfoResp.getWork_state_text()).toString());

                    // setValue must run on the main thread, unlike the postValue in the combiner,
                    // and it makes the exam info readable at once.
                    examInfoViewModel.getExamInfoLiveData().setValue(examInfoResp);
                    // ECG exams get the waveform label, service code 113 and the ECG
                    // critical-report permission key; everything else is treated as radiology with
                    // code 111.
                    if ("ECG".equalsIgnoreCase(examInfoResp.getService_sect_id()))
                    {
                        departmentName = "心电科";
                        mImageBrowseTv.setText("波形浏览");
                        serviceCode = 113;
                        loadReportTemplate(DiagnosisDetailsActivity.this, AppPrefs.getString("SystemId"), "center_xd_wjzbg");
                    }
                    else
                    {
                        departmentName = "放射科";
                        mImageBrowseTv.setText("影像浏览");
                        serviceCode = 111;
                        loadReportTemplate(DiagnosisDetailsActivity.this, AppPrefs.getString("SystemId"), "center_fs_wjzbg");
                    }
                    // Example: state 3060 falls in the second range and gives tabType 5 with the
                    // sign label; state 4020 gives tabType 7 with the revise label. A state
                    // outside all three ranges, such as 2040, leaves tabType and canEditReport as
                    // they were, which on the first load means 8 and false.
                    DiagnosisDetailsActivity.this.workState = examInfoResp.getWork_state();
                    if (workState >= 2050 && workState <= 3040)
                    {
                        tabType = 4;
                        mSignTv.setText("签名");
                        canEditReport = true;
                    }
                    else if (workState >= 3050 && workState <= 3070)
                    {
                        tabType = 5;
                        mSignTv.setText("签名");
                        canEditReport = true;
                    }
                    else if (workState >= 3080 && workState <= 4030)
                    {
                        tabType = 7;
                        canEditReport = true;
                        mSignTv.setText("修订");
                    }
                    // Recomputed on every load: only 3040, 3070 and 4020 allow a temporary save.
                    // At 3050 it becomes false, so leaving the page releases the report.
                    canSaveTemporarily = workState == 3040 || workState == 3070 || workState == 4020;
                    if (isUpdateBtn)
                    {
                        // View mode disables all actions and forces the read-only report
                        // regardless of the work state.
                        if (viewMode)
                        {
                            mSignFl.setEnabled(false);
                            mSignTv.setEnabled(false);
                            mTemporaryStorageTv.setEnabled(false);
                            canEditReport = false;
                            refreshActionButtons();
                        }
                        else
                        {
                            // Unlike the review check, any operate entry with permission enables
                            // the buttons, whatever its work state.
                            boolean canOperate = false;
                            ImageCloudDiagnosisApplyDetailsResp applyDetailsResp = examInfoViewModel.getApplyDetailsLiveData().getValue();
                            if (applyDetailsResp != null)
                            {
                                if (CollectionVerify.isNotEmpty(applyDetailsResp.getOperate()))
                                {
                                    for (ImageCloudDiagnosisApplyDetailsResp.OperateBean operateBean : applyDetailsResp.getOperate())
                                    {
                                        if (operateBean.isPermission())
                                        {
                                            canOperate = true;
                                            break;
                                        }
                                    }
                                }
                            }
                            if (canOperate)
                            {
                                mSignTv.setEnabled(true);
                                mSignFl.setEnabled(true);
                                mTemporaryStorageTv.setEnabled(true);
                                // The arrow hints that the sign button opens the two-option popup,
                                // which only this combination shows.
                                if (hasOperatePermission && tabType == 4)
                                {
                                    //书写签名按钮右侧添加箭头
                                    Drawable drawable = getResources().getDrawable(R.drawable.ic_arrow_white_selector);
                                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                    mSignTv.setCompoundDrawables(null, null, drawable, null);
                                    mSignTv.setCompoundDrawablePadding(ScreenUtil.dp2px(activity, 5));
                                }
                                else
                                {
                                    mSignTv.setCompoundDrawables(null, null, null, null);
                                }
                            }
                            else
                            {
                                // Without any permission the report also becomes read-only, so
                                // refreshActionButtons titles it as a report sheet.
                                mSignTv.setEnabled(false);
                                mSignFl.setEnabled(false);
                                mTemporaryStorageTv.setEnabled(false);
                                canEditReport = false;
                            }
                            refreshActionButtons();
                        }
                        // When opened from a critical value message with the critical flag at 1,
                        // the critical report screen opens automatically; openCriticalReport then
                        // picks the handling screen because the flag is 1.
                        if (DiagnosisDetailsActivity.this.fromCriticalValueMessage)
                        {
                            //标识来自-危急值消息跳转
                            if (examInfoResp.getCritical_flag() == 1)
                            {
                                openCriticalReport(DiagnosisDetailsActivity.this);
                            }
                        }
                    }
                }
                //获取远程医疗参数配置
                AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取远程医疗参数失败", consultManager.consultSource.httpService.getTelemedParameters(AppPrefs.getString("SystemId"), 2020)))
                        .subscribe(new DiagnosisCaKindsConsumer(DiagnosisDetailsActivity.this), new DiagnosisCaKindsErrorConsumer(DiagnosisDetailsActivity.this));
            }
        }, new Consumer<Throwable>()
        {
            @Override
            public void accept(Throwable throwable) throws Exception
            {
                // The buttons are refreshed from whatever state the previous load left, so the
                // page stays usable after a failure.
                showProgressDialog(false, true);
                showToast(throwable.getMessage());
                refreshActionButtons();
            }
        });
    }

    /**
     * 刷新操作按钮
     */
    public final void refreshActionButtons()
    {
        // Example: tabType 4, editable and not from history gives the report-edit title; tabType 8
        // always gives the report-sheet title.
        String title = tabType != 8 && canEditReport && !fromHistory ? "报告编辑" : "报告单";
        reportOperateTv.setText(title);
        if (tabTitleBarHelper != null && tabTitleBarHelper.rightTitle != null)
            tabTitleBarHelper.rightTitle.setText(title);
        // A report that cannot be temporarily saved opens on the request-form tab unless it is in
        // tabType 7; otherwise the report tab opens. For example, state 3040 in tabType 4 lands on
        // the editor, while state 3050 lands on the request form.
        if (!canSaveTemporarily && tabType != 7)
        {
            //默认切换为左侧按钮
            tabTitleBarHelper.clickLeftTitle();
            return;
        }
        //默认切换为右侧按钮
        tabTitleBarHelper.clickRightTitle();
    }

    /**
     * 切换Fragment
     */
    public final synchronized void switchFragment(Fragment fragment, int recourseId)
    {
        // Clicking the already visible tab does nothing.
        if (currentFragment == fragment)
        {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null)
        {
            transaction.hide(currentFragment);
        }
        currentFragment = fragment;
        // The class name is the tag, so the container holds at most one tagged instance per
        // fragment class.
        String name = fragment.getClass().getName();
        // The fragment is added only when neither the tag lookup nor isAdded finds it; otherwise
        // it was hidden earlier and is shown again.
        if (getSupportFragmentManager().findFragmentByTag(name) == null && !fragment.isAdded())
        {
            transaction.add(recourseId, fragment, name);
        }
        else
        {
            transaction.show(fragment);
        }
        // commitAllowingStateLoss lets the switch run even after the state is saved, at the cost
        // of the transaction being lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 with a result returns a chosen template, which is handed to the edit fragment
        // through the view model. Every other return, including the consultation request 10001,
        // reloads the exam without touching buttons.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null)
        {
            DiagnosisTemplateEntity entity = data.getParcelableExtra("TEMPLATE");
            if (entity != null)
                examInfoViewModel.getDiagnosisTemplateLiveData().postValue(entity);
        }
        else
        {
            loadExamDetails(serviceId, false);
        }
    }

    @Override
    public void onBarLeftClick(View titleBar)
    {
        // Without an opened editor there is nothing to compare, so the page exits at once.
        if (editReportFragment == null)
        {
            releaseAndExit(serviceId, !canSaveTemporarily);
            return;
        }
        //从页面获取缓存的报告内容
        String reportStr = editReportFragment.sightEdt.getText().toString(),
                diagnoseStr = editReportFragment.diagnosisEdt.getText().toString();
        // 1 means positive, 0 negative and 9 neither; saveReport refuses a submit while the value
        // is 9.
        int masculineFlag = editReportFragment.positiveTv.isSelected() ? 1 :
                editReportFragment.negativeTv.isSelected() ? 0 : 9;
        // The fragment's findings, diagnosis and masculineFlag fields are the baseline; any
        // difference from the current inputs counts as unsaved.
        boolean isDataChanged = !TextUtils.equals(reportStr, editReportFragment.findings)
                || !TextUtils.equals(diagnoseStr, editReportFragment.diagnosis)
                || editReportFragment.masculineFlag != masculineFlag;
        if (isDataChanged)
        {
            //保存提醒
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.message = "是否保存修改内容";
            DialogInterface.OnClickListener cancelListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Declining the save leaves without saving, releasing the report when
                    // temporary saving is not allowed.
                    releaseAndExit(serviceId, !canSaveTemporarily);
                    dialog.dismiss();
                }
            };
            builder.negativeTextId = android.R.string.cancel;
            builder.negativeListener = cancelListener;
            DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Confirming performs a temporary save and stays on the page; a successful
                    // save reloads the exam, so the user has to go back again to leave.
                    dialog.dismiss();
                    //临时保存
                    onClickTemporaryStorage();
                }
            };
            builder.positiveTextRes = android.R.string.ok;
            builder.positiveListener = okListener;
            builder.show();
            return;
        }
        //释放
        releaseAndExit(serviceId, !canSaveTemporarily);
    }

    /**
     * 释放报告并退出
     */
    public final void releaseAndExit(String serviceId, boolean releaseReport)
    {
        // History and view mode never locked the report, so both leave without a release request.
        if (fromHistory)
        {
            //来自查询，无需释放锁定
            finish();
            return;
        }
        if (viewMode)
        {
            //查看模式，无需释放锁定
            finish();
            return;
        }
        // When temporary saving is allowed, leaving keeps the report locked.
        if (!releaseReport)
        {
            //无需释放，直接销毁页面
            finish();
            return;
        }
        //加载提示
        showProgressDialog(true, true);
        // Only a true response closes the page; false keeps it open with a toast, and errors go to
        // ReportReleaseErrorConsumer.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("释放报告失败", cloudDiagnosisManager.source.httpService.releaseReport(serviceId))).subscribe(new Consumer<Boolean>()
        {
            @Override
            public void accept(Boolean isOk) throws Exception
            {
                showProgressDialog(false, true);
                if (isOk)
                {
                    finish();
                }
                else
                {
                    showToast("报告释放失败");
                }
            }
        }, new ReportReleaseErrorConsumer(this));
    }

    @Override
    public void onRightTitleClick(View titleBar)
    {
        // The tab type is captured into the fragment arguments only when the editor is first
        // created, so later reloads do not change those arguments.
        int currentTabType = tabType;
        if (currentTabType != 8 && canEditReport && !fromHistory)
        {
            if (editReportFragment == null)
            {
                DiagnosisEditReportFragment fragment = new DiagnosisEditReportFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("SERVICE_CODE", serviceCode);
                bundle.putString("SERVICE_ID", serviceId);
                bundle.putBoolean("IS_URGENT", false);
                bundle.putInt("TAB_TYPE", currentTabType);
                bundle.putInt("STATE_CODE", workState);
                fragment.setArguments(bundle);
                editReportFragment = fragment;
            }
            // The tip shows on the editor until the user closes it.
            mTipCl.setVisibility(tipVisible ? View.VISIBLE : View.GONE);
            switchFragment(editReportFragment, R.id.content_container);
            mImageBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
            mImageBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
            mSignFl.setVisibility(View.VISIBLE);
            mTemporaryStorageTv.setVisibility(View.VISIBLE);
        }
        else
        {
            // The read-only report uses the current serviceCode, which is 111 or 113 after a load.
            if (unEditReportFragment == null)
                unEditReportFragment = CloudDiagnosisUnEditReportFragment.newInstance(serviceCode, false);
            mTipCl.setVisibility(View.GONE);
            switchFragment(unEditReportFragment, R.id.content_container);
            mImageBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
            mImageBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_first_btn_selector));
            mSignFl.setVisibility(View.GONE);
            mTemporaryStorageTv.setVisibility(View.GONE);
        }
        // The in-page report button is hidden while a report tab is visible and shown again by
        // onLeftTitleClick.
        reportOperateTv.setVisibility(View.GONE);
    }

    @OnClick(R.id.report_operate_tv)
    public void onRightTitleClick1(View view)
    {
        // Goes through the title bar helper so the tab bar's selected state changes together with
        // the content.
        if (tabTitleBarHelper != null)
            tabTitleBarHelper.clickRightTitle();
    }

    @Override
    public void onBarRight1Click(View view)
    {
        // Nothing happens until exam info has loaded.
        ImageCloudDiagnosisExamInfoResp examInfoResp = examInfoViewModel.getExamInfoLiveData().getValue();
        if (examInfoResp == null)
        {
            return;
        }
        Intent intent = new Intent(activity, CaseDiscussionApplyActivity.class);
        // Share users are added by role: 1 applicant, 2 examining doctor, 3 report doctor, 4
        // reviewing doctor. Each is skipped when its name or id is empty or when it is the
        // logged-in user.
        ShareInfoEntity shareInfoEntity = new ShareInfoEntity(serviceId, 0, AppPrefs.getString("SystemId"));
        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean bean = examInfoResp.firstPlacerOrder();
        if (bean != null)
        {
            intent.putExtra("PATIENT_NAME", bean.getPatient_name());
            intent.putExtra("PATIENT_SEX", bean.getPatient_sex());
            intent.putExtra("PATIENT_AGE", bean.getDetail_age());
            intent.putExtra("PATIENT_CLASS", bean.getPatient_class());
            //申请医生
            if (!StringUtil.isEmpty(bean.getProvider_name()) && !StringUtil.isEmpty(bean.getProvider_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(bean.getProvider_id()))
            {
                ShareInfoEntity.ShareUserEntity userEntity = new ShareInfoEntity.ShareUserEntity(1, bean.getProvider_id(),
                        bean.getProvider_name());
                userEntity.setDepartmentName(bean.getRequest_dept_name());
                userEntity.setDepartmentId(bean.getRequest_dept_id());
                shareInfoEntity.addShareUser(userEntity);
            }
        }
        //检查医生
        if (!StringUtil.isEmpty(examInfoResp.getObservation_doc_name()) && !StringUtil.isEmpty(examInfoResp.getObservation_doc_id())
                && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(examInfoResp.getObservation_doc_id()))
        {
            ShareInfoEntity.ShareUserEntity userEntity = new ShareInfoEntity.ShareUserEntity(2,
                    examInfoResp.getObservation_doc_id(), examInfoResp.getObservation_doc_name());
            userEntity.setDepartmentName(departmentName);
            // The examining doctor's department comes from departmentName, with an empty
            // department id.
            userEntity.setDepartmentId("");
            shareInfoEntity.addShareUser(userEntity);
        }
        ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfo = examInfoResp.getReport_info();
        if (reportInfo != null)
        {
            // True only when the report's masculine flag is exactly 1.
            intent.putExtra("MASCULINE_FLAG", reportInfo.getMasculine_flag().intValue() == 1);
            //报告医生
            if (!StringUtil.isEmpty(reportInfo.getResult_assistant_name())
                    && !StringUtil.isEmpty(reportInfo.getResult_assistant_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_assistant_id()))
            {
                ShareInfoEntity.ShareUserEntity userEntity = new ShareInfoEntity.ShareUserEntity(3,
                        reportInfo.getResult_assistant_id(), reportInfo.getResult_assistant_name());
                userEntity.setDepartmentName(departmentName);
                userEntity.setDepartmentId(reportInfo.getResult_assistant_dept_id());
                shareInfoEntity.addShareUser(userEntity);
            }
            //审核医生
            if (!StringUtil.isEmpty(reportInfo.getResult_principal_name())
                    && !StringUtil.isEmpty(reportInfo.getResult_principal_id())
                    && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reportInfo.getResult_principal_id()))
            {
                ShareInfoEntity.ShareUserEntity userEntity = new ShareInfoEntity.ShareUserEntity(4,
                        reportInfo.getResult_principal_id(), reportInfo.getResult_principal_name());
                userEntity.setDepartmentName(departmentName);
                userEntity.setDepartmentId(reportInfo.getResult_principal_dept_id());
                shareInfoEntity.addShareUser(userEntity);
            }
        }
        intent.putExtra("SHARE_INFO", shareInfoEntity);
        intent.putExtra("EXAM_TYPE", examInfoResp.getService_sect_id());
        intent.putExtra("EXAM_ITEM", examInfoResp.getExamination_item_name());
        startActivity(intent);
    }

    @Override
    public void onBarRightClick(View backIcon)
    {
        // The menu is rebuilt on every open from the entry source, tabType and the latest loaded
        // data.
        menuItems.clear();
        final ImageCloudDiagnosisExamInfoResp examInfoResp = examInfoViewModel.getExamInfoLiveData().getValue();
        final ImageCloudDiagnosisApplyDetailsResp applyDetailsResp = examInfoViewModel.getApplyDetailsLiveData().getValue();
        // Urgency is read from the exam's emergency lock, so the lock entry toggles between lock
        // and unlock labels.
        boolean isUrgent = examInfoResp != null ? examInfoResp.getEmergency_lock() == 1 : false;
        if (fromDiagnosisApply)
        {
            // From the department's own applications, cancelling is offered only in states 3000,
            // 2030 and 2040.
            if (workState == 3000 || workState == 2030 || workState == 2040)
                menuItems.add("取消申请");
            menuItems.add("检查备注");
            menuItems.add("报告跟踪");
        }
        else
        {
            if (tabType == 8)
            {
                menuItems.add(isUrgent == false ? "紧急锁定" : "紧急解锁");
                menuItems.add("检查备注");
                if (showCloudState)
                {
                    String state = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                    menuItems.add(state);
                }
            }
            else if (tabType == 4)
            {
                // Example for tabType 4, radiology, critical permission, not urgent: critical
                // report, urgent lock, append shooting, re-shoot, infectious disease card, exam
                // remarks.
                if (isCritical)
                {
                    menuItems.add("危急报告");
                }
                menuItems.add(isUrgent == false ? "紧急锁定" : "紧急解锁");
                //放射科支持追加摄片、重新摄片
                if (this.serviceCode == 111)
                {
                    menuItems.add("追加摄片");
                    menuItems.add("重新摄片");
                }
                menuItems.add("传染病报卡");
                menuItems.add("检查备注");
                if (showCloudState)
                {
                    String state = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                    menuItems.add(state);
                }
            }
            else if (tabType == 5)
            {
                if (isCritical)
                {
                    menuItems.add("危急报告");
                }
                menuItems.add(isUrgent == false ? "紧急锁定" : "紧急解锁");
                // Report rollback appears when any operate entry at 3080 carries permission.
                if (applyDetailsResp != null && CollectionVerify.isNotEmpty(applyDetailsResp.getOperate()))
                {
                    for (ImageCloudDiagnosisApplyDetailsResp.OperateBean detailsBean : applyDetailsResp.getOperate())
                    {
                        if (detailsBean.isPermission() && detailsBean.getWork_state() == 3080)
                        {
                            menuItems.add("报告回退");
                            break;
                        }
                    }
                }
                //放射科支持追加摄片、重新摄片
                if (this.serviceCode == 111)
                {
                    menuItems.add("追加摄片");
                    menuItems.add("重新摄片");
                }
                menuItems.add("传染病报卡");
                menuItems.add("检查备注");
                if (showCloudState)
                {
                    String state = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                    menuItems.add(state);
                }
                menuItems.add("报告跟踪");
            }
            else if (tabType == 7)
            {
                if (isCritical)
                {
                    menuItems.add("危急报告");
                }
                menuItems.add(isUrgent == false ? "紧急锁定" : "紧急解锁");
                // In tabType 7 the shooting entries appear only at state 4020 and only for
                // radiology.
                if (workState == 4020 && this.serviceCode == 111)
                {
                    menuItems.add("追加摄片");
                    menuItems.add("重新摄片");
                }
                menuItems.add("传染病报卡");
                menuItems.add("检查备注");
                if (showCloudState)
                {
                    String state = StatusUtils.getConsultStatusByCode(applyDetailsResp.getCloud_state_code());
                    menuItems.add(state);
                }
                menuItems.add("报告跟踪");
            }
        }
        ImageView rightIcon = tabTitleBarHelper.rightIcon;
        PopWindows popWindows = new PopWindows(this, rightIcon);
        // A narrow popup is anchored under the right icon and nudged 20 dp up and 10 dp right.
        popWindows.setWidth(130);
        popWindows.alpha = 0.5f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.yOffset = ScreenUtil.dp2px(this, -20);
        popWindows.xOffset = ScreenUtil.dp2px(this, 10);
        MenuPopListAdapter menuPopListAdapter = new MenuPopListAdapter(this)
        {
            @Override
            public String getItemText(Object item)
            {
                return (String) item;
            }
        };
        // DetailsMenuItemClick receives the responses read at open time together with this
        // activity.
        popWindows.setListData(menuItems, menuPopListAdapter, new DetailsMenuItemClick(this, examInfoResp, applyDetailsResp));
        popWindows.show();
    }

    /**
     * 紧急锁定/解锁
     */
    public static void handleUrgentDeal(final DiagnosisDetailsActivity detailsActivity, final String serviceId, final boolean isLocking)
    {
        // Locking opens the dialog directly; unlocking first fetches the current lock info and
        // lets ExamLockInfoConsumer continue with it.
        if (isLocking)
        {
            UrgentDealDialog dialog = new UrgentDealDialog();
            dialog.setLockParams(serviceId, isLocking, true);
            dialog.show(detailsActivity.getSupportFragmentManager(), "urgent_deal_dialog");
            dialog.callBack = new UrgentLockCallBack(detailsActivity);
        }
        else
        {
            AppHelpers.applyUiTransform(detailsActivity.cloudDiagnosisManager.getExamLockInfo(serviceId))
                    .subscribe(new ExamLockInfoConsumer(detailsActivity, serviceId, isLocking), new ExamLockInfoErrorConsumer(detailsActivity));
        }
    }

    /**
     * 打开危急值报告
     */
    public static void openCriticalReport(DiagnosisDetailsActivity detailsActivity)
    {
        // Returns quietly before the exam info has loaded.
        ImageCloudDiagnosisExamInfoResp examInfoResp = detailsActivity.examInfoViewModel.getExamInfoLiveData().getValue();
        if (examInfoResp == null)
        {
            return;
        }
        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean bean = examInfoResp.firstPlacerOrder();
        // With the critical flag at 1 the handling screen opens with exam details; otherwise the
        // reporting screen opens with the patient info and the applying doctor as the person to
        // notify.
        if (examInfoResp.getCritical_flag() == 1)
        {
            Intent intent = new Intent(detailsActivity.activity, CriticalReportDealActivity.class);
            intent.putExtra("SERVICE_ID", detailsActivity.serviceId);
            if (bean != null)
                intent.putExtra("PATIENT_NAME", bean.getPatient_name());
            intent.putExtra("ACCESS_NUMBER", examInfoResp.getAccession_number());
            intent.putExtra("EXAM_ITEM", examInfoResp.getExamination_item_name());
            intent.putExtra("CHECK_DATE", examInfoResp.getObservation_start_time());
            intent.putExtra("EXAM_TYPE", examInfoResp.getService_sect_id());
            detailsActivity.startActivity(intent);
        }
        else
        {
            Intent intent = new Intent(detailsActivity.activity, CriticalReportActivity.class);
            ImageCloudDiagnosisUserInfoEntity userInfoEntity = new ImageCloudDiagnosisUserInfoEntity();
            userInfoEntity.setAccessionNumber(examInfoResp.getAccession_number());
            if (bean != null)
            {
                userInfoEntity.setPatientName(bean.getPatient_name());
                userInfoEntity.setSex(bean.getPatient_sex());
                userInfoEntity.setPatientClass(bean.getPatient_class());
                userInfoEntity.setAge(bean.getDetail_age());
                userInfoEntity.setMedRecNo(bean.getMed_rec_no());
                intent.putExtra("NOTICER_NAME", bean.getProvider_name());
                intent.putExtra("NOTICER_PHONE", bean.getProvider_phone());
            }
            intent.putExtra("SERVICE_ID", detailsActivity.serviceId);
            intent.putExtra("USER_INFO", userInfoEntity);
            intent.putExtra("EXAM_TYPE", examInfoResp.getService_sect_id());
            detailsActivity.startActivity(intent);
        }
    }

    /**
     * 发起会诊申请
     */
    public static void startConsultation(DiagnosisDetailsActivity detailsActivity, ImageCloudDiagnosisExamInfoResp examInfoResp, String consultType)
    {
        // Builds the patient and exam data for a consultation; without a placer order only the
        // service id and consult class are set.
        ConsultPatientInfoEntity entity = new ConsultPatientInfoEntity();
        entity.setServiceId(examInfoResp.getId());
        entity.setConsultClassCode(consultType);
        ImageCloudDiagnosisExamInfoResp.PlacerOrdersBean bean;
        if (CollectionVerify.isNotEmpty(examInfoResp.getPlacer_orders()))
        {
            bean = examInfoResp.getPlacer_orders().get(0);
        }
        else
        {
            bean = null;
        }
        if (bean != null)
        {
            entity.setPatientId(examInfoResp.getPatient_id());
            entity.setPatientName(bean.getPatient_name());
            entity.setPatientSex(bean.getPatient_sex());
            entity.setBirthDate(bean.getBirth_date());
            entity.setPatientPhone(bean.getPhone_no());
            String detailAge = bean.getDetail_age();
            // The last character is the age unit and the rest must be digits, so "45Y" gives age
            // 45 and unit "Y"; a value such as "3M2D" or a single character is skipped and no age
            // is set.
            if (detailAge != null && detailAge.length() >= 2 && TextUtils.isDigitsOnly(detailAge.substring(0, detailAge.length() - 1)))
            {
                //年龄数值与单位拆分
                entity.setAge(Integer.parseInt(detailAge.substring(0, detailAge.length() - 1)));
                entity.setAgeUnit(detailAge.substring(detailAge.length() - 1));
            }
            entity.setIdentityNo(Des.decryptHex(bean.getId_card_no_encrypt(), detailsActivity.serviceId, 8));
            entity.setOutPatientNo(bean.getOut_patient_no());
            entity.setInPatientNo(bean.getIn_patient_no());
            entity.setAccessionNumber(examInfoResp.getAccession_number());
            entity.setExamineType(bean.getService_sect_id());
            entity.setExamineItemCategory(examInfoResp.getExam_item_category());
            entity.setExamineItem(examInfoResp.getExamination_item_name());
            entity.setExamineDate(examInfoResp.getObservation_start_time());
            // Consultations on ECG exams use the ECGIS kind and all others RIS.
            entity.setConsultKindCode("ecg".equalsIgnoreCase(examInfoResp.getService_sect_id()) ? "ECGIS" : "RIS");
            ImageCloudDiagnosisExamInfoResp.ReportInfoBean reportInfo = examInfoResp.getReport_info();
            // Clinical history, findings and diagnosis are copied only when a report exists.
            if (reportInfo != null)
            {
                entity.setSymptom(bean.getSymptom());
                entity.setMedicalRecord(bean.getMedical_record());
                entity.setClinicDiagnosis(bean.getClinic_diagnosis());
                entity.setDiagnosis(reportInfo.getDiagnosis());
                entity.setFindings(reportInfo.getFindings());
                entity.setAdverseReaction(bean.getAdverse_reaction());
                entity.setPhysicalExam(bean.getPhysical_exam());
            }
        }
        // Real-time consultations go straight to the doctor list; every other type opens the
        // application steps for a result.
        if ("RealTimeConsultation".equalsIgnoreCase(consultType))
        {
            Intent intent = new Intent(detailsActivity.activity, RTConsultationDoctorListActivity.class);
            intent.putExtra("PATIENT_INFO", entity);
            detailsActivity.startActivity(intent);
        }
        else
        {
            Bundle bundle = new Bundle();
            bundle.putParcelable("PATIENT_INFO", entity);
            Intent intent = new Intent(detailsActivity.activity, ApplyConsultationStepActivity.class);
            intent.putExtras(bundle);
            // The 10001 request code does not match request 1, so returning reloads the exam
            // details.
            detailsActivity.startActivityForResult(intent, 10001, bundle);
        }
    }

    @OnClick(R.id.close_tip)
    public void onClickCloseTip()
    {
        // Clearing the flag keeps the tip hidden on later visits to the editor.
        tipVisible = false;
        mTipCl.setVisibility(View.GONE);
    }

    @OnClick(R.id.image_browse_tv)
    public void onClickImageBrowse()
    {
        if (!StringUtil.isEmpty(imageUrl))
        {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
        }
        else
        {
            showToast("暂无影像");
        }
    }

    /**
     * Picks the target work state from tabType: tabType 4 gives 3080 for review and 3050
     * otherwise, 5 gives 3080, 7 gives 4030, and anything else 3050. Products listed in
     * supportedProductCodes are CA-signed; all others are submitted through saveReport.
     */
    public void signReport(final boolean isReview)
    {
        int workState;
        switch (tabType)
        {
            case 4:
                workState = isReview ? 3080 : 3050;
                break;
            case 5:
                workState = 3080;
                break;
            case 7:
                workState = 4030;
                break;
            default:
                workState = 3050;
                break;
        }
        if (productCode != null && supportedProductCodes.contains(productCode))
        {
            //CA签名
            String signServiceId = serviceId;
            // The CA path needs an opened editor; without one no request is made.
            if (editReportFragment != null)
            {
                ImageCloudDiagnosisReportReq reportReq = editReportFragment.buildReportRequest();
                reportReq.setWork_state(workState);
                String findings = reportReq.getFindings();
                String diagnosis = reportReq.getDiagnosis();
                int masculineFlag = reportReq.getMasculine_flag();
                String title = this.serviceCode == 113 ? "心电" :
                        this.serviceCode == 111 ? "影像" : "";
                // Same checks as saveReport, but the masculine flag is required here
                // unconditionally because CA signing always submits.
                if (StringUtil.isEmpty(findings) && this.serviceCode == 111)
                {
                    showToast("请输入" + title + "所见");
                }
                else if (StringUtil.isEmpty(diagnosis))
                {
                    showToast("请输入" + title + "诊断");
                }
                else if (masculineFlag == 9)
                {
                    showToast("请选择阴阳性");
                }
                else
                {
                    // The tenancy id comes from the stored auth user JSON; if it cannot be read,
                    // an empty id is sent.
                    AuthUserInfoResp userInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
                    String tenancyId = userInfoResp != null ? userInfoResp.getTenancy_id() : "";
                    showProgressDialog(true, true);
                    DiagnosisCASignReq caSignReq = new DiagnosisCASignReq(signServiceId, findings, diagnosis, masculineFlag, workState);
                    // Tenancy CA settings and the report's CA original text, then the push to
                    // the signer's CA (DiagnosisCaPushRequestFunction builds it,
                    // DiagnosisCaPushFunction sends it).
                    AppHelpers.applyUiTransform(Observable.zip(AppHelpers.applyDataErrorTrans("获取配置信息失败", commonOperateManager.source.service.getTenancyDetail(tenancyId, 30)),
                            cloudDiagnosisManager.signDiagnosisCA(caSignReq), new DiagnosisCaPushRequestFunction(this, signServiceId, userInfoResp, tenancyId))
                            .flatMap(new DiagnosisCaPushFunction(this)))
                            .subscribe(new DiagnosisCaSignPushConsumer(this), new DiagnosisCaSignPushErrorConsumer(this));
                }
            }
        }
        else
        {
            //普通签名
            saveReport(serviceId, workState, true);
        }
    }

    /**
     * 临时保存
     */
    public void onClickTemporaryStorage()
    {
        // Maps tabType to a save state: 4 gives 3040, 5 gives 3070, 7 gives 4020, and anything
        // else keeps 3040. These are exactly the states where canSaveTemporarily is true, so after
        // a reload the report can be saved again.
        int workState = 3040;
        switch (tabType)
        {
            case 4:
                workState = 3040;
                break;
            case 5:
                workState = 3070;
                break;
            case 7:
                workState = 4020;
                break;

        }
        saveReport(serviceId, workState, false);
    }

    /**
     * 保存报告
     */
    public final void saveReport(final String serviceId, final int workState, final boolean isSubmit)
    {
        // Without an opened editor there is no report to send.
        if (editReportFragment == null)
        {
            return;
        }
        //获取缓存数据
        ImageCloudDiagnosisReportReq editReportResp = editReportFragment.buildReportRequest();
        editReportResp.setWork_state(workState);
        String findings = editReportResp.getFindings();
        String diagnosis = editReportResp.getDiagnosis();
        int maculaFlag = editReportResp.getMasculine_flag();
        //影像检查类型分为心电和影像
        String title = this.serviceCode == 113 ? "心电" :
                this.serviceCode == 111 ? "影像" : "";
        // Findings are required only for radiology; an ECG report may leave them empty.
        if (StringUtil.isEmpty(findings) && this.serviceCode == 111)
        {
            showToast("请输入" + title + "所见");
            return;
        }
        if (StringUtil.isEmpty(diagnosis))
        {
            showToast("请输入" + title + "诊断");
            return;
        }
        // An unset masculine flag only blocks a submit, not a temporary save.
        if (isSubmit && maculaFlag == 9)
        {
            showToast("请选择阴阳性");
            return;
        }
        // The guard is set only after validation passes and is cleared on both success and
        // failure, so a failed request never leaves saving blocked.
        if (isSigning)
            return;
        isSigning = true;
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("签名报告失败", cloudDiagnosisManager.source.httpService.submitImageReport(serviceId, editReportResp)))
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean isOk) throws Exception
                    {
                        isSigning = false;
                        // A submit closes the page with finish, skipping releaseAndExit; a
                        // temporary save reloads with isUpdateBtn true so tabs and buttons follow
                        // the new state.
                        if (isSubmit)
                        {
                            showToast("送审成功");
                            finish();
                        }
                        else
                        {
                            showToast("保存成功");
                            loadExamDetails(serviceId, true);
                        }
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        isSigning = false;
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * 获取用户操作权限
     */
    public static void loadReportTemplate(final DiagnosisDetailsActivity detailsActivity, String systemId, String guid)
    {
        // Checks the user's permission for the given key in the given system; only Boolean.TRUE
        // enables the critical report entry, so null or false clears it.
        AppHelpers.applyUiTransform(detailsActivity.commonOperateManager.getUserPermission(systemId, null, guid))
                .subscribe(new Consumer<Boolean>()
                {
                    @Override
                    public void accept(Boolean hasPermission) throws Exception
                    {
                        detailsActivity.isCritical = Boolean.TRUE.equals(hasPermission);
                    }
                }, new Consumer<Throwable>()
                {
                    @Override
                    public void accept(Throwable throwable) throws Exception
                    {
                        detailsActivity.showToast(throwable.getMessage());
                    }
                });
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Only the service id is re-read; the other intent flags keep their values from the first
        // intent.
        serviceId = intent.getStringExtra("SERVICE_ID");
        loadExamDetails(serviceId, true);
    }

    @Override
    public void onBackPressed()
    {
        // Back behaves like leaving without the unsaved-changes prompt that onBarLeftClick shows.
        releaseAndExit(serviceId, !canSaveTemporarily);
    }

    @Override
    public void onLeftTitleClick(View titleBar)
    {
        // The request form is created once and reused on every visit to the left tab.
        if (examInfoFragment == null)
            examInfoFragment = CloudDiagnosisExamInfoFragment.newInstance(false, false);
        switchFragment(examInfoFragment, R.id.content_container);
        mImageBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
        mImageBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
        // The request form shows the in-page report button and hides the sign, save and tip views
        // that belong to the editor.
        reportOperateTv.setVisibility(View.VISIBLE);
        mSignFl.setVisibility(View.GONE);
        mTemporaryStorageTv.setVisibility(View.GONE);
        mTipCl.setVisibility(View.GONE);
    }
}
