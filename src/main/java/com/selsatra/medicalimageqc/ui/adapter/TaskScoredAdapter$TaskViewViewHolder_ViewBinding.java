/*
 * Connects the row views of a scored-task list item to the public fields of
 * TaskScoredAdapter.TaskViewViewHolder. The constructor finds six views by id inside the inflated
 * row and stores them in the holder, and unbind() nulls the same fields. The holder is kept in
 * target until unbind runs, so a second unbind throws because target is already null.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.medicalimageqc.R;

public class TaskScoredAdapter$TaskViewViewHolder_ViewBinding implements Unbinder {
    public TaskScoredAdapter.TaskViewViewHolder target;

    @UiThread
    public TaskScoredAdapter$TaskViewViewHolder_ViewBinding(TaskScoredAdapter.TaskViewViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws with the quoted field description when the id is not found in
        // source, and castView throws the same way when the view is not of the given class, so a
        // layout that does not match fails here, when the holder is built.
        target.ll_title = Utils.castView(Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'"), R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.header_title_tv = Utils.castView(Utils.findRequiredView(source, R.id.header_title_tv, "field 'header_title_tv'"), R.id.header_title_tv, "field 'header_title_tv'", TextView.class);
        target.hospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.hospital_name_tv, "field 'hospitalNameTv'"), R.id.hospital_name_tv, "field 'hospitalNameTv'", TextView.class);
        target.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
        target.scoreTv = Utils.castView(Utils.findRequiredView(source, R.id.score_tv, "field 'scoreTv'"), R.id.score_tv, "field 'scoreTv'", TextView.class);
        target.evaluationDateTv = Utils.castView(Utils.findRequiredView(source, R.id.evaluation_date_tv, "field 'evaluationDateTv'"), R.id.evaluation_date_tv, "field 'evaluationDateTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskScoredAdapter.TaskViewViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_title = null;
        target.header_title_tv = null;
        target.hospitalNameTv = null;
        target.stateTv = null;
        target.scoreTv = null;
        target.evaluationDateTv = null;
    }
}
