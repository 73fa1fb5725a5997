/*
 * Shows one consultation's details, looked up by the SERVICE_ID extra, and lets the user open
 * images, history, tracking and the evaluation screens. initViews starts loadDetails and
 * loadObservations and attaches the details fragment, and a pull-to-refresh repeats both loads.
 * loadDetails posts the response to the DetailsViewModel and copies patient, state, center and
 * evaluation fields into this activity, where the click handlers later read them to build intents.
 * The image-browse URL is set by updateImageBrowseUrl, either straight from the details or after a
 * separate view-URL query handled by ViewUrlsConsumer. Returning OK from the pending-evaluation
 * screen reloads the details.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.R2;
import com.selsatra.biz_consult_apply.ui.fragment.ConsultApplyDetailsFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * 会诊申请评价详情页
 */
public class ConsultApplyEvaluateDetailsActivity extends BaseActivity {

    /**
     * Position of the single item in the title-bar pop-up menu; onTitleRightClick matches it to
     * open consultation tracking.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * 会诊编号
     */
    public long serviceId;
    /**
     * Consultation center id from the last details load; it stays null until a load with
     * consult_detail succeeds, and is passed as CENTER_ID to both evaluation screens.
     */
    public String centerId;
    public ConsultManager consultManager;
    /**
     * Taken from this activity's own ViewModelStore, so it lives as long as the activity and the
     * same store returns the same instance.
     */
    public DetailsViewModel detailsViewModel;
    public ConsultApplyDetailsFragment detailsFragment;

    /**
     * Service state from the last details load; only the value 40 shows the evaluation button.
     */
    public int serviceState;
    /**
     * Patient fields are filled by loadDetails and forwarded to the history screen; if history is
     * tapped before the first load returns they are still null and isUrgent is still false.
     */
    public String patientName;
    public String patientSex;
    public String patientAge;
    public boolean isUrgent;

    @BindView(R2.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.image_browse_tv)
    public TextView mBrowseTv;
    /**
     * 影像浏览地址
     */
    public String imageBrowseUrl;
    /**
     * 会诊历史入口
     */
    @BindView(R2.id.history_ll)
    public LinearLayout mHistoryLl;
    /**
     * 会诊查看详情评价操作
     */
    @BindView(R2.id.video_operation_tv)
    public TextView mVideoOperationTv;
    /**
     * 是否已评价
     */
    public boolean isEvaluated;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_apply_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A missing extra falls back to 0, and that value is still sent to every query below.
        serviceId = getIntent().getLongExtra("SERVICE_ID", 0);

        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);

        consultManager = new ConsultManager();
        new CommonOperateManager();

        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);
        // A pull-to-refresh repeats both requests; the details fragment is not recreated.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails(serviceId);
                loadObservations(serviceId);
            }
        });
        // Both requests start together on first show; the refresh spinner is turned on by
        // loadDetails and turned off only by its callbacks.
        loadDetails(serviceId);
        loadObservations(serviceId);
        initFragments();
    }

    /**
     * 初始化fragments
     */
    private void initFragments() {
        synchronized (this) {
            if (detailsFragment == null) {
                FragmentManager fgm = getSupportFragmentManager();
                // After recreation the FragmentManager may already hold a restored fragment in
                // content_container; reusing it keeps a second copy from being added on top.
                detailsFragment = (ConsultApplyDetailsFragment) fgm.findFragmentById(R.id.content_container);
                if (detailsFragment == null) {
                    detailsFragment = ConsultApplyDetailsFragment.newInstance();
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.content_container, detailsFragment, null);
                    transaction.commit();
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001 is the request code used when opening EvaluateWaitActivity, so a successful return
        // reloads details and isEvaluated and the button label follow the server's new state.
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            loadDetails(serviceId);
        }
    }

    @OnClick(R2.id.history_ll)
    public void onClickHistory() {
        Intent intent = new Intent(this, ConsultationHistoryActivity.class);
        intent.putExtra("ARG_SERVICE_ID", serviceId);
        intent.putExtra("ARG_PATIENT_NAME", patientName);
        intent.putExtra("ARG_PATIENT_SEX", patientSex);
        intent.putExtra("ARG_PATIENT_AGE", patientAge);
        intent.putExtra("ARG_IS_URGENT", isUrgent);
        startActivity(intent);
    }

    @OnClick(R2.id.image_browse_tv)
    public void onClickImageBrowse() {
        // The URL is empty before any load and after updateImageBrowseUrl finds no data; in that
        // case a toast is shown instead of opening the web page.
        if (!StringUtil.isEmpty(imageBrowseUrl)) {
            Intent intent = new Intent(activity, WebViewTokenActivity.class);
            intent.putExtra("url", imageBrowseUrl);
            startActivity(intent);
        } else {
            showToast("暂无影像");
        }
    }

    @OnClick(R2.id.video_operation_tv)
    public void onClickViewOperation(){
        // isEvaluated comes from the last details response; the evaluated path just starts
        // EvaluatedActivity, while the pending path waits for a result under 10001 so
        // onActivityResult can reload.
        if (isEvaluated) {//已评价
            Intent intent = new Intent(activity, EvaluatedActivity.class);
            intent.putExtra("SERVICE_ID",serviceId);
            intent.putExtra("CENTER_ID",centerId);
            startActivity(intent);
        } else {// 未评价
            Intent intent = new Intent(activity, EvaluateWaitActivity.class);
            intent.putExtra("SERVICE_ID",serviceId);
            intent.putExtra("CENTER_ID",centerId);
            startActivityForResult(intent, 10001);
        }
    }

    @Override
    public void onTitleRightClick(View titleRight) {
        final String[] items = {
                "会诊跟踪"};
        // The menu is anchored under the title-bar right icon, which loadDetails sets after a
        // successful load.
        PopWindows pop = new PopWindows(this, titleBarHelper.titleRightIcon);
        pop.setWidth(130);
        pop.alpha = 0.8f;
        pop.backgroundRes = R.drawable.com_pop_bg_black_right;
        pop.position = PopWindows.Postion.bottom_center;
        pop.setItems(items, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow pop, AdapterView<?> parent, int position) {
                pop.dismiss();
                switch (position) {
                    case DEFAULT_INDEX:
                        Intent intent = new Intent(activity, ConsultationTrackActivity.class);
                        intent.putExtra("service_id", serviceId);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }
        }, R.layout.comui_pop_item_simple);
        pop.show();
    }

    /**
     * 加载详情数据
     */
    public final void loadDetails(final long serviceId) {
        // The spinner is turned on before the request; both the success and the error consumer
        // turn it off.
        swipeRefreshLayout.setRefreshing(true);
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId))).subscribe(new Consumer<ConsultDetailsResp>() {
            @Override
            public void accept(ConsultDetailsResp resp) {
                swipeRefreshLayout.setRefreshing(false);
                // 基本信息
                detailsViewModel.getConsultDetails().postValue(resp);
                // 评价
                isEvaluated = resp.isEvaluate();
                // Without consult_detail only the ViewModel, isEvaluated and the title icon
                // update; patient fields, state, buttons and the image URL keep their previous
                // values.
                ConsultDetailsResp.ConsultDetailBean consultDetail = resp.getConsult_detail();
                if (consultDetail != null) {
                    // Consult mode 1 marks the consultation urgent; any other value clears the
                    // flag.
                    isUrgent = consultDetail.getConsultMode() == 1;
                    serviceState = consultDetail.getService_state();

                    consultDetail.getConsult_kind_code();
                    consultDetail.getConsult_class_code();
                    // 患者信息
                    patientName = consultDetail.getPatient_name();
                    // Sex codes 1 and 2 map to the two labels; any other code, such as 0 or 3,
                    // keeps the unknown label.
                    patientSex = "未知";
                    switch (consultDetail.getPatient_sex()) {
                        case 1:
                            patientSex = "男";
                            break;
                        case 2:
                            patientSex = "女";
                            break;
                    }
                    patientAge = ConsultDateFormatter.formatAge(consultDetail, new StringBuilder());
                    centerId = consultDetail.getConsult_center_id();
                    // Hidden first so that a reload whose state is no longer 40 removes it; for
                    // state 40 it is shown again and the browse button takes the secondary style.
                    mVideoOperationTv.setVisibility(View.GONE);
                    if (serviceState == 40 ){
                        mBrowseTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
                        mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_second_selector));
                        mVideoOperationTv.setVisibility(View.VISIBLE);
                        // The label follows isEvaluated, matching the screen onClickViewOperation
                        // will open.
                        mVideoOperationTv.setText(isEvaluated ? "查看评价" : "服务评价");
                    }
                    // 更新影像浏览
                    boolean hasObservations = CollectionVerify.isNotEmpty(resp.getConsultObservations());
                    // Reads the activity field rather than the parameter; every caller here passes
                    // that field, so both hold the same id.
                    String serviceIdText = String.valueOf(ConsultApplyEvaluateDetailsActivity.this.serviceId);
                    String sourceId = consultDetail.getSource_id();
                    Integer source = consultDetail.getSource();
                    String consultKindCode = consultDetail.getConsult_kind_code();
                    // With observations in the details the URL is built at once; otherwise view
                    // URLs are queried, and ViewUrlsConsumer builds the URL only if that list is
                    // non-empty, disabling the browse button if not.
                    if (hasObservations) {
                        updateImageBrowseUrl(true, serviceIdText, sourceId, source, consultKindCode);
                    } else {
                        // 详情中没有会诊意见时单独查询
                        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(consultManager.getViewUrls(serviceIdText, sourceId, source, null, 3))
                                .subscribe(new ViewUrlsConsumer(ConsultApplyEvaluateDetailsActivity.this, serviceIdText, sourceId, source, consultKindCode),
                                        new ViewUrlsErrorConsumer(ConsultApplyEvaluateDetailsActivity.this));
                    }
                }
                // The title-bar menu icon is set only after a successful response.
                if (titleBarHelper != null) {
                    titleBarHelper.setTitleRightIcon(R.drawable.ic_menu_flow_black);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                swipeRefreshLayout.setRefreshing(false);
                showToast(throwable.getMessage());
            }
        });
    }

    /**
     * 获取会诊历史
     */
    public final void loadObservations(final long serviceId) {
        // Shows the history entry when at least one history record comes back and hides it for an
        // empty or null list; errors are ignored, so the entry keeps its current visibility.
        androidx.viewpager2.adapter.AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId)).subscribe(new Consumer() {
            @Override
            public void accept(Object result) {
                List historyList = (List) result;
                if (CollectionVerify.isNotEmpty(historyList)) {
                    mHistoryLl.setVisibility(View.VISIBLE);
                } else {
                    mHistoryLl.setVisibility(View.GONE);
                }
            }
        }, new Consumer() {
            @Override
            public void accept(Object throwable) {
            }
        });
    }

    /**
     * 更新影响浏览URL逻辑处理
     */
    public final void updateImageBrowseUrl(boolean isHasConsultObservation, final String serviceId, final String sourceId, final Integer source, final String consultKindCode) {
        // Example: a base ending in "/", id 123, kind "mdt", sourceId null and source 2 give base
        // +
        // telemedicine/consult/appImageView?id=123&historyType=10&businessType=4&sourceId=&source=2;
        // any other kind, including null, gives businessType=3.
        if (isHasConsultObservation){
            // 有会诊意见
            String baseUrl = AppPrefs.getString("API_WEB_ADDRESS");
            StringBuffer urlBuilder = new StringBuffer(baseUrl + "telemedicine/consult/appImageView?id=" + serviceId + "&historyType=10");
            String businessType = "MDT".equalsIgnoreCase(consultKindCode) ? "4" : "3";
            urlBuilder.append("&businessType=").append(businessType);
            urlBuilder.append("&sourceId=").append(sourceId == null ? "" : sourceId);
            urlBuilder.append("&source=").append(source == null ? "" : source);

            imageBrowseUrl = urlBuilder.toString();
            mBrowseTv.setEnabled(true);
        } else {
            // 没有会诊意见
            imageBrowseUrl = "";
            // Disabling the button keeps its clicks from reaching onClickImageBrowse until a later
            // load enables it again.
            mBrowseTv.setEnabled(false);
        }
    }

    /**
     * Carries the ids captured in loadDetails to the view-URL result and passes them to
     * updateImageBrowseUrl together with whether the returned list is non-empty.
     */
    static class ViewUrlsConsumer implements Consumer {
        public final ConsultApplyEvaluateDetailsActivity activity;
        public final String serviceId;
        public final String sourceId;
        public final Integer source;
        public final String consultKindCode;

        public ViewUrlsConsumer(final ConsultApplyEvaluateDetailsActivity activity, final String serviceId, final String sourceId, final Integer source, final String consultKindCode) {
            this.activity = activity;
            this.serviceId = serviceId;
            this.sourceId = sourceId;
            this.source = source;
            this.consultKindCode = consultKindCode;
        }

        @Override
        public void accept(Object result) throws Exception {
            // The cast assumes the query emits a List; a null or empty list disables browsing.
            final List list = (List) result;
            final ConsultApplyEvaluateDetailsActivity activity = this.activity;
            final boolean hasViewUrls = CollectionVerify.isNotEmpty(list);
            final String serviceId = this.serviceId;
            final String sourceId = this.sourceId;
            final Integer source = this.source;
            final String consultKindCode = this.consultKindCode;
            activity.updateImageBrowseUrl(hasViewUrls, serviceId, sourceId, source, consultKindCode);
        }
    }

    /**
     * Receives view-URL query errors and drops them, so after a failed query the browse URL and
     * button stay as they were.
     */
    static class ViewUrlsErrorConsumer implements Consumer {
        public ViewUrlsErrorConsumer(ConsultApplyEvaluateDetailsActivity activity) {
        }

        @Override
        public void accept(Object error) throws Exception {
            final Throwable t = (Throwable) error;
        }
    }
}
