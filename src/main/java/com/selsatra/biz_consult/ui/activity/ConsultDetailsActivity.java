/*
 * Shows one consultation through two panes, a detail view and a report editor, switched by the
 * title bar. A row of action buttons changes visibility and labels according to serviceState,
 * expertState, isOrganizer and the consult class. Network results arrive through the Rx consumer
 * classes in this package, and some of them write back into the public fields here, such as
 * ConsultCaKindsConsumer setting enabledCAKinds. loadConsultDetails is the shared refresh point,
 * used by pull-to-refresh, by a returning follow-up screen, by starting a consult and by draft
 * saving. Signing goes either through a direct sign request or, when the consult kind appears in
 * enabledCAKinds, through a zipped tenancy-config and CA-sign call followed by a push.
 */
package com.selsatra.biz_consult.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.biz_consult.ui.fragment.BaseReportEditFragment;
import com.selsatra.biz_consult.ui.fragment.ConsultDetailsFragment;
import com.selsatra.biz_consult.ui.fragment.ECGReportEditFragment;
import com.selsatra.biz_consult.ui.fragment.GroupReportEditFragment;
import com.selsatra.biz_consult.ui.fragment.PSReportEditFragment;
import com.selsatra.biz_consult.ui.fragment.RISReportEditFragment;
import com.selsatra.biz_consult.ui.fragment.SpecialistReportEditFragment;
import com.selsatra.biz_consult.ui.fragment.USReportEditFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.FollowUpAddActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmIconDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.PSConsultApplyDetailsFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.manager.ability.AbilityManager;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.ConsultCASignReq;
import com.selsatra.model_remote_collaboration.request.consult.ConsultControlReq;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSignReq;
import com.selsatra.widget_dialogs.AlertDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * <h1>会诊详情</h1>
 */
public class ConsultDetailsActivity extends BaseTabActivity {

    @BindView(R2.id.swipeRefreshLayout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.llHistory)
    public LinearLayout mHistoryLl;
    @BindView(R2.id.tvBrowse)
    public TextView mBrowseTv;
    /**
     * Visibility and text of the action buttons are managed by updateActionButtons; their click
     * handlers below branch on the same state fields.
     */
    @BindView(R2.id.tvVideoOperation)
    public TextView mVideoOperationTv;
    @BindView(R2.id.tvTemporaryStorage)
    public TextView mTemporaryStorageTv;
    @BindView(R2.id.tvSign)
    public TextView mSignTv;
    @BindView(R2.id.tvReportEdit)
    public TextView mReportEditTv;

    /**
     * Scoped to this activity's ViewModelStore and obtained in initViews.
     */
    public DetailsViewModel detailsViewModel;
    /**
     * The three managers are created in initViews, and every request here goes through them, so no
     * load or action may run before initViews.
     */
    public ConsultManager consultManager;
    public CommonOperateManager commonOperateManager;
    public AbilityManager abilityManager;

    public PSConsultApplyDetailsFragment psConsultApplyFragment;
    public ConsultDetailsFragment consultDetailsFragment;
    /**
     * Once set, reportEditFragment is never replaced in the code here, so the editor type chosen
     * on the first open stays for the life of the activity.
     */
    public BaseReportEditFragment reportEditFragment;
    /**
     * The pane last passed to switchFragment; updateActionButtons chooses the button set from its
     * type.
     */
    public Fragment currentFragment;

    /**
     * Taken from the cached login info; it stays null when that info is missing.
     */
    public String userId;
    /**
     * Later handed to the video room as MEET_HOST_NAME.
     */
    public String organizerName;
    /**
     * Consult id from the SERVICE_ID extra, 0 when the extra is absent; it is sent as a long or as
     * a String depending on the call.
     */
    public long serviceId;
    /**
     * Decides the detail pane (PIS or not), the report editor, the CA check in onClickSign and the
     * push kind via toConsultKindCode.
     */
    public String consultKindCode;
    /**
     * The value NoneInteractiveConsultation hides the video button and lets state 20 offer signing
     * directly.
     */
    public String consultClassCode;
    /**
     * Sent to follow-up creation and to the CIS report editor only.
     */
    public String consultCenterId;
    /**
     * Only passed to the CIS report editor.
     */
    public int assessmentCode;
    /**
     * Chooses among the ECG, US/ES and RIS editors when the kind is not MDT, CIS or PIS.
     */
    public String examineType; // 检查类型
    public String patientName; // 患者姓名
    public String patientSex; // 患者性别
    public String patientAge; // 患者年龄
    public boolean isUrgent;
    /**
     * Switches sign labels between the organizer wording (签名并提交, 修订并保存) and the plain one, and
     * gates 开始会诊.
     */
    public boolean isOrganizer;
    /**
     * Stays at its initial value until ConsultCaKindsConsumer replaces it; onClickSign uses a
     * substring contains check against it.
     */
    public String enabledCAKinds = ""; // CA签名使用
    public String browseUrl; // 浏览影像使用
    public String videoUrl; // 观看视频录播使用
    /**
     * Drives both onClickViewOperation and updateActionButtons, where 20, 21/22/25 and 30/40 are
     * the handled groups.
     */
    public int serviceState;
    /**
     * Null and 0 are treated alike: both offer 加入随访 in the overflow menu.
     */
    public Integer followUp;
    /**
     * A value of 2 switches the sign and report labels to their revision wording.
     */
    public int expertState;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (tabTitleBarHelper != null) {
            if (tabTitleBarHelper.leftTitle != null) {
                tabTitleBarHelper.leftTitle.setText("详情");
            }
        }

        setRightIcon(R.drawable.ic_menu_flow_black);

        // If this yields null, userId and organizerName stay null, and the null name later becomes
        // the meeting host name.
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            userId = authUserInfoResp.getUserId();
            organizerName = authUserInfoResp.getName();
        }
        // A missing SERVICE_ID extra yields 0, which is then used as the consult id for every
        // request.
        serviceId = getIntent().getLongExtra("SERVICE_ID", 0);
        consultKindCode = getIntent().getStringExtra("");
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);
        // The managers must exist before the loadConsultDetails call below, which uses
        // consultManager.
        consultManager = new ConsultManager();
        commonOperateManager = new CommonOperateManager();
        abilityManager = new AbilityManager();
        // 刷新
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadConsultDetails();
                // This runs right after the requests are started, so the spinner stops without
                // waiting for the responses.
                swipeRefreshLayout.setRefreshing(false);
            }
        });

        loadConsultDetails();
        tabTitleBarHelper.clickLeftTitle();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when opening FollowUpAddActivity from the overflow menu;
        // only a RESULT_OK return triggers the reload.
        if (10001 == requestCode && RESULT_OK == resultCode) {
            // 刷新会诊详情，触发重新获取是否存在跟踪随访记录
            loadConsultDetails();
        }
    }

    @Override
    public void onBarLeftClick(View v) {
        // When no report editor has been created yet, back closes the screen immediately.
        if (reportEditFragment == null) {
            finish();
            return;
        }

        // isSignable decides whether to prompt. Cancel closes without saving. OK saves a draft
        // through onClickTemporaryStorage, which on success reloads and keeps the screen open
        // rather than finishing.
        if (reportEditFragment.isSignable()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.message = "是否保存修改内容";
            builder.negativeTextId = android.R.string.cancel;
            builder.negativeListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            };
            builder.positiveTextRes = android.R.string.ok;
            builder.positiveListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    onClickTemporaryStorage();
                }
            };
            builder.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBarRightClick(View v) {
        String[] items;
        // When followUp is non-null and non-zero, the menu shrinks to one item, so position 1
        // cannot be chosen.
        if (followUp == null || followUp == 0) {
            items = new String[]{"会诊跟踪", "加入随访"};
        } else {
            items = new String[]{"会诊跟踪"};
        }
        PopWindows popWindows = new PopWindows(this, tabTitleBarHelper.rightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(items, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int position) {
                // The track screen gets the id as a long under service_id, while follow-up
                // creation gets it as a String under SERVICE_ID, together with center, kind and
                // TYPE 1.
                if (position == 0) {
                    Intent intent = new Intent(activity, ConsultationTrackActivity.class);
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(activity, FollowUpAddActivity.class);
                    intent.putExtra("SERVICE_ID", String.valueOf(serviceId));
                    intent.putExtra("CENTER_ID", consultCenterId);
                    intent.putExtra("KIND", consultKindCode);
                    intent.putExtra("TYPE", 1);
                    startActivityForResult(intent, 10001);
                }
                popupWindow.dismiss();
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    @OnClick(R2.id.llHistory)
    public void onClickHistory() {
        // Passes the patient fields as they currently stand; before anything assigns them they are
        // null and isUrgent is false.
        Intent intent = new Intent(this, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", serviceId);
        intent.putExtra("ARG_PATIENT_NAME", patientName);
        intent.putExtra("ARG_PATIENT_SEX", patientSex);
        intent.putExtra("ARG_PATIENT_AGE", patientAge);
        intent.putExtra("ARG_IS_URGENT", isUrgent);
        startActivity(intent);
    }

    @OnClick(R2.id.tvBrowse)
    public void onClickImageBrowse() {
        // browseUrl comes from setBrowseUrl; StringUtil.isEmpty decides between opening it in the
        // token web view and showing the 暂无影像 toast.
        if (!StringUtil.isEmpty(browseUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", browseUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    @OnClick(R2.id.tvReportEdit)
    public void onClickReportEdit(View v) {
        tabTitleBarHelper.clickRightTitle();
    }

    @OnClick(R2.id.tvSign)
    public void onClickSign() {
        ConfirmIconDialog dialog = new ConfirmIconDialog();
        // The title echoes the button's current label, e.g. 签名并提交 gives 您确定签名并提交吗？.
        dialog.titleText = TextBuilders.newBuilderFrom("您确定").append(mSignTv.getText()).append("吗？").toString();
        dialog.iconRes = R.drawable.ic_audit_pass;
        // The dialog is 300 by 210 dp, converted to pixels for the current screen.
        int width = ScreenUtil.dp2px(activity, 300);
        int height = ScreenUtil.dp2px(activity, 210);
        dialog.width = width;
        dialog.height = height;
        dialog.show2(getSupportFragmentManager());
        dialog.okCallBack = new ConfirmIconDialog.OkCallBack() {
            @Override
            public void onOk() {
                dialog.dismiss();
                // 是否CA签名：检查会诊单的种类
                if (enabledCAKinds.contains(consultKindCode)) {
                    long serviceId = ConsultDetailsActivity.this.serviceId;
                    if (reportEditFragment != null) {
                        // Uses the same action 2 and diagnosis check as saveOrSignConsult, applied
                        // before any request, so an empty diagnosis stops here with a toast and no
                        // progress dialog.
                        ConsultSignReq signReq = reportEditFragment.getSignRequest();
                        signReq.setConsult_id(serviceId);
                        signReq.setAction(2);
                        if (StringUtil.isEmpty(signReq.getDiagnosis())) {
                            showToast("请输入诊断意见");
                            return;
                        }
                        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
                        // Without cached login info the tenancy id falls back to an empty string.
                        String tenancyId = authUserInfoResp != null ? authUserInfoResp.getTenancy_id() : "";
                        // This progress dialog is closed by ConsultCaSignPushConsumer or
                        // ConsultCaSignPushErrorConsumer at the end of the chain.
                        showProgressDialog(true, true);
                        // The CA request copies id, diagnosis, action, sight, remark and recommend
                        // from the editor's sign request, so both carry the same report content.
                        ConsultCASignReq consultCASignReq = new ConsultCASignReq(String.valueOf(signReq.getConsult_id()), signReq.getDiagnosis());
                        consultCASignReq.setAction(signReq.getAction());
                        consultCASignReq.setSight(signReq.getSight());
                        consultCASignReq.setRemark(signReq.getRemark());
                        consultCASignReq.setRecommend(signReq.getRecommend());

                        // Tenancy detail and CA signing are zipped, so both must succeed before
                        // ConsultCaPushRequestFunction builds the push request and ConsultCaPushFunction
                        // sends it. Any failure in the chain ends in ConsultCaSignPushErrorConsumer.
                        AppHelpers.applyUiTransform(Observable.zip(AppHelpers.applyDataErrorTrans("获取配置信息失败", commonOperateManager.source.service.getTenancyDetail(tenancyId, 30)),
                                consultManager.signConsultCA(consultCASignReq),
                                new ConsultCaPushRequestFunction(ConsultDetailsActivity.this, consultCASignReq, authUserInfoResp, tenancyId))
                                .flatMap(new ConsultCaPushFunction(ConsultDetailsActivity.this)))
                                .subscribe(new ConsultCaSignPushConsumer(ConsultDetailsActivity.this),
                                        new ConsultCaSignPushErrorConsumer(ConsultDetailsActivity.this));
                    }
                } else {
                    // 不是CA签名会诊单，那么直接签名
                    saveOrSignConsult(serviceId, true);
                }
            }
        };
    }

    @OnClick(R2.id.tvTemporaryStorage)
    public void onClickTemporaryStorage() {
        // Draft save with action 1; on success the screen reloads and stays open.
        saveOrSignConsult(serviceId, false);
    }

    @OnClick(R2.id.tvVideoOperation)
    public void onClickViewOperation() {
        // The branches mirror the labels set in updateActionButtons: 20 starts the consult after
        // confirmation, 21, 22 and 25 join the meeting, and 30 and 40 play the recording; any
        // other state makes this button do nothing.
        if (serviceState == 20) { // 开始会诊
            ConfirmIconDialog dialog = new ConfirmIconDialog();
            dialog.titleText = "您确定要开始当前会诊吗？";
            dialog.iconRes = R.drawable.ic_consult_begin;
            int width = ScreenUtil.dp2px(activity, 300);
            int height = ScreenUtil.dp2px(activity, 210);
            dialog.width = width;
            dialog.height = height;

            dialog.show2(getSupportFragmentManager());
            dialog.okCallBack = new ConfirmIconDialog.OkCallBack() {
                @Override
                public void onOk() {
                    long serviceId = ConsultDetailsActivity.this.serviceId;
                    showProgressDialog(true, true);
                    // The consult id is passed both as the path argument and inside the request
                    // body.
                    ConsultControlReq consultControlReq = new ConsultControlReq(serviceId, 21); // 开始会诊
                    AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("控制会诊流程失败", consultManager.consultSource.httpService.controlConsult(consultControlReq.getConsult_id(), consultControlReq)))
                            .subscribe(new StartConsultConsumer(ConsultDetailsActivity.this),
                                    new StartConsultErrorConsumer(ConsultDetailsActivity.this));

                    // Dismissed once the request is started. StartConsultConsumer or
                    // StartConsultErrorConsumer reports the outcome.
                    dialog.dismiss();
                }
            };
        } else if (serviceState == 21 || serviceState == 22 || serviceState == 25) { // 进入视频会议
            long serviceId = ConsultDetailsActivity.this.serviceId;
            String consultKindCode = ConsultDetailsActivity.this.consultKindCode;
            // A true iS_SHOW_FLOATWINDOW preference blocks joining a second meeting: a toast is
            // shown instead of looking up an address.
            Boolean is_time = AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW");

            if (is_time) {
                showToast("当前正在视频中");
            } else {
                // MeetingAddressConsumer closes this progress dialog before it validates the
                // response.
                showProgressDialog(true, true);
                // The meeting address is looked up by consult id and kind. MeetingAddressConsumer
                // checks it and asks for permissions.
                AppHelpers.applyUiTransform(commonOperateManager.getMeetingAddressByType(String.valueOf(serviceId), consultKindCode))
                        .subscribe(new MeetingAddressConsumer(this), new MeetingAddressErrorConsumer(this));
            }
        } else if (serviceState == 30 || serviceState == 40) {
            // 观看视频录播
            if (!StringUtil.isEmpty(videoUrl)) {
                // videoUrl is set only by ConsultVideoUrlsConsumer, which runs for states 30 and 40.
                Intent intent = new Intent(activity, WebViewTokenActivity.class);
                intent.putExtra("url", videoUrl);
                startActivity(intent);
            } else {
                showToast("暂无视频录播");
            }
        }
    }

    @Override
    public void onLeftTitleClick(View v) {
        // Pull-to-refresh is enabled only for the detail pane; onRightTitleClick turns it off for
        // the editor.
        swipeRefreshLayout.setEnabled(true);

        // PIS consults use the apply-details fragment, and all other kinds use
        // ConsultDetailsFragment. Both are first looked up by their class-name tag, which
        // switchFragment uses when adding, so an instance already held by the fragment manager is
        // reused rather than duplicated.
        if ("PIS".equalsIgnoreCase(consultKindCode)) {
            if (psConsultApplyFragment == null) {
                psConsultApplyFragment = (PSConsultApplyDetailsFragment) getSupportFragmentManager().findFragmentByTag(PSConsultApplyDetailsFragment.class.getName());
            }
            if (psConsultApplyFragment == null) {
                psConsultApplyFragment = PSConsultApplyDetailsFragment.newInstance(4);
            }
            switchFragment(psConsultApplyFragment, R.id.content_container);
        } else {
            if (consultDetailsFragment == null) {
                consultDetailsFragment = (ConsultDetailsFragment) getSupportFragmentManager().findFragmentByTag(ConsultDetailsFragment.class.getName());
            }
            if (consultDetailsFragment == null) {
                consultDetailsFragment = ConsultDetailsFragment.newInstance(4);
            }
            switchFragment(consultDetailsFragment, R.id.content_container);
        }

        // The buttons depend on currentFragment, so this call must come after switchFragment.
        updateActionButtons();
    }

    @Override
    public void onRightTitleClick(View v) {
        swipeRefreshLayout.setEnabled(false);

        // Reuses a report editor already held by the fragment manager, such as one restored after
        // recreation; if several exist, the last in the list wins.
        if (reportEditFragment == null) {
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment instanceof BaseReportEditFragment) {
                    reportEditFragment = (BaseReportEditFragment) fragment;
                }
            }
        }
        // The editor is chosen by kind first (MDT, CIS, PIS), then by examineType (ECG, then US or
        // ES), and otherwise RIS. Each branch creates an editor only when none exists, so the
        // values at the first open fix the type; e.g. kind RIS with examineType US gives
        // USReportEditFragment.
        if ("MDT".equalsIgnoreCase(consultKindCode)) {
            if (reportEditFragment == null) {
                GroupReportEditFragment fragment = new GroupReportEditFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("SERVICE_ID", serviceId);
                fragment.setArguments(bundle);
                reportEditFragment = fragment;
            }
        } else if ("CIS".equalsIgnoreCase(consultKindCode)) {
            if (reportEditFragment == null) {
                SpecialistReportEditFragment fragment = new SpecialistReportEditFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("SERVICE_ID", serviceId);
                // Only the CIS editor also receives the center id and the assessment code.
                bundle.putString("CENTER_ID", consultCenterId);
                bundle.putInt("ASSESSMENT_CODE", assessmentCode);
                fragment.setArguments(bundle);
                reportEditFragment = fragment;
            }
        } else if ("PIS".equalsIgnoreCase(consultKindCode)) {
            if (reportEditFragment == null) {
                PSReportEditFragment fragment = new PSReportEditFragment();
                fragment.setArguments(new Bundle());
                reportEditFragment = fragment;
            }
        } else if ("ECG".equalsIgnoreCase(examineType)) {
            if (reportEditFragment == null) {
                ECGReportEditFragment fragment = new ECGReportEditFragment();
                Bundle bundle = new Bundle();
                bundle.putLong("SERVICE_ID", serviceId);
                fragment.setArguments(bundle);
                reportEditFragment = fragment;
            }
        } else if ("US".equalsIgnoreCase(examineType) || "ES".equalsIgnoreCase(examineType)) {
            if (reportEditFragment == null) {
                USReportEditFragment fragment = new USReportEditFragment();
                fragment.setArguments(new Bundle());
                reportEditFragment = fragment;
            }
        } else {
            if (reportEditFragment == null) {
                RISReportEditFragment fragment = new RISReportEditFragment();
                fragment.setArguments(new Bundle());
                reportEditFragment = fragment;
            }
        }

        switchFragment(reportEditFragment, R.id.content_container);

        updateActionButtons();
    }

    /**
     * Hides every fragment the manager holds, then adds the target under its class name as tag the
     * first time or shows it afterwards; the lookups in onLeftTitleClick rely on that class-name
     * tag. Passing the pane that is already current does nothing. The synchronized modifier locks
     * on the activity instance.
     */
    public final synchronized void switchFragment(Fragment fragment, int containerId) {
        if (currentFragment == fragment) {
            return;
        }
        currentFragment = fragment;
        androidx.fragment.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // hide others
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        // The target itself is hidden here too if it is already added; the show below, in the same
        // transaction, makes it visible again.
        if (CollectionVerify.isNotEmpty(fragmentList)) {
            for (Fragment f : fragmentList) {
                if (f != null) {
                    ft.hide(f);
                }
            }
        }
        String className = fragment.getClass().getName();
        // The fragment is added only when its tag is not registered and it is not already added;
        // otherwise it is shown.
        if (getSupportFragmentManager().findFragmentByTag(className) == null
                && !fragment.isAdded()) {
            ft.add(containerId, fragment, className);
        } else {
            ft.show(fragment);
        }
        // commitAllowingStateLoss lets this run even after the activity state has been saved, at
        // the cost that the change can be lost if the activity is later restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 加载会诊详情数据
     */
    public final void loadConsultDetails() {
        // Starts two independent requests: details go to ConsultDetailsConsumer and history to
        // HistoryConsultsConsumer. A history failure is ignored, while a details failure shows a
        // toast.
        long serviceId = ConsultDetailsActivity.this.serviceId;
        AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId)))
                .subscribe(new ConsultDetailsConsumer(this), new ConsultDetailsErrorConsumer(this));

        AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId))
                .subscribe(new HistoryConsultsConsumer(this), new HistoryConsultsErrorConsumer(this));
    }

    /**
     * 更新按钮状态
     */
    public final void updateActionButtons() {
        // 浏览
        mBrowseTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
        // Browse and video buttons are first reset to the secondary style, so a highlight from an
        // earlier state does not remain; only the state 20 branches switch one of them to the
        // primary style.
        mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
        // 视频操作
        mVideoOperationTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
        mVideoOperationTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
        // Any pane other than the two detail fragments counts as the report editor. That mode
        // hides all four action buttons and then reveals sign and draft by state, while detail
        // mode always shows the report button.
        if (!(currentFragment instanceof ConsultDetailsFragment) && !(currentFragment instanceof PSConsultApplyDetailsFragment)) {
            mVideoOperationTv.setVisibility(View.GONE);
            mSignTv.setVisibility(View.GONE);
            mTemporaryStorageTv.setVisibility(View.GONE);
            mReportEditTv.setVisibility(View.GONE);

            // Trace: state 21 with expertState 2 for an organizer gives 修订并保存 plus 暂存, while state
            // 40 shows the sign button without 暂存; unlisted states leave all four buttons hidden.
            switch (serviceState) {
                case 20:
                    // At state 20 a non-interactive consult shows sign and draft at once. An
                    // interactive one gives an organizer the highlighted 开始会诊 button and otherwise
                    // only highlights browse.
                    if ("NoneInteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
                        mSignTv.setVisibility(View.VISIBLE);
                        mSignTv.setText(isOrganizer ? "签名并提交" : "签名");
                        mTemporaryStorageTv.setVisibility(View.VISIBLE);
                        mTemporaryStorageTv.setText("暂存");
                    } else {
                        if (isOrganizer) {
                            mVideoOperationTv.setBackgroundResource(R.drawable.txt_bg_first_btn_selector);
                            mVideoOperationTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                            mVideoOperationTv.setVisibility(View.VISIBLE);
                            mVideoOperationTv.setText("开始会诊");
                        } else {
                            mBrowseTv.setBackgroundResource(R.drawable.txt_bg_first_btn_selector);
                            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                        }
                    }
                    break;
                case 21:
                case 22:
                case 25:
                case 30:
                    mSignTv.setVisibility(View.VISIBLE);
                    if (expertState == 2) {
                        mSignTv.setText(isOrganizer ? "修订并保存" : "修订");
                    } else {
                        mSignTv.setText(isOrganizer ? "签名并提交" : "签名");
                    }
                    mTemporaryStorageTv.setVisibility(View.VISIBLE);
                    mTemporaryStorageTv.setText("暂存");
                    break;
                case 40:
                    mSignTv.setVisibility(View.VISIBLE);
                    if (expertState == 2) {
                        mSignTv.setText(isOrganizer ? "修订并保存" : "修订");
                    } else {
                        mSignTv.setText(isOrganizer ? "签名并提交" : "签名");
                    }
                    break;
            }
        } else {
            // Detail mode shows 报告书写, which becomes 报告修订 when expertState is 2 in states 21, 22,
            // 25, 30 and 40. The video button appears only for interactive consults: 视频回放 at
            // 30/40, 进入视频会议 at 21/22/25, and 开始会诊 for an organizer at 20.
            mTemporaryStorageTv.setVisibility(View.GONE);
            mVideoOperationTv.setVisibility(View.GONE);
            mSignTv.setVisibility(View.GONE);
            mReportEditTv.setVisibility(View.VISIBLE);
            mReportEditTv.setText("报告书写");

            switch (serviceState) {
                case 40:
                case 30:
                    if (expertState == 2) {
                        mReportEditTv.setText("报告修订");
                    }
                    if (!"NoneInteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
                        mVideoOperationTv.setVisibility(View.VISIBLE);
                        mVideoOperationTv.setText("视频回放");
                    }
                    break;
                case 25:
                case 22:
                case 21:
                    if (!"NoneInteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
                        mVideoOperationTv.setVisibility(View.VISIBLE);
                        mVideoOperationTv.setText("进入视频会议");
                    }
                    if (expertState == 2) {
                        mReportEditTv.setText("报告修订");
                    }
                    break;
                case 20:
                    if (!"NoneInteractiveConsultation".equalsIgnoreCase(consultClassCode)) {
                        if (isOrganizer) {
                            mVideoOperationTv.setVisibility(View.VISIBLE);
                            mVideoOperationTv.setText("开始会诊");
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Sends the editor's sign request with action 2 for signing or 1 for a draft; the serviceId
     * parameter, not the field, becomes the consult id.
     */
    public final void saveOrSignConsult(long serviceId, boolean isSign) {
        // Without a report editor there is no request to send, so nothing happens and no dialog
        // opens.
        if (reportEditFragment == null) return;

        ConsultSignReq request = reportEditFragment.getSignRequest();
        request.setConsult_id(serviceId);
        request.setAction(isSign ? 2 : 1);
        // An empty diagnosis stops here, before the progress dialog opens, so no dialog is left
        // showing.
        if (StringUtil.isEmpty(request.getDiagnosis())) {
            showToast("请输入诊断意见");
            return;
        }

        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("会诊暂存/签名失败", consultManager.consultSource.httpService.signConsult(request.getConsult_id(), request)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean resp) throws Exception {
                        showProgressDialog(false, true);
                        // Signing closes the screen, while a draft reloads details, hides the
                        // keyboard and keeps the screen open.
                        if (isSign) {
                            showToast("签名成功");
                            finish();
                        } else {
                            loadConsultDetails();
                            hideKeyboard(mTemporaryStorageTv);
                            showToast("暂存成功");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The failure path also closes the progress dialog opened above and shows
                        // the error message.
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }

    /**
     * Builds the image viewer address from the API_WEB_ADDRESS preference, or clears it and
     * disables browse when has is false. The query gets businessType=4 for MDT and 3 for any other
     * kind, then sourceId and source, with null values written as empty; e.g. sourceId null and
     * scriptType 5 give &sourceId=&source=5.
     */
    public final void setBrowseUrl(boolean has, String businessId, String sourceId, Integer scriptType, String kind) {
        if (has) {
            String webAddress = AppPrefs.getString("API_WEB_ADDRESS");
            browseUrl = new StringBuffer(TextBuilders.concat(webAddress, "telemedicine/consult/appImageView?id=", businessId, "&historyType=10"))
                    .append(TextBuilders.newBuilderFrom("&businessType=").append("MDT".equalsIgnoreCase(kind) ? "4" : "3").toString())
                    .append("&sourceId=" + (sourceId != null ? sourceId : ""))
                    .append("&source=" + (scriptType != null ? scriptType : ""))
                    .toString();
            mBrowseTv.setEnabled(true);
        } else {
            browseUrl = "";
            mBrowseTv.setEnabled(false);
        }
    }

    /**
     * Maps the kind code to the number sent as the CA push kind, matching case-insensitively. ECG
     * and ECGIS share 123, and null or any unlisted code gives 0.
     */
    public final int toConsultKindCode(String consultKindCode) {
        if ("RIS".equalsIgnoreCase(consultKindCode)) { // RIS
            return 121;
        } else if ("UIS".equalsIgnoreCase(consultKindCode)) { // UIS
            return 122;
        } else if ("EIS".equalsIgnoreCase(consultKindCode)) { // EIS
            return 127;
        } else if ("ECG".equalsIgnoreCase(consultKindCode) || "ECGIS".equalsIgnoreCase(consultKindCode)) {
            return 123;
        } else if ("PIS".equalsIgnoreCase(consultKindCode)) {
            return 124;
        } else if ("CIS".equalsIgnoreCase(consultKindCode)) {
            return 125;
        } else if ("MDT".equalsIgnoreCase(consultKindCode)) {
            return 126;
        }
        return 0;
    }

}
