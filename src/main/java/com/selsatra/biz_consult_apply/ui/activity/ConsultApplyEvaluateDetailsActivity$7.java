package com.selsatra.biz_consult_apply.ui.activity;

import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Success handler for the separate observation query. It holds the identifiers captured when the
 * request was made.
 */
class ConsultApplyEvaluateDetailsActivity$7 implements Consumer {
    public final ConsultApplyEvaluateDetailsActivity activity;
    public final String serviceId;
    public final String sourceId;
    public final Integer source;
    public final String consultKindCode;

    public ConsultApplyEvaluateDetailsActivity$7(final ConsultApplyEvaluateDetailsActivity activity, final String serviceId, final String sourceId, final Integer source, final String consultKindCode) {
        this.activity = activity;
        this.serviceId = serviceId;
        this.sourceId = sourceId;
        this.source = source;
        this.consultKindCode = consultKindCode;
    }

    @Override
    public void accept(Object o) throws Exception {
        final List list = (List) o;
        final ConsultApplyEvaluateDetailsActivity activity = this.activity;
        // An empty result clears the URL and disables the browse button. A non-empty one builds
        // the URL.
        final boolean a = CollectionVerify.isNotEmpty(list);
        final String serviceId = this.serviceId;
        final String sourceId = this.sourceId;
        final Integer source = this.source;
        final String consultKindCode = this.consultKindCode;
        activity.updateImageBrowseUrl(a, serviceId, sourceId, source, consultKindCode);
    }
}
