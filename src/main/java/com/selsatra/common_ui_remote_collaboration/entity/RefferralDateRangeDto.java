/*
 * Public start and end Strings plus a long timestamp, with no validation.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

/**
 * 功能：时间范围对象
 *
 */
public class RefferralDateRangeDto {
    public String startDate;
    public long timestamp;
    public String endDate;
}
