package com.selsatra.biz_cloud_pacs.ui.activity;

import com.selsatra.common.utils.StringUtil;

import io.reactivex.functions.Consumer;

/**
 * Stores the viewer path and enables the browse button only when the path is non-empty.
 */
class CloudPacsShareDetailsActivity$8 implements Consumer<String> {
    public final CloudPacsShareDetailsActivity activity;

    public CloudPacsShareDetailsActivity$8(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        this.activity = cloudPacsShareDetailsActivity;
    }

    @Override
    public void accept(String s) throws Exception {
        this.activity.imagePath = s;
        this.activity.mImageBrowseTv.setEnabled(!StringUtil.isEmpty(s));
    }
}
