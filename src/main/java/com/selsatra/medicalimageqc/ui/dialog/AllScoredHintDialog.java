/*
 * Shows a hint dialog with the total and earned scores and asks the user to confirm. The caller
 * sets totalScore, getScore and, if needed, confirmListener before the view is created, because
 * onViewCreated reads them once to fill the two labels. Cancel only closes the dialog. OK closes
 * it and then calls onConfirm with null.
 */
package com.selsatra.medicalimageqc.ui.dialog;

import app.text.TextBuilders;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.medicalimageqc.R;

public class AllScoredHintDialog extends BaseDialogFragment {


    public DialogConfirmListener confirmListener;
    public int totalScore, getScore;
    public TextView totalScoreTv, getScoreTv;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_all_scored_item_hint;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        totalScoreTv = view.findViewById(R.id.tv_totalScoreNum);
        getScoreTv = view.findViewById(R.id.tv_getScoreNum);
        // Both scores are plain ints, so an unset field shows as 0, for example 总分：0.
        totalScoreTv.setText(TextBuilders.newBuilderFrom("总分：").append(totalScore).toString());
        getScoreTv.setText(TextBuilders.newBuilderFrom("得分：").append(getScore).toString());
        view.findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.ok_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (confirmListener != null) {
                    confirmListener.onConfirm(null);
                }
            }
        });
    }
}
