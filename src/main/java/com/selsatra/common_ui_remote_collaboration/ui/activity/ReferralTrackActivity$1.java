package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.response.referral.ReferralProcessesResp;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Success handler: rebuilds the timeline with one row per process entry, in list order.
 */
class ReferralTrackActivity$1 implements Consumer<List<ReferralProcessesResp>> {
  public final ReferralTrackActivity activity;

  public ReferralTrackActivity$1(final ReferralTrackActivity activity) {
    this.activity = activity;
  }

  @Override
  public void accept(final List<ReferralProcessesResp> referralProcessesResps) throws Exception {
    if (CollectionVerify.isNotEmpty(referralProcessesResps)) {
      int selectDrawable;
      int selectColor;
      int defaultDrawable;
      int defaultColor;
      // Cleared first so a repeated delivery replaces the rows instead of appending duplicates.
      this.activity.mContentLayout.removeAllViews();
      final LayoutInflater inflater = LayoutInflater.from(this.activity);
      defaultColor = R.color.color_313d55;
      selectColor = R.color.color_ff6f6f;
      defaultDrawable = R.drawable.shap_oval_solid_1cb8e4_stroke_white;
      selectDrawable = R.drawable.shap_oval_solid_red_stroke_white;
      for (final ReferralProcessesResp respDto : referralProcessesResps) {
        // attachToRoot is false, so the row gets the container's layout params but is added only
        // by the explicit addView below.
        final View childView = inflater.inflate(R.layout.item_referral_track, this.activity.mContentLayout, false);
        final ImageView imgTiming = (ImageView)childView.findViewById(R.id.iv_timing);
        final TextView mOperateDateTv = (TextView)childView.findViewById(R.id.operate_date_tv);
        final TextView mEventTv = (TextView)childView.findViewById(R.id.event_tv);
        final TextView mUserTv = (TextView)childView.findViewById(R.id.operator_tv);
        int color = defaultColor;
        int drawable = defaultDrawable;
        // negative event codes are shown in red
        switch (respDto.getEvent()) {
          // Only codes -4 to -1 get the red dot and red text; any other code, including -5, keeps
          // the default pair.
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
        // color holds a resource id, so it is resolved to an ARGB value before setTextColor.
        mEventTv.setTextColor(ContextCompat.getColor(this.activity.activity, color));
        mUserTv.setText("\u64cd\u4f5c\u4eba\uff1a" + respDto.getUser_name());
        imgTiming.setImageResource(drawable);
        this.activity.mContentLayout.addView(childView);
      }
    }
    else {
      // 8 is View.GONE, so an empty or null list hides the container and frees its space.
      this.activity.mContentLayout.setVisibility(8);
    }
  }
}
