/*
 * A dialog that shows a tip and patient details above a text box for a reason. OK hands the typed
 * text to the callback, and Cancel closes the dialog.
 */
package com.selsatra.biz_referral.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_referral.R;
import com.selsatra.biz_referral.R2;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

public class MissDealDialog extends BaseDialogFragment {

    @BindView(R2.id.tip_tv) public TextView mTipTv;
    @BindView(R2.id.patient_info_tv) public TextView mPatientInfoTv;
    @BindView(R2.id.deal_content_ed) public EditText mDealReasonEdt;

    public Unbinder unbinder;

    public CallBack callBack;

    /**
     * These texts are copied into the views only in onCreateView, so they must be set before the
     * dialog is shown; later changes do not appear.
     */
    public String tipText;
    public String patientInfoText;
    public String reasonHint;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_miss_deal;
    }

    @OnClick(R2.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    public void onClickOk() {
        // OK does not dismiss the dialog, so the callback owner must close it; with no callback
        // set, OK does nothing.
        if (callBack != null)
            callBack.onReasonSubmitted(mDealReasonEdt.getText().toString());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // Drops the window title before the dialog is shown.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        mTipTv.setText(tipText);
        mDealReasonEdt.setHint(reasonHint);
        mPatientInfoTv.setText(patientInfoText);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is created in onCreateView, and a second unbind on the same binding throws.
        unbinder.unbind();
    }

    public interface CallBack {

        void onReasonSubmitted(String text);
    }
}
