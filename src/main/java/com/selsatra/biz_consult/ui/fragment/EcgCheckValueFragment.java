/*
 * Shows ten measurement strings from a parcelable response, taken from the fragment arguments, in
 * ten bound EditText fields. initArguments stores the response, and initViews then copies each
 * value into its field, showing a slash when a value is null or empty.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.selsatra.biz_consult.R;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_remote_collaboration.response.consult.EcgCheckValueResp;

public class EcgCheckValueFragment extends BaseFragment {
    @BindView(R.id.HR_value)
    public EditText HRValue;
    @BindView(R.id.PQRST_value)
    public EditText PQRSTValue;
    @BindView(R.id.PR_value)
    public EditText PRValue;
    @BindView(R.id.P_value)
    public EditText PValue;
    @BindView(R.id.QRS_value)
    public EditText QRSValue;
    @BindView(R.id.QT_value)
    public EditText QTValue;
    @BindView(R.id.QTc_value)
    public EditText QTcValue;
    @BindView(R.id.RS_value)
    public EditText RSValue;
    @BindView(R.id.RV5_value)
    public EditText RV5Value;
    @BindView(R.id.SV1_value)
    public EditText SV1Value;
    public EcgCheckValueResp checkValueResp;

    /**
     * TextUtils.isEmpty treats null and "" alike, so a missing or blank reading both show as "/";
     * "72" stays "72".
     */
    public final String valueOrSlash(String str) {
        return TextUtils.isEmpty(str) ? "/" : str;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_ecg_check_value;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initArguments(Bundle bundle) {
        // Reads the parcelable under key ARG_PARAM; initViews reads from the stored value without
        // checking it, so the caller has to supply it.
        this.checkValueResp = (EcgCheckValueResp) bundle.getParcelable("ARG_PARAM");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        // Copied to a local once; every field below reads from this same response object.
        EcgCheckValueResp ecgCheckValueResp = this.checkValueResp;
        this.HRValue.setText(valueOrSlash(ecgCheckValueResp.getHr()));
        this.PQRSTValue.setText(valueOrSlash(ecgCheckValueResp.getPqrst()));
        this.PValue.setText(valueOrSlash(ecgCheckValueResp.getP()));
        this.QRSValue.setText(valueOrSlash(ecgCheckValueResp.getQrs()));
        this.PRValue.setText(valueOrSlash(ecgCheckValueResp.getPr()));
        this.QTValue.setText(valueOrSlash(ecgCheckValueResp.getQt()));
        this.QTcValue.setText(valueOrSlash(ecgCheckValueResp.getQtc()));
        this.RV5Value.setText(valueOrSlash(ecgCheckValueResp.getRv5()));
        this.SV1Value.setText(valueOrSlash(ecgCheckValueResp.getSv1()));
        // The RS field shows the getRv5_sv1 value, not a reading of its own.
        this.RSValue.setText(valueOrSlash(ecgCheckValueResp.getRv5_sv1()));
    }
}
