/*
 * A paged list screen built on BaseFragment. initViews inflates a swipe-refresh list into the
 * container with id content_layout inside the subclass layout, and a BaseLoadMoreHelper fetches
 * pages through requestPage. Pull-to-refresh and the error view's retry reload from the helper's
 * first page index, while reaching the end of the list loads its current page index. Results
 * arrive through showData, which replaces rows on a refresh and appends them otherwise. Subclasses
 * supply the adapter and the page request, and may supply item click listeners.
 */
package com.selsatra.common_ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsatra.common_ui.IEmptyView;
import com.selsatra.common_ui.ILoadProgressView;
import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.utils.BaseLoadMoreHelper;
import com.selsatra.widget_empty_view.EmptyView;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;
import com.selsatra.widget_swipe_recyclerview.OnItemLongClickListener;
import com.selsatra.widget_swipe_recyclerview.SwipeRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;

public abstract class BaseLoadMoreFragment<T> extends BaseFragment implements ILoadProgressView<T>, IEmptyView {

    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    public EmptyView emptyView;
    public BaseAdapter<T> adapter;

    /**
     * Created in initViews and null until then; reloadData and the load-more callback do nothing
     * while it is null.
     */
    public BaseLoadMoreHelper<T> loadMoreHelper;

    @Override
    public void showEmptyState(short state) {
        // Does nothing before initViews has found the empty view, or when the layout has none.
        if (emptyView == null) {
            return;
        }
        // 1: 空内容, 2: 加载中, 3 和 4: 可点击重试的失败状态, 其余同 1
        switch (state) {
            case 1:
                emptyView.showEmpty(R.layout.layout_empty_content);
                break;
            case 2:
                emptyView.showLoading();
                break;
            case 3:
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                });
                break;
            case 4:
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reloadData();
                    }
                });
                break;
            default:
                emptyView.showEmpty(R.layout.layout_empty_content);
                break;
        }
    }

    public void reloadData() {
        // Always restarts from the helper's first page index, whatever page was loaded last.
        if (loadMoreHelper != null) {
            loadMoreHelper.loadPage(loadMoreHelper.firstPageIndex);
        }
    }


    @Override
    public void showData(Collection<T> data, boolean isRefresh, boolean hasMore) {
        // Null or empty results stop further loading; on a refresh they also clear the shown items.
        if (data == null || data.size() <= 0) {
            if (isRefresh) {
                adapter.setItems(new ArrayList<T>());
                adapter.notifyDataSetChanged();
            }
            recyclerView.loadMoreFinish(false, false);
            return;
        }
        // With rows present, a refresh replaces the list and any other page is appended. Both
        // paths notify the whole adapter, because setItems and addItems do not notify.
        if (isRefresh) {
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        } else {
            adapter.addItems(data);
            adapter.notifyDataSetChanged();
        }
        // The second argument passes hasMore through, while the empty branch above always passes
        // false in that place.
        recyclerView.loadMoreFinish(false, hasMore);
    }

    @Override
    public void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean visible) {
        // refreshLayout is set in initViews, so calling this before then, or when initViews
        // returned early, throws.
        refreshLayout.setRefreshing(visible);
    }


    @Override
    public void showToast(String message) {
        showToastMessage(message);
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {

        // A layout whose root is not a ViewGroup, or that lacks content_layout, gets no list;
        // refreshLayout, recyclerView, adapter and loadMoreHelper then stay null.
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        // 被扩展布局文件容器
        ViewGroup contentLayout = rootView.findViewById(R.id.content_layout);
        if (contentLayout == null) {
            return;
        }

        // Inflated against contentLayout for its layout params, but added only at the end, once
        // the list is fully set up.
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_refresh_loadmore, contentLayout, false);


        refreshLayout = layout.findViewById(R.id.swipe_refresh_layout);

        recyclerView = layout.findViewById(R.id.recycler_view);
        emptyView = layout.findViewById(R.id.empty_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.useDefaultLoadMore();
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (loadMoreHelper != null) {
                    // Loads the helper's current pageIndex as it stands, rather than a value
                    // computed here.
                    loadMoreHelper.loadPage(loadMoreHelper.pageIndex);
                }
            }
        });
        // No swipe menu creator and no menu click listener are installed.
        recyclerView.setSwipeMenuCreator(null);
        recyclerView.setOnItemMenuClickListener(null);
        recyclerView.setOnItemClickListener(createItemClickListener());
        recyclerView.setOnItemLongClickListener(createItemLongClickListener());
        // The adapter is created before the helper exists, so any page the helper delivers to
        // showData finds an adapter.
        adapter = createAdapter();
        recyclerView.setAdapter(adapter);

        // Passes a first page index of 1 and a page size of 10; requestPage receives whatever page
        // and size the helper asks for.
        loadMoreHelper = new BaseLoadMoreHelper<T>(this, this, 1, 10) {
            @Override
            public Observable<? extends Collection<T>> fetchPage(int page, int pageSize) {
                return requestPage(page, pageSize);
            }
        };
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadData();
            }
        });
        refreshLayout.setColorSchemeResources(
                R.color.comui_swipe_refresh_color1,
                R.color.comui_swipe_refresh_color2,
                R.color.comui_swipe_refresh_color3,
                R.color.comui_swipe_refresh_color4);

        // Added last, so the container receives a fully wired list.
        contentLayout.addView(layout);
    }

    /**
     * The default of null installs no item click handling; subclasses override this to return a
     * listener.
     */
    public OnItemClickListener createItemClickListener() {
        return null;
    }

    public OnItemLongClickListener createItemLongClickListener() {
        return null;
    }

    public abstract BaseAdapter<T> createAdapter();

    public abstract Observable<? extends Collection<T>> requestPage(int page, int pageSize);

}
