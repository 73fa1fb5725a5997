/*
 * Handles the image-list result for one exam. It decides whether the activity's image browse view
 * can be used and, if it can, builds the web viewer address that the activity keeps in imageUrl.
 * Only whether the list is empty matters; its elements are never read.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

class DiagnosisViewUrlsConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;
    /**
     * Exam id placed into the id query parameter of the viewer address.
     */
    public final String examId;

    public DiagnosisViewUrlsConsumer(DiagnosisDetailsActivity activity, String examId) {
        this.activity = activity;
        this.examId = examId;
    }

    /**
     * Image browsing is enabled only when the list is non-empty. Otherwise imageUrl is cleared and
     * the browse view disabled.
     */
    @Override
    public void accept(Object value) throws Exception {
        List response = (List) value;
        if (CollectionVerify.isNotEmpty(response)) {
            // The base address is read from preferences on every call and joined to the path with
            // no separator added, so any slash must already end the stored value.
            String domain = AppPrefs.getString("API_WEB_ADDRESS");
            // For example, examId 42 gives
            // <domain>telemedicine/consult/appImageView?id=42&historyType=20&businessType=2.
            StringBuffer imageUrl = new StringBuffer(TextBuilders.appendTwoStringsToString(
                    TextBuilders.newBuilderTwoStrings(domain, "telemedicine/consult/appImageView?id="),
                    this.examId, "&historyType=20&businessType=2"));
            this.activity.imageUrl = imageUrl.toString();
            this.activity.mImageBrowseTv.setEnabled(true);
        } else {
            this.activity.imageUrl = "";
            this.activity.mImageBrowseTv.setEnabled(false);
        }
    }
}
