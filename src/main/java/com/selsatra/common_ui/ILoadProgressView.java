package com.selsatra.common_ui;

import java.util.Collection;

/**
 * Paged list view. When isRefresh is true the shown items are replaced; otherwise the new ones are
 * appended.
 */
public interface ILoadProgressView<T> extends IBaseView{
    /**
     * 展示下拉刷新或上拉加载的数据
     * @param result      展示数据
     * @param isRefresh   是否为下拉刷新
     * @param hasMoreData 是否还有下页数据
     */
    void showData(Collection<T> result, boolean isRefresh, boolean hasMoreData);
}
