/*
 * Shows the details of one consultation application, identified by the service id in the launching
 * intent, and lets the user track, edit or cancel it. Details and history are fetched through
 * ConsultManager, with each request wrapped by AppHelpers.applyUiTransform before it is
 * subscribed. Each successful details load posts the response to the activity-scoped
 * DetailsViewModel and caches patient data, urgency and service state in fields. The history
 * screen, the title-bar menu and the image browse button all read these fields, so they reflect
 * the latest successful load. After a cancel succeeds, the details are reloaded, which refreshes
 * the cached state and the menu.
 */
package com.selsatra.biz_consult_apply.ui.activity;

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

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_consult_apply.R;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyBLConsultStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.DealDialog;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.PSConsultApplyDetailsFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.request.consult.CancelConsultReq;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import app.text.TextBuilders;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Pull-to-refresh and the initial load run the same pair of requests. The cached fields stay at
 * their defaults (null, false, 0) until the first details response arrives.
 */
public class PSConsultApplyDetailsActivity extends BaseActivity {

    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.history_ll)
    public LinearLayout mHistoryLl;
    @BindView(R.id.image_browse_tv)
    public TextView mBrowseTv;

    public static final int DEFAULT_FLAG = 0;

    /**
     * Read from the "SERVICE_ID" extra and 0 when the extra is absent. It is passed to every
     * request and every screen this activity opens.
     */
    public long serviceId;
    public String patientName;
    public String patientAge;
    public String patientSex;
    public boolean isUrgent;   // 是否急诊
    /**
     * Written only by updateImageBrowseUrl, and set to an empty string when no images exist.
     */
    public String imageUrl;    // 影像浏览地址

    public ConsultManager consultManager;
    public PSConsultApplyDetailsFragment detailsFragment;
    public DetailsViewModel detailsViewModel;
    /**
     * Copied from the details response and read only by onTitleRightClick. Before the first load
     * it is 0, which passes both menu checks, so the menu offers all three items.
     */
    public int serviceState;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_ps_consult_apply_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        serviceId = getIntent().getLongExtra("SERVICE_ID", 0);

        // Obtained from this activity's own ViewModelStore. Fragments that request
        // DetailsViewModel from this activity get the same instance, and it survives configuration
        // changes.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);

        consultManager = new ConsultManager();
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // A pull reloads both the details and the history. Each request hides its own spinner or
        // row when it finishes.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadConsultDetails(serviceId);
                loadHistory(serviceId);
            }
        });

        // These calls use swipeRefreshLayout and mHistoryLl, so the bound views must already be
        // set when initViews runs.
        loadConsultDetails(serviceId);
        loadHistory(serviceId);

        // Reuses a fragment already in the container, such as one restored after recreation, so a
        // second copy is not added. A new one is created and committed only when the container is
        // empty.
        synchronized (this) {
            if (detailsFragment == null) {
                detailsFragment = (PSConsultApplyDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
                if (detailsFragment == null) {
                    detailsFragment = PSConsultApplyDetailsFragment.newInstance(1);
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.content_container, detailsFragment, null);
                    fragmentTransaction.commit();
                }
            }
        }
    }

    @OnClick
    public void onClickHistory() {
        Intent intent = new Intent(this, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", serviceId);
        intent.putExtra("ARG_PATIENT_NAME", patientName);
        intent.putExtra("ARG_PATIENT_SEX", patientSex);
        intent.putExtra("ARG_PATIENT_AGE", patientAge);
        intent.putExtra("ARG_IS_URGENT", isUrgent);
        startActivity(intent);
    }

    @OnClick
    public void onClickImageBrowse() {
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
        if (serviceState <= 20 && serviceState != -1) {
            if (serviceState == 20) {
                items = new String[]{"会诊跟踪", "取消申请"};
            } else {
                items = new String[]{"会诊跟踪", "编辑申请", "取消申请"};
            }
        } else {
            items = new String[]{"会诊跟踪"};
        }
        // Copied into a final local so the anonymous listener can read the chosen labels.
        final String[] itemNames = items;

        // The popup is anchored to the title bar's right icon and opens below its centre.
        PopWindows pW = new PopWindows(this, titleBarHelper.titleRightIcon);
        pW.setWidth(130);
        pW.alpha = 0.8F;
        pW.backgroundRes = R.drawable.com_pop_bg_black_right;
        pW.position = PopWindows.Postion.bottom_center;
        pW.setItems(itemNames, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                window.dismiss();
                // Tracking is first in every item array, so index 0 is always tracking. Other
                // indexes are resolved by label, because the cancel item sits at index 1 or 2
                // depending on the state.
                if (position == 0) {
                    Intent intent = new Intent(activity, ConsultationTrackActivity.class);
                    intent.putExtra("service_id", serviceId);
                    startActivity(intent);
                } else {
                    if ("编辑申请".equalsIgnoreCase(itemNames[position])) {
                        Intent intent = new Intent(activity, ApplyBLConsultStepActivity.class);
                        // Here the id is sent as a String, while the tracking screen receives it
                        // as a long.
                        intent.putExtra("service_id", String.valueOf(serviceId));
                        startActivity(intent);
                    } else {
                        final DealDialog dialog = new DealDialog();
                        dialog.tipText = "取消原因";
                        dialog.reasonHint = "请输入取消原因，不能为空";
                        int width = ScreenUtil.dp2px(350.0F);
                        int height = ScreenUtil.dp2px(270.0F);
                        dialog.width = width;
                        dialog.height = height;
                        // The callback is assigned in the same call right after show, before the
                        // user can confirm anything.
                        dialog.show(getSupportFragmentManager(), "deal_dialog");
                        dialog.callBack = new DealDialog.CallBack() {
                            @Override
                            public void onReasonConfirmed(String reason) {
                                // An empty reason shows a toast and leaves the dialog open so the
                                // user can retry.
                                if (StringUtil.isEmpty(reason)) {
                                    showToast("请输入取消原因");
                                } else {
                                    dialog.dismiss();
                                    // The progress dialog opened here is closed by whichever
                                    // consumer receives the outcome.
                                    showProgressDialog(true, true);
                                    CancelConsultReq req = new CancelConsultReq(serviceId, reason);
                                    // On success, CancelConsultConsumer reloads the details, which
                                    // updates serviceState and the menu. On failure,
                                    // CancelConsultErrorConsumer shows the error message.
                                    AppHelpers.applyUiTransform(consultManager.cancelConsult(req))
                                            .subscribe(new CancelConsultConsumer(PSConsultApplyDetailsActivity.this, serviceId),
                                                    new CancelConsultErrorConsumer(PSConsultApplyDetailsActivity.this));
                                }
                            }
                        };
                    }
                }
            }
        }, R.layout.comui_pop_item_simple);
        pW.show();
    }

    public final void loadConsultDetails(long serviceId) {
        // The spinner is turned on here, and both the success and the error callback turn it off.
        swipeRefreshLayout.setRefreshing(true);
        AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId)))
                .subscribe(new Consumer<ConsultDetailsResp>() {
                    @Override
                    public void accept(ConsultDetailsResp resp) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);

                        // 详情 ViewModel
                        detailsViewModel.getConsultDetails().postValue(resp);

                        ConsultDetailsResp.ConsultDetailBean detail = resp.getConsult_detail();
                        if (detail != null) {
                            // Only consultMode 1 counts as urgent, and every other value stores
                            // false.
                            isUrgent = (detail.getConsultMode() == 1);
                            serviceState = detail.getService_state();
                            patientName = detail.getPatient_name();
                            // This is the fallback for any sex code other than 1 or 2.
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

                            // When the details already contain observations, the browse URL is
                            // built at once. Otherwise getViewUrls is queried with (null, 3), and
                            // the URL is enabled only if that call returns a non-empty list.
                            boolean hasObservations = CollectionVerify.isNotEmpty(resp.getConsultObservations());
                            String sid = String.valueOf(PSConsultApplyDetailsActivity.this.serviceId);
                            String sourceId = detail.getSource_id();
                            Integer source = detail.getSource();
                            String consultKindCode = detail.getConsult_kind_code();
                            if (hasObservations) {
                                updateImageBrowseUrl(true, sid, sourceId, source, consultKindCode);
                            } else {
                                // 详情中没有检查记录时单独查询
                                AppHelpers.applyUiTransform(consultManager.getViewUrls(sid, sourceId, source, null, 3))
                                        .subscribe(new ViewUrlsConsumer(PSConsultApplyDetailsActivity.this, sid, sourceId, source, consultKindCode),
                                                new ViewUrlsErrorConsumer(PSConsultApplyDetailsActivity.this));
                            }
                        }
                        // 更新菜单
                        int rIcon = R.drawable.ic_menu_flow_black;
                        // The right icon is set after every successful load, even when
                        // consult_detail is null.
                        if (titleBarHelper != null) {
                            titleBarHelper.setTitleRightIcon(rIcon);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        swipeRefreshLayout.setRefreshing(false);
                        // The error's message is shown as a toast, and the cached fields keep
                        // their previous values.
                        showToast(throwable.getMessage());
                    }
                });
    }

    public final void loadHistory(long serviceId) {
        // Shows the history row only when history exists. Errors are ignored, so the row keeps its
        // previous visibility.
        AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId))
                .subscribe(new Consumer<List>() {
                    @Override
                    public void accept(List list) throws Exception {
                        if (CollectionVerify.isNotEmpty(list)) {
                            mHistoryLl.setVisibility(View.VISIBLE);
                        } else {
                            mHistoryLl.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // 错误啥都不干
                    }
                });
    }

    public final void updateImageBrowseUrl(boolean hasItem, String sid, String sourceId, Integer source, String consultKindCode) {
        // The path is appended straight after the stored domain, with no separator added.
        // businessType is 4 when the kind code is MDT in any letter case, and 3 otherwise,
        // including when the code is null. A null sourceId or source adds an empty value, for
        // example "&sourceId=&source=".
        if (hasItem) {
            String domain = AppPrefs.getString("API_WEB_ADDRESS");
            imageUrl = new StringBuffer(TextBuilders.concatFourStrings(domain, "telemedicine/consult/appImageView?id=", sid, "&historyType=10") )
                    .append(TextBuilders.newBuilderFrom("&businessType=").append( "MDT".equalsIgnoreCase( consultKindCode ) ? "4" : "3" ).toString())
                    .append(new StringBuilder().append("&sourceId=").append(sourceId == null ? "" : sourceId).toString())
                    .append(new StringBuilder().append("&source=").append(source == null ? "" : source).toString())
                    .toString();
            mBrowseTv.setEnabled(true);
        } else {
            // The button is disabled so that a stale URL from an earlier load cannot be opened.
            imageUrl = "";
            mBrowseTv.setEnabled(false);
        }
    }

    // 取消会诊成功后刷新详情
    static class CancelConsultConsumer implements Consumer {
        public final PSConsultApplyDetailsActivity activity;
        public final long serviceId;

        public CancelConsultConsumer(PSConsultApplyDetailsActivity activity, long serviceId) {
            this.activity = activity;
            this.serviceId = serviceId;
        }

        @Override
        public void accept(Object result) throws Exception {
            Boolean aBoolean = (Boolean) result;
            this.activity.showProgressDialog(false, true);
            this.activity.loadConsultDetails(this.serviceId);
        }
    }

    // 取消会诊失败
    static class CancelConsultErrorConsumer implements Consumer {
        public final PSConsultApplyDetailsActivity activity;

        public CancelConsultErrorConsumer(PSConsultApplyDetailsActivity activity) {
            this.activity = activity;
        }
        @Override
        public void accept(Object error) throws Exception {
            Throwable throwable = (Throwable) error;
            activity.showProgressDialog(false, true);
            activity.showToast(throwable.getMessage());
        }
    }

    // 按检查记录是否为空更新影像浏览地址
    static class ViewUrlsConsumer implements Consumer {
        public final PSConsultApplyDetailsActivity activity;
        public final String sid;
        public final String sourceId;
        public final Integer source;
        public final String consultKindCode;

        public ViewUrlsConsumer(PSConsultApplyDetailsActivity activity, String sid, String sourceId, Integer source, String consultKindCode) {
            this.activity = activity;
            this.sid = sid;
            this.sourceId = sourceId;
            this.source = source;
            this.consultKindCode = consultKindCode;
        }
        @Override
        public void accept(Object result) throws Exception {
            List list = (List) result;
            this.activity.updateImageBrowseUrl(CollectionVerify.isNotEmpty(list), this.sid, this.sourceId, this.source, this.consultKindCode);
        }
    }

    // 查询检查记录失败时不处理
    static class ViewUrlsErrorConsumer implements Consumer {
        public ViewUrlsErrorConsumer(PSConsultApplyDetailsActivity activity) {
        }
        @Override
        public void accept(Object error) throws Exception {
            Throwable throwable = (Throwable) error;
        }
    }
}
