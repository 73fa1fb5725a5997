/*
 * Shows the details of one consultation, identified by a SERVICE_ID extra, and lets the user open
 * its history, its images, an evaluation screen and a tracking screen. initViews reads the intent,
 * creates the ConsultManager and view model, wires pull-to-refresh, starts loadDetails and puts a
 * single ConsultDetailsFragment in the content container. loadDetails posts the response to the
 * shared DetailsViewModel for the fragment and copies patient and center fields into this
 * activity, which the click handlers later pass on as extras. The image button depends on
 * loadImageUrl, which either builds imageUrl and enables the button or clears it and disables it.
 */
package com.selsatra.biz_consult.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.biz_consult.ui.fragment.ConsultDetailsFragment;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.pop.PopWindows;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.DetailsViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

import io.reactivex.functions.Consumer;

import java.util.List;

public class ConsultGuideDetailsActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;

    @BindView(R2.id.swipe_refresh_layout)
    public SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R2.id.history_ll)
    public LinearLayout mHistoryLl;
    @BindView(R2.id.image_browse_tv)
    public TextView mBrowseTv;
    @BindView(R2.id.evaluate_tv)
    public TextView mEvaluateTv;

    /**
     * Created in initViews before the first loadDetails call, which dereferences it.
     */
    public ConsultManager consultManager;

    /**
     * Read from the intent with 0 when SERVICE_ID is missing; every request and outgoing intent
     * uses this value.
     */
    public long serviceId;
    /**
     * When true, the browse button takes the first-button style and the evaluate button is hidden.
     */
    public boolean isViewMode;
    public boolean isUrgent;
    public String patientName;
    public String patientSex;
    public String patientAge;
    /**
     * Filled from the detail response and null until it arrives, so a tap before then passes null
     * extras.
     */
    public String consultCenterId;
    /**
     * null before any lookup, "" when no images were found or the lookup failed, otherwise the
     * address opened by onClickImageBrowse.
     */
    public String imageUrl;

    public ConsultDetailsFragment detailsFragment;
    /**
     * Tracks which fragment is shown, so the transaction in initViews is built only when the shown
     * fragment changes.
     */
    public Fragment currentFragment;

    public DetailsViewModel detailsViewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_guid_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitleBarIcon(R.drawable.ic_menu_flow_black);
        String authInfo = AppPrefs.getString("AUTH_USER_INFO");
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(authInfo, AuthUserInfoResp.class);
        if (authUserInfoResp != null) {
            authUserInfoResp.getUserId();
        }
        serviceId = getIntent().getLongExtra("SERVICE_ID", 0);
        isViewMode = getIntent().getBooleanExtra("IS_VIEW", false);

        // Scoped to this activity's ViewModelStore, so fragments that request DetailsViewModel
        // from the activity scope get this same instance and its detail data.
        detailsViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(DetailsViewModel.class);
        consultManager = new ConsultManager();
        new CommonOperateManager();
        swipeRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2, R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        // Pulling down reissues both requests of loadDetails; the spinner is turned off right
        // after they start, not when they complete.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadDetails();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        loadDetails();

        // Looking the fragment up by its class-name tag reuses an instance the fragment manager
        // restored after recreation instead of adding a second one.
        if (detailsFragment == null) {
            detailsFragment = (ConsultDetailsFragment) getSupportFragmentManager().findFragmentByTag(ConsultDetailsFragment.class.getName());
        }
        if (detailsFragment == null) {
            detailsFragment = ConsultDetailsFragment.newInstance(4);
        }
        if (currentFragment != detailsFragment) {
            currentFragment = detailsFragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            // Every fragment in the manager is hidden so that only the details fragment ends up
            // visible.
            if (CollectionVerify.isNotEmpty(fragments)) {
                for (Fragment fragment : fragments) {
                    if (fragment != null) {
                        transaction.hide(fragment);
                    }
                }
            }
            String detailsTag = detailsFragment.getClass().getName();
            // Adds the fragment under its class-name tag the first time, the same tag the lookup
            // above searches for; otherwise it is only shown.
            if (getSupportFragmentManager().findFragmentByTag(detailsTag) == null && !detailsFragment.isAdded()) {
                transaction.add(R.id.content_container, detailsFragment, detailsTag);
            } else {
                transaction.show(detailsFragment);
            }
            // commitAllowingStateLoss does not throw when the activity state has already been
            // saved; the change may then be lost on restore.
            transaction.commitAllowingStateLoss();
        }

        if (isViewMode) {
            mBrowseTv.setBackgroundResource(R.drawable.txt_bg_first_btn_selector);
            mBrowseTv.setTextColor(getResources().getColorStateList(R.color.txt_color_first_selector));
            mEvaluateTv.setVisibility(View.GONE);
        }
    }

    @OnClick(R2.id.evaluate_tv)
    public void onClickEvaluate() {
        // consultCenterId comes from the detail response; serviceId is passed as a long.
        Intent intent = new Intent(activity, EvaluateScoreActivity.class);
        intent.putExtra("CENTER_ID", consultCenterId);
        intent.putExtra("SERVICE_ID", serviceId);
        startActivity(intent);
    }

    @OnClick(R2.id.history_ll)
    public void onClickHistory() {
        // The patient fields and urgency sent here are the ones copied in loadDetails.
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
        // imageUrl stays null until loadImageUrl runs and is set to "" whenever no images are
        // found, in which case a toast is shown instead.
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
        // Anchors a popup under the title bar's right icon with one entry; choosing it opens the
        // tracking screen with the service id under the key "service_id" and dismisses the popup.
        PopWindows popWindows = new PopWindows(this, titleBarHelper.titleRightIcon);
        popWindows.setWidth(130);
        popWindows.alpha = 0.8f;
        popWindows.backgroundRes = R.drawable.com_pop_bg_black_right;
        popWindows.position = PopWindows.Postion.bottom_center;
        popWindows.setItems(new String[]{"会诊跟踪"}, new PopWindows.ItemClick() {
            @Override
            public void onItemClick(PopupWindow window, AdapterView<?> parent, int position) {
                Intent intent = new Intent(ConsultGuideDetailsActivity.this.activity, ConsultationTrackActivity.class);
                intent.putExtra("service_id", serviceId);
                startActivity(intent);
                window.dismiss();
            }
        }, R.layout.comui_pop_item_simple);
        popWindows.show();
    }

    /**
     * Issues two independent requests, consult details and history consults, which may finish in
     * either order; the history row changes only when its request succeeds.
     */
    public final void loadDetails() {
        AppHelpers.applyUiTransform(consultManager.getConsultDetails(String.valueOf(serviceId))).
                subscribe(new Consumer<ConsultDetailsResp>() {
                    @Override
                    public void accept(ConsultDetailsResp consultDetailsResp) throws Exception {
                        // postValue hands the response to observers of the view model's LiveData;
                        // it may be called from any thread and delivery happens on the main
                        // thread.
                        detailsViewModel.getConsultDetails().postValue(consultDetailsResp);

                        final ConsultDetailsResp.ConsultDetailBean consultDetail = consultDetailsResp.getConsult_detail();
                        if (consultDetail != null) {
                            // Consult mode 1 marks the consult as urgent; any other value counts
                            // as not urgent.
                            isUrgent = consultDetail.getConsultMode() == 1;
                            patientName = consultDetail.getPatient_name();
                            consultCenterId = consultDetail.getConsult_center_id();
                            // The evaluate button's label switches on whether an assessment
                            // already exists.
                            mEvaluateTv.setText(consultDetail.isAssessment() ? "修订评估" : "规范性评估");

                            // Sex codes 1 and 2 replace this default label; any other code keeps
                            // it.
                            patientSex = "未知";
                            switch (consultDetail.getPatient_sex()) {
                                case 1:
                                    patientSex = "男";
                                    break;
                                case 2:
                                    patientSex = "女";
                                    break;
                            }
                            patientAge = TextBuilders.formatAge(consultDetail, new StringBuilder());

                            final ConsultGuideDetailsActivity activity = ConsultGuideDetailsActivity.this;
                            // With observations present, imageUrl is built at once; otherwise a
                            // second request for document view urls decides, enabling the button
                            // only if it returns a non-empty list.
                            final boolean hasObservations = CollectionVerify.isNotEmpty(consultDetailsResp.getConsultObservations());
                            final String id = String.valueOf(serviceId);
                            final String sourceId = consultDetail.getSource_id();
                            final Integer source = consultDetail.getSource();
                            final String consultKindCode = consultDetail.getConsult_kind_code();
                            if (hasObservations) {
                                activity.loadImageUrl(true, id, sourceId, source, consultKindCode);
                            } else {
                                // Without observations, fall back to the document view urls
                                AppHelpers.applyUiTransform(activity.consultManager.
                                        getViewUrls(id, sourceId, source, null, 3)).
                                        subscribe(new Consumer<List<?>>() {
                                            @Override
                                            public void accept(List<?> documentViewUrlResps) throws Exception {
                                                activity.loadImageUrl(CollectionVerify.isNotEmpty(documentViewUrlResps),
                                                        id, sourceId, source, consultKindCode);
                                            }
                                        }, new Consumer<Throwable>() {
                                            @Override
                                            public void accept(Throwable throwable) throws Exception {
                                                // A failed fallback request disables the image
                                                // button, just as an empty result does.
                                                activity.imageUrl = "";
                                                activity.mBrowseTv.setEnabled(false);
                                            }
                                        });
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Detail failures show the throwable's message; the fields keep their
                        // earlier values.
                        showToast(throwable.getMessage());
                    }
                });

        AppHelpers.applyUiTransform(consultManager.getHistoryConsults(serviceId)).
                subscribe(new Consumer<List<?>>() {
                    @Override
                    public void accept(List<?> consultHistoryResps) throws Exception {
                        // The history row is visible only when at least one earlier consult is
                        // returned.
                        if (CollectionVerify.isNotEmpty(consultHistoryResps)) {
                            mHistoryLl.setVisibility(View.VISIBLE);
                        } else {
                            mHistoryLl.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Builds the image page address when images exist, otherwise clears it; in both cases the
     * button's enabled state follows the outcome.
     */
    public final void loadImageUrl(boolean hasObservations, String serviceId, String sourceId, Integer source, String consultKindCode) {
        if (hasObservations) {
            String apiWebAddress = AppPrefs.getString("API_WEB_ADDRESS");
            // The address starts from the value stored under API_WEB_ADDRESS.
            String consultType = TextBuilders.concatFourStrings(apiWebAddress, "telemedicine/consult/appImageView?id=", serviceId, "&historyType=10");
            // businessType is "4" when the kind code equals "MDT" ignoring case, so "mdt" also
            // gives "4"; any other code, null included, gives "3", since equalsIgnoreCase returns
            // false for null.
            consultType += TextBuilders.newBuilderFrom("&businessType=").append(
                    "MDT".equalsIgnoreCase(consultKindCode) ? "4" : "3").toString();
            // A null sourceId or source adds an empty value, so both keys are always present; for
            // example, sourceId null and source 7 append "&sourceId=&source=7".
            consultType += "&sourceId=" + (sourceId == null ? "" : sourceId);
            consultType += "&source=" + (source == null ? "" : source);
            imageUrl = new StringBuffer(consultType).toString();
            mBrowseTv.setEnabled(true);
        } else {
            imageUrl = "";
            mBrowseTv.setEnabled(false);
        }
    }
}
