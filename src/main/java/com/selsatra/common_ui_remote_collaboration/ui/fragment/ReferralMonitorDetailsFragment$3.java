package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * 患者信息 展开收起
 */
class ReferralMonitorDetailsFragment$3 implements View.OnClickListener {
    public final FrameLayout val$patientMSLfl;
    public final ConstraintLayout val$patientMSlCl;

    public ReferralMonitorDetailsFragment$3(ReferralMonitorDetailsFragment fragment, FrameLayout patientMSLfl, ConstraintLayout patientMSlCl) {
        this.val$patientMSLfl = patientMSLfl;
        this.val$patientMSlCl = patientMSlCl;
    }

    @Override
    public void onClick(View view) {
        // Flips the frame's selected flag and shows the block to match. The values 0 and 8 are
        // View.VISIBLE and View.GONE.
        boolean isExtreme = !this.val$patientMSLfl.isSelected();
        this.val$patientMSLfl.setSelected(isExtreme);
        this.val$patientMSlCl.setVisibility(isExtreme ? 0 : 8);
    }
}
