package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selsatra.common_ui.adapter.BaseListAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;

/**
 * Shows template names in a list and highlights the single row whose index equals
 * selectedPosition. Each item view is inflated from item_first_write_template, and its name and
 * layout views are looked up once per holder. Nothing in this class redraws rows when
 * selectedPosition changes.
 */
public class CloudPacsWriteTemplateFirstAdapter extends BaseListAdapter<WriteTemplateResp> {

    /**
     * -1 means no row is highlighted, since row positions start at 0.
     */
    public int selectedPosition;

    public CloudPacsWriteTemplateFirstAdapter(Context context) {
        super(context);
        selectedPosition = -1;
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_first_write_template;
    }

    @Override
    public IViewHolder createViewHolder(int position, View view, ViewGroup parent) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(int position, IViewHolder iViewHolder, View view, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) iViewHolder;
        WriteTemplateResp item = getItem(position);
        holder.nameTv.setText(item.getTemplate_name());
        // Set on every bind, so a recycled view loses a stale highlight. With selectedPosition 2,
        // only row 2 is selected.
        holder.layoutView.setSelected(selectedPosition == position);
    }

    public class ViewHolder implements IViewHolder {

        public TextView nameTv;
        public LinearLayout layoutView;

        /**
         * The views are looked up once per inflated item, and later binds reuse them.
         */
        public ViewHolder(View itemView) {
            nameTv = itemView.findViewById(R.id.name_tv);
            layoutView = itemView.findViewById(R.id.layout);
        }
    }
}
