/*
 * Connects an AppendShootDialog to its inflated layout. The constructor finds the prompt, reason
 * field and both buttons in source, stores the two text views on the dialog, and routes button
 * clicks to onClickCancel and onClickOk. unbind reverses each of these steps, and the dialog
 * reaches it through the Unbinder it keeps.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_cloud_pacs.R;

/** 追加摄片
 */
public class AppendShootDialog_ViewBinding implements Unbinder {

    public AppendShootDialog target;

    /**
     * Kept only so unbind can remove the click listeners; the text views are cleared through
     * target instead.
     */
    public View cancelView;
    public View okView;

    @UiThread
    public AppendShootDialog_ViewBinding(final AppendShootDialog target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source, so the layout must provide all
        // four ids.
        target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
        target.mDealContentEd = Utils.castView(Utils.findRequiredView(source, R.id.deal_content_ed, "field 'mDealContentEd'"), R.id.deal_content_ed, "field 'mDealContentEd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        cancelView = view;
        // The debouncing listener drops a repeat tap that arrives before the first one has been
        // handled, which keeps a quick double tap on OK from sending two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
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
        AppendShootDialog target = this.target;
        // target is cleared on the first call, so calling unbind a second time throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mTipTv = null;
            target.mDealContentEd = null;
            this.cancelView.setOnClickListener((View.OnClickListener)null);
            this.cancelView = null;
            this.okView.setOnClickListener((View.OnClickListener)null);
            this.okView = null;
        }
    }
}
