/*
 * Shows a confirm dialog with a title and an icon, taken from titleText and iconRes when the view
 * is created. It also has cancel and ok buttons, which ButterKnife routes to onClickCancel and
 * onClickOk. Cancel falls back to dismissing when no callback is set; ok does not.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;

public class ConfirmIconDialog extends BaseDialogFragment {
    public Unbinder unbinder;

    @BindView(R2.id.title_tv)
    public TextView mTitleTv;
    @BindView(R2.id.icon_iv)
    public ImageView mIconImg;

    public String titleText;
    /**
     * This drawable resource id goes to setImageResource and is read only in onCreateView.
     */
    public int iconRes;

    public CancelCallBack cancelCallBack;
    public OkCallBack okCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm_icon;
    }

    @OnClick
    public void onClickCancel() {
        if (cancelCallBack != null) {
            cancelCallBack.onCancel();
        } else {
            dismiss();
        }
    }

    /**
     * There is no dismiss fallback here. Without okCallBack a tap has no effect; with one, the
     * callback decides whether to close.
     */
    @OnClick
    public void onClickOk() {
        if (okCallBack != null) {
            okCallBack.onOk();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(this.layoutId, container, false);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        unbinder = ButterKnife.bind(this, dialogView);
        mTitleTv.setText(titleText);
        mIconImg.setImageResource(iconRes);
        return dialogView;
    }

    @Override
    public void onDestroyView() {
        // The unbinder used here is set in onCreateView, which runs before the view is destroyed.
        super.onDestroyView();
        unbinder.unbind();
    }


    public interface CancelCallBack {
        void onCancel();
    }

    public interface OkCallBack {
        void onOk();
    }
}
