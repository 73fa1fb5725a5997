/*
 * Bottom chooser that lists share targets and reports the picked one to a listener as a short code
 * from 1 to 4. In onCreateView each option is made visible only when its app is detected as
 * installed; otherwise it keeps the visibility set in the layout. A pick closes this dialog first
 * and then calls the listener if one is set, while cancel just closes it. These codes must stay in
 * step with the switch in MeetingShareDialog.onClickShare.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.utils.PlatformUtil;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;

public class ShareDialog extends BaseDialogFragment {

    @BindView(R2.id.wechat_tv)
    public TextView mWeChatTv;
    @BindView(R2.id.wechat_moment_tv)
    public TextView mWeChatMomentTv;

    @BindView(R2.id.qq_tv)
    public TextView mQQTv;

    @BindView(R2.id.tim_tv)
    public TextView mTimTv;

    public Unbinder unbinder;

    /**
     * The caller sets this after show(); with a null listener, every option just closes the
     * dialog.
     */
    public OnPositiveShareListener listener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_share_type;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        unbinder = ButterKnife.bind(this, view);

        // Both chat options depend on this one install check.
        if (PlatformUtil.isWeChatInstalled(requireContext())) {
            mWeChatTv.setVisibility(View.VISIBLE);
            mWeChatMomentTv.setVisibility(View.VISIBLE);
        }
        if (PlatformUtil.isQQInstalled(requireContext())) {
            mQQTv.setVisibility(View.VISIBLE);
        }
        if (PlatformUtil.isTimInstalled(requireContext())) {
            mTimTv.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        // unbind nulls the bound fields, and the null check covers a view that was never created.
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick({R2.id.share_cancel_tv})
    public void onClickCancel(View view) {
        dismiss();
    }

    @OnClick({R2.id.wechat_tv})
    public void onClickShareWechat(View view) {
        // dismiss runs before the callback, so the listener executes while this dialog is already
        // closing.
        dismiss();
        if (null != listener) {
            listener.onShare((short) 1);
        }
    }

    @OnClick({R2.id.wechat_moment_tv})
    public void onClickShareWechatMoment(View view) {
        dismiss();
        if (null != listener) {
            listener.onShare((short) 2);
        }
    }

    @OnClick({R2.id.qq_tv})
    public void onClickShareQQ(View view) {
        dismiss();
        if (null != listener) {
            listener.onShare((short) 3);
        }
    }

    @OnClick({R2.id.tim_tv})
    public void onClickShareTim(View view) {
        dismiss();
        if (null != listener) {
            listener.onShare((short) 4);
        }
    }

    public interface OnPositiveShareListener {
        // 1: WeChat, 2: WeChat moments, 3: QQ, 4: TIM
        void onShare(short type);
    }
}
