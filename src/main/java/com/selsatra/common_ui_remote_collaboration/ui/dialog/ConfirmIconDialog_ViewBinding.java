/*
 * Wires ConfirmIconDialog's title and icon views to the inflated layout and sends taps on
 * cancel_tv and ok_tv to onClickCancel and onClickOk. unbind clears both the fields and the
 * listeners. The two buttons have no fields on the dialog, so cancelView and okView hold the only
 * references to them.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ConfirmIconDialog_ViewBinding implements Unbinder {
    public ConfirmIconDialog target;

    public View cancelView;
    public View okView;

    @UiThread
    public ConfirmIconDialog_ViewBinding(final ConfirmIconDialog target, View source) {
        this.target = target;

        target.mTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.title_tv, "field 'mTitleTv'"), R.id.title_tv, "field 'mTitleTv'", TextView.class);
        target.mIconImg = Utils.castView(Utils.findRequiredView(source, R.id.icon_iv, "field 'mIconImg'"), R.id.icon_iv, "field 'mIconImg'", ImageView.class);
        View view;
        // The description names only the method, since cancel_tv is bound for clicks and not
        // stored in a dialog field. A missing id fails with this text.
        view = Utils.findRequiredView(source, R.id.cancel_tv, "method 'onClickCancel'");
        this.cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickCancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.ok_tv, "method 'onClickOk'");
        this.okView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickOk();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfirmIconDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleTv = null;
        target.mIconImg = null;

        // Detaching the listeners frees their reference to the dialog. A second unbind throws
        // before reaching this line, because target is already null.
        cancelView.setOnClickListener(null);
        cancelView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
