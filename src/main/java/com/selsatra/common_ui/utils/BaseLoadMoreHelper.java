package com.selsatra.common_ui.utils;

import com.selsatra.common_ui.IEmptyView;
import com.selsatra.common_ui.ILoadProgressView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

/**
 * Paging for a list screen. loadPage(firstPageIndex) refreshes; loadPage(pageIndex) loads the next
 * page. Each page comes from fetchPage and goes to the view's showData; a page shorter than
 * pageSize ends paging. Empty and error states of the first page go to the empty view as
 * 1 empty, 2 loading, 3 network error, 4 other error.
 */
public abstract class BaseLoadMoreHelper<T> {

    public ILoadProgressView<T> progressView;
    public IEmptyView emptyView;
    /**
     * The page a refresh loads. Screens may change it before the first load.
     */
    public int firstPageIndex;
    public int pageSize;
    /**
     * The next page to load; a successful load sets it to the loaded page plus one.
     */
    public int pageIndex;
    /**
     * True while a request is running; a next-page request is ignored meanwhile.
     */
    public boolean loading;
    /**
     * False once a page came back short; next-page requests are then ignored until a refresh.
     */
    public boolean hasMore = true;
    public Disposable disposable;

    public BaseLoadMoreHelper(ILoadProgressView<T> progressView, IEmptyView emptyView, int firstPageIndex, int pageSize) {
        this.progressView = progressView;
        this.emptyView = emptyView;
        this.firstPageIndex = firstPageIndex;
        this.pageSize = pageSize;
        this.pageIndex = firstPageIndex;
    }

    /**
     * 获取某页数据
     */
    public abstract Observable<? extends Collection<T>> fetchPage(int pageIndex, int pageSize);

    /**
     * Records whether a request runs and whether more pages follow, for screens that show their
     * data themselves.
     */
    public void setLoadState(boolean loading, boolean hasMore) {
        this.loading = loading;
        this.hasMore = hasMore;
    }

    public void loadPage(final int page) {
        final boolean isRefresh = page == firstPageIndex;
        if (!isRefresh && (loading || !hasMore)) {
            return;
        }
        // A refresh replaces any request still running.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        Observable<? extends Collection<T>> observable = fetchPage(page, pageSize);
        if (observable == null) {
            return;
        }
        loading = true;
        if (isRefresh && progressView != null) {
            progressView.showLoading(true);
        }
        disposable = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Collection<T>>() {
                    @Override
                    public void accept(Collection<T> result) throws Exception {
                        loading = false;
                        int size = result == null ? 0 : result.size();
                        hasMore = size >= pageSize;
                        pageIndex = page + 1;
                        if (progressView != null) {
                            if (isRefresh) {
                                progressView.showLoading(false);
                            }
                            progressView.showData(result, isRefresh, hasMore);
                        }
                        if (emptyView != null) {
                            if (isRefresh && size == 0) {
                                emptyView.showEmptyState((short) 1);
                            } else if (size > 0) {
                                emptyView.hideEmptyView();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        loading = false;
                        if (progressView != null) {
                            if (isRefresh) {
                                progressView.showLoading(false);
                            }
                            // An empty page ends the list's loading footer; the rows shown stay.
                            progressView.showData(Collections.<T>emptyList(), isRefresh, false);
                            progressView.showToast(throwable.getMessage());
                        }
                        if (isRefresh && emptyView != null) {
                            emptyView.showEmptyState(throwable instanceof IOException ? (short) 3 : (short) 4);
                        }
                    }
                });
    }
}
