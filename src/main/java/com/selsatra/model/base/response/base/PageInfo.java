/*
 * Holds the total item count across all pages.
 */
package com.selsatra.model.base.response.base;

/**
 * 分页信息：{"total_count": 123}，总条数
 */
public class PageInfo {

    private int total_count;

    public int getTotalCount() {
        return total_count;
    }
}
