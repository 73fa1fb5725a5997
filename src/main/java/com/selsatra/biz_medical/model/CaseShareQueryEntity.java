/*
 * Carries the parameters of a case-share query: a creation-date range, a writing-date range, a
 * sort field and order, a nullable write-status flag and a search text. Each range is written as a
 * pair through one setter and read through two separate getters.
 */
package com.selsatra.biz_medical.model;

public class CaseShareQueryEntity{

    /**
     * All four dates stay -1 until set, and each setter overwrites a start and an end together.
     */
    private long startCreateDate =  -1;
    private long endCreateDate =  -1;
    private long startWritingDate =  -1;
    private long endWritingDate =  -1;
    /**
     * Sorting is order 1 on CreateTime until setSort replaces both values.
     */
    private int orderType = 1;
    private String orderField = "CreateTime";
    private Boolean isWriteStatus;
    private String shareUserName;

    public long getEndCreateDate() {
        return endCreateDate;
    }

    public long getEndWritingDate() {
        return endWritingDate;
    }

    public String getField() {
        return orderField;
    }


    public int getOrder() {
        return orderType;
    }

    public String getSearchContent() {
        return shareUserName;
    }

    public long getStartCreateDate() {
        return startCreateDate;
    }

    public long getStartWritingDate() {
        return startWritingDate;
    }

    public Boolean getWriteStatus() {
        return isWriteStatus;
    }

    /**
     * Reply dates land in the writing-date fields, so getStartWritingDate and getEndWritingDate
     * return them.
     */
    public void setReplyDate(long startReplyDate, long endReplyDate) {
        this.startWritingDate = startReplyDate;
        this.endWritingDate = endReplyDate;
    }

    public void setSearchContent(String searchContent) {
        this.shareUserName = searchContent;
    }

    public void setShareDate(long startCreateDate, long endCreateDate) {
        this.startCreateDate = startCreateDate;
        this.endCreateDate = endCreateDate;
    }

    public void setSort(String field, int order) {
        this.orderField = field;
        this.orderType = order;
    }
    public void setWriteStatus(Boolean writeStatus) {
        isWriteStatus = writeStatus;
    }

}
