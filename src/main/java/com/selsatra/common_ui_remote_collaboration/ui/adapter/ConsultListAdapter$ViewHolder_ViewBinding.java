/*
 * Binds each view field of ConsultListAdapter.ViewHolder to the child with the matching id inside
 * a row view, and clears those fields again on unbind. The constructor runs all seventeen lookups
 * at once. If a row layout lacks one of the ids, or holds a widget of the wrong class, holder
 * construction fails rather than a later onBindViewHolder call. unbind is the only other entry
 * point, and it succeeds once per binding instance.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class ConsultListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills. unbind sets it to null, and that null is how a
     * second unbind call is detected.
     */
    public ConsultListAdapter.ViewHolder target;

    /**
     * ButterKnife.bind reaches this constructor from the ViewHolder constructor on the UI thread.
     * findRequiredView throws when the id is absent from the view tree, and castView throws when
     * the found view is not the requested class. The quoted field names only feed those error
     * messages.
     */
    @UiThread
    public ConsultListAdapter$ViewHolder_ViewBinding(ConsultListAdapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.patientPicImg = Utils.castView(Utils.findRequiredView(view, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
        viewHolder.nameTv = Utils.castView(Utils.findRequiredView(view, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
        viewHolder.sexTv = Utils.castView(Utils.findRequiredView(view, R.id.sex_tv, "field 'sexTv'"), R.id.sex_tv, "field 'sexTv'", TextView.class);
        viewHolder.ageTv = Utils.castView(Utils.findRequiredView(view, R.id.age_tv, "field 'ageTv'"), R.id.age_tv, "field 'ageTv'", TextView.class);
        viewHolder.typeImg = Utils.castView(Utils.findRequiredView(view, R.id.consult_type_img, "field 'typeImg'"), R.id.consult_type_img, "field 'typeImg'", ImageView.class);
        viewHolder.isCallTitleTv = Utils.castView(Utils.findRequiredView(view, R.id.is_call_title_tv, "field 'isCallTitleTv'"), R.id.is_call_title_tv, "field 'isCallTitleTv'", TextView.class);
        viewHolder.isCallTv = Utils.castView(Utils.findRequiredView(view, R.id.is_call_tv, "field 'isCallTv'"), R.id.is_call_tv, "field 'isCallTv'", TextView.class);
        viewHolder.stateTv = Utils.castView(Utils.findRequiredView(view, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
        viewHolder.examTypeTv = Utils.castView(Utils.findRequiredView(view, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
        viewHolder.examItemTv = Utils.castView(Utils.findRequiredView(view, R.id.exam_item_tv, "field 'examItemTv'"), R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
        viewHolder.urgentImg = Utils.castView(Utils.findRequiredView(view, R.id.urgent_img, "field 'urgentImg'"), R.id.urgent_img, "field 'urgentImg'", ImageView.class);
        viewHolder.purposeTv = Utils.castView(Utils.findRequiredView(view, R.id.purpose_tv, "field 'purposeTv'"), R.id.purpose_tv, "field 'purposeTv'", TextView.class);
        viewHolder.consultDataTitleTv = Utils.castView(Utils.findRequiredView(view, R.id.consult_data_title_tv, "field 'consultDataTitleTv'"), R.id.consult_data_title_tv, "field 'consultDataTitleTv'", TextView.class);
        viewHolder.consultDataTv = Utils.castView(Utils.findRequiredView(view, R.id.consult_data_tv, "field 'consultDataTv'"), R.id.consult_data_tv, "field 'consultDataTv'", TextView.class);
        viewHolder.serviceCenterNameTv = Utils.castView(Utils.findRequiredView(view, R.id.service_center_name_tv, "field 'serviceCenterNameTv'"), R.id.service_center_name_tv, "field 'serviceCenterNameTv'", TextView.class);
        viewHolder.applyNameTv = Utils.castView(Utils.findRequiredView(view, R.id.apply_name_tv, "field 'applyNameTv'"), R.id.apply_name_tv, "field 'applyNameTv'", TextView.class);
        viewHolder.applyDateTv = Utils.castView(Utils.findRequiredView(view, R.id.apply_date_tv, "field 'applyDateTv'"), R.id.apply_date_tv, "field 'applyDateTv'", TextView.class);
    }

    /**
     * target is cleared before the field references, so a repeated call hits the null check and
     * throws instead of silently passing. Afterwards every view field on the holder is null, so
     * passing this holder to onBindViewHolder again would fail on its first view access.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ConsultListAdapter.ViewHolder viewHolder = this.target;
        // A null target means unbind already ran on this instance.
        if (viewHolder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        viewHolder.patientPicImg = null;
        viewHolder.nameTv = null;
        viewHolder.sexTv = null;
        viewHolder.ageTv = null;
        viewHolder.typeImg = null;
        viewHolder.isCallTitleTv = null;
        viewHolder.isCallTv = null;
        viewHolder.stateTv = null;
        viewHolder.examTypeTv = null;
        viewHolder.examItemTv = null;
        viewHolder.urgentImg = null;
        viewHolder.purposeTv = null;
        viewHolder.consultDataTitleTv = null;
        viewHolder.consultDataTv = null;
        viewHolder.serviceCenterNameTv = null;
        viewHolder.applyNameTv = null;
        viewHolder.applyDateTv = null;
    }
}
