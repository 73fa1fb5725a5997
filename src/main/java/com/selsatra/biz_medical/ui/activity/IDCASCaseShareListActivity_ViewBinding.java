/*
 * Binds the activity's two tab labels and two tab frames from the inflated view. It wires each
 * frame to its sort handler through a debouncing click listener. The frames are also kept here so
 * that unbind can detach their listeners and clear every field it set.
 */
package com.selsatra.biz_medical.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASCaseShareListActivity_ViewBinding implements Unbinder {
    public IDCASCaseShareListActivity target;
    public View shareTimeView;
    public View replyTimeView;

    @UiThread
    public IDCASCaseShareListActivity_ViewBinding(IDCASCaseShareListActivity activity, View v) {
        this.target = activity;

        activity.tabShareTimeTv = Utils.castView(Utils.findRequiredView(v, R.id.tab_share_time_tv, "field 'tabShareTimeTv'"), R.id.tab_share_time_tv, "field 'tabShareTimeTv'", TextView.class);
        // The description string names both the field and the click method, so a missing id in the
        // layout reports both in its error.
        View shareTimeFl = Utils.findRequiredView(v, R.id.tab_share_time_fl, "field 'tabShareTimeFl' and method 'onClickShareTime'");
        activity.tabShareTimeFl = Utils.castView(shareTimeFl, R.id.tab_share_time_fl, "field 'tabShareTimeFl'", FrameLayout.class);
        this.shareTimeView = shareTimeFl;
        // The debouncing listener drops rapid repeated clicks, so a quick double tap does not flip
        // the sort direction twice.
        shareTimeFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClickShareTime();
            }
        });
        activity.tabReplyTimeTv = Utils.castView(Utils.findRequiredView(v, R.id.tab_reply_time_tv, "field 'tabReplyTimeTv'"), R.id.tab_reply_time_tv, "field 'tabReplyTimeTv'", TextView.class);
        View replyTimeFl = Utils.findRequiredView(v, R.id.tab_reply_time_fl, "field 'tabReplyTimeFl' and method 'onClickWriteTime'");
        activity.tabReplyTimeFl = Utils.castView(replyTimeFl, R.id.tab_reply_time_fl, "field 'tabReplyTimeFl'", FrameLayout.class);
        this.replyTimeView = replyTimeFl;
        replyTimeFl.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.onClickWriteTime();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASCaseShareListActivity target = this.target;
        // A second unbind finds target already null and throws, so the bindings can be cleared
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.tabShareTimeTv = null;
            target.tabShareTimeFl = null;
            target.tabReplyTimeTv = null;
            target.tabReplyTimeFl = null;

            // Removing the listeners stops these views from calling back into an activity whose
            // bindings are gone.
            shareTimeView.setOnClickListener(null);
            this.shareTimeView = null;
            replyTimeView.setOnClickListener(null);
            this.replyTimeView = null;
        }
    }
}
