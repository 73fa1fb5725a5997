/*
 * Binds the search activity's title center layout by id into mTitleCenterLLayout and clears it
 * again in unbind.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class ConsultScheduleSearchActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind.
     */
    public ConsultScheduleSearchActivity target;

    @UiThread
    public ConsultScheduleSearchActivity_ViewBinding(ConsultScheduleSearchActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from source or if the view is not a LinearLayout.
        target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultScheduleSearchActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Clearing target first makes a second unbind throw above.
            this.target = null;
            target.mTitleCenterLLayout = null;
        }
    }
}
