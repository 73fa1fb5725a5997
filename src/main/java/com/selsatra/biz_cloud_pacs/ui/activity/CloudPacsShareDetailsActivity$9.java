package com.selsatra.biz_cloud_pacs.ui.activity;

import io.reactivex.functions.Consumer;

/**
 * Failures are ignored, so imagePath stays unset and a browse click shows "暂无影像".
 */
class CloudPacsShareDetailsActivity$9 implements Consumer<Throwable> {
    public CloudPacsShareDetailsActivity$9(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
    }
}
