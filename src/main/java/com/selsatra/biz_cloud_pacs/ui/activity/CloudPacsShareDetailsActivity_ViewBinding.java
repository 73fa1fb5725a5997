/*
 * Binds the image-browse text view of the share-details screen into its activity field. Clicks on
 * that view go to onClickImageBrowse through a debouncing listener. The constructor sets
 * everything up, and unbind clears the field and the listener and may run only once.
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

public class CloudPacsShareDetailsActivity_ViewBinding implements Unbinder {
    public CloudPacsShareDetailsActivity target;

    /**
     * Kept so that unbind can detach the listener from the same view the constructor looked up.
     */
    public View imageBrowseView;

    @UiThread
    public CloudPacsShareDetailsActivity_ViewBinding(final CloudPacsShareDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.image_browse_tv, "field 'mImageBrowseTv' and method 'onClickImageBrowse'");
        target.mImageBrowseTv = Utils.castView(view, R.id.image_browse_tv, "field 'mImageBrowseTv'", TextView.class);
        imageBrowseView = view;
        // Butter Knife's debouncing listener ignores rapid repeat taps, so a double tap reaches
        // onClickImageBrowse once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickImageBrowse();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudPacsShareDetailsActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.mImageBrowseTv = null;

        imageBrowseView.setOnClickListener(null);
        imageBrowseView = null;
    }
}
