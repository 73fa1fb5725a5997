/*
 * Shows a diagnosis template's image sight and image diagnosis, each after a colored label, with
 * two actions that pass the template to callBack's onAppend or onCover. sightLabel, diagnosisLabel
 * and template must be non-null before the view is created, because their lengths and getters are
 * read there. Each action dismisses the dialog first and then notifies callBack.
 */
package com.selsatra.common_ui_remote_collaboration.ui.dialog;

import app.text.TextBuilders;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.entity.DiagnosisTemplateEntity;

/**
 * 书写模板
 */
public class WriteTemplateDialog extends BaseDialogFragment {
    public String sightLabel;
    public String diagnosisLabel;
    public DiagnosisTemplateEntity template;
    public CallBack callBack;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_write_template;
    }

    @BindView(R2.id.content_tv)
    public TextView mContentTv;

    /**
     * Holds the view bindings made in onCreateView, which are released in onDestroyView.
     */
    public Unbinder unbinder;

    @OnClick
    public void onClickAppend(View view) {
        // Closes first; with no callBack set, the click only dismisses.
        dismiss();
        if (callBack != null) {
            callBack.onAppend(template);
        }
    }

    @OnClick
    public void onClickCover(View view) {
        dismiss();
        if (callBack != null) {
            callBack.onCover(template);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Drops the dialog's title bar so only the layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        unbinder = ButterKnife.bind(this, view);

        // temp ends in a newline so the diagnosis starts on its own line, and its length gives the
        // offset of the second label.
        String temp = sightLabel + template.getImageSight()+"\n";
        SpannableString spannableString2 = new SpannableString(TextBuilders.newBuilderFrom(temp).append(diagnosisLabel).append(template.getImageDiagnosis()).toString());
        // Example: 3-character labels and a 4-character sight give temp a length of 8, so the
        // colored spans cover 0–3 and 8–11.
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), 0, sightLabel.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString2.setSpan(new ForegroundColorSpan(Color.parseColor("#FF1C8BE4")), temp.length(), temp.length() + diagnosisLabel.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        mContentTv.setText(spannableString2);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings so mContentTv is not used after the view is gone.
        unbinder.unbind();
    }

    public interface CallBack {
        void onCover(DiagnosisTemplateEntity template);

        void onAppend(DiagnosisTemplateEntity template);
    }

}
