package com.selsatra.widget_swipe_recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView with row click listeners, swipe menus built per row by a SwipeMenuCreator, and
 * load-more: scrolling to the last row asks the LoadMoreListener for the next page once
 * loadMoreFinish has reported that there is more.
 */
public class SwipeRecyclerView extends RecyclerView {

    /** Menu on the row's left side. */
    public static final int LEFT_DIRECTION = 1;
    /** Menu on the row's right side. */
    public static final int RIGHT_DIRECTION = -1;

    public SwipeMenuCreator swipeMenuCreator;
    public OnItemMenuClickListener itemMenuClickListener;
    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;
    public AdapterWrapper adapterWrapper;

    public LoadMoreListener loadMoreListener;
    public DefaultLoadMoreView loadMoreView;
    public boolean loadingMore;
    public boolean dataEmpty = true;
    public boolean hasMore;

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
        this.swipeMenuCreator = swipeMenuCreator;
    }

    public void setOnItemMenuClickListener(OnItemMenuClickListener listener) {
        this.itemMenuClickListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Adds the default footer that shows the load-more state.
     */
    public void useDefaultLoadMore() {
        if (loadMoreView == null) {
            loadMoreView = new DefaultLoadMoreView(getContext());
            if (adapterWrapper != null) {
                adapterWrapper.notifyDataSetChanged();
            }
        }
    }

    /**
     * Wraps the adapter with the rows' menus and click handling and the load-more footer. The
     * positions given to the listeners index this adapter.
     */
    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (adapterWrapper != null) {
            adapterWrapper.release();
        }
        adapterWrapper = adapter == null ? null : new AdapterWrapper(this, adapter);
        super.setAdapter(adapterWrapper);
    }

    /**
     * Ends a page load.
     *
     * @param dataEmpty the list has no data at all
     * @param hasMore   another page can be loaded
     */
    public void loadMoreFinish(boolean dataEmpty, boolean hasMore) {
        loadingMore = false;
        this.dataEmpty = dataEmpty;
        this.hasMore = hasMore;
        if (loadMoreView != null) {
            loadMoreView.onLoadFinish(dataEmpty, hasMore);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layoutManager = getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = layoutManager.getItemCount();
        if (itemCount <= 0) {
            return;
        }
        int lastVisible = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        // Only a real scroll reaches here; the onScrolled(0, 0) after a layout pass does not load.
        if (lastVisible == itemCount - 1 && (dy > 0 || getScrollState() != SCROLL_STATE_IDLE)) {
            dispatchLoadMore();
        }
    }

    public void dispatchLoadMore() {
        if (loadingMore || dataEmpty || !hasMore) {
            return;
        }
        loadingMore = true;
        if (loadMoreView != null) {
            loadMoreView.onLoading();
        }
        if (loadMoreListener != null) {
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * Asked for the next page when the list is scrolled to its end.
     */
    public interface LoadMoreListener {
        void onLoadMore();
    }
}
