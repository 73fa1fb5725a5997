/*
 * Attaches the sixteen row views of one list-row holder by finding each id in the row view,
 * casting it to the field's type and storing it on the holder, so the adapter can fill them later.
 * The constructor must run before the holder's fields are read. unbind clears every field and may
 * run only once, because a second call throws.
 */
package com.selsatra.biz_signspecimen.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_signspecimen.R;

public class SignSpecimenListAdapter$ViewHolder_ViewBinding implements Unbinder {
	/**
	 * Holder whose fields this object set; unbind sets it to null and uses that to detect a
	 * repeated call.
	 */
	public SignSpecimenListAdapter.ViewHolder target;

	@UiThread
	public SignSpecimenListAdapter$ViewHolder_ViewBinding(SignSpecimenListAdapter.ViewHolder target,
														   View source) {
		this.target = target;

		// findRequiredView fails with a message naming the field when the id is absent from the
		// row layout, and castView fails when the view has a different class. A layout that drops
		// or retypes any of these ids therefore breaks holder creation at once, not later during
		// binding.
		target.patientPicImg = Utils.castView(Utils.findRequiredView(source, R.id.patient_head_pic_img, "field 'patientPicImg'"), R.id.patient_head_pic_img, "field 'patientPicImg'", ImageView.class);
		target.nameTv = Utils.castView(Utils.findRequiredView(source, R.id.name_tv, "field 'nameTv'"), R.id.name_tv, "field 'nameTv'", TextView.class);
		target.sexTv = Utils.castView(Utils.findRequiredView(source, R.id.sex_tv, "field 'sexTv'"), R.id.sex_tv, "field 'sexTv'", TextView.class);
		target.ageTv = Utils.castView(Utils.findRequiredView(source, R.id.age_tv, "field 'ageTv'"), R.id.age_tv, "field 'ageTv'", TextView.class);
		target.isCallTitleTv = Utils.castView(Utils.findRequiredView(source, R.id.is_call_title_tv, "field 'isCallTitleTv'"), R.id.is_call_title_tv, "field 'isCallTitleTv'", TextView.class);
		target.isCallTv = Utils.castView(Utils.findRequiredView(source, R.id.is_call_tv, "field 'isCallTv'"), R.id.is_call_tv, "field 'isCallTv'", TextView.class);
		target.stateTv = Utils.castView(Utils.findRequiredView(source, R.id.state_tv, "field 'stateTv'"), R.id.state_tv, "field 'stateTv'", TextView.class);
		target.examTypeTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_type_tv, "field 'examTypeTv'"), R.id.exam_type_tv, "field 'examTypeTv'", TextView.class);
		target.examItemTv = Utils.castView(Utils.findRequiredView(source, R.id.exam_item_tv, "field 'examItemTv'"), R.id.exam_item_tv, "field 'examItemTv'", TextView.class);
		target.urgentImg = Utils.castView(Utils.findRequiredView(source, R.id.urgent_img, "field 'urgentImg'"), R.id.urgent_img, "field 'urgentImg'", ImageView.class);
		target.purposeTv = Utils.castView(Utils.findRequiredView(source, R.id.purpose_tv, "field 'purposeTv'"), R.id.purpose_tv, "field 'purposeTv'", TextView.class);
		target.applyHospitalNameTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_hospital_name_tv, "field 'applyHospitalNameTv'"), R.id.apply_hospital_name_tv, "field 'applyHospitalNameTv'", TextView.class);
		target.applyNameTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_name_tv, "field 'applyNameTv'"), R.id.apply_name_tv, "field 'applyNameTv'", TextView.class);
		target.applyDateTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_date_tv, "field 'applyDateTv'"), R.id.apply_date_tv, "field 'applyDateTv'", TextView.class);
		target.senderExpressCompanyTv = Utils.castView(Utils.findRequiredView(source, R.id.sender_express_company_tv, "field 'senderExpressCompanyTv'"), R.id.sender_express_company_tv, "field 'senderExpressCompanyTv'", TextView.class);
		target.senderExpressNoTv = Utils.castView(Utils.findRequiredView(source, R.id.sender_express_no_tv, "field 'senderExpressNoTv'"), R.id.sender_express_no_tv, "field 'senderExpressNoTv'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		// Reading into a local and nulling the field before clearing lets the check below reject a
		// second unbind call.
		SignSpecimenListAdapter.ViewHolder target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Dropping the holder's references lets the row views be released even while the holder
		// object itself is still reachable.
		target.patientPicImg = null;
		target.nameTv = null;
		target.sexTv = null;
		target.ageTv = null;
		target.isCallTitleTv = null;
		target.isCallTv = null;
		target.stateTv = null;
		target.examTypeTv = null;
		target.examItemTv = null;
		target.urgentImg = null;
		target.purposeTv = null;
		target.applyHospitalNameTv = null;
		target.applyNameTv = null;
		target.applyDateTv = null;
		target.senderExpressCompanyTv = null;
		target.senderExpressNoTv = null;
	}
}
