/*
 * Connects MeetingSummaryEditActivity to its layout. The constructor looks up the four input and
 * text views by id and stores them in the activity's fields. It also routes clicks on tv_review
 * and tv_confirm to onclick_review and onclick_confirm. unbind reverses this exactly once, nulling
 * the fields and detaching both listeners.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class MeetingSummaryEditActivity_ViewBinding implements Unbinder {
    public MeetingSummaryEditActivity target;
    public View reviewView;
    public View confirmView;

    @UiThread
    public MeetingSummaryEditActivity_ViewBinding(final MeetingSummaryEditActivity target, View source) {
        this.target = target;
        // findRequiredView fails when the id is missing from source, and castView checks the
        // view's type. The quoted field name appears in either failure message.
        target.et_meetingTitle = Utils.castView(Utils.findRequiredView(source, R.id.et_meetingTitle, "field 'et_meetingTitle'"), R.id.et_meetingTitle, "field 'et_meetingTitle'", EditText.class);
        target.tv_meetingTimeRange = Utils.castView(Utils.findRequiredView(source, R.id.tv_meetingTimeRange, "field 'tv_meetingTimeRange'"), R.id.tv_meetingTimeRange, "field 'tv_meetingTimeRange'", TextView.class);
        target.tv_persons = Utils.castView(Utils.findRequiredView(source, R.id.tv_persons, "field 'tv_persons'"), R.id.tv_persons, "field 'tv_persons'", TextView.class);
        target.et_content = Utils.castView(Utils.findRequiredView(source, R.id.et_content, "field 'et_content'"), R.id.et_content, "field 'et_content'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.tv_review, "method 'onclick_review'");
        this.reviewView = view;
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double
        // tap does not start two previews or two saves.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_review(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onclick_confirm'");
        this.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick_confirm(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingSummaryEditActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.et_meetingTitle = null;
            target.tv_meetingTimeRange = null;
            target.tv_persons = null;
            target.et_content = null;
            // The two click views are kept in fields only so their listeners can be detached here.
            this.reviewView.setOnClickListener(null);
            this.reviewView = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
        }
    }
}
