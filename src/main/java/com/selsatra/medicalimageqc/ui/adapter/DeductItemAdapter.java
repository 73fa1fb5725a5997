/*
 * Lists scoring sub-items (SubmarkingThirdStageDto) in rows of item_deduction_list_layout, one row
 * per item. Each row shows the item name, its score value and the actual score. Row backgrounds
 * alternate by position. The view holder looks up its four views once, when it is created.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;

public class DeductItemAdapter extends BaseRecyclerAdapter<SubmarkingThirdStageDto, RecyclerView.ViewHolder> {

    public DeductItemAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deduction_list_layout, parent, false);

        return new DeductItemViewhoder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeductItemViewhoder deductItemViewhoder = (DeductItemViewhoder) holder;
        super.onBindViewHolder(deductItemViewhoder, position);

        SubmarkingThirdStageDto entity = getItem(position);

        // Both branches set a colour because a recycled row keeps the background of its previous
        // position. Positions 0, 2 and 4 are white; positions 1 and 3 use gray_f5f5f5.
        if (position % 2 == 0) {
            deductItemViewhoder.itemBg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            deductItemViewhoder.itemBg.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f5f5f5));
        }
        // The name is shown directly as stored on the item, with no parsing.
        String item_name = entity.getSubmarkingitemname();
        deductItemViewhoder.itemNameTv.setText(item_name);

        // The numbers are shown exactly as String.valueOf renders them, without unit or rounding.
        deductItemViewhoder.scoreValueTv.setText(String.valueOf(entity.getSubmarkingvalue()));
        deductItemViewhoder.hasScoreTv.setText(String.valueOf(entity.getActualScore()));
    }


    /**
     * A static holder keeps no reference to the adapter. Its public fields are written directly in
     * onBindViewHolder.
     */
    public static class DeductItemViewhoder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat itemBg;
        public TextView itemNameTv;
        public TextView scoreValueTv;
        public TextView hasScoreTv;

        public DeductItemViewhoder(View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.ll_item_bg);
            itemNameTv = itemView.findViewById(R.id.tv_item_name);
            scoreValueTv = itemView.findViewById(R.id.tv_scoreValue);
            hasScoreTv = itemView.findViewById(R.id.tv_hasScore);
        }
    }

}
