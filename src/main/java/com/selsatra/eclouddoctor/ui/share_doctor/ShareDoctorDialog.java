/*
 * Dialog that asks for a reason text and passes it to a callback the caller supplies. The caller
 * sets tipText and callBack before the view is created. onCreateView inflates the layout, binds
 * the views and copies tipText into the tip label. The OK handler reads the edit text and passes
 * only non-empty content to the callback, while cancel just dismisses. The Unbinder kept from
 * binding is released in onDestroyView.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.eclouddoctor.R;

public class ShareDoctorDialog extends BaseDialogFragment {

    /**
     * Holds the binding returned by ButterKnife.bind in onCreateView; onDestroyView calls unbind
     * on it, so it must have been set by then.
     */
    public Unbinder unbinder;

    @BindView(R.id.tip_tv)
    public TextView mTipTv;
    @BindView(R.id.deal_content_ed)
    public EditText mDealContentEd;

    public CallBack callBack;
    /**
     * Read only once, in onCreateView, so a change made after the view exists does not reach the
     * label.
     */
    public String tipText;

    public interface CallBack {
        void onSubmit(String content);
    }

    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk() {
        String content = mDealContentEd.getText().toString();
        // Empty input shows a toast and returns here, so the callback never receives an empty
        // string.
        if (StringUtil.isEmpty(content)) {
            Toast.makeText(context, "分享原因不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Without a callback the click ends here, and this method never dismisses the dialog
        // itself.
        if (callBack != null)
            callBack.onSubmit(content);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Binding must come before the setText below, because mTipTv is null until bind fills it.
        unbinder = ButterKnife.bind(this, inflate);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTipTv.setText(tipText);
        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields and click listeners once the base class has torn down the
        // view.
        unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_share_doctor;
    }
}
