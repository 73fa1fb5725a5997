package com.selsatra.biz_consult_schedule.ui.activity;

import com.selsatra.biz_consult_schedule.ui.fragment.OfficeFilterFragment;

/**
 * Handles filter panel events. A layout click resets the tab, and a confirmed selection narrows
 * the expert list and the header text.
 */
class ChooseMultiOfficeActivity$2 implements OfficeFilterFragment.CallBack {
    @Override
    public void onFilterLayoutClicked() {
        activity.filterTabView.setSelected(false);
        activity.getSupportFragmentManager().popBackStackImmediate();
    }

    @Override
    public void onFilterConfirmed(String[] officeIds, String name) {
        activity.filterTabView.setSelected(false);
        // A null or empty selection only resets the tab and keeps the current office filter. The
        // adapter's selectedPosition is reset to -1 before reloading, so no earlier row stays
        // selected.
        if (officeIds != null && officeIds.length > 0) {
            activity.officeIds = officeIds;
            activity.expertFragment.officeIds = officeIds;
            if (activity.expertFragment.adapter5 != null) {
                activity.expertFragment.adapter5.selectedPosition = -1;
            }
            activity.expertFragment.reloadData();
            activity.mOfficeNameTv.setText(activity.serviceCenterName + "-" + name);
        }
    }

    public ChooseMultiOfficeActivity$2(final ChooseMultiOfficeActivity a0) {
        super();
        activity = a0;
    }

    public final ChooseMultiOfficeActivity activity;
}
