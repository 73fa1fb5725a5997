/*
 * Shows the referral process timeline for one service. initViews reads the "service_id" extra and
 * requests that service's process records. ReferralProcessesConsumer then inflates one row per
 * record into mContentLayout, showing event time, description, operator and an icon.
 * ReferralProcessesErrorConsumer toasts the failure message instead. The subscription is kept in
 * disposable so onDestroy can dispose it, which stops either consumer from running after the
 * activity is torn down.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralProcessesResp;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * @Description 转诊过程
 */
public class ReferralTrackActivity extends BaseActivity {
    /**
     * Rows are added here by the success consumer. The view is assigned by
     * ReferralTrackActivity_ViewBinding.
     */
    @BindView(R2.id.consult_track_gridlayout)
    public LinearLayout mContentLayout;

    public ReferralManager referralManager;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Stays null until initViews subscribes. It is held only so onDestroy can cancel the request.
     */
    public Disposable disposable;
    @Override
    public int getLayoutResId() {
        return R.layout.actiivity_consult_track;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // getStringExtra returns null when the extra is absent, and that null is passed unchanged
        // to getReferralProcesses.
        String serviceId = getIntent().getStringExtra("service_id");

        referralManager = new ReferralManager();
        // The service call is wrapped first by applyDataErrorTrans, which is given the failure
        // text, and then by applyUiTransform. The Disposable returned by subscribe is the one
        // onDestroy releases.
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊过程失败",
                        referralManager.source.service.getReferralProcesses(serviceId)))
                .subscribe(new ReferralProcessesConsumer(this), new ReferralProcessesErrorConsumer(this));
    }


    @Override
    public void onDestroy() {
        // Guards the case where initViews never subscribed.
        if (disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Holds the activity explicitly rather than capturing it as an inner class. It writes one row
     * per record into the activity's mContentLayout.
     */
    static class ReferralProcessesConsumer implements Consumer<List<ReferralProcessesResp>> {
      public final ReferralTrackActivity activity;

      public ReferralProcessesConsumer(final ReferralTrackActivity activity) {
        this.activity = activity;
      }

      @Override
      public void accept(final List<ReferralProcessesResp> referralProcessesResps) throws Exception {
        if (CollectionVerify.isNotEmpty(referralProcessesResps)) {
          int selectDrawable;
          int selectColor;
          int defaultDrawable;
          int defaultColor;
          // Clears earlier rows so that a second delivery replaces the timeline instead of
          // appending to it.
          this.activity.mContentLayout.removeAllViews();
          final LayoutInflater inflater = LayoutInflater.from(this.activity);
          defaultColor = R.color.color_313d55;
          selectColor = R.color.color_ff6f6f;
          defaultDrawable = R.drawable.shap_oval_solid_1cb8e4_stroke_white;
          selectDrawable = R.drawable.shap_oval_solid_red_stroke_white;
          for (final ReferralProcessesResp respDto : referralProcessesResps) {
            // Passing the container as parent lets the row's layout params resolve against it.
            // Passing false for attachToRoot leaves the actual insertion to the addView call at
            // the end of the loop.
            final View childView = inflater.inflate(R.layout.item_referral_track, this.activity.mContentLayout, false);
            final ImageView imgTiming = (ImageView)childView.findViewById(R.id.iv_timing);
            final TextView mOperateDateTv = (TextView)childView.findViewById(R.id.operate_date_tv);
            final TextView mEventTv = (TextView)childView.findViewById(R.id.event_tv);
            final TextView mUserTv = (TextView)childView.findViewById(R.id.operator_tv);
            // Every row starts with the default colour and drawable. For example, event 2 keeps
            // both, while event -3 swaps both for the select pair.
            int color = defaultColor;
            int drawable = defaultDrawable;
            // negative event codes are shown in red
            switch (respDto.getEvent()) {
              case -4:
              case -3:
              case -2:
              case -1: {
                drawable = selectDrawable;
                color = selectColor;
                break;
              }
            }
            mOperateDateTv.setText(respDto.getEvent_time());
            mEventTv.setText(respDto.getDescription());
            // Resource ids are resolved to colour ints through ContextCompat, because setTextColor
            // expects a colour value rather than a resource id.
            mEventTv.setTextColor(ContextCompat.getColor(this.activity.activity, color));
            // A fixed label is prefixed to the user name. If getUser_name returns null, Java
            // string concatenation shows the text "null".
            mUserTv.setText("\u64cd\u4f5c\u4eba\uff1a" + respDto.getUser_name());
            imgTiming.setImageResource(drawable);
            this.activity.mContentLayout.addView(childView);
          }
        }
        else {
          // An empty or null list hides the container and frees its space.
          this.activity.mContentLayout.setVisibility(View.GONE);
        }
      }
    }

    /**
     * On failure, toasts the throwable's message. The container stays as it was.
     */
    static class ReferralProcessesErrorConsumer implements Consumer<Throwable> {
      public final ReferralTrackActivity activity;

      public ReferralProcessesErrorConsumer(final ReferralTrackActivity activity) {
        this.activity = activity;
      }

      @Override
      public void accept(final Throwable t) throws Exception {
        this.activity.showToast(t.getMessage());
      }
    }
}
