/*
 * Holds the read and unread recipient lists of a notice and can merge them into one list.
 */
package com.selsatra.model_operation.response;

import com.selsatra.common.utils.CollectionVerify;

import java.util.ArrayList;
import java.util.List;

public class NotifyMsgReadRsps {

    public List<NotifyMsgReadStateDto> read_user_list;
    public List<NotifyMsgReadStateDto> un_read_user_list;

    /**
     * Builds a new list with readers first and non-readers after, skipping a null or empty side.
     * With 2 read and 3 unread users it returns 5 in that order, and it never returns null.
     */
    public List<NotifyMsgReadStateDto> getAllUsers() {
        List<NotifyMsgReadStateDto> allUsers = new ArrayList<>();
        if (CollectionVerify.isNotEmpty(read_user_list)) {
            allUsers.addAll(read_user_list);
        }
        if (CollectionVerify.isNotEmpty(un_read_user_list)) {
            allUsers.addAll(un_read_user_list);
        }
        return allUsers;
    }

    public List<NotifyMsgReadStateDto> getRead_user_list() {
        return read_user_list;
    }

    public List<NotifyMsgReadStateDto> getUn_read_user_list() {
        return un_read_user_list;
    }
}
