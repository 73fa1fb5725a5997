/*
 * Binds a CloudDiagnosisHistorySearchFragment to its layout. The constructor fills the fragment's
 * history container and tag layout fields and makes the delete image call
 * onClickSearchHistoryLayout through a debouncing listener. unbind reverses this once, clearing
 * the fields and detaching the listener; a second call throws.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.widget_flowlayout.TagFlowLayout;

public class CloudDiagnosisHistorySearchFragment_ViewBinding implements Unbinder {
    public CloudDiagnosisHistorySearchFragment target;

    /**
     * The delete image is bound only for its click handler, so this reference is the only way
     * unbind can reach it.
     */
    public View searchDelView;

    @UiThread
    public CloudDiagnosisHistorySearchFragment_ViewBinding(final CloudDiagnosisHistorySearchFragment target, View source) {
        this.target = target;

        View view;
        target.mHistoryLL = Utils.castView(Utils.findRequiredView(source, R.id.search_history_ll, "field 'mHistoryLL'"), R.id.search_history_ll, "field 'mHistoryLL'", LinearLayout.class);
        target.mHistoryFL = Utils.castView(Utils.findRequiredView(source, R.id.history_fl, "field 'mHistoryFL'"), R.id.history_fl, "field 'mHistoryFL'", TagFlowLayout.class);

        // If this id is missing from source, the lookup fails with the quoted method description.
        view = Utils.findRequiredView(source, R.id.search_history_del_img, "method 'onClickSearchHistoryLayout'");
        searchDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickSearchHistoryLayout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudDiagnosisHistorySearchFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first, so a repeated unbind fails at the null check.
        this.target = null;

        target.mHistoryLL = null;
        target.mHistoryFL = null;

        searchDelView.setOnClickListener(null);
        searchDelView = null;
    }
}
