package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 转出申请信息 展开收起
 */
class ReferralMonitorDetailsFragment$4 implements View.OnClickListener {
    public final FrameLayout val$applyMSLfl;
    public final ConstraintLayout val$applyMSlCl;

    public ReferralMonitorDetailsFragment$4(ReferralMonitorDetailsFragment fragment, FrameLayout applyMSLfl, ConstraintLayout applyMSlCl) {
        this.val$applyMSLfl = applyMSLfl;
        this.val$applyMSlCl = applyMSlCl;
    }

    @Override
    public void onClick(View view) {
        // Flips the frame's selected flag and shows the block to match. The values 0 and 8 are
        // View.VISIBLE and View.GONE.
        boolean isExtreme = !this.val$applyMSLfl.isSelected();
        this.val$applyMSLfl.setSelected(isExtreme);
        this.val$applyMSlCl.setVisibility(isExtreme ? 0 : 8);
    }
}
