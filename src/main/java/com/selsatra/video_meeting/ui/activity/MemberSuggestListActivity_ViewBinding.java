/*
 * Binds the activity's recycler view and empty view from its root view and clears them on unbind.
 * Construction throws if either id is missing or has the wrong type. unbind drops its own
 * reference first, so a second call throws IllegalStateException.
 */
package com.selsatra.video_meeting.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.video_meeting.R;
import com.selsatra.widget_empty_view.EmptyView;

public class MemberSuggestListActivity_ViewBinding implements Unbinder {
    public MemberSuggestListActivity target;

    @UiThread public MemberSuggestListActivity_ViewBinding(MemberSuggestListActivity target, View source) {
        super();
        this.target = target;
        target.recycler_view = Utils.castView(Utils.findRequiredView(source, R.id.recycler_view, "field \'recycler_view\'"), R.id.recycler_view, "field \'recycler_view\'", RecyclerView.class);
        target.empty_view = Utils.castView(Utils.findRequiredView(source, R.id.empty_view, "field \'empty_view\'"), R.id.empty_view, "field \'empty_view\'", EmptyView.class);
    }

    @Override
    @CallSuper public void unbind() {
        MemberSuggestListActivity target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;
        target.recycler_view = null;
        target.empty_view = null;
    }
}
