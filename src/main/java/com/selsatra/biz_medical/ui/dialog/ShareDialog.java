/*
 * Bottom-placed share sheet that shows shareUrl and offers five buttons. Each share button passes
 * the same URL to a ShareNativeUtil method or to the clipboard and then dismisses, and no result
 * is checked. Cancel only dismisses.
 */
package com.selsatra.biz_medical.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsatra.biz_medical.R;
import com.selsatra.common.utils.ShareNativeUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.fragment.BaseDialogFragment;

/**
 * Sends a ready share link (shareUrl) through a chosen channel: SMS, WeChat, DingTalk, or the
 * clipboard. The same channels as the exam share sheet (AdvanceShareDialog).
 */
public class ShareDialog extends BaseDialogFragment {

    /**
     * Set before the dialog is shown. It is read once to fill the text and again on every click,
     * so a later change affects the clicks but not the shown text.
     */
    public String shareUrl;

    public ShareDialog() {
        // gravityBottom is inherited from BaseDialogFragment. Setting it in the constructor makes
        // every instance bottom-placed without the caller doing it.
        gravityBottom = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_idcas_share;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView urlTv = view.findViewById(R.id.share_url_tv);
        urlTv.setText(shareUrl);
        view.findViewById(R.id.share_sms_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareNativeUtil.shareBySms(context, shareUrl);
                dismiss();
            }
        });
        view.findViewById(R.id.share_wechat_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareNativeUtil.shareToWeChat(context, shareUrl);
                dismiss();
            }
        });
        view.findViewById(R.id.share_dingtalk_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareNativeUtil.shareToDingTalk(context, shareUrl);
                dismiss();
            }
        });
        view.findViewById(R.id.share_copy_link_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clip carries the URL as plain text. A toast confirms the copy, since nothing
                // else on screen changes.
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText("", shareUrl));
                Toasts.show(context, R.string.idcas_share_link_copied);
                dismiss();
            }
        });
        view.findViewById(R.id.share_cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
