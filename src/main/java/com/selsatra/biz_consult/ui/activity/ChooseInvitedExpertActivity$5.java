package com.selsatra.biz_consult.ui.activity;

import android.view.View;

import com.selsatra.biz_consult.ui.dialog.RemoveExpertDialog;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.model_operation.response.ServiceDoctorResp;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Click handler for one expert tile. It holds the tile's entry and the very map the grid was built
 * from.
 */
class ChooseInvitedExpertActivity$5 implements View.OnClickListener {
    public final Map.Entry entry;
    public final LinkedHashMap map;
    public final ChooseInvitedExpertActivity activity;

    public ChooseInvitedExpertActivity$5(ChooseInvitedExpertActivity chooseInvitedExpertActivity, Map.Entry entry, LinkedHashMap linkedHashMap) {
        this.activity = chooseInvitedExpertActivity;
        this.entry = entry;
        this.map = linkedHashMap;
    }

    /**
     * Asks for confirmation before removing the expert from the current selection.
     */
    @Override
    public void onClick(View view) {
        RemoveExpertDialog removeExpertDialog = new RemoveExpertDialog();
        removeExpertDialog.expertName = ((ServiceDoctorResp)this.entry.getValue()).getName();
        int dialogWidth = ScreenUtil.dp2px(this.activity.activity, 300.0F);
        int dialogHeight = ScreenUtil.dp2px(this.activity.activity, 140.0F);
        removeExpertDialog.width = dialogWidth;
        removeExpertDialog.height = dialogHeight;
        removeExpertDialog.show(this.activity.getSupportFragmentManager(), "deal_dialog");
        final RemoveExpertDialog removeExpertDialog2 = removeExpertDialog;
        removeExpertDialog.okCallBack = new RemoveExpertDialog.OkCallBack(){

            @Override
            public void onOkClicked() {
                removeExpertDialog2.dismiss();
                // The entry is removed from the shared map, which is then handed back to the
                // invited-experts LiveData so the grid rebuilds and OK updates.
                map.remove(entry.getKey());
                ChooseInvitedExpertActivity$5.this.activity.viewModel.getInvitedExperts().setValue(map);
                // The doctor's list row is found by equality and redrawn with a payload. indexOf
                // gives -1 when that doctor is not in the loaded items.
                int position = ChooseInvitedExpertActivity$5.this.activity.adapter.items.indexOf(entry.getValue());
                if (position >= 0) {
                    ChooseInvitedExpertActivity$5.this.activity.adapter.notifyItemChanged(position, entry.getValue());
                }
            }
        };
    }

}
