/*
 * Common view of a page: its items and its paging info.
 */
package com.selsatra.model.base.response.base;

import java.util.List;

/**
 * 分页数据：当前页的列表与分页信息
 */
public interface BasePageListData<T> {

    List<T> getDataList();

    PageInfo getPageInfo();
}
