/*
 * Shows, for the signed-in user and a chosen month, how many meetings of each type they joined.
 * The counts appear as a donut chart and as a list of rows, each with a colour swatch, a share
 * bar, a percentage and a count. initViews wires the list and the chart, then loads the current
 * month. Tapping the date row opens a year-month picker that is built once, and each selection
 * reloads the data. loadStatistics fetches the counts and either hands them to setData or shows
 * the empty view, errors included. setData stores their sum in totalCount before feeding the
 * adapter, because row percentages and the chart's unselected centre text both read that shared
 * total.
 */
package com.selsatra.video_meeting.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.MPPointF;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.MeetingStatisticsResp;
import com.selsatra.video_meeting.R;
import com.selsatra.widget_circle_imageview.CircleImageView;
import com.selsatra.widget_empty_view.EmptyView;
import com.selsatra.widget_wheel_picker.pickerview.builder.TimePickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnTimeSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.TimePickerView;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MeetingStatisticsActivity extends BaseActivity {

    @BindView(R.id.select_date_tv)
    public TextView mSelectDateTv;

    @BindView(R.id.statistics_ll)
    public LinearLayout mStatisticsLl;

    @BindView(R.id.rv)
    public RecyclerView mRv;

    @BindView(R.id.pie_chart)
    public PieChart mPieChart;

    @BindView(R.id.empty_view)
    public EmptyView mEmptyView;

    /**
     * Epoch milliseconds for the month currently shown: set to now on start-up and replaced by
     * each picker selection before the reload.
     */
    public long selectedTime;
    /**
     * Year-month pattern for the date label; the same instance formats the start-up label and
     * every picked date.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月", Locale.CHINA);
    /**
     * Built on the first click of the date row and reused afterwards, so later clicks keep the
     * configuration chosen at that first build.
     */
    public TimePickerView timePickerView;
    public VideoMeetingManager videoMeetingManager;
    public MeetingStatisticAdapter statisticAdapter;
    /**
     * Sum of counts from the last successful load, read when rows are bound (for percentages) and
     * by the chart's nothing-selected handler; it stays 0 until data arrives, which the adapter's
     * percentage guard allows for.
     */
    public int totalCount = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_meeting_statistics;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        videoMeetingManager = new VideoMeetingManager();
        mRv.setLayoutManager(new LinearLayoutManager(activity));
        statisticAdapter = new MeetingStatisticAdapter(activity);
        mRv.setAdapter(statisticAdapter);

        // Starts at the current month; the same value feeds the label and the first load, so the
        // two agree.
        selectedTime = System.currentTimeMillis();
        mSelectDateTv.setText(DateFormats.getTimeStr(selectedTime, dateFormat));

        // 配置圆饼图
        mPieChart.setUsePercentValues(false);
        // Percent mode was just turned off, so slices show raw counts; setData later formats them
        // with no decimals.
        mPieChart.getDescription().setEnabled(false);
        mPieChart.setExtraLeftOffset(5f);
        mPieChart.setExtraTopOffset(10f);
        mPieChart.setExtraRightOffset(5f);
        mPieChart.setExtraBottomOffset(5f);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setDrawHoleEnabled(true);
        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        // The hole covers 58% of the radius, with a translucent ring out to 61%, leaving room for
        // the two-line centre text.
        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);

        mPieChart.setDrawCenterText(true);

        mPieChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // 点击
        mPieChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Every entry is created in setData as a PieEntry, so the cast holds; the centre
                // then shows the slice's type label above its count.
                PieEntry pieEntry = (PieEntry) e;
                mPieChart.setCenterText(pieEntry.getLabel() + "\n" + (int) e.getY() + "次");
            }

            @Override
            public void onNothingSelected() {
                // Deselecting restores the total, which relies on totalCount having been set by
                // the last setData.
                mPieChart.setCenterText(TextBuilders.builderOf("会议总场次\n").append(totalCount).append("次").toString());
            }
        });


        mPieChart.animateY(1400, Easing.EaseInOutQuad);

        // The legend sits outside the drawing area, stacked vertically at the top right.
        Legend l = mPieChart.getLegend();
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        l.setOrientation(Legend.LegendOrientation.VERTICAL);
        l.setDrawInside(false);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(0f);
        l.setYOffset(0f);

        // entry label styling
        mPieChart.setEntryLabelColor(Color.WHITE);
        mPieChart.setEntryLabelTextSize(12f);

        // Initial load for the current month; the results are applied in loadStatistics'
        // subscriber.
        loadStatistics(selectedTime);
    }

    @OnClick(R.id.select_date_cl)
    public void onClickStatistics(View view) {
        // The range is fixed when the picker is first built: from 1 January 1970 (month index 0)
        // to the moment of that first click.
        if (timePickerView == null) {

            //起始时间
            Calendar startDate = Calendar.getInstance();
            startDate.set(1970, 0, 1);

            //结束时间
            Calendar endDate = Calendar.getInstance();

            TimePickerBuilder timeSelectDialogBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // Keeps selectedTime, the label and the request in step for the picked month.
                    selectedTime = date.getTime();
                    mSelectDateTv.setText(dateFormat.format(date));
                    loadStatistics(selectedTime);
                }
            });
            PickerOptions options = timeSelectDialogBuilder.options;
            options.startDate = startDate;
            options.endDate = endDate;
            // Preselects the end of the range, so the picker first opens on the current month.
            options.date = endDate;
            options.textSizeContent = 13;
            options.textColorCenter = Color.parseColor("#ff333333");
            options.textColorOut = Color.parseColor("#ff999999");
            options.textColorCancel = Color.parseColor("#ff333333");
            options.textColorConfirm = Color.parseColor("#ff1C8BE4");
            options.textContentConfirm = "确认";
            options.textSizeSubmitCancel = 15;
            options.titleBackgroundColor = Color.parseColor("#ffffffff");
            options.lineSpacingMultiplier = 2f;
            options.itemsVisibleCount = 3;
            // Only the first two of the six wheel flags are on, matching the year-month label.
            options.type = new boolean[]{true, true, false, false, false, false};
            options.alphaGradient = true;
            timePickerView = timeSelectDialogBuilder.build();

            // When the picker runs as a dialog, its content is stretched to full width and pinned
            // to the bottom with a slide animation; without a dialog this block is skipped.
            Dialog mDialog = timePickerView.dialog;
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                timePickerView.contentContainer.setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
        }
        // Set on every click, outside the one-time build, so the picker is told each time which
        // view opened it.
        timePickerView.clickView = view;
        timePickerView.show();
    }

    /**
     * Requests the per-type counts for the user's GUID and the given time, formatted with the
     * year-month constant, with a progress dialog covering the call. A non-empty result shows the
     * statistics layout and charts it. An empty list and any error both hide that layout and show
     * the shared empty layout, so the previous month's chart is hidden.
     */
    public final void loadStatistics(long time) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("查询用户加入会议类型统计失败",
                videoMeetingManager.source.httpService.getJoinedMeetingStatistics(AccountSource.INSTANCE.getUserGuid(), DateFormats.getTimeStr(time, DateFormats.YM_FORMAT))))
                .subscribe(statistics -> {
                    // Progress is dismissed first on both the success and the error path, so
                    // neither outcome leaves it showing.
                    showProgressDialog(false, true);
                    if (CollectionVerify.isNotEmpty(statistics)) {
                        mStatisticsLl.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                        setData(statistics);
                    } else {
                        mStatisticsLl.setVisibility(View.GONE);
                        mEmptyView.showEmpty(R.layout.layout_empty_content);
                    }
                }, throwable -> {
                    showProgressDialog(false, true);
                    mStatisticsLl.setVisibility(View.GONE);
                    mEmptyView.showEmpty(R.layout.layout_empty_content);
                });
    }

    /**
     * Turns each row into a slice labelled by its type description and sums the counts. totalCount
     * must be set before statisticAdapter.setData, because binding a row divides by it: counts 3
     * and 1 give a total of 4, so the rows show 75.0% and 25.0%.
     */
    private void setData(List<MeetingStatisticsResp> statistics) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        int count = 0;
        for (MeetingStatisticsResp resp : statistics) {
            entries.add(new PieEntry(resp.getCount(), resp.getMeeting_type_desc(), null));
            count += resp.getCount();
        }
        totalCount = count;
        mPieChart.setCenterText(TextBuilders.builderOf("会议场次\n").append(totalCount).append("次").toString());

        if (CollectionVerify.isNotEmpty(statistics)) {
            mRv.setVisibility(View.VISIBLE);
            statisticAdapter.setData(statistics);
        } else {
            mRv.setVisibility(View.GONE);
        }

        PieDataSet dataSet = new PieDataSet(entries, "会议类型");

        dataSet.setDrawIcons(false);

        dataSet.setSliceSpace(3f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        // A tapped slice moves outward by 5 dp, and slices are drawn with 3 dp of gap between
        // them.
        dataSet.setSelectionShift(5f);

        // These colours are the same as the list swatches in MeetingStatisticAdapter, so
        // slice i and row i share a colour. Both cycle the same seven.
        ArrayList<Integer> colors = new ArrayList<Integer>() {{
            add(Color.parseColor("#3AA0FF"));
            add(Color.parseColor("#FAD337"));
            add(Color.parseColor("#975FE4"));
            add(Color.parseColor("#4DCB73"));
            add(Color.parseColor("#36CBCB"));
            add(Color.parseColor("#F2617A"));
        }};
        colors.add(Color.rgb(51, 181, 229));

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Zero decimal places, so a count of 3 renders as 3 rather than 3.0.
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);
        // Forces a redraw with the new data set and the cleared highlight.
        mPieChart.invalidate();
    }

    /**
     * Rows are bound from the same list that fed the chart. As an inner class, the adapter reads
     * the activity's totalCount live each time a row is bound.
     */
    public class MeetingStatisticAdapter extends BaseRecyclerAdapter {

        public ArrayList<Integer> colors = new ArrayList<Integer>() {{
            add(Color.parseColor("#3AA0FF"));
            add(Color.parseColor("#FAD337"));
            add(Color.parseColor("#975FE4"));
            add(Color.parseColor("#4DCB73"));
            add(Color.parseColor("#36CBCB"));
            add(Color.parseColor("#F2617A"));
            add(Color.rgb(51, 181, 229));
        }};

        public MeetingStatisticAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated with attachToRoot set to false, because RecyclerView attaches the row view
            // itself.
            View view = LayoutInflater.from(context).inflate(R.layout.item_statistics, parent, false);
            return new MeetingStatisticViewholder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // This adapter only ever creates this holder type, so the cast holds.
            MeetingStatisticViewholder myHolder = (MeetingStatisticViewholder) holder;

            super.onBindViewHolder(myHolder, position);
            MeetingStatisticsResp statistic = (MeetingStatisticsResp) getItem(position);
            // Cycles the colours. Position 7 reuses the first colour.
            myHolder.colorImage.setBackgroundColor(colors.get(position % colors.size()));
            myHolder.titleText.setText(statistic.getMeeting_type_desc());

            float scaleFactor = 100;
            // a zero total would make the percentage NaN, which BigDecimal rejects
            float percent = totalCount == 0 ? 0f : ((float) statistic.getCount() / totalCount) * scaleFactor;
            // Rounds half up to two decimals for display: 1 of 3 gives 33.333…, shown as 33.33%,
            // while the bar gets the truncated value 33.
            float scalePercent = new BigDecimal(percent).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

            myHolder.progressBar.setProgress((int) percent);
            myHolder.percentageText.setText(scalePercent + "%");
            myHolder.numText.setText(statistic.getCount() + "次");
        }
    }

    /**
     * Holds the five row views, looked up once per inflated row, so binding does no further
     * searches.
     */
    public class MeetingStatisticViewholder extends RecyclerView.ViewHolder {

        public CircleImageView colorImage;
        public TextView titleText;
        public ProgressBar progressBar;
        public TextView percentageText;
        public TextView numText;

        public MeetingStatisticViewholder(@NonNull View itemView) {
            super(itemView);

            colorImage = itemView.findViewById(R.id.color_img);
            titleText = itemView.findViewById(R.id.title_tv);
            progressBar = itemView.findViewById(R.id.progressbar);
            percentageText = itemView.findViewById(R.id.percentage_tv);
            numText = itemView.findViewById(R.id.num_tv);
        }
    }
}
