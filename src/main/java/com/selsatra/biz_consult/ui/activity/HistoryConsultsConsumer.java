package com.selsatra.biz_consult.ui.activity;

import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The history entry shows only when the list has items. 0 is View.VISIBLE and 8 is View.GONE.
 */
class HistoryConsultsConsumer implements Consumer<List> {
    public final ConsultDetailsActivity activity;

    public HistoryConsultsConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List list) throws Exception {
        if (CollectionVerify.isNotEmpty(list)) {
            this.activity.mHistoryLl.setVisibility(0);
        } else {
            this.activity.mHistoryLl.setVisibility(8);
        }
    }
}
