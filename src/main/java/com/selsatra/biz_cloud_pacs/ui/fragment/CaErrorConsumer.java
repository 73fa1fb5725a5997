/*
 * Receives errors from the fragment's CA sign-and-verify chain and discards them; the fragment
 * argument is not kept.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import io.reactivex.functions.Consumer;

class CaErrorConsumer implements Consumer<Throwable> {
    public CaErrorConsumer(CloudDiagnosisUnEditReportFragment fragment) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
