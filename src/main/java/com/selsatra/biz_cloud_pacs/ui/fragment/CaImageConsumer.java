/*
 * Shows a CA verification result on an image view by making the view visible and picking a success
 * or failure icon from the response's isSuccess flag.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.model_operation.response.CAVerifyResp;

import io.reactivex.functions.Consumer;

class CaImageConsumer implements Consumer<CAVerifyResp> {
    public final ImageView imageView;

    /**
     * Only the image view is stored; the fragment argument is not used.
     */
    public CaImageConsumer(CloudDiagnosisUnEditReportFragment fragment, ImageView img_ca) {
        this.imageView = img_ca;
    }

    @Override
    public void accept(CAVerifyResp data) throws Exception {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(data.isSuccess() ? R.drawable.ic_ca_success : R.drawable.ic_ca_failure);
    }
}
