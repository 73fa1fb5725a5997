/*
 * Binds a GroupReportEditFragment to its layout. Two required views become the fragment's title
 * and editor fields. The other-opinions container is both stored in the fragment and given a
 * debounced click listener that calls onClickOtherExpertOpinion. The binder keeps that container
 * so unbind can detach the listener, and a second unbind throws.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class GroupReportEditFragment_ViewBinding implements Unbinder {
    public GroupReportEditFragment target;
    /**
     * Kept only so unbind can remove the container's listener.
     */
    public View otherExpertOpinionView;

    /**
     * Throws at bind time if any of the three ids is missing or has the wrong view type.
     */
    @UiThread
    public GroupReportEditFragment_ViewBinding(final GroupReportEditFragment groupReportEditFragment, View view) {
        this.target = groupReportEditFragment;
        // One lookup serves both the field and the click handler, so its failure message names
        // both.
        View otherExpertOpinion = Utils.findRequiredView(view, R.id.other_expert_opinion_ll, "field 'otherExpertOpinionLl' and method 'onClickOtherExpertOpinion'");
        // Cast to LinearLayout for the field, while the listener is set on the uncast view.
        groupReportEditFragment.otherExpertOpinionLl = Utils.castView(otherExpertOpinion, R.id.other_expert_opinion_ll, "field 'otherExpertOpinionLl'", LinearLayout.class);
        this.otherExpertOpinionView = otherExpertOpinion;
        otherExpertOpinion.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                groupReportEditFragment.onClickOtherExpertOpinion(v);
            }
        });
        groupReportEditFragment.diagnosisTitleTv = Utils.castView(Utils.findRequiredView(view, R.id.diagnosis_title_tv, "field 'diagnosisTitleTv'"), R.id.diagnosis_title_tv, "field 'diagnosisTitleTv'", TextView.class);
        groupReportEditFragment.diagnosisEdt = Utils.castView(Utils.findRequiredView(view, R.id.diagnosis_edt, "field 'diagnosisEdt'"), R.id.diagnosis_edt, "field 'diagnosisEdt'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupReportEditFragment groupReportEditFragment = this.target;
        if (groupReportEditFragment != null) {
            // Cleared first, so a repeat call reaches the throw.
            this.target = null;
            groupReportEditFragment.otherExpertOpinionLl = null;
            groupReportEditFragment.diagnosisTitleTv = null;
            groupReportEditFragment.diagnosisEdt = null;
            // Removing the listener stops later taps from reaching the captured fragment and
            // opening the other-opinions screen.
            this.otherExpertOpinionView.setOnClickListener(null);
            this.otherExpertOpinionView = null;
            return;
        }
        // Reached only when target is already null, that is, on a second unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
