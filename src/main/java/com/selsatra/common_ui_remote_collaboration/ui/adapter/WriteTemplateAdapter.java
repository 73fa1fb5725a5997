/*
 * Lists writing templates by name and marks one as selected. The adapter never changes
 * selectedPosition itself and sets no click handler. The selection is set by the code that owns
 * the adapter, and a change shows only after the rows are rebound.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;

public class WriteTemplateAdapter extends BaseAdapter<WriteTemplateResp> {
    /**
     * -1 leaves every row unmarked, because no position equals it.
     */
    public int selectedPosition = -1;

    public WriteTemplateAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        WriteTemplateResp writeTemplateResp = getItem(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The selected row gets blue text and a visible mark. Every other row gets dark text, and
        // GONE removes its mark from the layout. Both states are written because rows are
        // recycled.
        if (selectedPosition == position) {
            viewHolder.templateNameTv.setTextColor(Color.parseColor("#1C8BE4"));
            viewHolder.selectImg.setVisibility(View.VISIBLE);
        } else {
            viewHolder.templateNameTv.setTextColor(Color.parseColor("#2B354A"));
            viewHolder.selectImg.setVisibility(View.GONE);
        }
        viewHolder.templateNameTv.setText(writeTemplateResp.getTemplate_name());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = layoutInflater.inflate(R.layout.item_write_template, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.template_name_tv)
        public TextView templateNameTv;
        @BindView(R2.id.select_img)
        public ImageView selectImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
