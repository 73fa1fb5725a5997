/*
 * Envelope for one page of a list, exposing its items and total count through BasePageListData.
 */
package com.selsatra.model.base.response.base;

import java.util.List;

/**
 * 分页列表返回：{"code": 0, "msg": "...", "data_list": [...], "page_info": {"total_count": 123}}
 */
public class ApiPageListResult<T> extends ApiResult implements BasePageListData<T> {

    /**
     * Field names follow the JSON keys shown in the class comment.
     */
    private List<T> data_list;

    private PageInfo page_info;

    @Override
    public List<T> getDataList() {
        return data_list;
    }

    @Override
    public PageInfo getPageInfo() {
        return page_info;
    }
}
