package com.selsatra.biz_follow_up.ui.activity;

import android.view.View;

import com.selsatra.biz_referral.R;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpDetailResp;

import io.reactivex.functions.Consumer;

/**
 * Fills the header from a detail response and stores it in activity.detail, which the click
 * handlers depend on.
 */
class FollowUpDetailActivity$3 implements Consumer<FollowUpDetailResp> {
    public final FollowUpDetailActivity activity;

    public FollowUpDetailActivity$3(FollowUpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(FollowUpDetailResp followUpDetailResp) throws Exception {
        activity.detail = followUpDetailResp;
        activity.nameTv.setText(followUpDetailResp.getPatientName());
        String patientSex = "未知";
        // getPatientSex must not be null. Any value containing 男 shows 男, then 女 is checked, and
        // anything else shows 未知.
        if (followUpDetailResp.getPatientSex().contains("男")) patientSex = "男";
        else if (followUpDetailResp.getPatientSex().contains("女")) patientSex = "女";
        activity.sexTv.setText(patientSex);
        // Age shows only when above zero, with the unit appended, e.g. 35 and 岁 give 35岁.
        activity.ageTv.setText(followUpDetailResp.getAge() > 0 ? followUpDetailResp.getAge() + followUpDetailResp.getAgeUnit() : "");
        // States 1000 and 3000 show the end and add buttons, while 2000 and 4000 hide them. Any
        // other state leaves the earlier styling and visibility unchanged.
        switch (followUpDetailResp.getFollowUpState()){
            case 1000:case 3000:
                activity.detailTv.setBackgroundResource(R.drawable.txt_bg_second_btn_selector);
                activity.detailTv.setTextColor(activity.getResources().getColorStateList(R.color.txt_color_second_selector));
                activity.endTv.setVisibility(View.VISIBLE);
                activity.addTv.setVisibility(View.VISIBLE);
                break;
            case 2000:case 4000:
                activity.detailTv.setBackgroundResource(R.drawable.txt_bg_first_btn_selector);
                activity.detailTv.setTextColor(activity.getResources().getColorStateList(R.color.txt_color_first_selector));
                activity.endTv.setVisibility(View.GONE);
                activity.addTv.setVisibility(View.GONE);
                break;
        }
        // The adapter gets the same state and redraws every row, so row options follow the header
        // state.
        activity.adapter6.state = followUpDetailResp.getFollowUpState();
        activity.adapter6.notifyDataSetChanged();
        activity.stateTv.setText(followUpDetailResp.getFollowUpStateDesc());
        // A period of 30 shows as 随访周期：30天.
        activity.periodTv.setText(String.format("随访周期：%s", followUpDetailResp.getPeriod() + "天"));
        activity.reasonTv.setText(followUpDetailResp.getRemark());
        activity.lastDateTv.setText(followUpDetailResp.getPreFollowUpDate());
    }
}
