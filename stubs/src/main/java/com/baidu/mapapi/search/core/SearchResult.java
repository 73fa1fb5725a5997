// Stand-in for Baidu Map SDK search (com.baidu.lbsyun:BaiduMapSDK_Search), not served by the registry: the outcome of a search.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        /** The start or end address is ambiguous (the SDK's own spelling). */
        AMBIGUOUS_ROURE_ADDR
    }

    public ERRORNO error = ERRORNO.NO_ERROR;
}
