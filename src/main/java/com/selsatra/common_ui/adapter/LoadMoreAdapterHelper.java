/*
 * Holds a scroll listener that clears any touch listener on the RecyclerView it watches once a
 * drag begins. The file also declares a source-only annotation and two nested interfaces, none of
 * which have members.
 */
package com.selsatra.common_ui.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LoadMoreAdapterHelper {

	/**
	 * 滚动监听
	 */
	private RecyclerView.OnScrollListener loadMoreDataScrollListener = new RecyclerView.OnScrollListener() {

		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			if (recyclerView == null) return;

			switch (newState) {
				case RecyclerView.SCROLL_STATE_DRAGGING: // 拖动状态
					// Removes whatever touch handler was set on the list when dragging starts;
					// every other scroll state leaves it in place.
					recyclerView.setOnTouchListener(null);
					break;
				default:
					break;
			}
		}
	};

	@Retention(RetentionPolicy.SOURCE)
	public @interface State {
	}

	/**
	 * 加载更多
	 */
	public interface OnLoadMoreListener {
	}

	public interface ILoadMoreLayout {

	}
}
