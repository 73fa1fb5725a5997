/*
 * Shows or hides the history entry from a history-consults result, checking only whether the list
 * has entries. GONE rather than INVISIBLE takes the entry out of the layout, so it uses no space.
 */
package com.selsatra.biz_consult.ui.activity;

import android.view.View;

import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * The history entry shows only when the list has items.
 */
class HistoryConsultsConsumer implements Consumer<List> {
    public final ConsultDetailsActivity activity;

    public HistoryConsultsConsumer(ConsultDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(List list) throws Exception {
        if (CollectionVerify.isNotEmpty(list)) {
            this.activity.mHistoryLl.setVisibility(View.VISIBLE);
        } else {
            this.activity.mHistoryLl.setVisibility(View.GONE);
        }
    }
}
