/*
 * Holds one stored push message as a Room entity, each stored field being a column of the same
 * name that the DAO fills through these getters and setters. The primitive fields become NOT NULL
 * columns and default to 0 or false when a query leaves them out; the string fields may be null.
 */
package com.selsatra.model.base.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

/**
 * 推送消息表：每行一条服务端消息（sId 为服务端消息 id）。
 * unReadCount is not stored; it is filled by the per-category summary query and by the message
 * pool, and sorting puts the newest date first.
 */
@Entity
public class MessageTable implements Comparable<MessageTable> {

    /**
     * Set by the caller, not generated; inserting another message with the same sId replaces the
     * stored one under the DAO's REPLACE strategy.
     */
    @PrimaryKey
    private long sId;

    @ColumnInfo
    private String title;

    @ColumnInfo
    private String content;

    /**
     * 扩展 JSON（推送的 extras）
     */
    @ColumnInfo
    private String contentExtras;

    /**
     * 消息时间，毫秒
     */
    @ColumnInfo
    private long date;

    /**
     * Stored as 0 or 1; the unread queries compare it with 0.
     */
    @ColumnInfo
    private boolean read;

    /**
     * 已读状态是否已同步到服务端
     */
    @ColumnInfo
    private boolean readSynced;

    @ColumnInfo
    private String fromId;

    @ColumnInfo
    private String businessId;

    /**
     * 消息子类型（alert_type）
     */
    @ColumnInfo
    private int type;

    /**
     * 消息类别（kind）
     */
    @ColumnInfo
    private int category;

    /**
     * Excluded from the schema, so it never takes part in inserts or schema validation and stays 0
     * unless set.
     */
    @Ignore
    private int unReadCount;

    public long getSId() {
        return sId;
    }

    public void setSId(long sId) {
        this.sId = sId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentExtras() {
        return contentExtras;
    }

    public void setContentExtras(String contentExtras) {
        this.contentExtras = contentExtras;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean getRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean getReadSynced() {
        return readSynced;
    }

    public void setReadSynced(boolean readSynced) {
        this.readSynced = readSynced;
    }

    public String getFromId() {
        return fromId;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    /**
     * Newest date first; equal dates by category.
     */
    @Override
    public int compareTo(MessageTable other) {
        // The arguments are swapped to sort in descending order. For dates 5 and 9, comparing the
        // date-5 message with the date-9 one gives Long.compare(9, 5) = 1, so the newer message
        // sorts first. Ties fall back to ascending category.
        int byDate = Long.compare(other.date, date);
        return byDate != 0 ? byDate : Integer.compare(category, other.category);
    }
}
