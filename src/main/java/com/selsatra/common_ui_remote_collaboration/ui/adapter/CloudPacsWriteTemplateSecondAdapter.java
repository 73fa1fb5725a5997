/*
 * Shows template names from item_second_write_template with Windows line breaks removed. Each
 * holder looks up its name view once, and each bind just sets the text.
 */
package com.selsatra.common_ui_remote_collaboration.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.common_ui.adapter.BaseListAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.WriteTemplateResp;

public class CloudPacsWriteTemplateSecondAdapter extends BaseListAdapter<WriteTemplateResp> {
    public CloudPacsWriteTemplateSecondAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.item_second_write_template;
    }

    @Override
    public IViewHolder createViewHolder(int position, View view, ViewGroup parent) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(int position, IViewHolder iViewHolder, View view, ViewGroup parent) {
        ViewHolder holder = (ViewHolder) iViewHolder;
        WriteTemplateResp item = getItem(position);
        // Only "\r\n" pairs are removed, so "A\r\nB" shows as "AB" while a lone "\n" or "\r"
        // stays. getTemplate_name must not be null, or replace throws.
        holder.nameTv.setText(item.getTemplate_name().replace("\r\n", ""));
    }

    public class ViewHolder implements IViewHolder {

        public TextView nameTv;

        public ViewHolder(View itemView) {
            nameTv = itemView.findViewById(R.id.name_tv);
        }
    }
}
