/*
 * Paged list screen. initViews inflates a swipe-to-refresh SwipeRecyclerView with an EmptyView
 * into the layout's content_layout, and wires pull-to-refresh to refresh() and the list's
 * load-more callback to loadMore(). Both go through a BaseLoadMoreHelper whose fetchPage forwards
 * to the subclass's requestData. Results come back through showData, which replaces or appends
 * adapter rows and tells the list whether more pages exist. showLoading and showEmptyState drive
 * the spinner and the placeholder.
 */
package com.selsatra.common_ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selsatra.common_ui.IEmptyView;
import com.selsatra.common_ui.ILoadProgressView;
import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.utils.BaseLoadMoreHelper;
import com.selsatra.widget_empty_view.EmptyView;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;
import com.selsatra.widget_swipe_recyclerview.OnItemMenuClickListener;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recyclerview.SwipeRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 分页加载的抽象 Activity
 *
 * 列表的上拉加载功能
 */
public abstract class BaseLoadMoreActivity<T> extends BaseActivity implements ILoadProgressView<T>, IEmptyView {

    /**
     * These view fields stay null if the layout has no content_layout view, because initViews then
     * builds nothing.
     */
    public SwipeRefreshLayout refreshLayout;
    public SwipeRecyclerView recyclerView;
    public EmptyView emptyView;

    public BaseAdapter<T> adapter;


    /**
     * Holds the paging state (pageIndex, firstPageIndex) that loadMore and refresh read.
     */
    public BaseLoadMoreHelper<T> loadMoreHelper;

    /* 分页控制 */
    public abstract Observable<? extends Collection<T>> requestData(int pageIndex, int pageSize);

    /**
     *  设置Content界面的RecyclerView适配器
     * @return      返回RecyclerView适配器
     */
    public abstract BaseAdapter<T> createAdapter();




    /**
     * 进行加载下页数据任务
     */
    public void loadMore() {
        // Passes the helper's own pageIndex, so the helper alone decides which page comes next.
        if(loadMoreHelper != null){
            loadMoreHelper.loadPage(loadMoreHelper.pageIndex);
        }
    }

    /**
     * 初始化视图及其相关组件
     * @param savedInstanceState     无意义
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        // Nothing is built unless the subclass layout contains a ViewGroup with id content_layout.
        ViewGroup contentLayout =findViewById(R.id.content_layout);
        if (contentLayout != null) {
            // Inflated with attachToRoot false and added to contentLayout only as the last step,
            // after every listener is in place.
            View rootView = LayoutInflater.from(this).inflate(R.layout.layout_refresh_loadmore,
                    contentLayout, false);

            refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
            recyclerView = rootView.findViewById(R.id.recycler_view);
            emptyView = rootView.findViewById(R.id.empty_view);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));

            // 设置加载更多（上拉加载）
            recyclerView.useDefaultLoadMore();
            recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    loadMore();
                }
            });
            // ↑设置加载更多
            recyclerView.setSwipeMenuCreator(getSwipeMenuCreator());
            recyclerView.setOnItemMenuClickListener(getItemMenuClickListener());
            recyclerView.setOnItemClickListener(getItemClickListener());
            recyclerView.setOnItemLongClickListener(null);
            // The adapter must exist before paging starts, since showData writes results into it.
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);

            // The anonymous subclass's fetchPage forwards each page request to requestData, so
            // subclasses only supply the Observable.
            loadMoreHelper = new BaseLoadMoreHelper<T>(this, this, 1, 10) {

                @Override
                public Observable<? extends Collection<T>> fetchPage(int pageIndex, int pageSize) {
                    return requestData(pageIndex, pageSize);
                }
            };

            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    refresh();
                }
            });
            refreshLayout.setColorSchemeResources(R.color.comui_swipe_refresh_color1, R.color.comui_swipe_refresh_color2,
                    R.color.comui_swipe_refresh_color3, R.color.comui_swipe_refresh_color4);

            contentLayout.addView(rootView);
        }

    }

    @Override
    public void showData(Collection<T> result, boolean isRefresh, boolean hasMoreData) {
        // A null or empty result leaves the adapter untouched unless isRefresh is true, in which
        // case the old rows are cleared.
        if (result != null && result.size() > 0) {
            // Example: a refresh returning 10 rows replaces the list with those 10; a later
            // load-more returning 10 more appends them, giving 20.
            if (isRefresh) {
                // 下拉刷新
                adapter.setItems(result);
                adapter.notifyDataSetChanged();
            } else {
                // 上拉加载
                adapter.addItems(result);
                adapter.notifyDataSetChanged();
            }
            // loadMoreFinish gets false plus hasMoreData, so the list knows whether another page
            // can be requested.
            recyclerView.loadMoreFinish(false, hasMoreData);
        } else {
            // 空数据
            if (isRefresh) {
                adapter.setItems(new ArrayList<T>());
                adapter.notifyDataSetChanged();
            }
            // An empty page always reports no more data, which ends load-more even if hasMoreData
            // was true.
            recyclerView.loadMoreFinish(false, false);
        }
    }

    @Override
    public void hideEmptyView() {
        if (emptyView == null) {
            return;
        }
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading(boolean show) {
        final boolean loading = show;
        // The spinner change is applied 200 ms later. Calls keep their order because each one is
        // posted with the same delay.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(loading);
            }
        }, 200);

    }

    /**
     * Satisfies IBaseView's showToast with the base activity's centered toast.
     */
    @Override
    public void showToast(String message) {
        super.showToast(message);
    }

    @Override
    public void showEmptyState(short emptyState) {
        if (emptyView == null) {
            return;
        }

        // Codes map as follows: 2 shows the loading indicator, 1 shows the empty layout, 3 shows
        // the network error and 4 the generic error, and any other value falls back to the empty
        // layout. Both error views retry through refresh().
        switch (emptyState) {
            case 2:
                emptyView.showLoading();
                break;
            case 1:
                emptyView.showEmpty(R.layout.layout_empty_content);
                break;
            case 3:
                emptyView.showNetworkError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
                break;
            case 4:
                emptyView.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refresh();
                    }
                });
                break;
            default:
                emptyView.showEmpty(R.layout.layout_empty_content);
                break;
        }
    }

    /**
     * 进行刷新任务
     */
    public void refresh() {
        // Reloads from the helper's firstPageIndex rather than from a fixed page number.
        if(loadMoreHelper != null) {
            loadMoreHelper.loadPage(loadMoreHelper.firstPageIndex);
        }
    }

    /* List WidgetRecyclerView 的一些设置 */

    /**
     *  设置Content界面的RecyclerView右边可侧滑的子菜单
     * @return      返回创建的RecyclerView中item的具体SwipeMenuCreator子菜单
     */
    public SwipeMenuCreator getSwipeMenuCreator() {
        // These null defaults mean no swipe menu, item menu or item click handling unless a
        // subclass overrides them.
        return null;
    }

    /**
     *  界面Content中设置子菜单的子不同菜单项点击事件
     * @return      返回界面Content显示子菜单的对应子菜单项的点击事件回调
     */
    public OnItemMenuClickListener getItemMenuClickListener() {
        return null;
    }

    /**
     *  获取界面Content中RecyclerView的item中各子项的总点击事件
     * @return      返回界面Content中RecyclerView的item中各子项的总点击事件的回调监听器
     */
    public OnItemClickListener getItemClickListener() {
        return null;
    }


}
