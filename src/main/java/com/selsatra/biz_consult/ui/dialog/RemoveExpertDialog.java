/*
 * Asks the user to confirm removing a named expert from the selected list. The caller sets
 * expertName and okCallBack before the view is created. onCreateView builds a bold question with
 * the name highlighted in blue. The cancel button dismisses the dialog, and the ok button only
 * notifies okCallBack.
 */
package com.selsatra.biz_consult.ui.dialog;

import app.text.TextBuilders;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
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

import com.selsatra.biz_consult.R2;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.R;

public class RemoveExpertDialog extends BaseDialogFragment {
    public interface OkCallBack {
        void onOkClicked();
    }

    @BindView(R2.id.title_tv)
    public TextView mTitleTv;

    public Unbinder unbinder;

    public OkCallBack okCallBack;

    /**
     * Used only when the view is created, so it must be set before the dialog is shown.
     */
    public String expertName;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        unbinder = ButterKnife.bind(this, view);

        SpannableString spannableString = new SpannableString(TextBuilders.concat(TextBuilders.builder("确定将 "), expertName, " 从已选中移除？"));
        // Bold covers the whole message, prefix and suffix included.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The prefix "确定将 " is four characters (three characters and a space), so the name spans
        // from index 4 to 4 plus its length; for a three-character name that is 4 to 7.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1C8BE4")), 4, 4 + expertName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        mTitleTv.setText(spannableString);

        return view;
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick(R2.id.cancel_tv)
    public void onClickCancel() {
        dismiss();
    }

    @OnClick(R2.id.ok_tv)
    public void onClickOk() {
        if (okCallBack != null) {
            okCallBack.onOkClicked();
        }
    }
}
