/*
 * Connects EvaluateScoreActivity to its layout. The constructor looks up the recycler, text box
 * and score label by id and stores them in the activity's fields. It also routes clicks on the
 * evaluate button to onClickEvaluate. unbind reverses all of this and may run only once.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selsatra.biz_consult.R;

public class EvaluateScoreActivity_ViewBinding implements Unbinder {
    public EvaluateScoreActivity target;

    public View evaluateView;

    @UiThread
    public EvaluateScoreActivity_ViewBinding(final EvaluateScoreActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup requires the view to be present and of the declared type. The quoted label
        // names the target when that fails.
        view = Utils.findRequiredView(source, R.id.evaluate_rv, "field 'mEvaluateRv'");
        target.mEvaluateRv = Utils.castView(view, R.id.evaluate_rv, "field 'mEvaluateRv'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.evaluate_edt, "field 'mEvaluateEdt'");
        target.mEvaluateEdt = Utils.castView(view, R.id.evaluate_edt, "field 'mEvaluateEdt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.score_tv, "field 'mScoreTv'");
        target.mScoreTv = Utils.castView(view, R.id.score_tv, "field 'mScoreTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.evaluate_tv, "method 'onClickEvaluate'");
        // Kept so unbind can detach the click listener.
        evaluateView = view;
        // Debouncing drops rapid repeat taps, so a double tap does not submit twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickEvaluate(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EvaluateScoreActivity target = this.target;
        // target is cleared by the first unbind, so a second call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mEvaluateRv = null;
        target.mEvaluateEdt = null;
        target.mScoreTv = null;

        evaluateView.setOnClickListener(null);
        evaluateView = null;
    }
}
