/*
 * Result half of the recordings lookup that the details consumer starts for some service states. A
 * non-empty list gives a videoUrl built from the API_WEB_ADDRESS preference and the businessId and
 * businessKind captured at subscribe time, and enables the video button.
 */
package com.selsatra.biz_consult.ui.activity;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;

import app.text.TextBuilders;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * Builds the playback URL when recordings exist. Example: address W, id 123, kind MDT gives W +
 * telemedicine/consult/videoView?businessId=123&businessKind=126. An empty list clears the URL and
 * disables the button.
 */
class ConsultVideoUrlsConsumer implements Consumer<List> {
    public final ConsultDetailsActivity activity;
    public final String businessId;
    public final int businessKind;

    public ConsultVideoUrlsConsumer(ConsultDetailsActivity activity, String businessId, int businessKind) {
        this.activity = activity;
        this.businessId = businessId;
        this.businessKind = businessKind;
    }

    @Override
    public void accept(List list) throws Exception {
        if (CollectionVerify.isNotEmpty(list)) {
            // Only whether the list has entries matters; its items are never read.
            StringBuffer stringBuffer = new StringBuffer(TextBuilders.newBuilderTwoStrings(AppPrefs.getString("API_WEB_ADDRESS"), "telemedicine/consult/videoView?businessId=").append(this.businessId).append("&businessKind=").append(this.businessKind).toString());
            this.activity.videoUrl = stringBuffer.toString();
            this.activity.mVideoOperationTv.setEnabled(true);
            return;
        }
        // Clearing here keeps a reload from leaving an earlier URL usable.
        this.activity.videoUrl = "";
        this.activity.mVideoOperationTv.setEnabled(false);
    }
}
