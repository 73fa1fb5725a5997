/*
 * Contract for screens that show or hide an empty-state placeholder.
 */
package com.selsatra.common_ui;

public interface IEmptyView {
    /**
     * 展示空视图状态
     */
    void showEmptyState(short state);

    /**
     * 隐藏空视图
     */
    void hideEmptyView();
}
