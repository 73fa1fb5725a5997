/*
 * Base for report-editing fragments that say whether the report can be signed and build the
 * request to sign it.
 */
package com.selsatra.biz_consult.ui.fragment;

import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_remote_collaboration.request.consult.ConsultSignReq;

public abstract class BaseReportEditFragment extends BaseFragment {
    public abstract boolean isSignable();
    public abstract ConsultSignReq getSignRequest();
}
