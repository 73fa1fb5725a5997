package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Click handler for the patient-info section. The selected flag on patientFl records whether the
 * content is expanded.
 */
class ReferralApplyDetailsFragment$3 implements View.OnClickListener {
    public final FrameLayout patientFl;
    public final ConstraintLayout patientInfoCl;

    public ReferralApplyDetailsFragment$3(ReferralApplyDetailsFragment referralApplyDetailsFragment, FrameLayout patientFl, ConstraintLayout patientInfoCl) {
        this.patientFl = patientFl;
        this.patientInfoCl = patientInfoCl;
    }

    @Override
    public void onClick(View view) {
        // Flips the flag and shows the content when selected; 0 and 8 are View.VISIBLE and
        // View.GONE.
        boolean selected = !this.patientFl.isSelected();
        this.patientFl.setSelected(selected);
        this.patientInfoCl.setVisibility(selected ? 0 : 8);
    }
}
