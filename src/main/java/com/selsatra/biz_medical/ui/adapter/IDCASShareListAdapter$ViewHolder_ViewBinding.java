/*
 * Connects an IDCASShareListAdapter.ViewHolder to the eight TextViews of one share-list row, and
 * later releases them. The constructor looks up each id in the row view and assigns it to the
 * matching holder field. unbind clears those fields and may run only once per binding.
 */
package com.selsatra.biz_medical.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selsatra.biz_medical.R;

public class IDCASShareListAdapter$ViewHolder_ViewBinding implements Unbinder {
    public IDCASShareListAdapter.ViewHolder target;

    @UiThread
    public IDCASShareListAdapter$ViewHolder_ViewBinding(IDCASShareListAdapter.ViewHolder target, View source) {
        // Kept so that unbind can reach the holder. A null value marks this binding as already
        // released.
        this.target = target;

        // Utils.findRequiredView throws when the id is missing from the row, and Utils.castView
        // throws when the found view is not a TextView. A layout missing any of these eight ids
        // therefore fails here, not later in onBindViewHolder.
        target.userInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.user_info_tv, "field 'userInfoTv'"), R.id.user_info_tv, "field 'userInfoTv'", TextView.class);
        target.isReplyTv = Utils.castView(Utils.findRequiredView(source, R.id.is_reply_tv, "field 'isReplyTv'"), R.id.is_reply_tv, "field 'isReplyTv'", TextView.class);
        target.checkInfoTv = Utils.castView(Utils.findRequiredView(source, R.id.check_info_tv, "field 'checkInfoTv'"), R.id.check_info_tv, "field 'checkInfoTv'", TextView.class);
        target.receiverTv = Utils.castView(Utils.findRequiredView(source, R.id.receiver_tv, "field 'receiverTv'"), R.id.receiver_tv, "field 'receiverTv'", TextView.class);
        target.sharReasonTv = Utils.castView(Utils.findRequiredView(source, R.id.share_reason_tv, "field 'sharReasonTv'"), R.id.share_reason_tv, "field 'sharReasonTv'", TextView.class);
        target.replyTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.reply_time_tv, "field 'replyTimeTv'"), R.id.reply_time_tv, "field 'replyTimeTv'", TextView.class);
        target.replyContentTv = Utils.castView(Utils.findRequiredView(source, R.id.reply_content_tv, "field 'replyContentTv'"), R.id.reply_content_tv, "field 'replyContentTv'", TextView.class);
        target.shareTimeTv = Utils.castView(Utils.findRequiredView(source, R.id.share_time_tv, "field 'shareTimeTv'"), R.id.share_time_tv, "field 'shareTimeTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IDCASShareListAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws, instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userInfoTv = null;
        target.isReplyTv = null;
        target.checkInfoTv = null;
        target.receiverTv = null;
        target.sharReasonTv = null;
        target.replyTimeTv = null;
        target.replyContentTv = null;
        target.shareTimeTv = null;
    }
}
