/*
 * Drives a filter panel for notification queries. It keeps a date range in two Calendars and a set
 * of selected message types, and writes both into one NotifyQueryEntity that is handed to a
 * CallBack. initViews sets the default range, wires the type-selection listener and loads the
 * "MessageType" dictionary, whose entries become selectable chips behind a leading chip that
 * clears the selection. The date text views open a lazily built period picker, and valid picks go
 * through refreshDate, the one place where labels and query times change. Reset restores the
 * defaults, complete reports the entity and hides the fragment, and tapping the filter layout
 * hides it and reports a cancel.
 */
package com.selsatra.biz_notify.ui.fragment;

import app.text.TextBuilders;
import androidx.viewpager2.adapter.AppHelpers;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.entity.NotifyQueryEntity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.MultiSelectLayoutHelper;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.widget_flowlayout.EWFlowLayout;
import com.selsatra.widget_wheel_picker.pickerview.builder.PeroidPickerBuilder;
import com.selsatra.widget_wheel_picker.pickerview.configure.PickerOptions;
import com.selsatra.widget_wheel_picker.pickerview.listener.OnPeroidSelectListener;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class NotifyFilterFragment extends BaseFragment {

    @BindView(R2.id.framelayout)
    public FrameLayout mFrameLayout;

    @BindView(R2.id.filter_date_start)
    public TextView mDateStartTv;

    @BindView(R2.id.filter_date_end)
    public TextView mDateEndTv;

    @BindView(R2.id.notify_type_ll)
    public LinearLayout mNotifyTypeLL;

    @BindView(R2.id.notify_type_flow_layout)
    public EWFlowLayout mNotifyTypeFL;

    /**
     * Both calendars start at the current time. initViews moves startCalendar back, and
     * endCalendar stays at now until the picker or reset changes it.
     */
    public Calendar startCalendar = Calendar.getInstance();
    public Calendar endCalendar = Calendar.getInstance();
    /**
     * Built on the first date click and reused after that; onClickReset drops it, so the next
     * click builds a fresh one.
     */
    public PeroidPickerView pickerView;
    /**
     * Set by the host. Every use checks for null, so an unset callback means nothing is reported.
     */
    public CallBack callBack;

    public CommonOperateManager operateManager;
    /**
     * Null until a non-empty dictionary list arrives, which is why the selection listener and
     * reset check it for null.
     */
    public TextView allTypeTv;
    public MultiSelectLayoutHelper<String> typeSelectHelper;
    /**
     * The one query object this fragment changes: refreshDate fills startTime and endTime, the
     * type selection fills ids, and onClickComplete passes this same instance out.
     */
    public NotifyQueryEntity queryEntity;

    public interface CallBack {
        void onComplete(NotifyQueryEntity queryEntity);

        void onCancel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notify_filter;
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams layoutParams = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets the panel to half the display height, so a 2000-pixel-tall screen gives a
        // 1000-pixel frame; doing it in onStart applies it each time the fragment starts.
        layoutParams.height = dm.heightPixels / 2;
        mFrameLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void initViews(View mContentView, @Nullable Bundle savedInstanceState) {
        this.operateManager = new CommonOperateManager();
        this.queryEntity = new NotifyQueryEntity();
        // default range: the last 14 days including today
        this.startCalendar.setTimeInMillis(System.currentTimeMillis());
        // Going back 13 days rather than 14 keeps today in the count: if today is day 20, start is
        // day 7, and days 7 through 20 make 14.
        this.startCalendar.add(Calendar.DATE, -13);
        this.typeSelectHelper = new MultiSelectLayoutHelper<>();
        this.typeSelectHelper.selectListener = new MultiSelectLayoutHelper.SelectListener<String>() {
            @Override
            public void onSelectionChanged(Set<String> set) {
                // Picking any specific type turns the catch-all chip off; the null check covers
                // selection events that come before that chip exists.
                if (allTypeTv != null ) {
                    allTypeTv.setSelected(false);
                }
                // An empty set is stored as null, the same value the catch-all chip and reset use,
                // rather than as an empty array.
                if (set.size() == 0 ) {
                    queryEntity.ids = null;
                }
                else {
                    String[] ids = set.toArray(new String[set.size()]);
                    queryEntity.ids = ids;
                }
            }
        };
        // Writes the default range into the text views and queryEntity before any user action, so
        // completing straight away still sends times.
        refreshDate();
        // The dictionary result decides whether the type section is shown: a non-empty list shows
        // it, an empty list hides it, and an error hides it and shows the error message as a
        // toast.
        AppHelpers.applyUiTransform(operateManager.getDictList("MessageType"))
                .subscribe(dictList -> {
                        if ( CollectionVerify.isNotEmpty(dictList)) {
                            mNotifyTypeLL.setVisibility(View.VISIBLE);
                            List<String> dics = new ArrayList<>();
                            List<String> codes = new ArrayList<>();
                            // dic_code values become the visible labels and dic_extend values the
                            // matching codes, with both lists kept in the same order.
                            for (DictResp item : dictList) {
                                String dic = item.getDic_code();
                                String code = item.getDic_extend();
                                dics.add(dic);
                                codes.add(code);
                            }
                            setNotifyFilterView(dics, codes);
                        }
                        else {
                            mNotifyTypeLL.setVisibility(View.GONE);
                        }
                    }
                ,throwable -> {
                    showToastMessage(throwable.getMessage());
                    mNotifyTypeLL.setVisibility(View.GONE);
                });
    }

    private void setNotifyFilterView(List<String> dics, List<String> codes) {
        // Clearing first makes a repeated call replace the chips instead of adding to them.
        mNotifyTypeFL.removeAllViews();
        if ( CollectionVerify.isNotEmpty(dics)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            allTypeTv = (TextView) inflater.inflate(R.layout.item_filter_service_center, mNotifyTypeFL, false);
            allTypeTv.setSelected(true);
            allTypeTv.setText("全部");
            allTypeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The catch-all chip drops the type filter: ids goes back to null and the
                    // helper's own selection is cleared.
                    queryEntity.ids = null;
                    allTypeTv.setSelected(true);
                    typeSelectHelper.clearSelection(null );
                }
            });
            mNotifyTypeFL.addView(allTypeTv);
            // Only the type chips go into this array. The catch-all chip is added to the layout
            // but kept out of the helper, so only its own listener handles its clicks.
            View[] all = new View[dics.size()];
            for (int i = 0; i < dics.size(); i++) {
                final String item = dics.get(i);
                TextView textView = (TextView) inflater.inflate(R.layout.item_filter_service_center, mNotifyTypeFL, false);
                all[i] = textView;
                textView.setText(item);
                mNotifyTypeFL.addView(textView);
            }
            // The helper gets the codes as content descriptions in the same order as the views in
            // all, so element i of each array belongs to one chip.
            String[] contentDescriptions = codes.toArray(new String[codes.size()]);
            typeSelectHelper.bind(all, contentDescriptions, null );
        }
    }

    /**
     * Formats both calendars with YMD_FORMAT for the labels, then extends those day strings to
     * whole-day bounds for the query.
     */
    public final void refreshDate() {
        String start = DateFormats.getTimeStr(startCalendar.getTimeInMillis(), DateFormats.YMD_FORMAT);
        String end = DateFormats.getTimeStr(endCalendar.getTimeInMillis(), DateFormats.YMD_FORMAT);
        this.mDateStartTv.setText(start);
        this.mDateEndTv.setText(end);
        // The start gets the first second of its day and the end gets the last second of its day,
        // so a one-day range still covers the whole day.
        this.queryEntity.startTime = TextBuilders.concatTwoStrings(start," 00:00:00");
        this.queryEntity.endTime = TextBuilders.concatTwoStrings(end," 23:59:59");
    }

    @OnClick(R2.id.filter_layout)
    public void onClickFilterLayout() {
        // Hides the fragment rather than removing it, so its state is kept for the next show; the
        // cancel callback gets no query.
        final FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                R.anim.push_down_in, R.anim.push_down_out);
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
        if (callBack != null) {
            callBack.onCancel();
        }
    }

    @OnClick({R2.id.filter_date_start, R2.id.filter_date_end})
    public void onClickDate() {
        // The picker is built once and reused; this branch runs again only after onClickReset
        // clears it.
        if (pickerView == null) {
            Calendar startDate = Calendar.getInstance();
            // Calendar months are zero-based, so month 0 is the first month; this sets the
            // earliest selectable date, and endDate below caps the range at the moment the picker
            // is built.
            startDate.set(1970, 0, 1);
            PeroidPickerBuilder spickerViewBuilder = new PeroidPickerBuilder(activity, new OnPeroidSelectListener() {
                @Override
                public void onPeriodSelect(Date date1, Date date2, View v) {
                    // Both calendars take the picked dates before the check. Only an ordered range
                    // reaches refreshDate, so when end is before start the labels and queryEntity
                    // keep the previous range. A same-day pick passes, because before() fails only
                    // on a strictly earlier end.
                    startCalendar.setTime(date1);
                    endCalendar.setTime(date2);
                    if (endCalendar.before(startCalendar)) {
                        showToastMessage("您当前选择的时间无效\n结束时间应当大于开始时间");
                    } else {
                        refreshDate();

                    }
                }
            });
            PickerOptions pickerOptions = spickerViewBuilder.options;
            pickerOptions.itemsVisibleCount = 7;
            pickerOptions.textColorCenter = Color.parseColor("#2B354A");
            pickerOptions.textColorOut = Color.parseColor("#ff999999");
            pickerOptions.textColorCancel = Color.parseColor("#2B354A");
            pickerOptions.textColorConfirm = Color.parseColor("#1C8BE4");
            pickerOptions.textSizeSubmitCancel = 13;
            pickerOptions.wheelBackgroundColor = Color.parseColor("#ffffffff");
            pickerOptions.titleBackgroundColor = Color.parseColor("#ffffffff");
            pickerOptions.lineSpacingMultiplier = 4.0F;
            // The picker opens on the current range because it references the same Calendar
            // objects the fragment keeps.
            pickerOptions.startSelectedDate = startCalendar;
            pickerOptions.endSelectedDate = endCalendar;
            // year/month/day columns for both the start and the end date
            pickerOptions.type = new boolean[]{true, true, true, false, false, false, true, true, true, false, false, false};
            Calendar endDate = Calendar.getInstance();
            pickerOptions.startDate = startDate;
            pickerOptions.endDate = endDate;
            pickerOptions.isDialog = true;
            pickerView = spickerViewBuilder.build();
            Dialog dialog = pickerView.dialog;
            // A dialog exists only in dialog mode. Its content is stretched to full width with no
            // side margins, and both the content and its window are anchored to the bottom.
            if (dialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;
                pickerView.contentContainer.setLayoutParams(params);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(com.selsatra.common_ui_askdoctor.R.style.picker_view_slide_anim);
                    dialogWindow.setGravity(Gravity.BOTTOM);
                }
            }
        }
        // Set on every show, including when the existing picker is reused.
        pickerView.decorView = mFrameLayout;
        pickerView.show();
    }

    @OnClick(R2.id.filter_reset)
    public void onClickReset() {
        // Restores the same defaults as initViews and also sets endCalendar back to now, since the
        // picker may have moved it.
        this.startCalendar.setTimeInMillis(System.currentTimeMillis());
        this.startCalendar.add(Calendar.DATE, -13);
        this.endCalendar.setTimeInMillis(System.currentTimeMillis());
        refreshDate();
        // Dropping the picker makes the next date click build a new one from the reset calendars.
        this.pickerView = null;
        if ( allTypeTv != null ) {
            allTypeTv.setSelected(true);
        }
        typeSelectHelper.clearSelection(null );
        queryEntity.ids = null;
    }

    @OnClick(R2.id.filter_complete)
    public void onClickComplete() {
        // The callback runs before the hide transaction and receives the live queryEntity, not a
        // copy.
        if (this.callBack != null) {
            callBack.onComplete(queryEntity);
        }
        final FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                R.anim.push_down_in, R.anim.push_down_out);
        fragmentTransaction.hide(this);
        fragmentTransaction.commit();
    }
}
