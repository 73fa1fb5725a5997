/*
 * Connects two text views in the case-discussion details screen to the activity's fields and sends
 * their clicks to its image-browse and right-title handlers. The constructor finds each view by
 * id, casts it into the target, and attaches a debouncing click listener. It also keeps the raw
 * views here, so unbind can detach those listeners after it has nulled the target's fields. unbind
 * must run at most once.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class CloudPacsCaseDiscussionDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    public CloudPacsCaseDiscussionDetailsActivity target;
    /**
     * Kept separately from the target's field so the listener can still be removed after that
     * field is nulled.
     */
    public View viewImageBrowse;
    public View viewConnect;

    @UiThread
    public CloudPacsCaseDiscussionDetailsActivity_ViewBinding(CloudPacsCaseDiscussionDetailsActivity target, View source) {
        this.target = target;
        // findRequiredView throws when the id is missing from source; the description string names
        // the field and method for that error.
        View view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
        target.mImageBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mImageBrowseTv'", TextView.class);
        this.viewImageBrowse = view;
        // The debouncing listener filters rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickImageBrowse();
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.connect_tv, "field 'mConnectTv' and method 'onRightTitleClick1'");
        target.mConnectTv = Utils.castView(view2, R.id.connect_tv, "field 'mConnectTv'", TextView.class);
        this.viewConnect = view2;
        // The second listener passes the clicked view on to the handler, while the first calls its
        // handler without arguments.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onRightTitleClick1(v);
            }
        });
    }

    // Releases the bound views and click listeners.
    @Override
    @CallSuper
    public void unbind() {
        CloudPacsCaseDiscussionDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target before anything else makes any later unbind call hit the exception.
        this.target = null;
        target.mImageBrowseTv = null;
        target.mConnectTv = null;
        this.viewImageBrowse.setOnClickListener(null);
        this.viewImageBrowse = null;
        this.viewConnect.setOnClickListener(null);
        this.viewConnect = null;
    }
}
