/*
 * Handles a mark-all-read result: it hides the progress indicator, then, only on true, walks every
 * table in the shared MessagePoolManager cache, sets its unread count to zero and pushes that zero
 * to BadgeHelper under the table's key.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.widget_badge.BadgeHelper;

import io.reactivex.functions.Consumer;

class MarkAllReadConsumer implements Consumer<Boolean> {

    public final MessageFragment fragment;

    public MarkAllReadConsumer(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Boolean b) throws Exception {
        fragment.showProgress(false, null);
        if (b) {
            MessagePoolManager poolManager = MessagePoolManager.getInstance();
            for (int i = 0; i < poolManager.tableCache.size(); i++) {
                int tableKey = poolManager.tableCache.keyAt(i);
                // Looking up by keyAt(i) returns the same entry as valueAt(i) would.
                MessageTable table = poolManager.tableCache.get(tableKey);
                table.setUnReadCount(0);
                BadgeHelper.getInstance().update(tableKey, table.getUnReadCount(), 1);
            }
        }
    }
}
