/*
 * Puts a cancel reason into the detail screen's notice bar. It uses the last row of the received
 * list, wrapped as 取消原因（content）.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.view.View;

import app.text.TextBuilders;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportReasonResp;

import io.reactivex.functions.Consumer;

import java.util.List;

class CancelReasonConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public CancelReasonConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) throws Exception {
        List<ReportReasonResp> rows = (List<ReportReasonResp>) value;
        if (CollectionVerify.isNotEmpty(rows)) {
            // Only the last row is shown. An empty list, or a null last row, leaves the bar
            // untouched.
            ReportReasonResp reportReasonResp = rows.get(rows.size() - 1);
            if (reportReasonResp != null) {
                activity.mNoticeLl.setVisibility(View.VISIBLE);
                // The reason text comes from attention_content, the same field the attention notes
                // use.
                activity.mNoticeTv.setText(TextBuilders.newBuilderFrom("取消原因（")
                        .append(reportReasonResp.getAttention_content())
                        .append("）").toString());
            }
        }
    }
}
