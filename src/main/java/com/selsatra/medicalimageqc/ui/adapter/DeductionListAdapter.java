/*
 * Lists the deductions of a scored task (ScoredTaskDetialDto.DeductionListDto), using the same row
 * layout as DeductItemAdapter. For each row it decodes the item-name JSON with one shared Gson
 * instance to get the sub-item name. It also shows the item score and the score given. An image
 * tag appears only when the deduction has picture ids. Row backgrounds alternate by position.
 */
package com.selsatra.medicalimageqc.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseRecyclerAdapter;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.entity.scoreTreeStage.SubmarkingThirdStageDto;
import com.selsatra.model_quality.response.ScoredTaskDetialDto;

public class DeductionListAdapter extends BaseRecyclerAdapter<ScoredTaskDetialDto.DeductionListDto, RecyclerView.ViewHolder> {
    /**
     * One Gson instance is reused for every bind instead of being built per row.
     */
    public Gson gson = new Gson();

    public DeductionListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_deduction_list_layout, parent, false);

        return new DeductionViewholder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeductionViewholder deductionViewholder = (DeductionViewholder) holder;
        super.onBindViewHolder(deductionViewholder, position);

        ScoredTaskDetialDto.DeductionListDto entity = getItem(position);

        // Uses the same scheme as DeductItemAdapter: even positions are white and odd ones
        // gray_f5f5f5. Both branches set a colour because rows are recycled.
        if (position % 2 == 0) {
            deductionViewholder.itemBg.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            deductionViewholder.itemBg.setBackgroundColor(ContextCompat.getColor(context, R.color.gray_f5f5f5));
        }
        // The item name is stored as the JSON of the scoring item
        String item_name = entity.getItem_name();
        if (!StringUtil.isEmpty(item_name)) {
            // Text that is not valid JSON makes Gson throw JsonSyntaxException during binding.
            // Only submarkingitemname is taken from the parsed object.
            SubmarkingThirdStageDto submarkingThirdStageDto = gson.fromJson(item_name, SubmarkingThirdStageDto.class);
            deductionViewholder.itemNameTv.setText(submarkingThirdStageDto.getSubmarkingitemname());
        } else {
            // The text is cleared explicitly so that a recycled row does not keep the previous
            // item's name.
            deductionViewholder.itemNameTv.setText("");
        }

        // item_score goes in the score-value column and score in the column beside it.
        deductionViewholder.scoreValueTv.setText(String.valueOf(entity.getItem_score()));
        deductionViewholder.hasScoreTv.setText(String.valueOf(entity.getScore()));

        // INVISIBLE, unlike GONE, keeps the tag's space in the row, so the layout is the same with
        // or without pictures.
        if (CollectionVerify.isNotEmpty(entity.getPic_ids())) {
            deductionViewholder.tagImageView.setVisibility(View.VISIBLE);
        } else {
            deductionViewholder.tagImageView.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Like DeductItemAdapter's holder, but it also looks up iv_img_tag for the picture marker.
     */
    public static class DeductionViewholder extends RecyclerView.ViewHolder {
        public LinearLayoutCompat itemBg;
        public TextView itemNameTv;
        public TextView scoreValueTv;
        public TextView hasScoreTv;
        public ImageView tagImageView;

        public DeductionViewholder(View itemView) {
            super(itemView);
            itemBg = itemView.findViewById(R.id.ll_item_bg);
            itemNameTv = itemView.findViewById(R.id.tv_item_name);
            scoreValueTv = itemView.findViewById(R.id.tv_scoreValue);
            hasScoreTv = itemView.findViewById(R.id.tv_hasScore);
            tagImageView = itemView.findViewById(R.id.iv_img_tag);
        }
    }

}
