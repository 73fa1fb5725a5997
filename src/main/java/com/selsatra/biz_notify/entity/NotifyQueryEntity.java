package com.selsatra.biz_notify.entity;

/**
 * Filter of the announcement list. The filter panel fills ids (message type codes, null for all
 * types), startTime and endTime ("yyyy-MM-dd HH:mm:ss"); the list screen keeps the search text in
 * sortOrder and the receive-time window in keyword (start) and status (end).
 */
public class NotifyQueryEntity {

    public String[] ids;

    public String keyword;

    public String status;

    public String sortOrder;

    public String startTime;

    public String endTime;
}
