/*
 * Binds the title's right icon and the apply image of ConsultApplyMainActivity to its
 * onTitleRightClick and onClickApply handlers, on top of the base binding. The constructor finds
 * both views, failing if either is absent, and attaches debounced click listeners. unbind detaches
 * those listeners and may run only once.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity_ViewBinding;

public class ConsultApplyMainActivity_ViewBinding extends BaseConsultMainActivity_ViewBinding {
    /**
     * Non-null while the views are bound; unbind uses it to detect a second call.
     */
    public ConsultApplyMainActivity target5;

    public View titleRightView;
    public View applyImageView;

    @UiThread
    public ConsultApplyMainActivity_ViewBinding(final ConsultApplyMainActivity target, View source) {
        super(target, source);

        this.target5 = target;

        View view = Utils.findRequiredView(source, R.id.title_right_icon, "method 'onTitleRightClick'");
        titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTitleRightClick(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.apply_img, "method 'onClickApply'");
        applyImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickApply(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one already cleared target5.
        if (target5 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target5 = null;

        titleRightView.setOnClickListener(null);
        titleRightView = null;
        applyImageView.setOnClickListener(null);
        applyImageView = null;

        // This class removes its own listeners before the base class clears its bindings.
        super.unbind();
    }
}
