/*
 * Warns about sub-items that still have no score before the user goes on. It shows the total and
 * earned scores and a short list of those items. The caller sets dtoList, both scores and, if
 * needed, confirmListener before the view is created. OK closes the dialog and then calls
 * onConfirm with null; cancel only closes it.
 */
package com.selsatra.medicalimageqc.ui.dialog;

import app.text.TextBuilders;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;

import java.util.List;

public class UnScoreItemHintDialog extends BaseDialogFragment {


    public DialogConfirmListener confirmListener;
    public int totalScore, getScore;
    public TextView totalScoreTv, getScoreTv;
    public List<SubmarkingThirdStageDto> dtoList;
    public LinearLayout unscoreContainer;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_unscore_item_hint;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unscoreContainer = view.findViewById(R.id.ll_unscoreContent);
        totalScoreTv = view.findViewById(R.id.tv_totalScoreNum);
        getScoreTv = view.findViewById(R.id.tv_getScoreNum);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        unscoreContainer.removeAllViews();
        if (CollectionVerify.isNotEmpty(dtoList)) {
            int size = dtoList.size();
            // At most four rows are shown. The first three give the item name with its value, and
            // a fourth row reads ···. Example: six items give three named rows plus ···. Exactly
            // four items also show ··· instead of the fourth name.
            if(size > 4){
                size = 4;
            }
            for (int i = 0; i < size; i++) {
                SubmarkingThirdStageDto dto = dtoList.get(i);
                // Each row is inflated with the container as parent but not attached, so it gets
                // the container's layout params before addView attaches it.
                View item = inflater.inflate(R.layout.item_unscore_item_info, unscoreContainer, false);
                TextView tvinfo = item.findViewById(R.id.tv_info);
                if(i < 3) {
                    tvinfo.setText(dto.getSubmarkingitemname() + "(" + dto.getSubmarkingvalue() + "分)");
                }else{
                    tvinfo.setText("···");
                }
                unscoreContainer.addView(item);
            }
        }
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
                if(confirmListener != null){
                    confirmListener.onConfirm(null);
                }
            }
        });
    }
}
