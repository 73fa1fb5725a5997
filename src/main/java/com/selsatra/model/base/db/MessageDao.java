package com.selsatra.model.base.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import io.reactivex.Maybe;

import java.util.List;

/**
 * 推送消息表的读写（实现见 MessageDao_Impl）
 */
@Dao
public interface MessageDao {

    @Query("DELETE FROM MessageTable")
    void deleteAllMsg();

    @Query("DELETE FROM MessageTable WHERE sId IN (:sIds)")
    void deleteMsgBySIDs(List<Long> sIds);

    /**
     * Ids of the messages whose read flag equals read.
     */
    @Query("SELECT sId FROM MessageTable WHERE `read` = :read")
    List<Long> loadAllUnReadMsgSidList(boolean read);

    @Query("SELECT sId FROM MessageTable")
    List<Long> loadAllMsgSidList();

    @Query("SELECT sId FROM MessageTable WHERE `read` = :read AND category = :category")
    List<Long> loadMsgSidByCategoryList(boolean read, int category);

    @Query("SELECT sId FROM MessageTable WHERE category = :category")
    List<Long> loadAllMsgSidByCategoryList(int category);

    /**
     * null when no message has this id.
     */
    @Query("SELECT * FROM MessageTable WHERE sId = :sId")
    MessageTable getMessageById(long sId);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertMessageAlone(MessageTable message);

    /**
     * The newest message, or null when the table is empty.
     */
    @Query("SELECT * FROM MessageTable ORDER BY date DESC LIMIT 1")
    MessageTable getLastMessage();

    @Query("UPDATE MessageTable SET `read` = :read, readSynced = :readSynced WHERE sId IN (:sIds)")
    void updateReadStatus(List<Long> sIds, boolean read, boolean readSynced);

    /**
     * The newest unread message of this business and type; completes empty when there is none.
     */
    @Query("SELECT * FROM MessageTable WHERE businessId = :businessId AND type = :type AND `read` = 0 ORDER BY date DESC LIMIT 1")
    Maybe<MessageTable> loadLocalUnReadMessage(String businessId, int type);

    /**
     * Read locally but not yet reported to the server.
     */
    @Query("SELECT sId FROM MessageTable WHERE `read` = 1 AND readSynced = 0")
    List<Long> loadUnSyncList();

    /**
     * One row per category: the type, content and date of its newest message and its unread count.
     */
    @Query("SELECT category, type, content, MAX(date) AS date, SUM(CASE WHEN `read` = 0 THEN 1 ELSE 0 END) AS unReadCount FROM MessageTable GROUP BY category")
    Maybe<List<MessageTable>> classifyMessageByCategory();
}
