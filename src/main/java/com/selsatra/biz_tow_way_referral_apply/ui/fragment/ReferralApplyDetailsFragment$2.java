package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Click handler for the summary's 展开更多/收起更多 button. It flips the selected flag on shrinkFl and
 * shows or hides the five secondary rows to match, so the state set in the fragment carries over.
 */
class ReferralApplyDetailsFragment$2 implements View.OnClickListener {
    public final FrameLayout shrinkFl;
    public final TextView shrinkTv;
    public final TextView familyHistoryTitleTv;
    public final TextView familyHistoryTv;
    public final TextView allergiesHistoryTitleTv;
    public final TextView allergiesHistoryTv;
    public final TextView pastHistoryTitleTv;
    public final TextView pastHistoryTv;
    public final TextView physicalExamTitleTv;
    public final TextView physicalExamTv;
    public final TextView auxiliaryExamTitleTv;
    public final TextView auxiliaryExamTv;

    /**
     * Holds references to the views of one rebuilt summary card. A later emission rebuilds the
     * card and registers a new listener on it.
     */
    public ReferralApplyDetailsFragment$2(ReferralApplyDetailsFragment referralApplyDetailsFragment, FrameLayout shrinkFl, TextView shrinkTv, TextView familyHistoryTitleTv, TextView familyHistoryTv, TextView allergiesHistoryTitleTv, TextView allergiesHistoryTv, TextView pastHistoryTitleTv, TextView pastHistoryTv, TextView physicalExamTitleTv, TextView physicalExamTv, TextView auxiliaryExamTitleTv, TextView auxiliaryExamTv) {
        this.shrinkFl = shrinkFl;
        this.shrinkTv = shrinkTv;
        this.familyHistoryTitleTv = familyHistoryTitleTv;
        this.familyHistoryTv = familyHistoryTv;
        this.allergiesHistoryTitleTv = allergiesHistoryTitleTv;
        this.allergiesHistoryTv = allergiesHistoryTv;
        this.pastHistoryTitleTv = pastHistoryTitleTv;
        this.pastHistoryTv = pastHistoryTv;
        this.physicalExamTitleTv = physicalExamTitleTv;
        this.physicalExamTv = physicalExamTv;
        this.auxiliaryExamTitleTv = auxiliaryExamTitleTv;
        this.auxiliaryExamTv = auxiliaryExamTv;
    }

    @Override
    public void onClick(View view) {
        // The new state is the opposite of the current selected flag, so each click alternates
        // starting from whatever the fragment chose for the service state.
        boolean selected = !this.shrinkFl.isSelected();
        this.shrinkTv.setText(selected ? "收起更多" : "展开更多");
        this.shrinkFl.setSelected(selected);
        // 0 and 8 are the values of View.VISIBLE and View.GONE.
        this.familyHistoryTitleTv.setVisibility(selected ? 0 : 8);
        this.familyHistoryTv.setVisibility(selected ? 0 : 8);
        this.allergiesHistoryTitleTv.setVisibility(selected ? 0 : 8);
        this.allergiesHistoryTv.setVisibility(selected ? 0 : 8);
        this.pastHistoryTitleTv.setVisibility(selected ? 0 : 8);
        this.pastHistoryTv.setVisibility(selected ? 0 : 8);
        this.physicalExamTitleTv.setVisibility(selected ? 0 : 8);
        this.physicalExamTv.setVisibility(selected ? 0 : 8);
        this.auxiliaryExamTitleTv.setVisibility(selected ? 0 : 8);
        this.auxiliaryExamTv.setVisibility(selected ? 0 : 8);
    }
}
