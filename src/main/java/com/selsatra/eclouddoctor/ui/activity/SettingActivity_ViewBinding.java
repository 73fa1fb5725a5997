/*
 * Connects eight views of the settings layout to SettingActivity's click handlers and disconnects
 * them on unbind. For each view, the constructor looks it up by id under the given root with
 * Utils.findRequiredView, stores it in a field and attaches a DebouncingOnClickListener that
 * forwards to the matching handler. unbind then uses those stored fields to remove the listeners.
 * The constructor needs the inflated layout, and unbind may run only once.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.eclouddoctor.R;

public class SettingActivity_ViewBinding implements Unbinder {

    /**
     * Set in the constructor and set to null by unbind; a null value marks the binding as cleared.
     */
    public SettingActivity target;

    /**
     * Each view field exists so that unbind can reach its view and remove the listener.
     */
    public View phoneBindLayout;
    public View cacheClearLayout;
    public View grantedPermissionLayout;
    public View aboutUsLayout;
    public View passwordChangeLayout;
    public View feedbackLayout;
    public View cancelAccountLayout;
    public View logoutLayout;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target, View view) {
        this.target = target;

        // The description string is used in the exception findRequiredView throws when the id is
        // missing from the layout, which names the handler that could not be bound.
        View view1 = Utils.findRequiredView(view, R.id.phone_bind_layout, "method 'onClick_bindPhone'");
        phoneBindLayout = view1;
        // These anonymous listeners use the constructor's target parameter, which shadows the
        // field. Nulling the field in unbind therefore does not reach them; removing the listeners
        // is what detaches the activity.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick_bindPhone();
            }
        });
        // The ids do not follow one naming pattern (cache_clear, the *_llayout ones, logout), so
        // each must match its id in activity_setting exactly.
        View view2 = Utils.findRequiredView(view, R.id.cache_clear, "method 'onClickCacheClear'");
        cacheClearLayout = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCacheClear();
            }
        });
        // Forwards to onClickGrantedPermission, which opens the app's permission settings.
        View view3 = Utils.findRequiredView(view, R.id.granted_permission_llayout, "method 'onClickGrantedPermission'");
        grantedPermissionLayout = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickGrantedPermission();
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.about_us_llayout, "method 'onClickAboutUS'");
        aboutUsLayout = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickAboutUS();
            }
        });
        // Forwards to onClickPasswordChange.
        View view5 = Utils.findRequiredView(view, R.id.password_change_layout, "method 'onClickPasswordChange'");
        passwordChangeLayout = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickPasswordChange();
            }
        });
        // Forwards to onClickFeedBack, which reads the stored user info on every tap.
        View view6 = Utils.findRequiredView(view, R.id.feedback_llayout, "method 'onClickFeedBack'");
        feedbackLayout = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickFeedBack();
            }
        });
        // Forwards to onClickCancelAccount.
        View view7 = Utils.findRequiredView(view, R.id.cancel_account_llayout, "method 'onClickCancelAccount'");
        cancelAccountLayout = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancelAccount();
            }
        });
        // Bound last. A missing logout id throws here, after the earlier seven listeners are
        // already attached.
        View view8 = Utils.findRequiredView(view, R.id.logout, "method 'onClickLogout'");
        logoutLayout = view8;
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickLogout();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second call throws here because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each listener is removed before its field is set to null; doing it the other way round
        // would throw a NullPointerException.
        phoneBindLayout.setOnClickListener(null);
        phoneBindLayout = null;
        cacheClearLayout.setOnClickListener(null);
        cacheClearLayout = null;
        grantedPermissionLayout.setOnClickListener(null);
        grantedPermissionLayout = null;
        aboutUsLayout.setOnClickListener(null);
        aboutUsLayout = null;
        passwordChangeLayout.setOnClickListener(null);
        passwordChangeLayout = null;
        feedbackLayout.setOnClickListener(null);
        feedbackLayout = null;
        cancelAccountLayout.setOnClickListener(null);
        cancelAccountLayout = null;
        logoutLayout.setOnClickListener(null);
        logoutLayout = null;
    }
}
