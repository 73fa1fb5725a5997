/*
 * Binds the OK text view of SearchExpertActivity into mOkTv and routes its clicks through a
 * debouncing listener to onClickOk. unbind clears the field, detaches the listener and throws if
 * it is called again.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult_schedule.R;

public class SearchExpertActivity_ViewBinding implements Unbinder {
    public SearchExpertActivity target;

    public View okView;

    @UiThread
    public SearchExpertActivity_ViewBinding(final SearchExpertActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when ok_tv is absent, so the layout must contain it.
        view = Utils.findRequiredView(source, R.id.ok_tv, "field 'mOkTv' and method 'onClickOk'");
        target.mOkTv = Utils.castView(view, R.id.ok_tv, "field 'mOkTv'", TextView.class);
        // The raw view is kept so that unbind can remove the listener.
        okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchExpertActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Nulling target first is what makes a repeated unbind throw.
            this.target = null;
            target.mOkTv = null;
            okView.setOnClickListener(null);
            okView = null;
        }
    }
}
