/*
 * Connects a PrecautionDealDialog to its inflated layout. The constructor looks up each view by
 * id, assigns the five view fields on the dialog and installs click listeners that forward to the
 * dialog's handlers. unbind reverses this, clearing the dialog's fields and removing each listener
 * so the views no longer hold the dialog. One instance binds one dialog once, and a second unbind
 * throws.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

public class PrecautionDealDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses null to detect a repeat call.
     */
    public PrecautionDealDialog target;

    /**
     * These views are kept only so unbind can remove the listeners installed on them.
     */
    public View level1View;
    public View level2View;
    public View level3View;
    public View cancelView;
    public View okView;

    @UiThread
    public PrecautionDealDialog_ViewBinding(final PrecautionDealDialog target, View source) {
        this.target = target;

        // findRequiredView throws an exception naming the field if the id is absent from the
        // layout, and castView throws if the view is not the expected type.
        target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
        target.mDealContentEd = Utils.castView(Utils.findRequiredView(source, R.id.deal_content_ed, "field 'mDealContentEd'"), R.id.deal_content_ed, "field 'mDealContentEd'", EditText.class);
        // The same view is stored twice: once as the dialog's typed field and once in level1View
        // for later listener removal.
        target.mLevel1Tv = Utils.castView(this.level1View = Utils.findRequiredView(source, R.id.level_1_tv, "field 'mLevel1Tv' and method 'onClickLevel1'"), R.id.level_1_tv, "field 'mLevel1Tv'", TextView.class);
        // DebouncingOnClickListener ignores extra clicks fired in quick succession, so a fast
        // double tap calls the handler once.
        this.level1View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLevel1();
            }
        });
        target.mLevel2Tv = Utils.castView(this.level2View = Utils.findRequiredView(source, R.id.level_2_tv, "field 'mLevel2Tv' and method 'onClickLevel2'"), R.id.level_2_tv, "field 'mLevel2Tv'", TextView.class);
        this.level2View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLevel2();
            }
        });
        target.mLevel3Tv = Utils.castView(this.level3View = Utils.findRequiredView(source, R.id.level_3_tv, "field 'mLevel3Tv' and method 'onClickLevel3'"), R.id.level_3_tv, "field 'mLevel3Tv'", TextView.class);
        this.level3View.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickLevel3();
            }
        });
        // Cancel and OK are not fields on the dialog; only their views are held here, for listener
        // setup and removal.
        this.cancelView = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        this.cancelView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCancel();
            }
        });
        this.okView = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        this.okView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // OK calls onClickOk, which may start a network request, so the debouncing limits
                // duplicate submissions from a fast double tap.
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper public void unbind() {
        PrecautionDealDialog target = this.target;
        // A second call throws instead of passing silently, because target is cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Cleared first so this binding stops referencing the dialog.
        this.target = null;

        // After this the dialog's view fields are null, so its handlers must not run once it is
        // unbound.
        target.mTipTv = null;
        target.mDealContentEd = null;
        target.mLevel1Tv = null;
        target.mLevel2Tv = null;
        target.mLevel3Tv = null;

        // Removing each listener breaks the reference from the view to the dialog held by the
        // anonymous listener.
        this.level1View.setOnClickListener(null);
        this.level1View = null;
        this.level2View.setOnClickListener(null);
        this.level2View = null;
        this.level3View.setOnClickListener(null);
        this.level3View = null;
        this.cancelView.setOnClickListener(null);
        this.cancelView = null;
        this.okView.setOnClickListener(null);
        this.okView = null;
    }
}
