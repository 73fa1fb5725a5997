/*
 * Shows one consultation for review and lets the reviewer approve or reject it. initViews reads
 * the service id and kind from the intent, picks one of two detail fragments and starts two loads.
 * loadConsultDetails posts the response into a DetailsViewModel, caches the patient fields for the
 * history screen, sets the audit buttons by service state and, through updateImageUrl, decides
 * whether images can be browsed. The approve and reject dialogs both end in auditConsult, whose
 * success consumer reloads the details so the buttons follow the new state, then shows a result
 * toast. The static nested consumers and the runnable hold the activity in their own fields.
 */
package com.selsatra.biz_consult_audit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_consult_apply.ui.fragment.ConsultApplyDetailsFragment;
import com.selsatra.biz_consult_audit.R;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmIconDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DealDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.PSConsultApplyDetailsFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.AuditConsultReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ConsultAuditDetailsActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.history_ll)
    public LinearLayout mHistoryLl;
    @BindView(R.id.image_browse_tv)
    public TextView mBrowseTv;
    @BindView(R.id.audit_pass_tv)
    public TextView mAuditPassTv;
    @BindView(R.id.audit_not_pass_tv)
    public TextView mAuditNotPassTv;

    /**
     * Created in initViews; auditConsult reaches its consultSource.httpService directly instead of
     * calling a manager method.
     */
    public ConsultManager consultManager;

    /**
     * Read from the SERVICE_ID extra, 0 when that extra is absent; every request uses it, and the
     * history and tracking screens receive it.
     */
    public long serviceId;
    public String consultKind;
    /**
     * Copied from each successful details load; -10 is the only value that shows the pass and
     * reject buttons.
     */
    public int serviceState;
    /**
     * These four are filled by loadConsultDetails and forwarded by onClickHistory; they keep their
     * defaults, false and null, until the first successful load.
     */
    public boolean isUrgent;
    public String patientName;
    public String patientSex;
    public String patientAge;

    public DetailsViewModel detailsViewModel;
    /**
     * Only one of these two is set, chosen by consultKind in initViews.
     */
    public ConsultApplyDetailsFragment consultApplyDetailsFragment;
    public PSConsultApplyDetailsFragment psConsultApplyDetailsFragment;
    /**
     * Null until updateImageUrl runs, after which it holds either a full URL or an empty string.
     */
    public String imageUrl;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_audit_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        serviceId = intent.getLongExtra("SERVICE_ID", 0L);
        consultKind = intent.getStringExtra("CONSULT_KIND");

        // Scoped to this activity's ViewModelStore, so the instance outlives configuration
        // changes; every successful details response is posted into it.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);
        consultManager = new ConsultManager();
        new CommonOperateManager();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // Pull-to-refresh repeats both initial loads; only the details load drives the spinner.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadConsultDetails(serviceId);
            loadConsultHistory(serviceId);
        });
        loadConsultDetails(serviceId);
        loadConsultHistory(serviceId);

        // Case-insensitive match: "PIS" or "pis" selects the PS fragment created with argument 2;
        // any other kind, null included, selects the standard fragment.
        if ("PIS".equalsIgnoreCase(consultKind)) {
            if (psConsultApplyDetailsFragment == null) {
                // Looking the container up first reuses a fragment the FragmentManager restored
                // after recreation, so a second one is not stacked on top of it.
                psConsultApplyDetailsFragment = (PSConsultApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
                if (psConsultApplyDetailsFragment == null) {
                    psConsultApplyDetailsFragment = PSConsultApplyDetailsFragment.newInstance(2);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_container, psConsultApplyDetailsFragment, null);
                    fragmentTransaction.commit();
                }
            }
        } else {
            if (consultApplyDetailsFragment == null) {
                consultApplyDetailsFragment = (ConsultApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
                if (consultApplyDetailsFragment == null) {
                    consultApplyDetailsFragment = ConsultApplyDetailsFragment.newInstance();
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_container, consultApplyDetailsFragment, null);
                    fragmentTransaction.commit();
                }
            }
        }
    }

    public final void loadConsultDetails(long serviceId) {
        // The spinner turns on for every call, including the calls from initViews and the call
        // after an audit; both callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId)))
                .subscribe(resp -> {
                    swipeRefreshLayout.setRefreshing(false);
                    // postValue may be called from any thread; observers receive the value on the
                    // main thread, and only the latest one if several are posted before delivery.
                    detailsViewModel.getConsultDetails().postValue(resp);

                    ConsultDetailsResp.ConsultDetailBean detail = resp.getConsult_detail();
                    // Without a detail bean, the cached patient fields, buttons and image URL keep
                    // their previous values, but the title icon below is still set.
                    if (detail != null) {
                        // consultMode 1 marks the consultation as urgent; any other value means
                        // non-urgent.
                        isUrgent = detail.getConsultMode() == 1;
                        serviceState = detail.getService_state();
                        patientName = detail.getPatient_name();
                        // Sex codes map 1 to male and 2 to female; any other code keeps the
                        // unknown label.
                        patientSex = "未知";
                        switch (detail.getPatient_sex()) {
                            case 1:
                                patientSex = "男";
                                break;
                            case 2:
                                patientSex = "女";
                                break;
                        }
                        patientAge = ConsultDateFormatter.formatAge(detail, new StringBuilder());

                        // Both buttons are hidden first, so any state other than -10 leaves them
                        // hidden, including a reload that follows an audit.
                        mAuditPassTv.setVisibility(View.GONE);
                        mAuditNotPassTv.setVisibility(View.GONE);
                        // 状态为 -10 时显示审核按钮
                        if (serviceState == -10) {
                            // Pending review: the title reads consultation application, the browse
                            // button takes the secondary style, and the pass and reject buttons
                            // appear.
                            setTitle("会诊申请");
                            mBrowseTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
                            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));

                            mAuditPassTv.setVisibility(View.VISIBLE);
                            mAuditNotPassTv.setVisibility(View.VISIBLE);
                        } else {
                            setTitle("会诊详情");
                            mBrowseTv.setBackgroundResource(R.drawable.txt_bg_first_btn_selector);
                            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                        }
                        boolean isNotEmpty = CollectionVerify.isNotEmpty(resp.getConsultObservations());
                        // Built from the field rather than the parameter; both hold the same id in
                        // every call shown here.
                        String serviceIdStr = String.valueOf(this.serviceId);
                        String sourceId = detail.getSource_id();
                        Integer source = detail.getSource();
                        String consultKindCode = detail.getConsult_kind_code();
                        // An observation list lets the URL be built at once. Otherwise a view-URL
                        // query of type 3 decides, and because its error handler does nothing, a
                        // failed query leaves imageUrl and the button in their previous state.
                        if (isNotEmpty) {
                            //存在检查项，直接生成影像路径
                            updateImageUrl(true, serviceIdStr, sourceId, source, consultKindCode);
                        } else {
                            //不存在检查项，需要查询后再决定是否可浏览影像
                            AppHelpers.applyUiTransform(consultManager.getViewUrls(serviceIdStr, sourceId, source, null, 3))
                                    .subscribe(new ViewUrlsConsumer(this, serviceIdStr, sourceId, source, consultKindCode),
                                            new ViewUrlsErrorConsumer(this));
                        }
                    }
                    // Runs after every successful load, even without a detail bean; this icon
                    // opens the menu in onTitleRightClick.
                    if (titleBarHelper != null) {
                        titleBarHelper.setTitleRightIcon(R.drawable.ic_menu_flow_black);
                    }
                }, throwable -> {
                    // On failure only the spinner and a toast change; every cached field and
                    // button keeps its earlier value.
                    swipeRefreshLayout.setRefreshing(false);
                    showToast(throwable.getMessage());
                });
    }

    public final void loadConsultHistory(long serviceId) {
        // Only whether the history list is empty matters, since its contents are not used here; a
        // failed request is ignored and leaves the row as it was.
        AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId))
                .subscribe(it -> {
                    if (CollectionVerify.isNotEmpty(it)) {
                        mHistoryLl.setVisibility(View.VISIBLE);
                    } else {
                        mHistoryLl.setVisibility(View.GONE);
                    }
                }, throwable -> {
                });
    }

    @OnClick(R.id.history_ll)
    public void onClickHistory() {
        // The patient fields come from the last successful details load, so they are null or false
        // until one has finished.
        Intent intent = new Intent(this, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", serviceId);
        intent.putExtra("ARG_PATIENT_NAME", patientName);
        intent.putExtra("ARG_PATIENT_SEX", patientSex);
        intent.putExtra("ARG_PATIENT_AGE", patientAge);
        intent.putExtra("ARG_IS_URGENT", isUrgent);
        startActivity(intent);
    }

    @OnClick(R.id.image_browse_tv)
    public void onClickImageBrowse() {
        // The web page opens only when updateImageUrl has stored a non-empty URL; otherwise a
        // toast says no images are available.
        if (!StringUtil.isEmpty(imageUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    @OnClick(R.id.audit_pass_tv)
    public void onClickAuditPass(View view) {
        ConfirmIconDialog dialog = new ConfirmIconDialog();
        dialog.titleText = "确定通过本次会诊审核？";
        dialog.iconRes = R.drawable.ic_audit_pass;
        // 300 by 210 dp, converted to pixels for this activity's density before being handed to
        // the dialog.
        int width = ScreenUtil.dp2px(activity, 300);
        int height = ScreenUtil.dp2px(activity, 210);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getSupportFragmentManager(), "deal_dialog");
        dialog.okCallBack = new ConfirmIconDialog.OkCallBack() {
            @Override
            public void onOk() {
                dialog.dismiss();
                // An approval sends no reason.
                auditConsult(ConsultAuditDetailsActivity.this, serviceId, true, null);
            }

        };
        dialog.cancelCallBack = new ConfirmIconDialog.CancelCallBack() {
            @Override
            public void onCancel() {
                dialog.dismiss();
            }
        };
    }

    @OnClick(R.id.audit_not_pass_tv)
    public void onClickAuditNotPass(View view) {
        DealDialog dialog = new DealDialog();
        dialog.tipText = "驳回";
        dialog.reasonHint = "请输入驳回原因（必填）";
        // Uses the dp2px overload without a context, unlike the approve dialog.
        int width = ScreenUtil.dp2px(350);
        int height = ScreenUtil.dp2px(270);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getSupportFragmentManager(), "audit_not_pass_dialog");
        dialog.callBack = new DealDialog.CallBack() {
            @Override
            public void onReasonConfirmed(String reason) {
                // An empty reason keeps the dialog open so the reviewer can type one; the
                // rejection is sent only once a reason is present.
                if (StringUtil.isEmpty(reason)) {
                    showToast("请输入驳回原因");
                    return;
                }
                dialog.dismiss();
                auditConsult(ConsultAuditDetailsActivity.this, serviceId, false, reason);
            }
        };
    }

    /**
     * Static, with the activity passed in explicitly, so the callbacks below hold it only through
     * their own fields. Both the success consumer and the error consumer dismiss the progress
     * dialog shown here.
     */
    public static void auditConsult(ConsultAuditDetailsActivity activity, long serviceId, boolean pass, String reason) {
        activity.showProgressDialog(true, true);
        AuditConsultReq req = new AuditConsultReq(serviceId, pass);
        if (!pass) {
            // Only a rejection carries a reason; an approval request leaves it unset.
            req.setReason(reason);
        }
        // Calls the HTTP service directly, using the id read back from the request, and hands
        // applyErrorTrans a failure message for the audit operation.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("会诊审核操作失败", activity.consultManager.consultSource.httpService.auditConsult(req.getConsultId(), req)))
                .subscribe(new AuditConsultConsumer(activity, serviceId, pass),
                        new AuditConsultErrorConsumer(activity));
    }

    /**
     * Builds imageUrl from the base address stored under API_WEB_ADDRESS. That base is joined
     * without a separator, so it has to end with a slash. Example: id 123, an MDT kind, sourceId
     * null and source 2 give base +
     * telemedicine/consult/appImageView?id=123&historyType=10&businessType=4&sourceId=&source=2,
     * and any non-MDT kind gives businessType=3. When isExist is false, the URL is cleared and the
     * browse button is disabled.
     */
    public final void updateImageUrl(boolean isExist, String serviceId, String sourceId, Integer source, String consultKindCode) {
        if (isExist) {
            String service_parient_url = AppPrefs.getString("API_WEB_ADDRESS");
            StringBuffer buff = new StringBuffer().append(service_parient_url).append("telemedicine/consult/appImageView")
                    .append("?id=").append(serviceId)
                    .append("&historyType=").append("10")
                    .append("&businessType=");
            // Case-insensitive, so "mdt" also counts; a null kind falls through to 3.
            if ("MDT".equalsIgnoreCase(consultKindCode)) {
                buff.append("4");
            } else {
                buff.append("3");
            }
            // A null source value becomes an empty parameter instead of the text null.
            buff.append("&sourceId=").append(sourceId == null ? "" : sourceId)
                    .append("&source=").append(source == null ? "" : source);
            imageUrl = buff.toString();
            mBrowseTv.setEnabled(true);
        } else {
            imageUrl = "";
            mBrowseTv.setEnabled(false);
        }
    }

    @Override
    public void onTitleRightClick(View v) {
        // Anchored to the title bar's right icon, which loadConsultDetails sets; the popup has one
        // entry, consultation tracking.
        ImageView imageView = titleBarHelper.titleRightIcon;
        PopWindows popWindows = new PopWindows(this, imageView);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        String[] items = new String[]{"会诊跟踪"};
        popWindows.setItems(items, new PopWindows.ItemClick() {
                    @Override
                    public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int index) {
                        // The index is ignored because the single entry always opens the tracking
                        // screen for this service id.
                        popupWindow.dismiss();
                        Intent intent = new Intent(activity, ConsultationTrackActivity.class);
                        intent.putExtra("service_id", serviceId);
                        startActivity(intent);
                    }
                }, R.layout.comui_pop_item_simple
        );
        popWindows.show();
    }

    /**
     * Success handler for the view-URL query; it keeps the same ids used to build the URL, so
     * updateImageUrl can run later without rereading the detail.
     */
    static class ViewUrlsConsumer implements Consumer{
        public final ConsultAuditDetailsActivity activity;
        public final String serviceId;
        public final String sourceId;
        public final Integer source;
        public final String consultKindCode;

        public ViewUrlsConsumer(ConsultAuditDetailsActivity activity, String serviceId, String sourceId, Integer source, String consultKindCode) {
            this.activity = activity;
            this.serviceId = serviceId;
            this.sourceId = sourceId;
            this.source = source;
            this.consultKindCode = consultKindCode;
        }

        @Override
        public void accept(Object data) throws Exception {
            // Treats the response as a List: a non-empty list enables browsing, and an empty one
            // disables it.
            final boolean isNotEmpty = CollectionVerify.isNotEmpty((List<?>) data);
            activity.updateImageUrl(isNotEmpty, serviceId, sourceId, source, consultKindCode);
        }
    }

    /**
     * Error handler for the view-URL query; it ignores both the activity and the error, so a
     * failed query leaves imageUrl and the browse button unchanged.
     */
    static class ViewUrlsErrorConsumer implements Consumer{
        public ViewUrlsErrorConsumer(ConsultAuditDetailsActivity activity) {}

        @Override
        public void accept(Object throwable) throws Exception {

        }
    }

    /**
     * Success handler for an audit request; the urgent field holds the pass flag given to the
     * constructor.
     */
    static class AuditConsultConsumer implements Consumer {
        public final ConsultAuditDetailsActivity activity;
        public final long serviceId;
        public final boolean urgent;

        public AuditConsultConsumer(ConsultAuditDetailsActivity activity, long serviceId, boolean pass) {
            this.activity = activity;
            this.serviceId = serviceId;
            this.urgent = pass;
        }

        @Override
        public void accept(Object success) throws Exception {
            activity.showProgressDialog(false, true);
            // Reloading refreshes the service state, so the pass and reject buttons disappear once
            // the state is no longer -10.
            activity.loadConsultDetails(serviceId);
            // The toast is posted only while the activity is still valid; runOnUiThread runs it at
            // once on the main thread and queues it otherwise.
            if (!activity.isActivityInvalid()) {
                activity.runOnUiThread(new AuditResultToastRunnable(activity, urgent));
            }
        }
    }

    /**
     * Error handler for an audit request: it closes the progress dialog and shows the failure
     * message, and the details are not reloaded.
     */
    static class AuditConsultErrorConsumer implements Consumer {
        public final ConsultAuditDetailsActivity activity;
        public AuditConsultErrorConsumer(ConsultAuditDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Object throwable) throws Exception {
            activity.showProgressDialog(false, true);
            // Treats the error object as a Throwable.
            activity.showToast(((Throwable) throwable).getMessage());
        }
    }

    /**
     * Builds a centred, short toast with a custom layout that shows the audit outcome.
     */
    static class AuditResultToastRunnable implements Runnable {
        public final ConsultAuditDetailsActivity activity;
        public final boolean pass;

        public AuditResultToastRunnable(ConsultAuditDetailsActivity activity, boolean pass) {
            this.activity = activity;
            this.pass = pass;
        }

        @Override
        public void run() {
            // Validity is checked again because the runnable may run some time after it was
            // queued.
            if (activity.isActivityInvalid()) {
                return;
            }
            View view = activity.getLayoutInflater().inflate(R.layout.layout_msg_tip, null);
            ImageView imageView = view.findViewById(R.id.iconImg);
            // A pass shows the approved icon and text; otherwise the rejected ones appear.
            imageView.setImageResource(pass ? R.drawable.ic_pass : R.drawable.ic_not_pass);
            TextView tipTv = view.findViewById(R.id.tip_tv);
            tipTv.setText(pass ? "审核已通过" : "审核已驳回");
            Toast toast = new Toast(activity.activity);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
