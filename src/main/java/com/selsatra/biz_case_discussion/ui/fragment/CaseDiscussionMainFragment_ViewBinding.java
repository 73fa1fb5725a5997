/*
 * Binds and unbinds the tab_layout view of CaseDiscussionMainFragment in the ButterKnife manner.
 * The constructor looks up the required view in source and casts it to CommonTabLayout, and unbind
 * clears both the target reference and its mTabLayout field.
 */
package com.selsatra.biz_case_discussion.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_case_discussion.R;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public class CaseDiscussionMainFragment_ViewBinding implements Unbinder {
    public CaseDiscussionMainFragment target;

    @UiThread
    public CaseDiscussionMainFragment_ViewBinding(CaseDiscussionMainFragment target, View source) {
        this.target = target;

        target.mTabLayout = Utils.castView(Utils.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'"), R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseDiscussionMainFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
    }
}
