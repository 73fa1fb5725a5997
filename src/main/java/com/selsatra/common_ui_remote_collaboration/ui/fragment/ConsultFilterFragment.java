/*
 * Holds the state of a consultation filter panel and reports it through CallBack. initViews
 * creates one ConsultQueryEntity and wires a date range helper, two single-choice rows and two
 * sort buttons, so each user choice is written straight into that entity. The complete and reset
 * buttons then either hand the entity to the callback or restore its defaults. The panel is shown
 * and hidden by fragment transactions, and onStart sizes it to two thirds of the screen height.
 * Fields marked with BindView are filled by ConsultFilterFragment_ViewBinding, which also attaches
 * the click handlers.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;

import java.util.Calendar;

public class ConsultFilterFragment extends BaseFragment {

    @BindView(R2.id.framelayout)
    public FrameLayout mFrameLayout;

    @BindView(R2.id.consult_sort_1_fl)
    public FrameLayout mSortAscFl;

    @BindView(R2.id.consult_sort_2_fl)
    public FrameLayout mSortDescFl;

    public FilterDatePickHelper datePickHelper;
    public SingleSelectLayoutHelper<String> consultTypeHelper;
    public SingleSelectLayoutHelper<String> consultMethodHelper;

    /**
     * Receiver of dismiss and complete events. It may stay null, and then both buttons only hide
     * the panel.
     */
    public CallBack callBack;

    /**
     * A single entity shared by every listener below. It is created in initViews, so the click
     * handlers rely on initViews having run.
     */
    public ConsultQueryEntity queryEntity;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_consult_filter;
    }

    @OnClick(R2.id.filter_complete)
    public void onClickComplete() {
        // The callback gets the same queryEntity instance that the listeners keep editing, not a
        // copy.
        if (callBack != null) {
            callBack.onFilterComplete(queryEntity);
        }

        // hide, rather than remove, keeps this fragment attached with its chosen filters for the
        // next time it is shown.
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(ConsultFilterFragment.this);
        transaction.commit();
    }

    @OnClick(R2.id.filter_layout)
    public void onClickFilterLayout() {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(ConsultFilterFragment.this);
        transaction.commit();

        // Unlike onClickComplete, the panel is hidden before the callback runs, and no query is
        // passed.
        if (callBack != null) {
            callBack.onFilterDismissed();
        }
    }

    @OnClick(R2.id.filter_reset)
    public void onClickReset() {
        // Reset repeats the defaults from initViews: the recent date range, ascending sort, and
        // the first entry of each choice row.
        Pair<Long, Long> pair = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(pair.first);
        queryEntity.setDateEL(pair.second);
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());

        // performClick goes through the listener set in the view binding, so onClickSortAsc
        // updates both selection states and the sort.
        mSortAscFl.performClick();
        consultTypeHelper.performClickAt(0);
        consultMethodHelper.performClickAt(0);
    }

    @OnClick(R2.id.consult_sort_1_fl)
    public void onClickSortAsc(View view) {
        mSortAscFl.setSelected(true);
        mSortDescFl.setSelected(false);
        // The sort field is always request_date; the two buttons differ only in direction.
        queryEntity.setSort("request_date", "asc");
    }

    @OnClick(R2.id.consult_sort_2_fl)
    public void onClickSortDesc(View view) {
        mSortAscFl.setSelected(false);
        mSortDescFl.setSelected(true);
        queryEntity.setSort("request_date", "desc");
    }

    @Override
    public void onStart() {
        super.onStart();
        ViewGroup.LayoutParams lp = mFrameLayout.getLayoutParams();
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a display 1920 pixels tall gives (1920 * 2) / 3 = 1280; integer division
        // drops any remainder.
        lp.height = (dm.heightPixels * 2) / 3;
        mFrameLayout.setLayoutParams(lp);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        queryEntity = new ConsultQueryEntity();

        // date
        datePickHelper = new FilterDatePickHelper(view, activity);
        // The picker allows dates from 1 January 1970 (Calendar months start at 0) up to 90 days
        // after today. Only year, month and day are set, so the time of day stays at the current
        // time.
        Calendar startCal = Calendar.getInstance();
        startCal.set(1970, 0, 1);
        datePickHelper.pickerStartCalendar = startCal;
        Calendar endCal = Calendar.getInstance();
        endCal.add(Calendar.DAY_OF_MONTH, 90);
        datePickHelper.pickerEndCalendar = endCal;
        FilterDatePickHelper.defaultType = 3;
        // The starting range from getRecentRange is pushed into both the entity and the helper.
        // restoreState is called only after that, with the saved bundle.
        Pair<Long, Long> pair = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(pair.first);
        queryEntity.setDateEL(pair.second);
        datePickHelper.setCustomRange(queryEntity.getDateSL(), queryEntity.getDateEL());
        datePickHelper.restoreState(savedInstanceState);
        // Each range the user picks overwrites the entity's start and end millis.
        datePickHelper.pickListener = new FilterDatePickHelper.PickListener() {
            @Override
            public void onRangeChanged(long startMillis, long endMillis) {
                queryEntity.setDateSL(startMillis);
                queryEntity.setDateEL(endMillis);
            }
        };

        // consult_type
        consultTypeHelper  = new SingleSelectLayoutHelper<>();
        // The eight view ids and eight keys are matched by position. The listener stores the
        // chosen key as the consult type and returns false.
        consultTypeHelper.bind(view, new int[]{R.id.type_1_tv, R.id.type_2_tv, R.id.type_3_tv, R.id.type_4_tv, R.id.type_5_tv, R.id.type_6_tv, R.id.type_7_tv, R.id.type_8_tv},
                new String[]{"", "RIS", "UIS", "ECGIS", "EIS", "PIS", "CIS", "MDT"}, null);
        consultTypeHelper.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean canSelect(Object targetKey) {
                String consult_type = (String) targetKey;
                queryEntity.setConsultType(consult_type);
                return false;
            }
        };
        // Selects the first entry at start-up; onClickReset does the same.
        consultTypeHelper.performClickAt(0);

        // consult_method
        consultMethodHelper = new SingleSelectLayoutHelper<>();
        // Follows the same pattern as the type row: four ids are matched by position to four
        // method keys, which the listener passes to setConsultMethod.
        consultMethodHelper.bind(view,
                new int[]{R.id.consult_method_1_tv, R.id.consult_method_2_tv, R.id.consult_method_3_tv, R.id.consult_method_4_tv},
                new String[]{"",
                        "RealTimeConsultation",
                        "InteractiveConsultation",
                        "NoneInteractiveConsultation"},
                null);
        consultMethodHelper.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean canSelect(Object targetKey) {
                String consult_type = (String) targetKey;
                queryEntity.setConsultMethod(consult_type);
                return false;
            }
        };
        consultMethodHelper.performClickAt(0);

        // Makes ascending sort the default by going through the bound click listener.
        mSortAscFl.performClick();
    }

    /**
     * The host implements this to learn when the panel closes; onFilterComplete receives the live
     * query entity.
     */
    public interface CallBack {
        void onFilterDismissed();

        void onFilterComplete(ConsultQueryEntity queryInfo);
    }
}
