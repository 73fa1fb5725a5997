/*
 * Fills the four TextView fields of EvaluationAdapter.TaskViewViewHolder from a task row:
 * institution name, state, score and evaluation date. Unbind sets all four back to null and works
 * once; a second call throws IllegalStateException.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class EvaluationAdapter$TaskViewViewHolder_ViewBinding implements Unbinder {
    public EvaluationAdapter.TaskViewViewHolder target;

    @UiThread
    public EvaluationAdapter$TaskViewViewHolder_ViewBinding(EvaluationAdapter.TaskViewViewHolder target, View source) {
        this.target = target;

        // Each lookup is required. A missing id, or a view that is not a TextView, throws with a
        // message naming the field. The values are written straight into the holder's public
        // fields, so renaming those fields means changing these lines.
        target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
        target.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
        target.scoreTv = Utils.castView(Utils.findRequiredView(source, R.id.score_tv, "field 'scoreTv'"), R.id.score_tv, "field 'scoreTv'", TextView.class);
        target.evaluationDateTv = Utils.castView(Utils.findRequiredView(source, R.id.evaluation_date_tv, "field 'evaluationDateTv'"), R.id.evaluation_date_tv, "field 'evaluationDateTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local before this.target is cleared, so the fields can still
        // be released after the binding is marked as cleared.
        EvaluationAdapter.TaskViewViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.hospitalNameTv = null;
        target.stateTv = null;
        target.scoreTv = null;
        target.evaluationDateTv = null;
    }
}
