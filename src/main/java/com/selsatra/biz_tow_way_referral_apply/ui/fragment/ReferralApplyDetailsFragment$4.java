package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Click handler for the transfer-out section. The selected flag on transferOutInfoFl records
 * whether the content is expanded.
 */
class ReferralApplyDetailsFragment$4 implements View.OnClickListener {
    public final FrameLayout transferOutInfoFl;
    public final ConstraintLayout transferOutInfoCl;

    public ReferralApplyDetailsFragment$4(ReferralApplyDetailsFragment referralApplyDetailsFragment, FrameLayout transferOutInfoFl, ConstraintLayout transferOutInfoCl) {
        this.transferOutInfoFl = transferOutInfoFl;
        this.transferOutInfoCl = transferOutInfoCl;
    }

    @Override
    public void onClick(View view) {
        // Flips the flag and shows the content only when selected; 0 and 8 are View.VISIBLE and
        // View.GONE.
        boolean selected = !this.transferOutInfoFl.isSelected();
        this.transferOutInfoFl.setSelected(selected);
        this.transferOutInfoCl.setVisibility(selected ? 0 : 8);
    }
}
