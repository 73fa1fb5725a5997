package com.selsatra.biz_consult.ui.activity;

import com.selsatra.biz_consult.ui.fragment.OfficeListFragment;
import com.selsatra.model_operation.response.DeptListDto;

/**
 * Office filter callback. Stores the chosen dept id and label, marks the tab as filtered, and
 * reloads. Any search keyword set earlier is kept.
 */
class ChooseInvitedExpertActivity$4 implements OfficeListFragment.CallBack {
    public final ChooseInvitedExpertActivity activity;

    public ChooseInvitedExpertActivity$4(ChooseInvitedExpertActivity chooseInvitedExpertActivity) {
        this.activity = chooseInvitedExpertActivity;
    }

    @Override
    public void onDeptSelected(DeptListDto dept) {
        this.activity.mOfficeNameTv.setText(dept.getName());
        this.activity.deptId = dept.getId();
        this.activity.mTabOffice.setSelected(true);
        this.activity.refresh();
    }
}
