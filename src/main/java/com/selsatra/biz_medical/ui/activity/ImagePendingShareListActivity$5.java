package com.selsatra.biz_medical.ui.activity;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import io.reactivex.functions.Function;

/**
 * Takes the id emitted by createShareLink and requests the share link for that id.
 */
class ImagePendingShareListActivity$5 implements Function {
    public final ImagePendingShareListActivity activity;

    public ImagePendingShareListActivity$5(ImagePendingShareListActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object apply(@NonNull Object p) throws Exception {
        String id = (String) p;
        return AppHelpers.applyDataErrorTrans("获取分享链接失败", this.activity.manager.source.service.getShareLink(id));
    }
}
