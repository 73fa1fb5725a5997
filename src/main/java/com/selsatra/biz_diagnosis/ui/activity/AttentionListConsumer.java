/*
 * Shows an exam's latest attention note in the detail screen's notice bar. Only the last entry of
 * the received list counts, and its type picks the label wrapped around its content.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.view.View;

import app.text.TextBuilders;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ProcessAttentionListResp;

import io.reactivex.functions.Consumer;

import java.util.List;

class AttentionListConsumer implements Consumer {
    public final DiagnosisDetailsActivity activity;

    public AttentionListConsumer(DiagnosisDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object value) throws Exception {
        List<ProcessAttentionListResp> processAttentionListResps = (List<ProcessAttentionListResp>) value;
        if (CollectionVerify.isNotEmpty(processAttentionListResps)) {
            // The last entry is taken as the latest, and earlier entries are ignored.
            ProcessAttentionListResp processAttentionListResp = processAttentionListResps.get(processAttentionListResps.size() - 1);
            if (processAttentionListResp != null) {
                activity.mNoticeLl.setVisibility(View.VISIBLE);
                // Type 20 gives 重新摄片（content） and type 30 gives 追加摄片（content）. Any other type
                // still makes the bar visible but leaves its text as it was.
                if (processAttentionListResp.getAttention_type() == 20) {
                    activity.mNoticeTv.setText(TextBuilders.newBuilderFrom("重新摄片（")
                            .append(processAttentionListResp.getAttention_content())
                            .append("）").toString());
                } else if (processAttentionListResp.getAttention_type() == 30) {
                    activity.mNoticeTv.setText(TextBuilders.newBuilderFrom("追加摄片（")
                            .append(processAttentionListResp.getAttention_content())
                            .append("）").toString());
                }
            }
        }
    }
}
