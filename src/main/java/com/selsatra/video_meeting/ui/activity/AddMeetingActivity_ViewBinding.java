/*
 * Connects an AddMeetingActivity to its layout. The constructor finds the required meeting-number
 * field and the add button in the given view. It stores the field on the activity and wires a
 * debounced click on the button to onclick_addMeeting. unbind reverses this exactly once, clearing
 * the field and the listener; a second call throws IllegalStateException because the target is
 * already null.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class AddMeetingActivity_ViewBinding implements Unbinder {
    public AddMeetingActivity target;
    public View btnAdd;

    @UiThread
    public AddMeetingActivity_ViewBinding(final AddMeetingActivity target, View source) {
        this.target = target;

        View view;
        target.et_meetingNum = Utils.castView(Utils.findRequiredView(source, R.id.et_meetingNum, "field 'et_meetingNum'"), R.id.et_meetingNum, "field 'et_meetingNum'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_add, "method 'onclick_addMeeting'");
        this.btnAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick_addMeeting();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        final AddMeetingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the target first makes any later unbind fail fast at the check above.
        this.target = null;

        target.et_meetingNum = null;

        btnAdd.setOnClickListener(null);
        btnAdd = null;
    }
}
