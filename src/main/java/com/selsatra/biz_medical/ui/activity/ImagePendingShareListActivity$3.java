package com.selsatra.biz_medical.ui.activity;

import app.text.TextBuilders;

import com.selsatra.biz_medical.ui.dialog.ShareDialog;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_idcas.response.ShareLinkResp;

import io.reactivex.functions.Consumer;

/**
 * Success handler at the end of the share-link chain.
 */
class ImagePendingShareListActivity$3 implements Consumer {
    public final ImagePendingShareListActivity activity;

    public ImagePendingShareListActivity$3(ImagePendingShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object p) throws Exception {
        ShareLinkResp response = (ShareLinkResp) p;
        this.activity.showProgressDialog(false, true);
        // An empty url means no link was made, so a toast replaces the dialog.
        if (!StringUtil.isEmpty(response.getUrl())) {
            ShareDialog shareDialog = new ShareDialog();
            // The returned url is relative and is prefixed with the stored API_WEB_ADDRESS.
            shareDialog.shareUrl = TextBuilders.create(AppPrefs.getString("API_WEB_ADDRESS")).append(response.getUrl()).toString();
            // 260dp is converted to pixels for the dialog height.
            int dialogHeight = ScreenUtil.dp2px(this.activity.activity, 260.0F);
            shareDialog.width = 0;
            shareDialog.height = dialogHeight;
            shareDialog.cancelable = true;
            shareDialog.show2(this.activity.getSupportFragmentManager());
        } else {
            this.activity.showToast("生成短链失败,无法分享");
        }
    }
}
