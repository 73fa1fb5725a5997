/*
 * Binds MainActivity's three tab views from an inflated view and releases them again. The
 * constructor looks up each id as a required view and casts it to BadgeLayout, filling homeTab,
 * messageTab and meTab; unbind clears those fields and the target.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;
import com.selsatra.widget_badge.view.BadgeLayout;

public class MainActivity_ViewBinding implements Unbinder {
    
    public MainActivity target;
    
    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.homeTab = Utils.castView(Utils.findRequiredView(source, R.id.tab_home, "field 'homeTab'"), R.id.tab_home, "field 'homeTab'", BadgeLayout.class);
        target.messageTab = Utils.castView(Utils.findRequiredView(source, R.id.tab_message, "field 'messageTab'"), R.id.tab_message, "field 'messageTab'", BadgeLayout.class);
        target.meTab = Utils.castView(Utils.findRequiredView(source, R.id.tab_me, "field 'meTab'"), R.id.tab_me, "field 'meTab'", BadgeLayout.class);
    }

    
    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException, so unbind
        // can run only once per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.homeTab = null;
        target.messageTab = null;
        target.meTab = null;
    }
}
