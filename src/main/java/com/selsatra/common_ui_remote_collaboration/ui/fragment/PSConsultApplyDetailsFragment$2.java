package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.view.View;

import com.selsatra.biz_case_discussion_create.utils.ChatMethodUtils;
import com.selsatra.model_remote_collaboration.response.consult.ConsultDetailsResp;

/**
 * Click handler that opens a chat with the consult's requester, using the fragment and detail bean
 * it was built with.
 */
class PSConsultApplyDetailsFragment$2 implements View.OnClickListener {
    public final ConsultDetailsResp.ConsultDetailBean consultDetailBean;
    public final PSConsultApplyDetailsFragment fragment;

    public PSConsultApplyDetailsFragment$2(PSConsultApplyDetailsFragment pSConsultApplyDetailsFragment, ConsultDetailsResp.ConsultDetailBean consultDetailBean) {
        this.fragment = pSConsultApplyDetailsFragment;
        this.consultDetailBean = consultDetailBean;
    }

    public final void onClick(View view) {
        // The requester id is read when the click happens, not when the handler is built.
        ChatMethodUtils.showPhoneCallDialog(this.fragment, this.consultDetailBean.getRequest_user_id());
    }
}
