/*
 * Reads SERVICE_ID and IS_VIEW from the intent, builds the managers and the activity-scoped
 * DetailsViewModel, hides the action buttons, and adds the details fragment only if none was
 * restored. Each resume and each pull-to-refresh calls loadReferralDetail. That call stores the
 * detail, publishes it to the view model, and shows Agree/Refuse or Miss from the service state.
 * It then asks for image URLs to enable image browsing. The action buttons go through
 * referralDetail, so they do nothing until a load has succeeded.
 */
package com.selsatra.biz_referral.ui.activity;

import android.content.Intent;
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

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_referral.R;
import com.selsatra.biz_referral.ui.dialog.MissDealDialog;
import com.selsatra.biz_tow_way_referral_apply.ui.fragment.ReferralApplyDetailsFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.request.referral.MissReq;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 转诊评估详情: the receiving side's view of one referral, chosen by the "SERVICE_ID" extra. A
 * referral that passed the transfer-out audit (state 10) can be accepted or refused, which opens
 * ReferralAcceptDetailsActivity with the loaded detail; an accepted one (state 20) can be marked
 * as missed through MissDealDialog. With "IS_VIEW" set the screen only shows the referral.
 */
public class ReferralDetailsActivity extends BaseActivity {

    public SwipeRefreshLayout swipeRefreshLayout;
    public LinearLayout mBottomLl;
    public TextView mBrowseTv;
    public TextView mMissTv;
    public TextView mRefuseTv;
    public TextView mAgreeTv;

    /**
     * Null when the SERVICE_ID extra is missing. Every request on this screen uses it.
     */
    public String serviceId;
    /**
     * Only shows the referral: no accept, refuse or miss actions.
     */
    public boolean isView;
    /**
     * The service_state of the last loaded detail; visibility is worked out from it.
     */
    public int serviceState;
    /**
     * Set only by the image URL lookup in loadReferralDetail. Until that succeeds it is unset, and
     * browsing just shows the toast.
     */
    public String imageUrl;
    /**
     * Null until the first load succeeds; openAcceptDetails and onClickMiss return early while it
     * is null.
     */
    public ReferralDetailResp referralDetail;

    public ReferralApplyDetailsFragment detailsFragment;
    public ReferralManager referralManager;
    public ConsultManager consultManager;
    public DetailsViewModel detailsViewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_referral_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("转诊详情");
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        isView = getIntent().getBooleanExtra("IS_VIEW", false);

        // Taken from this activity's ViewModelStore, so the same instance survives recreation and
        // is shared with fragments scoped to this activity.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);
        referralManager = new ReferralManager();
        consultManager = new ConsultManager();

        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        mBottomLl = findViewById(R.id.bottom_ll);
        mBrowseTv = findViewById(R.id.image_browse_tv);
        mMissTv = findViewById(R.id.miss_tv);
        mRefuseTv = findViewById(R.id.refuse_tv);
        mAgreeTv = findViewById(R.id.agree_tv);

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh reloads with the same id; the spinner is turned off in both load
                // callbacks.
                loadReferralDetail(serviceId);
            }
        });

        mBrowseTv.setOnClickListener(v -> onClickImageBrowse());
        // Agree and Refuse open the same screen; only the IS_AGREE flag differs.
        mAgreeTv.setOnClickListener(v -> openAcceptDetails(true));
        mRefuseTv.setOnClickListener(v -> openAcceptDetails(false));
        mMissTv.setOnClickListener(v -> onClickMiss());

        // The actions stay hidden until the detail says which ones the state allows.
        mMissTv.setVisibility(View.GONE);
        mRefuseTv.setVisibility(View.GONE);
        mAgreeTv.setVisibility(View.GONE);

        // Reuses a fragment restored into the container after recreation.
        detailsFragment = (ReferralApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
        // After recreation the fragment manager restores the old fragment into the container, so
        // adding again would stack a second copy.
        if (detailsFragment == null) {
            detailsFragment = ReferralApplyDetailsFragment.newInstance();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.content_container, detailsFragment, null);
            // commit is asynchronous; the fragment is attached after this method returns.
            transaction.commit();
        }
    }

    /**
     * Loads on every resume, so the state shown after accepting or refusing in
     * ReferralAcceptDetailsActivity is the server's new one.
     */
    @Override
    public void onResume() {
        super.onResume();
        // initViews starts no request, so this is also the first load of the screen.
        loadReferralDetail(serviceId);
    }

    @Override
    public void onTitleRightClick(View view) {
        String[] items = {"转诊跟踪"};
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(items, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                window.dismiss();
                // Matched on the label text, so the string in items and this check must change
                // together.
                if ("转诊跟踪".equalsIgnoreCase(items[position])) {
                    Intent intent = new Intent(activity, ReferralTrackActivity.class);
                    // Note the lowercase "service_id" key here, unlike the "SERVICE_ID" extra this
                    // screen reads.
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                }
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    public void onClickImageBrowse() {
        if (!StringUtil.isEmpty(imageUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    /**
     * ReferralAcceptDetailsActivity takes the loaded detail and whether this is an acceptance; it
     * sends the answer and closes, and onResume then reloads this screen.
     */
    public void openAcceptDetails(boolean isAgree) {
        // Nothing to hand over until a detail has loaded.
        if (referralDetail == null) {
            return;
        }
        Intent intent = new Intent(activity, ReferralAcceptDetailsActivity.class);
        intent.putExtra("REFERRAL_DETAIL", referralDetail);
        intent.putExtra("IS_AGREE", isAgree);
        startActivity(intent);
    }

    /**
     * Asks for the reason the patient missed the referral; an empty reason keeps the dialog open.
     */
    public void onClickMiss() {
        if (referralDetail == null) {
            return;
        }
        final MissDealDialog dialog = new MissDealDialog();
        dialog.tipText = "患者爽约";
        // Built from the detail loaded last, so the dialog shows the patient as of that load.
        dialog.patientInfoText = patientInfoText(referralDetail);
        dialog.reasonHint = "请输入爽约原因（必填）";
        dialog.width = ScreenUtil.dp2px(this, 350f);
        dialog.height = ScreenUtil.dp2px(this, 300f);
        dialog.callBack = new MissDealDialog.CallBack() {
            @Override
            public void onReasonSubmitted(String text) {
                // Returns without dismissing, so the user can type the reason and submit again.
                if (StringUtil.isEmpty(text)) {
                    showToast("请输入爽约原因");
                    return;
                }
                // Closed before the request; on failure only a toast remains, and the reason must
                // be typed again.
                dialog.dismiss();
                missReferral(serviceId, text);
            }
        };
        dialog.show(getSupportFragmentManager(), "miss_deal_dialog");
    }

    /**
     * Name, sex and age of the patient, e.g. "张三  男  35岁".
     */
    public static String patientInfoText(ReferralDetailResp detail) {
        // 1 maps to 男 and 2 to 女; any other code gives 未知.
        String sex = detail.getPatient_sex() == 1 ? "男" : detail.getPatient_sex() == 2 ? "女" : "未知";
        // Age 35 with unit "岁" gives "35岁". A null unit gives "35". An age of 0 or less is left
        // out entirely, so the text becomes "张三  男".
        String age = detail.getAge() > 0 ? detail.getAge() + (detail.getAge_unit() == null ? "" : detail.getAge_unit()) : "";
        StringBuilder builder = new StringBuilder();
        // A null name becomes empty, so the text then starts with the two spaces before the sex.
        builder.append(detail.getPatient_name() == null ? "" : detail.getPatient_name()).append("  ").append(sex);
        if (!age.isEmpty()) {
            builder.append("  ").append(age);
        }
        return builder.toString();
    }

    public final void missReferral(final String id, String reason) {
        showProgressDialog(true, true);
        MissReq req = new MissReq(id, reason);
        // The id goes both in the path (req.getId()) and in the request body.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("转诊爽约处理失败", referralManager.source.service.missReferral(req.getId(), req)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean result) throws Exception {
                        showProgressDialog(false, true);
                        // Reloads so the buttons follow the server's new state; no success toast
                        // is shown.
                        loadReferralDetail(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    }
                });
    }

    public final void loadReferralDetail(final String id) {
        // Shown for every load, including the one from onResume; both callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        AppHelpers.applyUiTransform(referralManager.getReferralDetail(id))
                .subscribe(new Consumer<ReferralDetailResp>() {
                    @Override
                    public void accept(ReferralDetailResp resp) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        referralDetail = resp;
                        // referralDetail keeps the same object for the action handlers, while the
                        // view model hands it to observers such as the details fragment.
                        detailsViewModel.getReferralDetail().setValue(resp);
                        serviceState = resp.getService_state();

                        // 10: passed the transfer-out audit, waiting for this side's answer.
                        // 20: accepted here, waiting for the patient.
                        boolean canAnswer = !isView && serviceState == 10;
                        // With isView false: state 10 shows Refuse and Agree, state 20 shows only
                        // Miss, and any other state shows none. With isView true every action
                        // stays hidden.
                        boolean canMiss = !isView && serviceState == 20;
                        mRefuseTv.setVisibility(canAnswer ? View.VISIBLE : View.GONE);
                        mAgreeTv.setVisibility(canAnswer ? View.VISIBLE : View.GONE);
                        mMissTv.setVisibility(canMiss ? View.VISIBLE : View.GONE);

                        // Runs only after the detail has loaded. The value 7 here matches the
                        // businessType=7 in the URL built below.
                        AppHelpers.applyUiTransform(consultManager.getViewUrls(id, null, null, null, 7))
                                .subscribe(new Consumer<List<?>>() {
                                    @Override
                                    public void accept(List<?> urls) throws Exception {
                                        // Only whether any URLs came back matters. The browse
                                        // address is always built from API_WEB_ADDRESS and this
                                        // id, not from the returned list.
                                        if (CollectionVerify.isNotEmpty(urls)) {
                                            imageUrl = TextBuilders.concatFourStrings(AppPrefs.getString("API_WEB_ADDRESS"),
                                                    "telemedicine/consult/appImageView?id=", id, "&historyType=40&businessType=7");
                                            mBrowseTv.setEnabled(true);
                                        } else {
                                            // Cleared, so a reload that finds no images disables
                                            // browsing that an earlier load enabled.
                                            imageUrl = "";
                                            mBrowseTv.setEnabled(false);
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    // A failed lookup is ignored; imageUrl and the browse button
                                    // keep their previous values.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                    }
                                });

                        if (titleBarHelper != null) {
                            // The tracking menu icon appears only after a detail has loaded, so
                            // the title menu is not shown before that.
                            titleBarHelper.setTitleRightIcon(R.drawable.ic_menu_flow_black);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // A failed load leaves the previous detail, buttons and view model value
                        // in place; only the spinner stops and the message is shown.
                        swipeRefreshLayout.setRefreshing(false);
                        showToast(e.getMessage());
                    }
                });
    }
}
