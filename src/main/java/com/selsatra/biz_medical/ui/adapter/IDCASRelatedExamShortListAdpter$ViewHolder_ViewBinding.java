/*
 * Wires the six item views of the short related-exam list's ViewHolder to its fields and releases
 * them again. The constructor finds and casts each required view by id. unbind clears the holder
 * reference first and then each field, so a second unbind throws.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASRelatedExamShortListAdpter$ViewHolder_ViewBinding implements Unbinder {
    public IDCASRelatedExamShortListAdpter.ViewHolder target;

    /**
     * Invoked through ButterKnife.bind from the holder constructor, before any bind call writes to
     * these fields.
     */
    @UiThread
    public IDCASRelatedExamShortListAdpter$ViewHolder_ViewBinding(IDCASRelatedExamShortListAdpter.ViewHolder target, View source) {
        this.target = target;

        target.checkDeptTv = Utils.castView(Utils.findRequiredView(source, R.id.check_dept_tv, "field 'checkDeptTv'"), R.id.check_dept_tv, "field 'checkDeptTv'", TextView.class);
        target.checkTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.check_type_tv, "field 'checkTypeTv'"), R.id.check_type_tv, "field 'checkTypeTv'", TextView.class);
        target.examBodyPartsTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_body_parts_tv, "field 'examBodyPartsTv'"), R.id.exam_body_parts_tv, "field 'examBodyPartsTv'", TextView.class);
        // typeTv is the label whose text and background drawable the adapter switches by clinic
        // type; a layout without type_tv makes findRequiredView throw.
        target.typeTv = Utils.castView(Utils.findRequiredView(source, R.id.type_tv, "field 'typeTv'"), R.id.type_tv, "field 'typeTv'", TextView.class);
        target.timeTv = Utils.castView(Utils.findRequiredView(source, R.id.time_tv, "field 'timeTv'"), R.id.time_tv, "field 'timeTv'", TextView.class);
        target.checkHospitalTv = Utils.castView(Utils.findRequiredView(source, R.id.check_hospital_tv, "field 'checkHospitalTv'"), R.id.check_hospital_tv, "field 'checkHospitalTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASRelatedExamShortListAdpter.ViewHolder target = this.target;
        // A null target means this binding was already cleared, so unbinding twice fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.checkDeptTv = null;
        target.checkTypeTv = null;
        target.examBodyPartsTv = null;
        target.typeTv = null;
        target.timeTv = null;
        target.checkHospitalTv = null;
    }
}
