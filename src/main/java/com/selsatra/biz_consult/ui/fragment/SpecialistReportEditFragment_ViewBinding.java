/*
 * Connects SpecialistReportEditFragment to its layout and releases it again. The constructor finds
 * each required view in the source view, casts it to the field's type and stores it on the
 * fragment. The two clickable containers get debounced listeners that call
 * onClickOtherExpertOpinion and onClickEvaluate. unbind clears every field and listener and may
 * run only once.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class SpecialistReportEditFragment_ViewBinding implements Unbinder {
    public SpecialistReportEditFragment target;

    /**
     * Kept so unbind can detach the click listener after the fragment's field is nulled.
     */
    public View otherExpertOpinionClView;
    public View evaluateClView;

    @UiThread
    public SpecialistReportEditFragment_ViewBinding(final SpecialistReportEditFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is missing from the layout. castView fails if the view
        // is not the expected type. The string names the field in that error.
        target.consultCountdownCl = Utils.castView(Utils.findRequiredView(source, R.id.consult_countdown_cl, "field 'consultCountdownCl'"), R.id.consult_countdown_cl, "field 'consultCountdownCl'", ConstraintLayout.class);
        target.countdownTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_countdown_tv, "field 'countdownTv'"), R.id.consult_countdown_tv, "field 'countdownTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.other_expert_opinion_cl, "field 'otherExpertOpinionCl' and method 'onClickOtherExpertOpinion'");
        target.otherExpertOpinionCl = Utils.castView(view, R.id.other_expert_opinion_cl, "field 'otherExpertOpinionCl'", ConstraintLayout.class);
        otherExpertOpinionClView = view;
        // Debouncing stops rapid repeat taps from opening the dialog or screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickOtherExpertOpinion(source);
            }
        });
        target.otherExpertOpinionTv = Utils.castView(Utils.findRequiredView(source, R.id.other_expert_opinion_tv, "field 'otherExpertOpinionTv'"), R.id.other_expert_opinion_tv, "field 'otherExpertOpinionTv'", TextView.class);
        target.diagnosisEdt = Utils.castView(Utils.findRequiredView(source, R.id.diagnosis_edt, "field 'diagnosisEdt'"), R.id.diagnosis_edt, "field 'diagnosisEdt'", EditText.class);
        target.recommendEdt = Utils.castView(Utils.findRequiredView(source, R.id.recommend_edt, "field 'recommendEdt'"), R.id.recommend_edt, "field 'recommendEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.evaluate_cl, "field 'evaluateCl' and method 'onClickEvaluate'");
        target.evaluateCl = Utils.castView(view, R.id.evaluate_cl, "field 'evaluateCl'", ConstraintLayout.class);
        evaluateClView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onClickEvaluate(source);
            }
        });
        target.levelTv = Utils.castView(Utils.findRequiredView(source, R.id.level_tv, "field 'levelTv'"), R.id.level_tv, "field 'levelTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SpecialistReportEditFragment target = this.target;
        // A second unbind call throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.consultCountdownCl = null;
        target.countdownTv = null;
        target.otherExpertOpinionCl = null;
        target.otherExpertOpinionTv = null;
        target.diagnosisEdt = null;
        target.recommendEdt = null;
        target.evaluateCl = null;
        target.levelTv = null;

        // Listeners are detached so the views no longer hold references to the fragment.
        otherExpertOpinionClView.setOnClickListener(null);
        otherExpertOpinionClView = null;
        evaluateClView.setOnClickListener(null);
        evaluateClView = null;
    }
}
