package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;

import io.reactivex.functions.Consumer;

/**
 * Success handler for the comparison viewer URL. It hides the progress dialog, then either opens
 * the web viewer or, when the URL is empty, shows "暂无影像".
 */
class CloudPacsHistoryExamActivity$3 implements Consumer {
    public final CloudPacsHistoryExamActivity activity;

    public CloudPacsHistoryExamActivity$3(CloudPacsHistoryExamActivity cloudPacsHistoryExamActivity) {
        this.activity = cloudPacsHistoryExamActivity;
    }

    @Override
    public void accept(Object obj) throws Exception {
        String url = (String) obj;
        this.activity.showProgressDialog(false, true);
        if (!StringUtil.isEmpty(url)) {
            Intent intent = new Intent(this.activity.activity, WebViewTokenActivity.class);
            // No separator is added before "s/". For example, "X/" and "abc" give "X/s/abc".
            intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "s/" + url);
            // Checks the list's examType, not the type of the selected exam.
            if ("ecg".equalsIgnoreCase(this.activity.examType)) {
                intent.putExtra("is_show_close_btn", false);
            }
            this.activity.startActivity(intent);
            return;
        }
        this.activity.showToast("暂无影像");
    }
}
