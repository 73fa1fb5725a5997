/*
 * Connects BaseFilterDatePickHelper to the "_1" variant views: one quick-range label plus start
 * and end date labels. It shows the base calendars' initial dates, then binds the base click
 * listeners.
 */
package com.selsatra.biz_medical.utils;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selsatra.biz_medical.R;
import com.selsatra.common_ui_askdoctor.utils.BaseFilterDatePickHelper;

public class FilterSingleDate1PickHelper extends BaseFilterDatePickHelper {

    public FilterSingleDate1PickHelper(View rootView, FragmentActivity activity) {
        super(activity);
        quickRangeView = (TextView)rootView.findViewById(R.id.none_date_1_tv);
        startDateView = (TextView)rootView.findViewById(R.id.filter_date_start_1);
        endDateView = (TextView)rootView.findViewById(R.id.filter_date_end_1);

        startDateView.setText(formatDate(startCalendar.getTimeInMillis()));
        endDateView.setText(formatDate(endCalendar.getTimeInMillis()));

        // Called after all three views are assigned, so the listeners find them in place.
        bindClickListeners();
    }
}
