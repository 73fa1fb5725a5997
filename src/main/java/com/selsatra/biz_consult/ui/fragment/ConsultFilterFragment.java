/*
 * Filter panel for a consult query that edits the date range stored in the ConsultQueryEntity
 * passed as the ARG_QUERY argument. initViews labels the date section by filter type and sets up a
 * FilterDatePickHelper. The helper's range changes are written straight back into that entity, so
 * the same object holds the filter state. Reset restores the helper's recent range, and the
 * backdrop and complete buttons hide the fragment with a slide animation.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.R2;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;

import java.util.Calendar;

public class ConsultFilterFragment extends BaseFragment {

    public interface CallBack {}

    @BindView(R2.id.date_title_tv)
    public TextView mDateTitleTv;

    public ConsultQueryEntity queryEntity;

    public FilterDatePickHelper datePickHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult_filter;
    }

    @Override
    public void initArguments(Bundle args) {
        // Assumes ARG_QUERY is present; initViews reads filterDate from this entity.
        queryEntity = args.getParcelable("ARG_QUERY");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Values 1 and 2 pick one of two labels; any other value leaves the layout's own text.
        switch (queryEntity.getFilterDate()) {
            case 1:
                mDateTitleTv.setText("申请时间");
                break;
            case 2:
                mDateTitleTv.setText("会诊时间");
        }

        datePickHelper = new FilterDatePickHelper(view, activity);

        Calendar startCalendar = Calendar.getInstance();
        // Month is zero-based, so (1970, 0, 1) is 1 January 1970, the earliest pickable day.
        startCalendar.set(1970, 0, 1);
        datePickHelper.pickerStartCalendar = startCalendar;

        Calendar calendar       = Calendar.getInstance();
        // The latest pickable day is 90 days after the current time.
        calendar.add(Calendar.DATE, 90);
        datePickHelper.pickerEndCalendar = calendar;
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());
        // Runs after setCustomRange, so any state saved in the bundle is applied last.
        datePickHelper.restoreState(savedInstanceState);

        datePickHelper.pickListener = new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangeChanged(long start, long end) {
                queryEntity.setDateSL(start);
                queryEntity.setDateEL(end);
            }
        };
    }

    @OnClick(R2.id.filter_layout)
    public void onClickFilterLayout() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        ft.hide(this);
        ft.commit();
    }

    @OnClick(R2.id.filter_reset)
    public void onClickReset() {
        Pair<Long, Long> range = FilterDatePickHelper.getRecentRange();

        // The entity is updated first and the helper is then given the same values, keeping both
        // in step.
        queryEntity.setDateSL(range.first);
        queryEntity.setDateEL(range.second);

        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());
    }

    @OnClick(R2.id.filter_complete)
    public void onClickComplete() {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        // Only hides the fragment; the edited range is already held in queryEntity.
        ft.hide(this);
        ft.commit();
    }
}
