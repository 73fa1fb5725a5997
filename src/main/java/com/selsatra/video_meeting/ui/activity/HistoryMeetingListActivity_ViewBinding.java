/*
 * Binds HistoryMeetingListActivity's search box by id, throwing if it is missing or not an
 * EditText, and unbind nulls it again.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class HistoryMeetingListActivity_ViewBinding implements Unbinder {
    public HistoryMeetingListActivity target;

    @UiThread
    public HistoryMeetingListActivity_ViewBinding(HistoryMeetingListActivity target, View source) {
        this.target = target;

        target.et_search = Utils.castView(Utils.findRequiredView(source, R.id.et_search, "field 'et_search'"), R.id.et_search, "field 'et_search'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HistoryMeetingListActivity target = this.target;
        // The field is nulled before the search box is cleared, so any second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_search = null;
    }
}
