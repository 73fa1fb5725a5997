/*
 * Fetches all expert replies for one consultation and lays them out as cards in a grid, with
 * pull-to-refresh and an empty/error view. initViews reads the service id, user id and kind code
 * from the launching intent and starts loadExpertOpinions. On success the empty view is hidden and
 * kindCode picks one of two renderers. On failure the error is sorted into a network or a load
 * error state, whose retry button reloads. In the CIS layout, the append and cover buttons hand
 * the chosen reply back to the caller and close the screen.
 */
package com.selsatra.biz_consult.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.gridlayout.widget.GridLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.selsatra.biz_consult.R;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model.base.response.HttpRespException;
import com.selsatra.model.base.response.ResultCodeHelper;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultExpertResp;
import com.selsatra.widget_empty_view.EmptyView;

import app.text.TextBuilders;

import androidx.viewpager2.adapter.AppHelpers;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.List;

public class OtherExpertOpinionActivity extends BaseActivity {

    /**
     * Holds one inflated card per shown reply; both renderers clear it before adding cards.
     */
    @BindView(R.id.conclusion_info_grid)
    public GridLayout conclusionInfoGrid;
    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;
    @BindView(R.id.swipe_refresh_layout)
    public SwipeRefreshLayout mRefreshLayout;

    public ConsultManager consultManager;
    /**
     * Consultation id from the "service_id" extra, -1 when absent; every load, refresh and retry
     * reads this field at the time of the call.
     */
    public long serviceId;
    /**
     * Compared case-insensitively with each reply's user id to find the current user's own reply.
     */
    public String userId;
    /**
     * Selects the renderer; a null or unrecognised code matches neither branch, because
     * "MDT".equalsIgnoreCase(null) is false.
     */
    public String kindCode;

    // 1: empty content, 2: loading, 3: network error, 4: load error
    public static void showEmptyState(OtherExpertOpinionActivity activity, short emptyStateType) {
        // Does nothing while the view is unbound, since the binding's unbind sets this field to
        // null.
        if (activity.mEmptyView != null) {
            switch (emptyStateType) {
                // default sits before case 1, so any code outside 2 to 4, such as 0 or 7, shows
                // the empty-content layout.
                default:
                case 1:
                    activity.mEmptyView.showEmpty(R.layout.layout_empty_content);
                    break;
                case 2:
                    activity.mEmptyView.showLoading();
                    break;
                case 3:
                    // The retry lambdas read activity.serviceId when clicked, not when the state
                    // is shown.
                    activity.mEmptyView.showNetworkError(view -> activity.loadExpertOpinions(activity.serviceId));
                    break;
                case 4:
                    activity.mEmptyView.showError(view -> activity.loadExpertOpinions(activity.serviceId));
                    break;
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_other_expert_opinion;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The load goes through this manager's consultSource.httpService.
        consultManager = new ConsultManager();
        Intent intent = getIntent();
        serviceId = intent.getLongExtra("service_id", -1);
        userId = intent.getStringExtra("USER_ID");
        kindCode = getIntent().getStringExtra("KIND_CODE");

        // A swipe reloads the same consultation as the first load.
        mRefreshLayout.setOnRefreshListener(() -> loadExpertOpinions(serviceId));
        mRefreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);
        loadExpertOpinions(serviceId);
    }

    public final void loadExpertOpinions(long serviceId) {
        // The spinner starts after 200 ms, and each completion posts its stop with the same delay.
        // The handler queue keeps posts with equal delay in order, so a reply arriving within 200
        // ms still turns the spinner off after it was turned on.
        mRefreshLayout.postDelayed(new RefreshRunnable(true), 200);

        // The request is wrapped by two AppHelpers transforms, one of them given the failure text.
        // It is then subscribed with a success handler and an error handler.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取会诊所有专家回复失败",
                consultManager.consultSource.httpService.getConsultReplies(serviceId))).subscribe(experts -> {
            mRefreshLayout.postDelayed(new RefreshRunnable(false), 200);
            if (mEmptyView != null) {
                mEmptyView.setVisibility(View.GONE);
            }
            // Compared case-insensitively; any other kind code leaves the grid as it was.
            if ("MDT".equalsIgnoreCase(kindCode)) {
                showMdtConclusions(experts);
            } else if ("CIS".equalsIgnoreCase(kindCode)) {
                showCisOpinions(experts);
            }
        }, throwable -> {
            mRefreshLayout.postDelayed(new RefreshRunnable(false), 200);
            // The error message is toasted before the empty state is chosen.
            showToast(throwable.getMessage());
            // Connection and timeout failures, and an HttpRespException that ResultCodeHelper
            // counts as a network error, all give state 3; any other error gives state 4.
            if ((throwable instanceof ConnectException) || (throwable instanceof SocketTimeoutException)) {
                showEmptyState(this, (short) 3);
            } else if (throwable instanceof HttpRespException
                    && ResultCodeHelper.isNetworkError((HttpRespException) throwable)) {
                showEmptyState(this, (short) 3);
            } else {
                showEmptyState(this, (short) 4);
            }
        });
    }

    /**
     * Renders replies in two passes. The first pass decides whether the current user organizes the
     * consultation. The second pass builds a card for each reply with state 2.
     */
    private void showCisOpinions(List<ConsultExpertResp> experts) {
        if (CollectionVerify.isNotEmpty(experts)) {
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            // Set if any reply is the current user's and marked organizer. It is found before the
            // second loop, so every card sees the same value whatever the list order.
            boolean isConsultant = false;
            for (ConsultExpertResp resp : experts) {
                // the current user organizes this consultation
                if (resp.getUser_id().equalsIgnoreCase(userId) && resp.isIs_organizer()) {
                    isConsultant = true;
                }
            }
            for (ConsultExpertResp resp : experts) {
                // Replies with any other state get no card.
                if (resp.getState() == 2) {
                    // The API address and the auth header are read again for each card.
                    String apiAddr = AppPrefs.getString("API_ADDRESS");
                    LazyHeaders headers =
                            AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");

                    View conclusionView = inflater.inflate(R.layout.item_consult_opinion_1, conclusionInfoGrid, false);
                    ImageView doctorHeadPicImg = conclusionView.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = conclusionView.findViewById(R.id.doctor_name_tv);

                    TextView doctorInvitedTv = conclusionView.findViewById(R.id.doctor_invited_tv);
                    TextView appendTv = conclusionView.findViewById(R.id.append_tv);
                    TextView coverTv = conclusionView.findViewById(R.id.cover_tv);

                    TextView sightTv = conclusionView.findViewById(R.id.sight_tv);
                    TextView sightTitleTv = conclusionView.findViewById(R.id.sight_title_tv);

                    TextView diagnosisAdviceTv = conclusionView.findViewById(R.id.diagnosis_advice_tv);
                    TextView diagnosisAdviceTitleTv = conclusionView.findViewById(R.id.diagnosis_advice_title_tv);

                    TextView writeDateTv = conclusionView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = conclusionView.findViewById(R.id.hospital_name_tv);

                    // Append marks the reply with optionType 0 and cover with 1. Both return it
                    // under "REPORT" with RESULT_OK and finish, so only one choice reaches the
                    // caller.
                    appendTv.setOnClickListener(v -> {
                        resp.setOptionType(0);
                        Intent intent = new Intent();
                        intent.putExtra("REPORT", resp);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                    coverTv.setOnClickListener(v -> {
                        resp.setOptionType(1);
                        Intent intent = new Intent();
                        intent.putExtra("REPORT", resp);
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                    // The avatar URL is built by ConsultDateFormatter.buildAvatarUrl from the API
                    // address plus "api-operate/users/avatar?id=", and sent with the auth headers.
                    // The image view's current drawable is the placeholder, and the default doctor
                    // avatar is shown on error.
                    Glide.with(OtherExpertOpinionActivity.this)
                            .load(new GlideUrl(ConsultDateFormatter.buildAvatarUrl(resp,
                                    TextBuilders.newBuilderTwoStrings(apiAddr, "api-operate/users/avatar?id=")),
                                    headers))
                            .error(R.drawable.ic_avatar_doctor_man)
                            .skipMemoryCache(false)
                            .placeholder(doctorHeadPicImg.getDrawable())
                            .dontAnimate()
                            .into(doctorHeadPicImg);

                    writeDateTv.setText(resp.getRevise_time());
                    hospitalNameTv.setText(resp.getCenter_name());
                    doctorNameTv.setText(resp.getUser_name());

                    sightTitleTv.setText("诊断意见：");
                    sightTv.setText(resp.getDiagnosis());

                    diagnosisAdviceTitleTv.setText("治疗建议：");
                    diagnosisAdviceTv.setText(resp.getRecommend());

                    // The invited badge shows only for userType 3.
                    doctorInvitedTv.setVisibility(resp.getUserType() == 3 ? View.VISIBLE : View.GONE);
                    // An organizer card is inserted at index 0 so it leads the grid; with two
                    // organizers, the later one ends up first. Other cards follow in list order.
                    // They show append and cover only when the current user organizes; the
                    // organizer's own card keeps the layout's default visibility for these
                    // buttons.
                    if (resp.isIs_organizer()) {
                        conclusionInfoGrid.addView(conclusionView, 0);
                    } else {
                        conclusionInfoGrid.addView(conclusionView);
                        appendTv.setVisibility(isConsultant ? View.VISIBLE : View.GONE);
                        coverTv.setVisibility(isConsultant ? View.VISIBLE : View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Renders replies with no action buttons and leaves out the current user's own reply. The
     * organizer's card goes first, titled as the final treatment plan; the others are titled as
     * consultation opinions. Both kinds of card show getDiagnosis.
     */
    private void showMdtConclusions(List<ConsultExpertResp> experts) {
        if (CollectionVerify.isNotEmpty(experts)) {
            conclusionInfoGrid.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(this);
            for (ConsultExpertResp resp : experts) {
                // the current user's own reply is not shown
                if (resp.getUser_id().equalsIgnoreCase(userId)) {
                    continue;
                }
                if (resp.getState() == 2) {
                    String apiAddr = AppPrefs.getString("API_ADDRESS");
                    LazyHeaders headers =
                            AppHelpers.buildHeaderWithPref("USER_OIDC_AUTH_TKEN", "", new LazyHeaders.Builder(), "Authorization");

                    View conclusionView = inflater.inflate(R.layout.item_consult_conclusion_1, conclusionInfoGrid, false);
                    ImageView doctorHeadPicImg = conclusionView.findViewById(R.id.doctor_head_pic_img);
                    TextView doctorNameTv = conclusionView.findViewById(R.id.doctor_name_tv);
                    TextView adviceTitleTv = conclusionView.findViewById(R.id.consult_advice_title_tv);
                    TextView adviceTv = conclusionView.findViewById(R.id.consult_advice_tv);
                    TextView writeDateTv = conclusionView.findViewById(R.id.write_date_tv);
                    TextView hospitalNameTv = conclusionView.findViewById(R.id.hospital_name_tv);

                    Glide.with(OtherExpertOpinionActivity.this)
                            .load(new GlideUrl(ConsultDateFormatter.buildAvatarUrl(resp,
                                    TextBuilders.newBuilderTwoStrings(apiAddr, "api-operate/users/avatar?id=")),
                                    headers))
                            .error(R.drawable.ic_avatar_doctor_man)
                            .skipMemoryCache(false)
                            .placeholder(doctorHeadPicImg.getDrawable())
                            .dontAnimate()
                            .into(doctorHeadPicImg);

                    writeDateTv.setText(resp.getRevise_time());
                    hospitalNameTv.setText(resp.getCenter_name());
                    doctorNameTv.setText(resp.getUser_name());

                    if (resp.isIs_organizer()) {
                        conclusionInfoGrid.addView(conclusionView, 0);
                        adviceTitleTv.setText("最终治疗方案：");
                        adviceTv.setText(resp.getDiagnosis());
                    } else {
                        adviceTitleTv.setText("会诊意见：");
                        adviceTv.setText(resp.getDiagnosis());

                        conclusionInfoGrid.addView(conclusionView);
                    }
                }
            }
        }
    }

    /**
     * Each post creates a new instance carrying the refreshing flag to set when it runs.
     */
    private class RefreshRunnable implements Runnable {
        private boolean refreshing;

        RefreshRunnable(boolean refreshing) {
            this.refreshing = refreshing;
        }

        @Override
        public void run() {
            mRefreshLayout.setRefreshing(refreshing);
        }
    }

    /**
     * Does the same as the append lambda, holding the activity and reply explicitly because the
     * class is static.
     */
    static class AppendOpinionClickListener implements View.OnClickListener {
        public final OtherExpertOpinionActivity activity;
        public final ConsultExpertResp resp;

        public AppendOpinionClickListener(final OtherExpertOpinionActivity activity, final ConsultExpertResp resp) {
            this.activity = activity;
            this.resp = resp;
        }

        @Override
        public void onClick(final View view) {
            // Same as the append click: marks the reply with optionType 0. It returns the reply under
            // "REPORT" with RESULT_OK, and then finishes.
            this.resp.setOptionType(0);
            final Intent intent = new Intent();
            intent.putExtra("REPORT", this.resp);
            this.activity.setResult(RESULT_OK, intent);
            this.activity.finish();
        }
    }

    /**
     * Does the same as the cover lambda, with optionType 1.
     */
    static class CoverOpinionClickListener implements View.OnClickListener {
        public final OtherExpertOpinionActivity activity;
        public final ConsultExpertResp resp;

        public CoverOpinionClickListener(final OtherExpertOpinionActivity activity, final ConsultExpertResp resp) {
            this.activity = activity;
            this.resp = resp;
        }

        @Override
        public void onClick(final View view) {
            // Same as the cover click: marks the reply with optionType 1. It returns the reply under
            // "REPORT" with RESULT_OK, and then finishes.
            this.resp.setOptionType(1);
            final Intent intent = new Intent();
            intent.putExtra("REPORT", this.resp);
            this.activity.setResult(RESULT_OK, intent);
            this.activity.finish();
        }
    }

    /**
     * Does the same as the network-error retry lambda; serviceId is read at click time.
     */
    static class NetworkErrorRetryClickListener implements View.OnClickListener {
        public final OtherExpertOpinionActivity activity;

        public NetworkErrorRetryClickListener(final OtherExpertOpinionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            this.activity.loadExpertOpinions(this.activity.serviceId);
        }
    }

    /**
     * Does the same as the load-error retry lambda.
     */
    static class LoadErrorRetryClickListener implements View.OnClickListener {
        public final OtherExpertOpinionActivity activity;

        public LoadErrorRetryClickListener(final OtherExpertOpinionActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(final View view) {
            this.activity.loadExpertOpinions(this.activity.serviceId);
        }
    }

    /**
     * A static form of RefreshRunnable; it reaches the refresh layout through the given activity.
     */
    static class RefreshStateRunnable implements Runnable {
        public final boolean refreshing;
        public final OtherExpertOpinionActivity activity;

        public RefreshStateRunnable(final OtherExpertOpinionActivity activity, final boolean refreshing) {
            this.activity = activity;
            this.refreshing = refreshing;
        }

        @Override
        public void run() {
            this.activity.mRefreshLayout.setRefreshing(this.refreshing);
        }
    }
}
