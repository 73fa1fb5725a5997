/*
 * Assigns a layout's quick-range view and start and end date texts to the inherited fields, shows
 * the inherited start and end calendars as formatted text, and calls bindClickListeners only after
 * these views are assigned.
 */
package com.selsatra.common_ui_askdoctor.utils;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.selsatra.common_ui_askdoctor.R;

public class FilterSingleDatePickHelper extends BaseFilterDatePickHelper {

    public FilterSingleDatePickHelper(View view, FragmentActivity activity) {
        super(activity);
        quickRangeView = view.findViewById(R.id.none_date_tv);
        startDateView = view.findViewById(R.id.filter_date_start);
        endDateView = view.findViewById(R.id.filter_date_end);

        startDateView.setText(formatDate(startCalendar.getTimeInMillis()));
        endDateView.setText(formatDate(endCalendar.getTimeInMillis()));

        bindClickListeners();

    }
}
