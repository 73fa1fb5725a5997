/*
 * Adds the title right icon's click wiring for ConsultMainActivity on top of the base binding, and
 * removes it again in unbind.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity_ViewBinding;

public class ConsultMainActivity_ViewBinding extends BaseConsultMainActivity_ViewBinding {
    public ConsultMainActivity target3;

    public View titleRightIcon;

    @UiThread
    public ConsultMainActivity_ViewBinding(final ConsultMainActivity target, View source) {
        super(target, source);
        // Kept as target3 and used by unbind to detect a second call.
        this.target3 = target;

        View view;
        // Throws when the source view has no title_right_icon. That id comes from the
        // common_ui_remote_collaboration resources.
        view = Utils.findRequiredView(source, R.id.title_right_icon, "method 'onTitleRightClick'");
        titleRightIcon = view;
        // The debouncing listener swallows a click that follows a handled one too quickly, so a
        // double tap starts the search screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTitleRightClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ConsultMainActivity target = this.target3;
        // A second unbind finds target3 already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target3 = null;

        titleRightIcon.setOnClickListener(null);
        titleRightIcon = null;

        // The base class releases its bindings after this class's own icon is cleared.
        super.unbind();
    }
}
