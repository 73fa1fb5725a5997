/*
 * Holds one recipient's read status for a notice: ids, name and read time from the response, plus
 * a local readState flag.
 */
package com.selsatra.model_operation.response;

public class NotifyMsgReadStateDto {

    private String id;
    private String name;
    private String user_id;
    private String read_time;

    private int readState;//本地扩展字段，已读，未读标记

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getReadState() {
        return readState;
    }

    public String getRead_time() {
        return read_time;
    }

    public String getUser_id() {
        return user_id;
    }

    /**
     * This is the only setter; every other field is read-only.
     */
    public void setReadState(int readState) {
        this.readState = readState;
    }
}
