/*
 * Adds the title-right icon click on top of the base binding and calls onTitleRightClick with the
 * tapped view, which opens the search screen. unbind first clears this binding's own target and
 * listener, then lets the base binding clear the rest; calling it a second time throws.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity_ViewBinding;

public class ConsultApplyEvaluateMainActivity_ViewBinding extends BaseConsultMainActivity_ViewBinding {

    public ConsultApplyEvaluateMainActivity target4;

    public View titleRightIconView;

    @UiThread
    public ConsultApplyEvaluateMainActivity_ViewBinding(final ConsultApplyEvaluateMainActivity target4, final View view) {
        super(target4, view);
        this.target4 = target4;
        // The id comes from the imported common_ui_remote_collaboration R class, and
        // findRequiredView fails if the layout lacks it.
        this.titleRightIconView = Utils.findRequiredView(view, R.id.title_right_icon, "method 'onTitleRightClick'");
        this.titleRightIconView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View view) {
                target4.onTitleRightClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        if (this.target4 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target4 = null;
        this.titleRightIconView.setOnClickListener(null);
        this.titleRightIconView = null;
        // The base unbind runs last, after this subclass has released its own references.
        super.unbind();
    }
}
