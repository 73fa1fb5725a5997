/*
 * Lists evaluation levels as clickable rows, each showing the level's name in that level's color.
 * Each holder keeps the level it last displayed and is its own click listener. A click passes that
 * level to itemClickListener when one is set. levels must be assigned before rows can appear.
 */
package com.selsatra.biz_consult.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_consult.R;
import com.selsatra.model_remote_collaboration.entity.EvaluateLevelEntity;

import java.util.List;

public class EvaluateLevelItemAdapter extends RecyclerView.Adapter {


    public List<EvaluateLevelEntity> levels;
    public LayoutInflater inflater;
    public OnRecyclerViewItemClickListener itemClickListener;

    public EvaluateLevelItemAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound until levels is assigned.
        return levels == null ? 0 : levels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EvaluateLevelItemHolder itemHolder = (EvaluateLevelItemHolder) holder;
        itemHolder.itemView.setOnClickListener(itemHolder);
        // Stored on the holder so that a click reports the entity shown right now, even after the
        // holder has been recycled for another position.
        itemHolder.level = levels.get(position);
        itemHolder.nameTv.setText(itemHolder.level.getName());
        // getColor goes straight to setTextColor, so it must be a color int, not a resource id.
        itemHolder.nameTv.setTextColor(itemHolder.level.getColor());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        EvaluateLevelItemHolder viewHolder = new EvaluateLevelItemHolder(inflater.inflate(R.layout.item_evaluate, parent, false));
        return viewHolder;
    }

    public class EvaluateLevelItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView nameTv;
        public EvaluateLevelEntity level;

        public EvaluateLevelItemHolder(@NonNull View itemView) {
            super(itemView);
            nameTv = (TextView) itemView.findViewById(R.id.name_tv);
        }

        @Override
        public void onClick(View v) {
            // Clicks are ignored while no listener is set.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, level);
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, EvaluateLevelEntity data);
    }
}
