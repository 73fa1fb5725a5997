package com.selsatra.common_ui_remote_collaboration.ui.activity;

import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralFilterFragment;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;

/**
 * Filter callback for the referral screens. A completed filter goes to the activity's
 * QueryViewModel, and a dismissal goes to its fragment manager.
 */
class BaseTwoWayReferralMainActivity$1 implements ReferralFilterFragment.CallBack {

    public final BaseTwoWayReferralMainActivity activity;

    public BaseTwoWayReferralMainActivity$1(BaseTwoWayReferralMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFilterComplete(ReferralQueryEntity entity) {
        // The chosen query is handed to the shared view model, not to a subclass directly.
        activity.queryViewModel.getReferralQuery().postValue(entity);
    }

    @Override
    public void onFilterDismissed() {
        activity.getSupportFragmentManager().popBackStackImmediate();
    }
}
