/*
 * Shows a list of existing FrameLayout video views in a RecyclerView by moving each view into an
 * item's container instead of creating new views. Items come from the base adapter through
 * getItem, and each holder's container keeps at most one child.
 */
package com.selsatra.biz_tq_video.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_tq_video.R;
import com.selsatra.common_ui.adapter.BaseAdapter;

public class VideoAdapter extends BaseAdapter<FrameLayout> {

	public VideoAdapter(Context context) {
		super(context);
	}


	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView adds the item view to its parent itself.
		return new ViewHolder(layoutInflater.inflate(R.layout.item_video, parent, false));
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		super.onBindViewHolder(holder, position);
		FrameLayout flContainer = getItem(position);
		ViewHolder viewHolder = (ViewHolder) holder;
		// A video view can only have one parent, so detach it from its previous holder first
		ViewGroup parent = (ViewGroup) flContainer.getParent();
		if (parent != null){
			parent.removeAllViews();
		}
		// A recycled holder may still hold an earlier item's view, so it is emptied before the new
		// one is added.
		viewHolder.container.removeAllViews();
		viewHolder.container.addView(flContainer);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {

		public FrameLayout container;

		public ViewHolder(View itemView) {
			super(itemView);
			container = itemView.findViewById(R.id.fl);
		}
	}

}
