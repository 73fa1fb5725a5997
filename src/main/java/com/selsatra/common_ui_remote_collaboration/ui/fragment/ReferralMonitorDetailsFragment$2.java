package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 展开收起更多
 */
class ReferralMonitorDetailsFragment$2 implements View.OnClickListener {
    public final FrameLayout val$shrinkFl;
    public final TextView val$shrinkTv;
    public final TextView val$familyHistoryTitleTv;
    public final TextView val$familyHistoryTv;
    public final TextView val$allergyHistoryTitleTv;
    public final TextView val$allergyHistoryTv;
    public final TextView val$pastHistoryTitleTv;
    public final TextView val$pastHistoryTv;
    public final TextView val$physicalExaminationTitleTv;
    public final TextView val$physicalExaminationTv;
    public final TextView val$auxiliaryExamineTitleTv;
    public final TextView val$auxiliaryExamineTv;

    /**
     * The fragment argument is not kept. Only the toggle frame, its label and the ten collapsible
     * views are stored.
     */
    public ReferralMonitorDetailsFragment$2(ReferralMonitorDetailsFragment fragment, FrameLayout shrinkFl, TextView shrinkTv, TextView familyHistoryTitleTv, TextView familyHistoryTv, TextView allergyHistoryTitleTv, TextView allergyHistoryTv, TextView pastHistoryTitleTv, TextView pastHistoryTv, TextView physicalExaminationTitleTv, TextView physicalExaminationTv, TextView auxiliaryExamineTitleTv, TextView auxiliaryExamineTv) {
        this.val$shrinkFl = shrinkFl;
        this.val$shrinkTv = shrinkTv;
        this.val$familyHistoryTitleTv = familyHistoryTitleTv;
        this.val$familyHistoryTv = familyHistoryTv;
        this.val$allergyHistoryTitleTv = allergyHistoryTitleTv;
        this.val$allergyHistoryTv = allergyHistoryTv;
        this.val$pastHistoryTitleTv = pastHistoryTitleTv;
        this.val$pastHistoryTv = pastHistoryTv;
        this.val$physicalExaminationTitleTv = physicalExaminationTitleTv;
        this.val$physicalExaminationTv = physicalExaminationTv;
        this.val$auxiliaryExamineTitleTv = auxiliaryExamineTitleTv;
        this.val$auxiliaryExamineTv = auxiliaryExamineTv;
    }

    @Override
    public void onClick(View view) {
        // The frame's selected flag is the only record of expansion, so each click flips it and
        // derives everything from the new value. Expanded shows the collapse label 收起更多; collapsed
        // shows 展开更多, the same pairing the fragment uses for the first render. The values 0 and 8
        // are View.VISIBLE and View.GONE.
        boolean isExtreme = !this.val$shrinkFl.isSelected();
        this.val$shrinkTv.setText(isExtreme ? "收起更多" : "展开更多");
        this.val$shrinkFl.setSelected(isExtreme);
        this.val$familyHistoryTitleTv.setVisibility(isExtreme ? 0 : 8);
        this.val$familyHistoryTv.setVisibility(isExtreme ? 0 : 8);
        this.val$allergyHistoryTitleTv.setVisibility(isExtreme ? 0 : 8);
        this.val$allergyHistoryTv.setVisibility(isExtreme ? 0 : 8);
        this.val$pastHistoryTitleTv.setVisibility(isExtreme ? 0 : 8);
        this.val$pastHistoryTv.setVisibility(isExtreme ? 0 : 8);
        this.val$physicalExaminationTitleTv.setVisibility(isExtreme ? 0 : 8);
        this.val$physicalExaminationTv.setVisibility(isExtreme ? 0 : 8);
        this.val$auxiliaryExamineTitleTv.setVisibility(isExtreme ? 0 : 8);
        this.val$auxiliaryExamineTv.setVisibility(isExtreme ? 0 : 8);
    }
}
