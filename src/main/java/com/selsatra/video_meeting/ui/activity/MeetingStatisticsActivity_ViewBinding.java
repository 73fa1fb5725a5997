/*
 * Connects MeetingStatisticsActivity's annotated fields and its click handler to the layout. The
 * constructor finds each required view by id, casts it to the field's type, and routes clicks on
 * the date row to onClickStatistics. unbind reverses this once, clearing the fields and the
 * listener; a second call throws.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.selsatra.video_meeting.R;
import com.selsatra.widget_empty_view.EmptyView;

public class MeetingStatisticsActivity_ViewBinding implements Unbinder {
  public MeetingStatisticsActivity target;

  /**
   * Kept so that unbind can remove the listener it attached.
   */
  public View selectDateView;

  @UiThread
  public MeetingStatisticsActivity_ViewBinding(final MeetingStatisticsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the layout,
    // and castView fails if the view has a different type.
    target.mSelectDateTv = Utils.castView(Utils.findRequiredView(source, R.id.select_date_tv, "field 'mSelectDateTv'"), R.id.select_date_tv, "field 'mSelectDateTv'", TextView.class);
    target.mStatisticsLl = Utils.castView(Utils.findRequiredView(source, R.id.statistics_ll, "field 'mStatisticsLl'"), R.id.statistics_ll, "field 'mStatisticsLl'", LinearLayout.class);
    target.mRv = Utils.castView(Utils.findRequiredView(source, R.id.rv, "field 'mRv'"), R.id.rv, "field 'mRv'", RecyclerView.class);
    target.mPieChart = Utils.castView(Utils.findRequiredView(source, R.id.pie_chart, "field 'mPieChart'"), R.id.pie_chart, "field 'mPieChart'", PieChart.class);
    target.mEmptyView = Utils.castView(Utils.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'"), R.id.empty_view, "field 'mEmptyView'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.select_date_cl, "method 'onClickStatistics'");
    selectDateView = view;
    // The debouncing listener swallows rapid repeat clicks, so a quick double tap reaches
    // onClickStatistics once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickStatistics(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeetingStatisticsActivity target = this.target;
    // Clearing target first makes a second unbind fail here rather than touch fields that were
    // already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectDateTv = null;
    target.mStatisticsLl = null;
    target.mRv = null;
    target.mPieChart = null;
    target.mEmptyView = null;

    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
