package com.selsatra.biz_consult_audit.ui.activity;

import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Handles the document-view lookup made when a consult has no observations. A non-empty list
 * enables browsing with the captured ids; an empty one disables it.
 */
class ConsultAuditDetailsActivity$10 implements Consumer{
    public final ConsultAuditDetailsActivity activity;
    public final String serviceId;
    public final String sourceId;
    public final Integer source;
    public final String consultKindCode;

    public ConsultAuditDetailsActivity$10(ConsultAuditDetailsActivity activity, String serviceId, String sourceId, Integer source, String consultKindCode) {
        this.activity = activity;
        this.serviceId = serviceId;
        this.sourceId = sourceId;
        this.source = source;
        this.consultKindCode = consultKindCode;
    }

    @Override
    public void accept(Object data) throws Exception {
        final boolean isNotEmpty = CollectionVerify.isNotEmpty((List<?>) data);
        activity.updateImageUrl(isNotEmpty, serviceId, sourceId, source, consultKindCode);
    }
}
