package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Expand/collapse for the apply-info extra fields. The label always names the action the next
 * click will perform.
 */
class PSConsultApplyDetailsFragment$5 implements View.OnClickListener {
    public final TextView shrinkText;
    public final FrameLayout shrinkLayout;
    public final View line;
    public final TextView generalObservationTitle;
    public final TextView generalObservation;
    public final TextView firstDiagnosisTitle;
    public final TextView firstDiagnosis;

    public PSConsultApplyDetailsFragment$5(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, FrameLayout frameLayout, TextView textView, View view, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.shrinkLayout = frameLayout;
        this.shrinkText = textView;
        this.line = view;
        this.generalObservationTitle = textView2;
        this.generalObservation = textView3;
        this.firstDiagnosisTitle = textView4;
        this.firstDiagnosis = textView5;
    }

    public final void onClick(View view) {
        boolean isSelected = this.shrinkLayout.isSelected();
        // Chosen from the state before toggling: collapsed (false) means the label becomes "收起更多"
        // as the section opens.
        this.shrinkText.setText(isSelected ? "展开更多" : "收起更多");
        this.shrinkLayout.setSelected(!isSelected);
        // These read the state after the toggle. 0 is View.VISIBLE and 8 is View.GONE.
        this.line.setVisibility(this.shrinkLayout.isSelected() ? 0 : 8);
        this.generalObservationTitle.setVisibility(this.shrinkLayout.isSelected() ? 0 : 8);
        this.generalObservation.setVisibility(this.shrinkLayout.isSelected() ? 0 : 8);
        this.firstDiagnosisTitle.setVisibility(this.shrinkLayout.isSelected() ? 0 : 8);
        this.firstDiagnosis.setVisibility(this.shrinkLayout.isSelected() ? 0 : 8);
    }
}
