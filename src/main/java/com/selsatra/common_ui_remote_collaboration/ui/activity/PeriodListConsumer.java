/*
 * Receives the follow-up period definitions requested in FollowUpAddActivity.initViews, stores
 * them for the period picker and fills the period fields of the activity's entity and label.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DicDefineResp;

import io.reactivex.functions.Consumer;

import java.util.List;

class PeriodListConsumer implements Consumer<List<DicDefineResp>> {
    public final FollowUpAddActivity activity;
    public final int type;

    public PeriodListConsumer(FollowUpAddActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(List<DicDefineResp> list) throws Exception {
        activity.periods = list;
        if (CollectionVerify.isNotEmpty(list)) {
            // New follow-ups (type 1) take the first definition as their default. Other types keep
            // their saved code and only look up its display value, so an unmatched code leaves the
            // label unchanged.
            if (type == 1) {
                activity.entity.setPeriodCode(list.get(0).getDic_define_code());
                activity.entity.setPeriod(list.get(0).getDic_define_value());
                activity.mPeriodTv.setText(list.get(0).getDic_define_value());
            } else {
                for (DicDefineResp entity : list) {
                    // The comparison ignores case, and every matching entry is applied, so with
                    // duplicate codes the last one wins.
                    if (entity.getDic_define_code().equalsIgnoreCase(activity.entity.getPeriodCode())) {
                        activity.entity.setPeriodCode(entity.getDic_define_code());
                        activity.entity.setPeriod(entity.getDic_define_value());
                        activity.mPeriodTv.setText(entity.getDic_define_value());
                    }
                }
            }
        }
    }
}
