/*
 * Links a CaseShareListAdapter.ViewHolder to the three text views in its row layout, and clears
 * those links again later. The constructor finds each view by id in the source view and casts it
 * to TextView. Utils reports the field name, such as doctorNameTv, when an id is missing or the
 * view has another type. unbind nulls the holder's fields.
 */
package com.selsatra.biz_case_share.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_case_share.R;

public class CaseShareListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind.
     */
    public CaseShareListAdapter.ViewHolder target;

    @UiThread
    public CaseShareListAdapter$ViewHolder_ViewBinding(CaseShareListAdapter.ViewHolder target, View source) {
        this.target = target;

        target.doctorNameTv = Utils.castView(Utils.findRequiredView(source, R.id.doctor_name_tv, "field 'doctorNameTv'"),
                R.id.doctor_name_tv, "field 'doctorNameTv'", TextView.class);
        target.shareTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.share_date_tv, "field 'shareTimeTv'"),
                R.id.share_date_tv, "field 'shareTimeTv'", TextView.class);
        target.shareContentTv = Utils.castView(Utils.findRequiredView(source, R.id.share_note_tv, "field 'shareContentTv'"),
                R.id.share_note_tv, "field 'shareContentTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CaseShareListAdapter.ViewHolder target = this.target;
        // A second unbind throws here, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.doctorNameTv = null;
        target.shareTimeTv = null;
        target.shareContentTv = null;
    }
}
