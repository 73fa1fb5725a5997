/*
 * Shows one referral's details and lets the user approve or reject it. initViews reads the
 * SERVICE_ID extra, starts the detail load and attaches the detail fragment. loadReferralDetail
 * posts each response to the activity-scoped DetailsViewModel, restyles the bottom buttons by
 * service state, then fetches the image list to set imageUrl. The audit buttons open dialogs that
 * call auditReferral, and its success consumer reloads the detail so the buttons follow the new
 * state. The static nested consumers carry the activity and service id into those asynchronous
 * callbacks.
 */
package com.selsatra.biz_referral_audit.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_referral_audit.R;
import com.selsatra.biz_tow_way_referral_apply.ui.fragment.ReferralApplyDetailsFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DealDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.request.referral.ReferralAuditReq;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 转诊审核
 */
public class ReferralAuditDetailsActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.bottom_ll)
    public LinearLayout mBottomLl;
    @BindView(R.id.image_browse_tv)
    public TextView mBrowseTv;
    @BindView(R.id.audit_not_pass_tv)
    public TextView mAuditNotPassTv;
    @BindView(R.id.audit_pass_tv)
    public TextView mAuditPassTv;

    /**
     * Set from service_state on every successful detail load; it stays 0 until the first load
     * succeeds.
     */
    public int serviceState;
    /**
     * Read once from the SERVICE_ID extra and reused for every detail load, image-list query,
     * audit request and the tracking screen; it is null if the extra is absent.
     */
    public String serviceId;
    /**
     * Assigned only in add2Fragment, either to a fragment already hosted in content_container or
     * to a newly added one.
     */
    public ReferralApplyDetailsFragment detailsFragment;
    /**
     * Set by ImageListConsumer after each detail load: the built viewer address when images exist,
     * otherwise an empty string; onClickImageBrowse checks it with StringUtil.isEmpty before
     * opening the viewer.
     */
    public String imageUrl;

    public ReferralManager referralManager;
    public ConsultManager consultManager;
    public DetailsViewModel detailsViewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_referral_audit_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        serviceId = intent.getStringExtra("SERVICE_ID");

        // The ViewModel comes from this activity's ViewModelStore, so the same instance survives
        // configuration changes and receives every loaded detail response.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);

        referralManager = new ReferralManager();
        consultManager = new ConsultManager();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // Pull-to-refresh reruns the same load for the same id; both the success and the error
        // consumer of loadReferralDetail turn the spinner off again.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadReferralDetail(serviceId);
            }
        });
        // The load starts before the fragment is attached; the response reaches the screen only
        // through detailsViewModel, not by a direct call on the fragment.
        loadReferralDetail(serviceId);
        add2Fragment();
    }

    /**
     * Attaches the detail fragment to content_container at most once per activity instance.
     */
    private void add2Fragment(){
        synchronized (this) {
            if (detailsFragment == null) {
                // After the activity is recreated, the FragmentManager restores a fragment already
                // in content_container, so looking it up first avoids adding a second copy on top
                // of it.
                detailsFragment = (ReferralApplyDetailsFragment)getSupportFragmentManager().findFragmentById(R.id.content_container);
                if (detailsFragment == null) {
                    detailsFragment = ReferralApplyDetailsFragment.newInstance();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.add(R.id.content_container, detailsFragment, null);
                    transaction.commit();
                }
            }
        }
    }

    /**
     * The right title icon is set only after a successful detail load, so this single-item menu is
     * reachable only once a detail has been shown.
     */
    @Override
    public void onTitleRightClick(View view){
        String[] items = {"转诊跟踪"};
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130); // 设置每个item的宽度
        popWindows.alpha = 0.8f;  // 设置背景透明度，0~1的float类型
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;  // 设置背景
        popWindows.position = PopWindows.Postion.bottom_center;   // 设置popwindows弹出的位置
        popWindows.setItems(items, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                window.dismiss();
                // The tapped row is matched by its text against the items array, so renaming the
                // item means changing both strings.
                if ("转诊跟踪".equalsIgnoreCase(items[position])){
                    Intent intent = new Intent(activity, ReferralTrackActivity.class);
                    // The tracking screen receives the id under the lowercase key "service_id",
                    // which is not the "SERVICE_ID" key this activity reads.
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                }
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    /**
     * Rejection path: the dialog collects a reason, and only a non-empty reason is submitted.
     */
    @OnClick(R.id.audit_not_pass_tv)
    public void onClickAuditNotPass(){
        DealDialog dialog = new DealDialog();
        dialog.tipText = "驳回";
        dialog.reasonHint = "请输入驳回原因（必填）";
        int width = ScreenUtil.dp2px(350f);
        int height = ScreenUtil.dp2px(270f);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getSupportFragmentManager(), "audit_not_pass_dialog");
        dialog.callBack = new DealDialog.CallBack() {
            @Override
            public void onReasonConfirmed(String reason) {
                // With an empty reason the dialog stays open and only a toast is shown, so the
                // user can type a reason and confirm again.
                if (StringUtil.isEmpty(reason)) {
                    showToast("请输入驳回原因");
                    return;
                }
                dialog.dismiss();
                auditReferral(ReferralAuditDetailsActivity.this, serviceId, false, reason);
            }
        };
    }

    /**
     * Approval path: after confirmation the request is sent with a null reason, since only
     * rejections carry one.
     */
    @OnClick(R.id.audit_pass_tv)
    public void onClickAuditPass(){
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.tipText = "你确定要通过此转诊申请审核?";
        int width = ScreenUtil.dp2px(activity, 300f);
        int height = ScreenUtil.dp2px(activity, 210f);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getSupportFragmentManager(), "deal_dialog");
        dialog.okCallBack = new ConfirmDialog.OkCallBack() {
            @Override
            public void onOk() {
                dialog.dismiss();
                auditReferral(ReferralAuditDetailsActivity.this, serviceId, true, null);
            }
        };
    }

    /**
     * imageUrl is filled by the image-list query that follows each detail load; before that result
     * arrives, or when no images exist, this shows the no-image toast instead.
     */
    @OnClick(R.id.image_browse_tv)
    public void onClickImageBrowse(){
        if (!StringUtil.isEmpty(imageUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    /**
     * Shows the spinner, fetches the detail and, on success, stores it, restyles the buttons,
     * queries the image list and sets the title icon; on error it shows the error message as a
     * toast.
     */
    public final void loadReferralDetail(String serviceId){
        swipeRefreshLayout.setRefreshing(true);
        AppHelpers.applyUiTransform(referralManager.getReferralDetail(serviceId))
                .subscribe(new Consumer<ReferralDetailResp>() {
                    @Override
                    public void accept(ReferralDetailResp resp) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);

                        detailsViewModel.getReferralDetail().setValue(resp);

                        serviceState = resp.getService_state();

                        // The bottom bar is hidden while visibility and styling are reset for the
                        // new state, then shown again, so it is visible after every successful
                        // load whatever the state.
                        mBottomLl.setVisibility(View.GONE);
                        //医生端功能按钮显示情况
                        if (serviceState == 5){
                            // State 5 matches PENDING_CONSULTATION in StateItem: both reject and
                            // approve are shown, with approve as the primary style.
                            mAuditNotPassTv.setVisibility(View.VISIBLE);
                            mAuditPassTv.setVisibility(View.VISIBLE);

                            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_1c8be4_second_selector));
                            mBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
                            mAuditNotPassTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
                            mAuditNotPassTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
                            // This fixed color replaces the color state list set two lines above,
                            // so the reject label keeps one color in every pressed or enabled
                            // state.
                            mAuditNotPassTv.setTextColor(Color.parseColor("#FF6F6F"));
                            mAuditPassTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                            mAuditPassTv.setBackground(getDrawable(R.drawable.txt_bg_first_btn_selector));
                        }
                        else  if (serviceState == -2 ){
                            // State -2 shows only the approve button.
                            mAuditNotPassTv.setVisibility(View.GONE);
                            mAuditPassTv.setVisibility(View.VISIBLE);

                            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_1c8be4_second_selector));
                            mBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
                            mAuditPassTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                            mAuditPassTv.setBackground(getDrawable(R.drawable.txt_bg_first_btn_selector));
                        } else  if (serviceState == 10){
                            // State 10 shows only the reject button, and here it takes the primary
                            // style.
                            mAuditNotPassTv.setVisibility(View.VISIBLE);
                            mAuditPassTv.setVisibility(View.GONE);

                            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_1c8be4_second_selector));
                            mBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_second_btn_selector));
                            mAuditNotPassTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                            mAuditNotPassTv.setBackground(getDrawable(R.drawable.txt_bg_first_btn_selector));
                        }
                        else {
                            // Any other state hides both audit buttons and gives the browse button
                            // the primary style, leaving it as the only action.
                            mAuditNotPassTv.setVisibility(View.GONE);
                            mAuditPassTv.setVisibility(View.GONE);

                            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
                            mBrowseTv.setBackground(getDrawable(R.drawable.txt_bg_first_btn_selector));
                        }
                        mBottomLl.setVisibility(View.VISIBLE);

                        ReferralAuditDetailsActivity activity = ReferralAuditDetailsActivity.this;
                        String id = activity.serviceId;
                        // The image-list query runs after every successful load, so each refresh
                        // rebuilds imageUrl and the browse button's enabled state; a failed query
                        // leaves both as the previous load left them.
                        AppHelpers.applyUiTransform(activity.consultManager.getViewUrls(id, null, null, null, 7))
                                .subscribe(new ImageListConsumer(activity, id),
                                        new ImageListErrorConsumer(activity));

                        // 右上角转诊跟踪
                        int res_id = R.drawable.ic_menu_flow_black;
                        // titleBarHelper is checked because the activity can have no title bar
                        // helper; when it is present, the right icon appears only once a load has
                        // succeeded.
                        if (titleBarHelper != null) {
                            titleBarHelper.setTitleRightIcon(res_id);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed load stops the spinner and keeps the previous button state and
                        // view-model value.
                        swipeRefreshLayout.setRefreshing(false);
                        showToast(e.getMessage());
                    }
                });
    }

    /**
     * Static so that it can be called with an explicit activity; it shows a progress dialog that
     * one of the two audit consumers hides again.
     */
    public static void auditReferral(final ReferralAuditDetailsActivity activity, String serviceId, boolean isPass, String reason){
        activity.showProgressDialog(true, true);

        ReferralAuditReq auditReq = new ReferralAuditReq(serviceId, isPass);
        // The reason is attached only to a rejection; for an approval the request carries just the
        // id and the pass flag.
        if (!isPass){
            auditReq.setReason(reason);
        }
        // Sends the audit to the service using the request's own id as the path argument and the
        // request as the body.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("转诊审核失败", activity.referralManager.source.service.auditReferral(auditReq.getId(), auditReq)))
                .subscribe(new AuditReferralConsumer(activity, serviceId),
                        new AuditReferralErrorConsumer(activity));
    }

    /**
     * Turns the result of the image-list query into the viewer address stored on the activity.
     */
    static class ImageListConsumer implements Consumer<List<?>> {
        public final ReferralAuditDetailsActivity activity;
        public final String serviceId;

        public ImageListConsumer(ReferralAuditDetailsActivity activity, String serviceId) {
            this.activity = activity;
            this.serviceId = serviceId;
        }

        @Override
        public void accept(List<?> urls) throws Exception {
            // The address is a plain concatenation with no separator added, so the stored
            // API_WEB_ADDRESS must already end where the path begins; for service id 123 the
            // result is that address followed by
            // telemedicine/consult/appImageView?id=123&historyType=40&businessType=7.
            if (CollectionVerify.isNotEmpty(urls)){
                String webAddress = AppPrefs.getString("API_WEB_ADDRESS");
                StringBuffer imageUrlBuf = new StringBuffer(
                        TextBuilders.concatFourStrings(webAddress, "telemedicine/consult/appImageView?id=", serviceId,
                                "&historyType=40&businessType=7"));
                activity.imageUrl = imageUrlBuf.toString();
                activity.mBrowseTv.setEnabled(true);
            }else {
                activity.imageUrl = "";
                activity.mBrowseTv.setEnabled(false);
            }
        }
    }

    static class ImageListErrorConsumer implements Consumer<Throwable> {
        public ImageListErrorConsumer(ReferralAuditDetailsActivity referralAuditDetailsActivity) {
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // errors while loading the image list are ignored
        }
    }

    /**
     * Any emitted result, whatever its value, hides the progress dialog and reloads the detail, so
     * the buttons are restyled for the state the server now reports.
     */
    static class AuditReferralConsumer implements Consumer<Boolean> {
        public final ReferralAuditDetailsActivity activity;
        public final String serviceId;

        public AuditReferralConsumer(ReferralAuditDetailsActivity activity, String serviceId) {
            this.activity = activity;
            this.serviceId = serviceId;
        }

        @Override
        public void accept(Boolean b) throws Exception {
            activity.showProgressDialog(false, true);

            activity.loadReferralDetail(serviceId);
        }
    }

    /**
     * Hides the progress dialog and shows the error message as a toast; the detail is not
     * reloaded, so the screen keeps its pre-audit state.
     */
    static class AuditReferralErrorConsumer implements Consumer<Throwable> {
        public final ReferralAuditDetailsActivity activity;

        public AuditReferralErrorConsumer(ReferralAuditDetailsActivity activity) {
            this.activity = activity;
        }

        @Override
        public void accept(Throwable e) throws Exception {
            activity.showProgressDialog(false, true);

            activity.showToast(e.getMessage());
        }
    }
}
