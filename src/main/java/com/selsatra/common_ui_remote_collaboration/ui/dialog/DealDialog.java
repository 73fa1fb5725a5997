/*
 * Shows a prompt and a text field for a handling reason, with cancel and OK buttons. Callers set
 * tipText, reasonHint and callBack before the view is created. onCreateView binds the views
 * through ButterKnife and copies the two strings in once. OK passes the typed text to callBack,
 * and onDestroyView releases the bindings.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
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

/**
 * @Description 处理原因对话框
 */
public class DealDialog extends BaseDialogFragment {
    @BindView(R2.id.tip_tv)
    public TextView mTipTv;
    @BindView(R2.id.deal_content_ed)
    public EditText mDealReasonEdt;
    public Unbinder unbinder;
    /**
     * Read only in onCreateView, together with reasonHint, so a value set after the view exists is
     * not shown.
     */
    public String tipText;
    public String reasonHint;
    public CallBack callBack;

    /**
     * 回调接口
     */
    public interface CallBack {
        /**
         * OK事件
         * @param reason 输入的原因
         */
        void onReasonConfirmed(String reason);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_deal;
    }

    @OnClick(R2.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    /**
     * The dialog stays open after OK; only cancel dismisses it here. Empty input is passed on as
     * an empty string with no check.
     */
    @OnClick(R2.id.ok_tv)
    public void onClickOk() {
        if (callBack != null) {
            callBack.onReasonConfirmed(mDealReasonEdt.getText().toString());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // The title is removed before the view is attached, since requestWindowFeature must come
        // before the dialog's content.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE); // 去标题
        unbinder = ButterKnife.bind(this, view);
        mTipTv.setText(tipText);
        mDealReasonEdt.setHint(reasonHint);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and the button listeners. A second call throws
        // IllegalStateException from the binding.
        unbinder.unbind();
    }

}
