/*
 * Reloads the search list when the urgent-deal dialog reports success, reaching the fragment
 * through the consumer that created the dialog.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;

class UrgentDealCallback implements UrgentDealDialog.CallBack {
    public final ExamLockConsumer consumer;

    public UrgentDealCallback(ExamLockConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public void onSucceeded() {
        consumer.fragment.reloadData();
    }
}
