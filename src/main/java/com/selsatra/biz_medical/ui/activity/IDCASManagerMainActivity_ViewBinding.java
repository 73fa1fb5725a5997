/*
 * Connects IDCASManagerMainActivity to its layout. The constructor looks up three required views,
 * casts them into the activity's fields, and attaches a debounced click listener on the tip close
 * image that calls onClickTipClose. unbind reverses this once, clearing those fields and the
 * listener.
 */
package com.selsatra.biz_medical.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASManagerMainActivity_ViewBinding implements Unbinder {
    public IDCASManagerMainActivity target;

    /**
     * Kept so unbind can detach the click listener.
     */
    public View tipCloseView;

    @UiThread
    public IDCASManagerMainActivity_ViewBinding(IDCASManagerMainActivity target, View source) {
        this.target = target;

        target.mTitleCenterLLayout = Utils.castView(Utils.findRequiredView(source, R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'"), R.id.search_title_center_llayout, "field 'mTitleCenterLLayout'", LinearLayout.class);
        target.mTipCl = Utils.castView(Utils.findRequiredView(source, R.id.tip_cl, "field 'mTipCl'"), R.id.tip_cl, "field 'mTipCl'", ConstraintLayout.class);
        target.mTipTv = Utils.castView(Utils.findRequiredView(source, R.id.tip_tv, "field 'mTipTv'"), R.id.tip_tv, "field 'mTipTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tip_close_img, "method 'onClickTipClose'");
        tipCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClickTipClose(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASManagerMainActivity target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleCenterLLayout = null;
        target.mTipCl = null;
        target.mTipTv = null;

        tipCloseView.setOnClickListener(null);
        tipCloseView = null;

    }
}
