package com.selsatra.biz_consult_apply.ui.activity;

import com.selsatra.common.utils.CollectionVerify;

import io.reactivex.functions.Consumer;

import java.util.List;

// 按检查记录是否为空更新影像浏览地址
class PSConsultApplyDetailsActivity$9 implements Consumer {
    public final PSConsultApplyDetailsActivity activity;
    public final String sid;
    public final String sourceId;
    public final Integer source;
    public final String consultKindCode;

    public PSConsultApplyDetailsActivity$9(PSConsultApplyDetailsActivity activity, String sid, String sourceId, Integer source, String consultKindCode) {
        this.activity = activity;
        this.sid = sid;
        this.sourceId = sourceId;
        this.source = source;
        this.consultKindCode = consultKindCode;
    }
    /**
     * A non-empty list builds the image address, while an empty one clears it and disables
     * browsing. The captured values are the ones read when the detail arrived.
     */
    @Override
    public void accept(Object o) throws Exception {
        List list = (List) o;
        this.activity.updateImageBrowseUrl(CollectionVerify.isNotEmpty(list), this.sid, this.sourceId, this.source, this.consultKindCode);
    }
}
