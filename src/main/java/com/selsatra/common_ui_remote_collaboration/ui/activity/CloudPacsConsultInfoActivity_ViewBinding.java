/*
 * Binds six text views of CloudPacsConsultInfoActivity from a root view onto the activity's
 * fields: patient info, organisation, expert, apply date, state and reason. unbind() sets them all
 * back to null. Every lookup is required, so the layout must contain each id or construction fails
 * with that field's description. unbind() may run once; a second call throws IllegalStateException
 * because target is already null.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.common_ui_remote_collaboration.R;

public class CloudPacsConsultInfoActivity_ViewBinding implements Unbinder {
  public CloudPacsConsultInfoActivity target;

  @UiThread
  public CloudPacsConsultInfoActivity_ViewBinding(CloudPacsConsultInfoActivity target,
      View source) {
    this.target = target;

    target.mPatientInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.patient_info_tv, "field 'mPatientInfoTv'"), R.id.patient_info_tv, "field 'mPatientInfoTv'", TextView.class);
    target.mConsultOrgTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_org_tv, "field 'mConsultOrgTv'"), R.id.consult_org_tv, "field 'mConsultOrgTv'", TextView.class);
    target.mConsultExpertTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_expert_tv, "field 'mConsultExpertTv'"), R.id.consult_expert_tv, "field 'mConsultExpertTv'", TextView.class);
    target.mApplyDateTv = Utils.castView(Utils.findRequiredView(source, R.id.apply_date_tv, "field 'mApplyDateTv'"), R.id.apply_date_tv, "field 'mApplyDateTv'", TextView.class);
    target.mConsultStateTv = Utils.castView(Utils.findRequiredView(source, R.id.consult_state_tv, "field 'mConsultStateTv'"), R.id.consult_state_tv, "field 'mConsultStateTv'", TextView.class);
    target.mReasonTv = Utils.castView(Utils.findRequiredView(source, R.id.reason_tv, "field 'mReasonTv'"), R.id.reason_tv, "field 'mReasonTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudPacsConsultInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind() call fails at the null check instead of touching the
    // activity again.
    this.target = null;

    target.mPatientInfoTv = null;
    target.mConsultOrgTv = null;
    target.mConsultExpertTv = null;
    target.mApplyDateTv = null;
    target.mConsultStateTv = null;
    target.mReasonTv = null;
  }
}
