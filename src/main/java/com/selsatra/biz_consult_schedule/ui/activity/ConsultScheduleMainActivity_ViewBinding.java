/*
 * Extends the base activity binding with one click binding: the title's right icon, found by id in
 * the shared remote-collaboration resources, forwards to onTitleRightClick. The base constructor
 * binds its own views first, and unbind clears this class's listener before calling the base
 * unbind.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity_ViewBinding;

public class ConsultScheduleMainActivity_ViewBinding extends BaseConsultMainActivity_ViewBinding {
    public ConsultScheduleMainActivity target7;

    public View titleRightView;

    @UiThread
    public ConsultScheduleMainActivity_ViewBinding(final ConsultScheduleMainActivity target, View source) {
        super(target, source);
        this.target7 = target;

        View view;
        view = Utils.findRequiredView(source, R.id.title_right_icon, "method 'onTitleRightClick'");
        this.titleRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTitleRightClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // target7 doubles as the cleared flag, so a second unbind throws before super.unbind can
        // run again.
        if (this.target7 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target7 = null;
            this.titleRightView.setOnClickListener(null);
            this.titleRightView = null;
            super.unbind();
        }
    }
}
