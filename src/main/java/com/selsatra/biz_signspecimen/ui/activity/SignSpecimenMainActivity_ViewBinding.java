/*
 * Extends the base main-activity binding with a click handler on the title's right icon, which
 * forwards the clicked view to onTitleRightClick. The base constructor runs first to bind the
 * inherited views. unbind clears this class's listener before delegating to the base class.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity_ViewBinding;

public class SignSpecimenMainActivity_ViewBinding extends BaseConsultMainActivity_ViewBinding {
    /**
     * Kept separate from the base class's own target, so each level can detect a repeated unbind
     * on its own.
     */
    public SignSpecimenMainActivity target8;

    public View titleRightIconView;

    @UiThread
    public SignSpecimenMainActivity_ViewBinding(final SignSpecimenMainActivity signSpecimenMainActivity, View view) {
        super(signSpecimenMainActivity, view);
        this.target8 = signSpecimenMainActivity;
        View rightIcon = Utils.findRequiredView(view, R.id.title_right_icon, "method 'onTitleRightClick'");
        this.titleRightIconView = rightIcon;
        rightIcon.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View view) {
                signSpecimenMainActivity.onTitleRightClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        // A second call throws here and never reaches super.unbind.
        if (this.target8 != null) {
            this.target8 = null;
            this.titleRightIconView.setOnClickListener(null);
            this.titleRightIconView = null;
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
