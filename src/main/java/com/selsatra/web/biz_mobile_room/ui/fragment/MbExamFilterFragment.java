/*
 * Drives an exam filter panel: a date range chosen from three recent-period presets or from a
 * custom wheel picker, plus a three-column department grid. The date and reset handlers change the
 * shared filter object in place. bindFilterState then redraws the preset highlights and the two
 * date labels from that filter, the customDateSelected flag and the start and end calendars.
 * initViews must run before any handler, because it supplies the filter and the department
 * adapter. Complete reports the filter through CallBack and hides the fragment, back hides it
 * without reporting, and onStop notifies the same callback.
 */
package com.selsatra.web.biz_mobile_room.ui.fragment;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.common_ui.adapter.OnRecyclerItemClickListener;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_idcas.response.MoblieRoomExamFilter;
import com.selsatra.web.biz_mobile_room.R;
import com.selsatra.web.biz_mobile_room.R2;
import com.selsatra.widget_wheel_picker.pickerview.builder.PeroidPickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.util.Calendar;
import java.util.Date;

public class MbExamFilterFragment extends BaseFragment {

    /**
     * Built on the first custom-date click and reused on later clicks, so the styling and range
     * set during the build are applied only once.
     */
    public PeroidPickerView pickerView;

    @BindView(R2.id.date_recent_3d)
    public TextView recent3dTv;

    @BindView(R2.id.date_recent_7d)
    public TextView recent7dTv;

    @BindView(R2.id.date_recent_1m)
    public TextView recent1mTv;

    @BindView(R2.id.date_start)
    public TextView customDateStartTv;

    @BindView(R2.id.date_end)
    public TextView customDateEndTv;

    @BindView(R2.id.custom_date_parent_layout)
    public View customDateLayout;

    @BindView(R2.id.rv_deptList)
    public RecyclerView rv_deptList;

    /**
     * Both hold the creation time at first; initViews moves the start back three days, and reset
     * and the picker overwrite them. They supply the date labels whenever the filter has no usable
     * dates.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();
    /**
     * The minimum is reset on each custom-date click, while the maximum keeps the creation time,
     * so the picker cannot go past the moment the fragment was made.
     */
    public Calendar minDateCalendar = Calendar.getInstance();
    public Calendar maxDateCalendar = Calendar.getInstance();

    /**
     * True only after a valid custom range is picked, and setting any preset turns it off. While
     * true, bindFilterState shows the custom range and highlights the custom layout instead of a
     * preset.
     */
    public boolean customDateSelected;
    public MoblieRoomExamFilter filter;

    public CallBack callBack;


    /**
     * Uses the default time zone and pads nothing: a day 5 in Calendar month 2 gives year-3-5,
     * because Calendar months count from zero.
     */
    public final CharSequence formatDate(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        return new StringBuffer().append(year)
                .append("-").append(month)
                .append("-").append(day);
    }

    /**
     * All highlights are cleared and both labels reset from the calendars first, so a null filter
     * leaves nothing highlighted. In custom mode the filter's dates are shown only when both are
     * non-negative; otherwise the calendars are shown. Outside custom mode the first true preset
     * among 3 days, 7 days and 1 month is highlighted. If none is true, the labels fall back to
     * the calendars whenever either filter date is negative.
     */
    public final void bindFilterState(MoblieRoomExamFilter filter) {
        recent3dTv.setSelected(false);
        recent7dTv.setSelected(false);
        recent1mTv.setSelected(false);
        customDateLayout.setSelected(false);

        customDateStartTv.setText(formatDate(this.startCalendar.getTimeInMillis()));
        customDateEndTv.setText(formatDate(this.endCalendar.getTimeInMillis()));

        if (filter == null) {
            return;
        }

        if (customDateSelected) {
            if (filter.getDateSL() >= 0 && filter.getDateEL() >= 0) {
                customDateStartTv.setText(formatDate(filter.getDateSL()));
                customDateEndTv.setText(formatDate(filter.getDateEL()));
            } else {
                customDateStartTv.setText(formatDate(this.startCalendar.getTimeInMillis()));
                customDateEndTv.setText(formatDate(this.endCalendar.getTimeInMillis()));
            }

            customDateLayout.setSelected(true);
        } else {
            // A highlighted preset keeps these labels, which come straight from the filter without
            // the non-negative check used in the no-preset branch.
            customDateStartTv.setText(formatDate(filter.getDateSL()));
            customDateEndTv.setText(formatDate(filter.getDateEL()));

            if (filter.isRecent3d()) {
                recent3dTv.setSelected(true);
            } else if (filter.isRecent7d()) {
                recent7dTv.setSelected(true);
            } else if (filter.isRecent1m()) {
                recent1mTv.setSelected(true);
            } else {
                if (filter.getDateSL() >= 0 && filter.getDateEL() >= 0) {
                    customDateStartTv.setText(formatDate(filter.getDateSL()));
                    customDateEndTv.setText(formatDate(filter.getDateEL()));
                } else {
                    customDateStartTv.setText(formatDate(this.startCalendar.getTimeInMillis()));
                    customDateEndTv.setText(formatDate(this.endCalendar.getTimeInMillis()));
                }
            }
        }
    }

    /**
     * Unlike bindFilterState, a null filter here leaves the current highlights and labels
     * untouched.
     */
    public final void applyFilter(@Nullable MoblieRoomExamFilter filter) {
        if (filter == null) {
            return;
        }
        bindFilterState(filter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mobile_room_exam_filter;
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            if (arguments.containsKey("ARG_FILTER")) {
                filter = arguments.getParcelable("ARG_FILTER");
            }
        }

        // With no passed filter, the 1-month preset is clicked so the new filter starts with that
        // range; this happens before the start calendar is shifted below.
        if (filter == null) {
            filter = new MoblieRoomExamFilter();
            recent1mTv.performClick();
        }

        // The shift is relative to the calendar's current value, which here gives a default custom
        // start three days before creation.
        startCalendar.add(Calendar.DAY_OF_MONTH, -3);

        //科室列表
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        rv_deptList.setLayoutManager(layoutManager);
        deptAdapter = new DeptFilterAdapter(activity);
        rv_deptList.setAdapter(deptAdapter);
        deptAdapter.itemClickListener = new OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
            }
        };

        // Redraws after the shift, so any label that falls back to the calendars shows the shifted
        // start.
        applyFilter(filter);
    }

    @OnClick(R2.id.filter_reset)
    public void onClickReset() {
        startCalendar.setTimeInMillis(System.currentTimeMillis());
        startCalendar.add(Calendar.DAY_OF_MONTH, -3);
        endCalendar.setTimeInMillis(System.currentTimeMillis());

        filter.clearDate();
        applyFilter(filter);

        // Clearing the highlights makes sure onClickRecent1m finds its view unhighlighted and
        // takes the branch that sets the 1-month range, not the branch that clears it.
        recent3dTv.setSelected(false);
        recent7dTv.setSelected(false);
        recent1mTv.setSelected(false);

        onClickRecent1m();

        filter.setDeptName("");
        filter.setDeptCode("");
        // Redraws the grid after the department fields are emptied.
        deptAdapter.notifyDataSetChanged();
    }

    @OnClick({R2.id.date_recent_3d})
    public void onClickRecent3d() {
        if (recent3dTv.isSelected()) {
            filter.clearDate();
        } else {
            filter.setRecent3d();
            customDateSelected = false;
        }
        bindFilterState(filter);
    }

    @OnClick({R2.id.date_recent_7d})
    public void onClickRecent7d() {
        if (recent7dTv.isSelected()) {
            filter.clearDate();
        } else {
            filter.setRecent7d();
            customDateSelected = false;
        }
        bindFilterState(filter);
    }

    @OnClick({R2.id.date_recent_1m})
    public void onClickRecent1m() {
        if (recent1mTv.isSelected()) {
            filter.clearDate();
        } else {
            filter.setRecent1m();
            customDateSelected = false;
        }
        bindFilterState(filter);
    }

    @OnClick({R2.id.custom_date_parent_layout})
    public void onClickCustomDate(View v) {
        // Moves only the year, month and day of the lower bound; the time of day stays as the
        // calendar had it.
        this.minDateCalendar.set(1970, 0, 1);

        customDateLayout.isSelected();
        bindFilterState(filter);
        if (pickerView == null) {
            PeroidPickerBuilder pickerBuilder = new PeroidPickerBuilder(activity, new OnPeroidSelectListener() {
                @Override
                public void onPeriodSelect(Date startDate, Date endDate, View v) {
                    // An end before start only shows the toast; custom mode and the filter
                    // dates are stored only for a valid range.
                    if (endDate.before(startDate)) {
                        //结束时间小于开始时间，不合法
                        Toasts.show(activity, "您当前选择的时间无效\n结束时间应当大于开始时间", Toast.LENGTH_SHORT);
                    } else {
                        // Only a strictly earlier end is rejected, so equal start and end are
                        // accepted. The range is stored in both the calendars and the filter, so
                        // later rebinds in custom mode keep showing it.
                        customDateSelected = true;
                        startCalendar.setTime(startDate);
                        endCalendar.setTime(endDate);

                        filter.setDateSL(startCalendar.getTimeInMillis());
                        filter.setDateEL(endCalendar.getTimeInMillis());
                        bindFilterState(filter);
                    }
                }
            });

            // Styles the picker: seven visible rows, dark centre text, grey outer text, a blue
            // confirm button, and a white title background and divider.
            PickerOptions pickerOptions = pickerBuilder.options;
            pickerOptions.itemsVisibleCount = 7;
            pickerOptions.textColorCenter = Color.parseColor("#2B354A");
            pickerOptions.textColorOut = Color.parseColor("#ff999999");
            pickerOptions.textColorCancel = Color.parseColor("#2B354A");
            pickerOptions.textColorConfirm = Color.parseColor("#1C8BE4");
            pickerOptions.textSizeSubmitCancel = 13;
            pickerOptions.titleBackgroundColor = Color.parseColor("#ffffffff"); //标题背景
            pickerOptions.dividerColor = Color.parseColor("#ffffffff"); //分割线
            pickerOptions.lineSpacingMultiplier = 4.0f;  //分割线间隔


            // The picker opens on the current start and end calendars.
            pickerOptions.startSelectedDate = startCalendar;
            pickerOptions.endSelectedDate = endCalendar;
            pickerOptions.type = new boolean[]{true, true, true, false, false, false, true, true, true, false, false, false};
            // The allowed range runs from the epoch-based minimum up to the creation time held in
            // maxDateCalendar.
            pickerBuilder.setRangDate(minDateCalendar, maxDateCalendar);

            // In dialog mode the picker exposes a Dialog, which the block below pins full width to
            // the bottom of the screen with a slide animation.
            pickerOptions.isDialog = true;
            pickerView = pickerBuilder.build();

            /*-----------------------------------start 弹出布局位置处理----------------------------------*/
            Dialog mDialog = pickerView.dialog;

            if (null != mDialog) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pickerView.contentContainer.setLayoutParams(params);

                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(com.selsatra.common_ui_askdoctor.R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
        }
        // Set on every show, not only at build time, so the picker is always handed the
        // custom-date layout as its clicked view.
        pickerView.clickView = customDateLayout;
        pickerView.show();
    }

    @OnClick({R2.id.filter_complete})
    public void onClickComplete() {
        // The callback runs before the hide, and a null callback means the panel just hides. The
        // fragment is hidden rather than removed, so its filter, calendars and picker remain for
        // the next show.
        if (callBack != null) {
            callBack.onFilterConfirmed(filter);
        }

        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out)
                .hide(this)
                .commit();
    }

    @OnClick({R2.id.ll_back})
    public void onclick_back(View view) {
        // Hides the same way as complete but reports nothing, while any changes already made to
        // the filter object stay in it.
        getFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out)
                .hide(this)
                .commit();
    }

    /**
     * 科室列表适配器
     */
    public DeptFilterAdapter deptAdapter;

    /**
     * 科室
     */
    public class DeptFilterAdapter extends BaseRecyclerAdapter {

        /**
         * Created once from the adapter's context and reused for every row.
         */
        public LayoutInflater inflater;

        public DeptFilterAdapter(Context context) {
            super(context);
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            // Every row gets a DeptVideholder, which onBindViewHolder relies on when it casts.
            View rootView = inflater.inflate(R.layout.item_moblie_room_filter_dept, viewGroup, false);
            return new DeptVideholder(rootView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            DeptVideholder holder = (DeptVideholder) viewHolder;
            super.onBindViewHolder(holder, position);

            holder.nameTv.setText("测试文字");
        }
    }

    /**
     * 科室
     */
    public class DeptVideholder extends RecyclerView.ViewHolder{
        public TextView nameTv;

        /**
         * Looks up the name view once per holder, so binding does not search the row again.
         */
        public DeptVideholder(@NonNull View itemView) {
            super(itemView);
            nameTv = itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public void onStop() {
        // The callback is told before the framework's own stop handling runs.
        if (callBack != null) {
            callBack.onFragmentStop();
        }
        super.onStop();
    }

    /**
     * The host implements this: onFilterConfirmed receives the same filter instance the fragment
     * keeps changing, and onFragmentStop is called from onStop.
     */
    public interface CallBack {
        void onFilterConfirmed(MoblieRoomExamFilter filter);
        void onFragmentStop();
    }

}
