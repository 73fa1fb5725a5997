/*
 * Shows an evaluation form as a list of header rows and scored item rows, with minus and plus
 * buttons that change an item's score in place. getItemViewType returns 0 for a header and 1 for
 * an item, and onCreateViewHolder inflates the layout that matches. Each item holder keeps the
 * entity, the listener and the score it had at bind time. A button press writes the new score to
 * the entity, reports a step of -1 or +1 to scoreChangeListener, and recolors the score depending
 * on whether it differs from the bind-time value.
 */
package com.selsatra.biz_consult.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_consult.R;
import com.selsatra.model_remote_collaboration.entity.EvaluateScoreEntity;

import java.util.List;

public class EvaluateScoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<EvaluateScoreEntity.EvaluateScoreItem> items;
    public LayoutInflater inflater;
    public OnScoreChangeListener scoreChangeListener;

    public EvaluateScoreAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Must match the codes onCreateViewHolder tests: 0 gives a header, any other value gives an
     * item row.
     */
    @Override
    public int getItemViewType(int position) {
        EvaluateScoreEntity.EvaluateScoreItem item = items.get(position);
        return item.isHeader() ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EvaluateScoreEntity.EvaluateScoreItem item;
        // Branches on the holder's class rather than the view type. A holder of neither class is
        // left as it is.
        if (holder instanceof EvaluateHeaderItemHolder) {
            EvaluateHeaderItemHolder headerItemHolder = (EvaluateHeaderItemHolder) holder;
            item = items.get(position);
            headerItemHolder.titleTv.setText(item.getName());
        } else if (holder instanceof EvaluateItemHolder) {
            EvaluateItemHolder itemHolder = (EvaluateItemHolder) holder;
            // Copied into the holder on each bind, so a listener assigned later reaches a row only
            // when that row is bound again.
            EvaluateScoreAdapter.OnScoreChangeListener listener = this.scoreChangeListener;

            item = items.get(position);
            itemHolder.item = items.get(position);
            itemHolder.contentTv.setText(item.getName());
            itemHolder.scoreTv.setText(String.valueOf(itemHolder.item.getScore()));
            itemHolder.scoreTv.setTextColor(Color.parseColor("#1C8BE4"));
            // Stripes alternate by position, with odd positions white and even ones light grey.
            // Headers count as positions too, so a header shifts the pattern of the rows after it.
            itemHolder.itemView.setBackgroundColor(position % 2 == 1 ? Color.parseColor("#FFFFFF") : Color.parseColor("#F5F5F5"));
            itemHolder.scoreChangeListener = listener;
            // Recorded on every bind, so after a rebind the highlight compares against the score
            // at that moment, not the first one shown.
            itemHolder.originalScore = itemHolder.item.getScore();
        }
    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            EvaluateHeaderItemHolder evaluateHeaderItemHolder = new EvaluateHeaderItemHolder(inflater.inflate(R.layout.item_guid_evaluate_header, parent, false));
            return evaluateHeaderItemHolder;
        } else {
            EvaluateItemHolder evaluateItemHolder = new EvaluateItemHolder(inflater.inflate(R.layout.item_guid_evaluate, parent, false));
            return evaluateItemHolder;
        }
    }

    public class EvaluateHeaderItemHolder extends RecyclerView.ViewHolder {
        public TextView titleTv;

        public EvaluateHeaderItemHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.title_tv);
        }
    }

    public class EvaluateItemHolder extends RecyclerView.ViewHolder {
        public TextView contentTv;
        public TextView scoreTv;
        public ImageView reduceImg;
        public ImageView plusImg;

        public EvaluateScoreEntity.EvaluateScoreItem item;
        public EvaluateScoreAdapter.OnScoreChangeListener scoreChangeListener;

        // Score at bind time; a differing score is highlighted
        public int originalScore;

        public EvaluateItemHolder(@NonNull View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            scoreTv = (TextView) itemView.findViewById(R.id.score_tv);
            reduceImg = (ImageView) itemView.findViewById(R.id.reduce_img);
            plusImg = (ImageView) itemView.findViewById(R.id.plus_img);
            // Listeners are attached once per holder and read item, scoreChangeListener and
            // originalScore only when clicked, so they follow whichever row the holder is bound to
            // now.
            reduceImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int score = item.getScore();
                    score--;
                    // Lower bound: at score 0 the step gives -1, so nothing is stored or reported
                    // and only the color is worked out again.
                    if (score >= 0) {
                        item.setScore(score);
                        if (scoreChangeListener != null) {
                            // The listener receives the step, not the new score, so a listener
                            // that keeps a running total should add it.
                            scoreChangeListener.onScoreChange(-1);
                        }
                        scoreTv.setText("" + score);
                    }
                    int color;
                    if (originalScore != item.getScore()) {
                        color = Color.parseColor("#ED6481");
                    } else {
                        color = Color.parseColor("#2B354A");
                    }
                    scoreTv.setTextColor(color);
                }
            });

            plusImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int score = item.getScore();
                    score++;
                    // Upper bound: at 99 a press gives 100 and is ignored. For example, 98 goes to
                    // 99 and reports +1, and the next press changes nothing.
                    if (score <= 99) {
                        item.setScore(score);
                        if (scoreChangeListener != null) {
                            scoreChangeListener.onScoreChange(1);
                        }
                        scoreTv.setText("" + score);
                    }
                    int color;
                    // Highlight when the score differs from its bind-time value. For example,
                    // bound at 3, plus gives 4 and highlights it, and minus back to 3 restores the
                    // plain color.
                    if (originalScore != item.getScore()) {
                        color = Color.parseColor("#ED6481");
                    } else {
                        color = Color.parseColor("#2B354A");
                    }
                    scoreTv.setTextColor(color);
                }
            });
        }
    }

    public interface OnScoreChangeListener {
        void onScoreChange(int scoreChangeValue);
    }
}
