/*
 * Result half of the document-list lookup. It holds the business id, source id, source and kind
 * captured at subscribe time and hands them to the activity's setBrowseUrl, which builds or clears
 * the browse URL.
 */
package com.selsatra.biz_consult.ui.activity;

import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Fallback when the consult has no observations. Browsing is enabled only if the document list is
 * non-empty.
 */
class ConsultViewUrlsConsumer implements Consumer<List> {
    public final ConsultDetailsActivity activity;
    public final String businessId;
    public final String sourceId;
    public final Integer source;
    public final String kind;

    public ConsultViewUrlsConsumer(ConsultDetailsActivity activity, String businessId, String sourceId, Integer source, String kind) {
        this.activity = activity;
        this.businessId = businessId;
        this.sourceId = sourceId;
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void accept(List list) throws Exception {
        // Only the list's emptiness is used; its entries are never read.
        this.activity.setBrowseUrl(CollectionVerify.isNotEmpty(list), this.businessId, this.sourceId, this.source, this.kind);
    }
}
