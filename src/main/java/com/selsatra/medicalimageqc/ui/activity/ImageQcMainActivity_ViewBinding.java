/*
 * Binds the three BadgeLayout tab views of ImageQcMainActivity and clears them on unbind. No click
 * listeners are set here; tab selection is wired through SingleSelectLayoutHelper in the activity.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;
import com.selsatra.widget_badge.view.BadgeLayout;

public class ImageQcMainActivity_ViewBinding implements Unbinder {
    public ImageQcMainActivity target;

    @UiThread
    public ImageQcMainActivity_ViewBinding(ImageQcMainActivity target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from source or the view is not a BadgeLayout.
        target.scoreTab = Utils.castView(Utils.findRequiredView(source, R.id.tab_score, "field 'scoreTab'"), R.id.tab_score, "field 'scoreTab'", BadgeLayout.class);
        target.evaluationTab = Utils.castView(Utils.findRequiredView(source, R.id.tab_evaluation, "field 'evaluationTab'"), R.id.tab_evaluation, "field 'evaluationTab'", BadgeLayout.class);
        target.historyTab = Utils.castView(Utils.findRequiredView(source, R.id.tab_history, "field 'historyTab'"), R.id.tab_history, "field 'historyTab'", BadgeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageQcMainActivity target = this.target;
        // A second unbind throws, because the first has cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.scoreTab = null;
        target.evaluationTab = null;
        target.historyTab = null;
    }
}
