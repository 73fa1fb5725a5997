package com.selsatra.biz_diagnosis.ui.activity;

import app.text.TextBuilders;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

class DiagnosisViewUrlsConsumer implements Consumer {
    public final DiagnosisDetailsActivity this$0;
    public final String val$examId;

    public DiagnosisViewUrlsConsumer(DiagnosisDetailsActivity this$0, String examId) {
        this.this$0 = this$0;
        this.val$examId = examId;
    }

    /**
     * Image browsing is enabled only when the list is non-empty. Otherwise imageUrl is cleared and
     * the browse view disabled.
     */
    @Override
    public void accept(Object value) throws Exception {
        List response = (List) value;
        if (CollectionVerify.isNotEmpty(response)) {
            String domain = AppPrefs.getString("API_WEB_ADDRESS");
            // For example, examId 42 gives
            // <domain>telemedicine/consult/appImageView?id=42&historyType=20&businessType=2.
            StringBuffer imageUrl = new StringBuffer(TextBuilders.appendTwoStringsToString(
                    TextBuilders.newBuilderTwoStrings(domain, "telemedicine/consult/appImageView?id="),
                    this.val$examId, "&historyType=20&businessType=2"));
            this.this$0.imageUrl = imageUrl.toString();
            this.this$0.mImageBrowseTv.setEnabled(true);
        } else {
            this.this$0.imageUrl = "";
            this.this$0.mImageBrowseTv.setEnabled(false);
        }
    }
}
