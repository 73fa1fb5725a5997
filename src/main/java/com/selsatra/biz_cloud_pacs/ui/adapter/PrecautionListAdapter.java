/*
 * Shows process precaution notes, one ProcessAttentionListResp per row. Each bound row shows the
 * work state text, an icon chosen by the attention level, the note content, and the recorder's
 * name and time, all taken straight from the item at that position.
 */
package com.selsatra.biz_cloud_pacs.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ProcessAttentionListResp;

public class PrecautionListAdapter extends BaseAdapter<ProcessAttentionListResp> {

    public PrecautionListAdapter(Context context) {
        super(context);
    }

    /**
     * Row holder whose five view fields ButterKnife fills from the inflated item_precaution view
     * at construction.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.state_tv)
        public TextView stateTv;

        @BindView(R.id.level_img)
        public ImageView levelImg;

        @BindView(R.id.remark_tv)
        public TextView remarkTv;

        @BindView(R.id.recorder_name_tv)
        public TextView recorderNameTv;

        @BindView(R.id.recorder_time_tv)
        public TextView recorderTimeTv;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PrecautionListAdapter.ViewHolder(layoutInflater.inflate(R.layout.item_precaution, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder vh = (ViewHolder) holder;
        ProcessAttentionListResp item = getItem(position);

        vh.stateTv.setText(item.getWork_state_text());
        // Level 1 picks ic_note_orange and level 2 picks ic_note_red; every other level, including
        // 0 and negative values, falls back to ic_note_green. Because all three branches set an
        // image, a reused holder never keeps the previous row's icon.
        if(item.getAttenion_level() == 1){
            vh.levelImg.setImageResource(R.drawable.ic_note_orange);
        }else if(item.getAttenion_level() == 2){
            vh.levelImg.setImageResource(R.drawable.ic_note_red);
        }else {
            vh.levelImg.setImageResource(R.drawable.ic_note_green);
        }
        // These values are set exactly as the item returns them, with no placeholder text for a
        // missing value.
        vh.remarkTv.setText(item.getAttention_content());
        vh.recorderNameTv.setText(item.getRecorder_name());
        vh.recorderTimeTv.setText(item.getRecord_time());
    }
}
