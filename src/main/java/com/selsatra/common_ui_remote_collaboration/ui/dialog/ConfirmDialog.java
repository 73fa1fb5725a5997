/*
 * Shows a confirm dialog whose tip, title, cancel and ok texts come from its public fields when
 * the view is created. ButterKnife binds the four TextViews and routes cancel and ok taps to
 * onClickCancel and onClickOk. Each handler passes the tap to its callback, or dismisses the
 * dialog when none is set. Set the texts and callbacks before showing the dialog.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ConfirmDialog extends BaseDialogFragment {
    public Unbinder unbinder;

    @BindView(R2.id.tip_tv)
    public TextView mTipTv;
    @BindView(R2.id.title_tv)
    public TextView mTitleTv;
    @BindView(R2.id.cancel_tv)
    public TextView mCancelTv;
    @BindView(R2.id.ok_tv)
    public TextView mOkTv;

    /**
     * These are the defaults when the caller sets nothing. titleText starts as null, which setText
     * shows as empty.
     */
    public String tipText = "提示";
    public String cancelText = "取消";
    public String okText = "确定";
    public String titleText;

    public CancelCallBack cancelCallBack;
    public OkCallBack okCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    /**
     * With a callback set, the dialog stays open and closing it is up to the callback; without
     * one, the tap just dismisses. onClickOk below works the same way.
     */
    @OnClick
    public void onClickCancel() {
        if (cancelCallBack != null) {
            cancelCallBack.onCancel();
        } else {
            dismiss();
        }
    }

    @OnClick
    public void onClickOk() {
        if (okCallBack != null) {
            okCallBack.onOk();
        } else {
            dismiss();
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View dialogView = inflater.inflate(this.layoutId, container, false);
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // Binding must come before the setText calls, because the fields stay null until
        // ButterKnife fills them.
        unbinder = ButterKnife.bind(this, dialogView);
        mTipTv.setText(tipText);
        mTitleTv.setText(titleText);
        mCancelTv.setText(cancelText);
        mOkTv.setText(okText);
        return dialogView;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }


    public interface CancelCallBack {
        void onCancel();
    }

    public interface OkCallBack {
        void onOk();
    }
}
