package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Expand/collapse toggle: the frame's selected flag is the expanded flag, and the content's
 * visibility follows it.
 */
class PSConsultApplyDetailsFragment$7 implements View.OnClickListener {
    public final ConstraintLayout contentLayout;
    public final FrameLayout shrinkLayout;

    public PSConsultApplyDetailsFragment$7(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, FrameLayout frameLayout, ConstraintLayout constraintLayout) {
        this.shrinkLayout = frameLayout;
        this.contentLayout = constraintLayout;
    }

    public final void onClick(View view) {
        boolean z = !this.shrinkLayout.isSelected();
        this.shrinkLayout.setSelected(z);
        // 0 and 8 are View.VISIBLE and View.GONE.
        this.contentLayout.setVisibility(z ? 0 : 8);
    }
}
