package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;

import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

/**
 * Copies the return-shipment tracking number to the clipboard and toasts success or failure.
 */
class PSConsultApplyDetailsFragment$3 implements View.OnClickListener {
    public final ConsultDetailsResp.SpecimenDeliveryBean specimenDeliveryBean;
    public final PSConsultApplyDetailsFragment fragment;

    public PSConsultApplyDetailsFragment$3(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, ConsultDetailsResp.SpecimenDeliveryBean specimenDeliveryBean) {
        this.fragment = pSConsultApplyDetailsFragment;
        this.specimenDeliveryBean = specimenDeliveryBean;
    }

    public final void onClick(View view) {
        BaseFragment baseFragment = this.fragment;
        int defaultCode = PSConsultApplyDetailsFragment.DEFAULT_CODE;
        // "clipboard" is the value of Context.CLIPBOARD_SERVICE.
        ClipboardManager clipboardManager = (ClipboardManager) baseFragment.activity.getSystemService("clipboard");
        ClipData newPlainText = ClipData.newPlainText("Label", this.specimenDeliveryBean.getBack_express_no());
        // setPrimaryClip can throw. Any exception shows the failure toast instead of crashing the
        // click.
        try {
            clipboardManager.setPrimaryClip(newPlainText);
            this.fragment.showToastMessage("复制成功");
        } catch (Exception unused) {
            this.fragment.showToastMessage("复制失败");
        }
    }
}
