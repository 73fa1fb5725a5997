/*
 * Privacy-policy prompt with cancel, OK and policy-text views that forward to an optional
 * CallBack. Cancel and OK notify the callback and then close the dialog. Tapping the policy text
 * only notifies, leaving the dialog open. onCreateView colors the title part of the policy line.
 */
package com.selsatra.eclouddoctor.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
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

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.eclouddoctor.R;

public class PrivacyPolicyDialog extends BaseDialogFragment {
    public Unbinder unbinder;
    /**
     * Optional. When it is null, the buttons still close the dialog, but no one is notified.
     */
    public CallBack callBack;
    @BindView(R.id.policy_tv)
    public TextView mPrivacyPolicyTv;

    public PrivacyPolicyDialog() {
    }


    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        if (callBack != null) {
            callBack.onCancel();
        }
        dismiss();
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk() {
        if (callBack != null) {
            callBack.onOk();
        }
        dismiss();
    }

    @OnClick(R.id.policy_tv)
    public void onClickPrivacyPolicy() {
        if (callBack != null) {
            callBack.onPrivacyPolicy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_policy;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        String string = "阅读完整版《隐私保护政策》";
        SpannableString ss = new SpannableString(string);
        // The text is 13 characters long. The span covers indices 5 to 13, which is the bracketed
        // policy title after the five-character lead-in, and colors it blue. INCLUSIVE_INCLUSIVE
        // also colors text later inserted at either edge of the span.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#1C8BE4")), 5, ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mPrivacyPolicyTv.setText(ss);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Must follow exactly one bind, because the binding throws if it is unbound twice.
        unbinder.unbind();
    }

    public interface CallBack {
        void onCancel();

        void onOk();

        void onPrivacyPolicy();
    }
}
