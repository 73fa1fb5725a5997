/*
 * A dialog that offers two referral choices, outpatient and hospital. Tapping either one reports
 * the choice through callBack, if one is set, and then closes the dialog. Views are bound when the
 * view is created and unbound when it is destroyed.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_tow_way_referral_apply.R;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

public class ReferralApplyDialog extends BaseDialogFragment {

    public Unbinder unbinder;
    public CallBack callBack;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_referra_apply;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // Removes the title bar; this request has to come before the dialog shows its content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset stop a repeated onDestroyView from unbinding twice, which the
        // binding rejects with an exception.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @OnClick({R.id.apply_outpatient_cl})
    public void onClickApplyOutPatient(View view) {
        // callBack is optional, and the dialog still dismisses when none is set.
        if (callBack != null) {
            callBack.onApplyOutPatient();
        }
        dismiss();
    }

    @OnClick({R.id.apply_hospital_cl})
    public void onClickApplyHospital(View view) {
        if (callBack != null) {
            callBack.onApplyHospital();
        }
        dismiss();
    }

    public interface CallBack {
        void onApplyOutPatient();
        void onApplyHospital();
    }

}
