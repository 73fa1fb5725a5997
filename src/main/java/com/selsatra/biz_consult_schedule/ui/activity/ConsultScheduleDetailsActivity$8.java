package com.selsatra.biz_consult_schedule.ui.activity;

import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Result of the view-URL lookup. It builds the image URL only when at least one entry is returned.
 * An empty list clears the URL and disables the browse button.
 */
class ConsultScheduleDetailsActivity$8 implements Consumer<List> {
    public final ConsultScheduleDetailsActivity activity;
    public final String consultKindCode;
    public final String serviceId;
    public final Integer source;
    public final String sourceId;

    public ConsultScheduleDetailsActivity$8(ConsultScheduleDetailsActivity activity, String serviceId, String sourceId, Integer source, String consultKindCode) {
        this.activity = activity;
        this.serviceId = serviceId;
        this.sourceId = sourceId;
        this.source = source;
        this.consultKindCode = consultKindCode;
    }

    @Override // io.reactivex.functions.Consumer
    public void accept(List strings) throws Exception {
        ConsultScheduleDetailsActivity activity = this.activity;
        activity.updateImageUrl(CollectionVerify.isNotEmpty(strings), serviceId, sourceId, source,
                consultKindCode);
    }
}
