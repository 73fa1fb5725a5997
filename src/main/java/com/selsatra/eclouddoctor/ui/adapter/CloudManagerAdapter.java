/*
 * Shows cloud address entries in a RecyclerView and marks the entry whose id equals selectedId
 * with a checked icon and a highlighted background. onCreateViewHolder inflates
 * item_cloud_ip_setting, and the ViewHolder binds its views through ButterKnife. onBindViewHolder
 * then fills those views from getItem. Changing selectedId does not redraw anything by itself, so
 * rows show the new mark only when they are bound again.
 */
package com.selsatra.eclouddoctor.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model_operation.response.CloudAddressResp;

public class CloudManagerAdapter extends BaseAdapter<CloudAddressResp> {

	/**
	 * -1 matches no row unless an item really has id -1, so no row starts selected.
	 */
	public long selectedId = -1L;

	public CloudManagerAdapter(Context context) {
		super(context);
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
		ViewHolder holder = (ViewHolder) viewHolder;

		CloudAddressResp item= getItem(i);
		// A null item leaves the holder untouched, so a recycled row keeps whatever the previous
		// item put there.
		if (item!=null){
			String name = item.getName();
			String desc = item.getDescription();
			final boolean itemSelected = item.getId() == selectedId;
			holder.selFlagView.setImageResource(itemSelected ? R.drawable.ic_round_checkbox_sel : R.drawable.ic_round_checkbox_normal);
			// Both branches set a background, because a recycled holder would otherwise keep the
			// highlight from an earlier selected row.
			if (itemSelected) {
				holder.itemViewCl.setBackgroundResource(R.drawable.bg_item_cloudconfig);
			}else {
				holder.itemViewCl.setBackgroundColor(context.getResources().getColor(R.color.colorWhite));
			}
			holder.nameTv.setText(name);
			holder.descTv.setText(desc);
			// A null or empty description hides the view (GONE) so no blank line is left under the
			// name.
			holder.descTv.setVisibility(TextUtils.isEmpty(desc) ? View.GONE : View.VISIBLE);
		}

	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		return new ViewHolder(layoutInflater.inflate(R.layout.item_cloud_ip_setting, viewGroup, false));
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.item_clayout)
		public ConstraintLayout itemViewCl;
		@BindView(R.id.hospital_name)
		public TextView nameTv;
		@BindView(R.id.sel_flag)
		public ImageView selFlagView;
		@BindView(R.id.hospital_desc)
		public TextView descTv;

		public ViewHolder(@NonNull View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
}
