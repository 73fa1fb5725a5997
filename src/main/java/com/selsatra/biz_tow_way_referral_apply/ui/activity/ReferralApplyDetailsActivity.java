/*
 * Shows one two-way referral application, identified by the SERVICE_ID intent extra, and offers
 * tracking, editing, cancelling and image browsing. loadDetails drives everything. It fetches the
 * referral detail, posts it to an activity-scoped DetailsViewModel and records the service state
 * that decides which menu entries appear. It then asks for image URLs to decide whether the browse
 * button is usable. Pull-to-refresh and a successful cancel both call loadDetails again, so the
 * menu and button follow the latest server state. The detail content itself lives in a
 * ReferralApplyDetailsFragment placed in the content container.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_tow_way_referral_apply.R;
import com.selsatra.biz_tow_way_referral_apply.R2;
import com.selsatra.biz_tow_way_referral_apply.ui.fragment.ReferralApplyDetailsFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyRefferralStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DealDialog;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.request.referral.ReferralCancelReq;
import com.selsatra.model_remote_collaboration.response.referral.ReferralDetailResp;

import io.reactivex.functions.Consumer;

import java.util.List;

import app.text.TextBuilders;

public class ReferralApplyDetailsActivity extends BaseActivity {

    /**
     * Filled in and cleared again by ReferralApplyDetailsActivity_ViewBinding.
     */
    @BindView(R2.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.image_browse_tv)
    public TextView mBrowseTv;

    public ReferralApplyDetailsFragment detailsFragment;

    /**
     * Read once from the intent, and null if the extra is absent. The same value is used for every
     * reload, cancel and navigation.
     */
    public String serviceId;
    /**
     * Unset or empty until loadDetails finds at least one image URL; onClickImageBrowse opens it.
     */
    public String imageUrl;
    public DetailsViewModel detailsViewModel;
    public ConsultManager consultManager;
    public ReferralManager referralManager;
    /**
     * Starts at 0, which matches none of the menu cases, so until a detail loads the menu offers
     * tracking only.
     */
    public int serviceState;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_referral_apply_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        // Obtained from this activity's own ViewModelStore, so the view model lives as long as the
        // activity and is shared with anything else that asks the same store.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);
        referralManager = new ReferralManager();
        consultManager = new ConsultManager();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads with the same id taken from the intent.
                loadDetails(serviceId);
            }
        });
        // The first load starts before the fragment is attached; its result goes into the view
        // model, not into the fragment directly.
        loadDetails(serviceId);
        // reuse the fragment already in the container, otherwise add a new one
        synchronized (this) {
            if (detailsFragment == null) {
                FragmentManager manager = getSupportFragmentManager();
                int containerId = R.id.content_container;
                // After recreation the FragmentManager restores the earlier fragment into the
                // container, so looking it up first avoids stacking a second copy.
                if ((detailsFragment = (ReferralApplyDetailsFragment) manager.findFragmentById(containerId)) == null) {
                    detailsFragment = ReferralApplyDetailsFragment.newInstance();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // replace clears anything else in the container. commit is asynchronous, so
                    // the fragment is not yet attached when initViews returns.
                    transaction.replace(containerId, detailsFragment, null);
                    transaction.commit();
                }
            }
        }
    }

    @OnClick(R2.id.image_browse_tv)
    public void onClickImageBrowse() {
        // Holds a value only after loadDetails got a non-empty URL list; the URL is then handed to
        // WebViewTokenActivity under the key url.
        if (!StringUtil.isEmpty(imageUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    @Override
    public void onTitleRightClick(View v) {
        String[] items;
        // Example: state -2 or 10 gives three labels, -1 gives two without cancel, and any other
        // value such as 0 or 20 gives tracking only.
        if (this.serviceState == -3 || this.serviceState == -2) {
            items = new String[]{"转诊跟踪", "编辑申请", "取消申请"};
        } else if (this.serviceState == -1) {
            items = new String[]{"转诊跟踪", "编辑申请"};
        } else if (this.serviceState == 5 || this.serviceState == 10) {
            items = new String[]{"转诊跟踪", "编辑申请", "取消申请"};
        } else {
            items = new String[]{"转诊跟踪"};
        }
        // Anchored under the title bar's right icon, which loadDetails sets after each successful
        // load.
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(items, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow popupWindow, AdapterView<?> adapterView, int position) {
                popupWindow.dismiss();
                // Labels are matched by text, not by position, so renaming a label in the arrays
                // above also means changing the comparisons below.
                final String[] labels = items;
                if ("转诊跟踪".equalsIgnoreCase(labels[position])) {
                    Intent intent = new Intent(activity, ReferralTrackActivity.class);
                    // Passed under the lowercase key service_id, which differs from the SERVICE_ID
                    // key this activity reads.
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                } else if ("编辑申请".equalsIgnoreCase(labels[position])) {
                    Intent intent = new Intent(activity, ApplyRefferralStepActivity.class);
                    intent.putExtra("service_id", serviceId);
                    // The kind comes from the detail that loadDetails last posted to the view
                    // model.
                    intent.putExtra("RefferralKind", detailsViewModel.getReferralDetail().getValue().getKind());
                    startActivity(intent);
                } else if ("取消申请".equalsIgnoreCase(labels[position])) {
                    DealDialog dialog = new DealDialog();
                    dialog.tipText = "取消原因";
                    dialog.reasonHint = "请输入取消原因，不能为空";
                    // 350 by 270 dp are converted to pixels for the current screen density.
                    int width = ScreenUtil.dp2px(350.0F);
                    int height = ScreenUtil.dp2px(270.0F);
                    dialog.width = width;
                    dialog.height = height;
                    dialog.show(getSupportFragmentManager(), "deal_dialog");
                    // Assigned after show. show only schedules a fragment transaction, so the
                    // callback is in place before the user can confirm.
                    dialog.callBack = new DealDialog.CallBack() {
                        @Override
                        public void onReasonConfirmed(String reason) {
                            // An empty reason leaves the dialog open and shows a toast.
                            if (StringUtil.isEmpty(reason)) {
                                showToast("请输入取消原因");
                            } else {
                                dialog.dismiss();
                                // Captured so the success handler reloads the same referral.
                                final String id = serviceId;
                                showProgressDialog(true, true);
                                ReferralCancelReq referralCancelReq = new ReferralCancelReq(id, reason);
                                // Calls the manager's service with the id read back from the
                                // request body. Failures carry the message "转诊取消失败" before the UI
                                // transform is applied.
                                AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("转诊取消失败", referralManager.source.service.cancelReferral(referralCancelReq.getId(), referralCancelReq)))
                                        .subscribe(new Consumer<Boolean>() {
                                                       @Override
                                                       public void accept(Boolean success) throws Exception {
                                                           // The returned Boolean is not inspected. Any success
                                                           // emission hides the progress and reloads, so
                                                           // serviceState and the menu pick up the new state.
                                                           showProgressDialog(false, true);
                                                           loadDetails(id);
                                                       }
                                                   },
                                                new Consumer<Throwable>() {
                                                    @Override
                                                    public void accept(Throwable throwable) throws Exception {
                                                        // The dialog is already dismissed at this point, so
                                                        // retrying means opening the menu again.
                                                        showProgressDialog(false, true);
                                                        showToast(throwable.getMessage());
                                                    }
                                                });
                            }
                        }
                    };
                }

            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    public final void loadDetails(final String id) {
        // Cleared again by both the success handler and the failure handler.
        swipeRefreshLayout.setRefreshing(true);
        AppHelpers.applyUiTransform(referralManager.getReferralDetail(id))
                .subscribe(new Consumer<ReferralDetailResp>() {
                               @Override
                               public void accept(ReferralDetailResp detailResp) throws Exception {
                                   swipeRefreshLayout.setRefreshing(false);
                                   // postValue hands the detail to observers on the main thread
                                   // later, not inside this handler.
                                   detailsViewModel.getReferralDetail().postValue(detailResp);
                                   // Kept for onTitleRightClick, which picks the menu entries from
                                   // it.
                                   serviceState = detailResp.getService_state();
                                   final String serviceId = ReferralApplyDetailsActivity.this.serviceId;
                                   // Second request, made only after the detail succeeded. It
                                   // passes three null arguments and business type 7.
                                   AppHelpers.applyUiTransform(consultManager.getViewUrls(serviceId, null, null, null, 7))
                                           .subscribe(new Consumer<List<?>>() {
                                                          @Override
                                                          public void accept(List<?> urls) throws Exception {
                                                              // Any non-empty list enables browsing. The URL is
                                                              // built from the stored web base address and the
                                                              // service id, not from the returned list. Example:
                                                              // base <base> and id 42 give
                                                              // <base>telemedicine/consult/appImageView?id=42&historyType=40&businessType=7.
                                                              if (CollectionVerify.isNotEmpty(urls)) {
                                                                  String http = AppPrefs.getString("API_WEB_ADDRESS");
                                                                  String url = TextBuilders.concatFourStrings(http, "telemedicine/consult/appImageView?id=", serviceId, "&historyType=40&businessType=7");
                                                                  StringBuffer stringBuffer = new StringBuffer(url);
                                                                  imageUrl = stringBuffer.toString();
                                                                  mBrowseTv.setEnabled(true);
                                                              } else {
                                                                  imageUrl = "";
                                                                  mBrowseTv.setEnabled(false);
                                                              }
                                                          }
                                                      },
                                                   new Consumer<Throwable>() {
                                                       // Errors here are dropped, leaving imageUrl and the
                                                       // button as the previous load left them.
                                                       @Override
                                                       public void accept(Throwable throwable) throws Exception {
                                                       }
                                                   });
                                   // The right icon, and with it the menu anchor, is set on each
                                   // successful load; a null helper is skipped.
                                   TitleBarHelper titleBarHelper = ReferralApplyDetailsActivity.this.titleBarHelper;
                                   if (titleBarHelper != null) {
                                       titleBarHelper.setTitleRightIcon(R.drawable.ic_menu_flow_black);
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // On failure the previous serviceState and view model value stay
                                // as they were.
                                swipeRefreshLayout.setRefreshing(false);
                                showToast(throwable.getMessage());
                            }
                        });
    }
}
