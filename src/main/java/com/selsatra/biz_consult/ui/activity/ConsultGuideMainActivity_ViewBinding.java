/*
 * Wires ConsultGuideMainActivity's title right icon to onTitleRightClick, on top of the bindings
 * the base class makes, and undoes this in unbind.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity_ViewBinding;

public class ConsultGuideMainActivity_ViewBinding extends BaseConsultMainActivity_ViewBinding {
    public ConsultGuideMainActivity target;

    public View titleRightIcon;

    @UiThread
    public ConsultGuideMainActivity_ViewBinding(final ConsultGuideMainActivity target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView fails when title_right_icon is missing from source. The id comes from
        // the common_ui_remote_collaboration R class.
        view = Utils.findRequiredView(source, R.id.title_right_icon, "method 'onTitleRightClick'");
        titleRightIcon = view;
        // The debouncing listener ignores a click that follows too soon after one it has just
        // handled, so a quick double tap opens the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleRightClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConsultGuideMainActivity target = this.target;
        // unbind may run only once: the nulled target marks the binding as cleared, and a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        titleRightIcon.setOnClickListener(null);
        titleRightIcon = null;

        // The base bindings are released last, after this class's own listener and view.
        super.unbind();
    }
}
