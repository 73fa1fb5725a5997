/*
 * Connects a MeetingMembersActivity to its member RecyclerView. The constructor finds the view by
 * id under source and stores it in rv_members, and unbind clears that field and the target.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;

public class MeetingMembersActivity_ViewBinding implements Unbinder {
    public MeetingMembersActivity target;

    @UiThread
    public MeetingMembersActivity_ViewBinding(MeetingMembersActivity target, View source) {
        this.target = target;

        View view;
        // A layout without this id makes findRequiredView throw, naming the field in its message.
        view = Utils.findRequiredView(source, R.id.rv_members, "field 'rv_members'");
        target.rv_members = Utils.castView(view, R.id.rv_members, "field 'rv_members'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MeetingMembersActivity target = this.target;
        // A second unbind finds target null and throws instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_members = null;
    }
}
