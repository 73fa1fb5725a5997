/*
 * Implements the message-table queries by compiling SQL, binding arguments by position and mapping
 * cursor rows into MessageTable objects. Every write runs inside a transaction. The id-list writes
 * split their ids into chunks that all run in that one transaction, so a failure in any chunk
 * rolls back the whole call. Blocking reads go through queryIds or queryFirst, which close the
 * cursor and release the pooled statement. The two Maybe reads bind their arguments when called
 * and query when subscribed. __entityCursorConverter builds every row.
 */
package com.selsatra.model.base.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Database access for MessageTable rows, written in the form Room generates (no annotation
 * processor runs in this build). Booleans are stored as 0/1. Id lists are bound in chunks, so a
 * list longer than SQLite's parameter limit still works, all chunks in one transaction.
 */
public final class MessageDao_Impl implements MessageDao {
  /**
   * Most ids bound in one statement; older SQLite builds allow 999 parameters.
   */
  private static final int MAX_IDS_PER_STATEMENT = 500;

  /**
   * The database that every statement is compiled against and every transaction is opened on.
   */
  private final RoomDatabase __db;

  /**
   * Shared by insert calls; bind fills the INSERT OR REPLACE statement, so a message with an
   * existing sId overwrites the stored row.
   */
  private final EntityInsertionAdapter<MessageTable> __insertionAdapterOfMessageTable;

  /**
   * Reusable statement for deleteAllMsg; it must be released after each use so that it can be
   * acquired again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMsg;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageTable = new EntityInsertionAdapter<MessageTable>(__db) {
      @Override
      public String createQuery() {
        // The column order here must match the bind indexes below.
        return "INSERT OR REPLACE INTO `MessageTable` (`sId`,`title`,`content`,`contentExtras`,`date`,`read`,`readSynced`,`fromId`,`businessId`,`type`,`category`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageTable value) {
        // Parameter 1 is sId. Each nullable string binds SQL NULL when it is null, and the NOT
        // NULL columns come from primitives.
        stmt.bindLong(1, value.getSId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        if (value.getContentExtras() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getContentExtras());
        }
        stmt.bindLong(5, value.getDate());
        // Booleans are stored as 1 or 0, the same form the read queries bind and compare against.
        stmt.bindLong(6, value.getRead() ? 1 : 0);
        stmt.bindLong(7, value.getReadSynced() ? 1 : 0);
        if (value.getFromId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFromId());
        }
        if (value.getBusinessId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBusinessId());
        }
        stmt.bindLong(10, value.getType());
        stmt.bindLong(11, value.getCategory());
      }
    };
    this.__preparedStmtOfDeleteAllMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM MessageTable";
      }
    };
  }

  @Override
  public void insertMessageAlone(MessageTable message) {
    // Checked before touching the database; the insert then runs in its own transaction, which is
    // committed only if the insert returns normally.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageTable.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMsg() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMsg.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, whether or not the delete succeeded, so the shared
      // statement can be used again.
      __preparedStmtOfDeleteAllMsg.release(_stmt);
    }
  }

  @Override
  public void deleteMsgBySIDs(List<Long> sIds) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // For 1200 ids, chunks yields sizes 500, 500 and 200, so three DELETE statements run, each
      // with as many placeholders as its chunk. An empty or null list runs none and commits an
      // empty transaction.
      for (List<Long> _chunk : chunks(sIds)) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM MessageTable WHERE sId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _chunk.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        // The ids take parameters 1 up to the chunk size; a null id binds NULL, which matches no
        // row.
        bindIds(_stmt, 1, _chunk);
        _stmt.executeUpdateDelete();
      }
      // Reached only when every chunk succeeded; otherwise endTransaction rolls back the chunks
      // already run.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateReadStatus(List<Long> sIds, boolean read, boolean readSynced) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      for (List<Long> _chunk : chunks(sIds)) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE MessageTable SET `read` = ?, readSynced = ? WHERE sId IN (");
        StringUtil.appendPlaceholders(_stringBuilder, _chunk.size());
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        // The two flags take parameters 1 and 2, so the chunk's ids start at 3; a full chunk makes
        // 502 parameters per statement.
        _stmt.bindLong(1, read ? 1 : 0);
        _stmt.bindLong(2, readSynced ? 1 : 0);
        bindIds(_stmt, 3, _chunk);
        _stmt.executeUpdateDelete();
      }
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Long> loadAllUnReadMsgSidList(boolean read) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sId FROM MessageTable WHERE `read` = ?", 1);
    _statement.bindLong(1, read ? 1 : 0);
    return queryIds(_statement);
  }

  @Override
  public List<Long> loadAllMsgSidList() {
    return queryIds(RoomSQLiteQuery.acquire("SELECT sId FROM MessageTable", 0));
  }

  @Override
  public List<Long> loadMsgSidByCategoryList(boolean read, int category) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sId FROM MessageTable WHERE `read` = ? AND category = ?", 2);
    _statement.bindLong(1, read ? 1 : 0);
    _statement.bindLong(2, category);
    return queryIds(_statement);
  }

  @Override
  public List<Long> loadAllMsgSidByCategoryList(int category) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT sId FROM MessageTable WHERE category = ?", 1);
    _statement.bindLong(1, category);
    return queryIds(_statement);
  }

  @Override
  public List<Long> loadUnSyncList() {
    return queryIds(RoomSQLiteQuery.acquire("SELECT sId FROM MessageTable WHERE `read` = 1 AND readSynced = 0", 0));
  }

  @Override
  public MessageTable getMessageById(long sId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageTable WHERE sId = ?", 1);
    _statement.bindLong(1, sId);
    return queryFirst(_statement);
  }

  @Override
  public MessageTable getLastMessage() {
    // When several messages share the newest date, SQLite may return any one of them.
    return queryFirst(RoomSQLiteQuery.acquire("SELECT * FROM MessageTable ORDER BY date DESC LIMIT 1", 0));
  }

  /**
   * Lazy: the query runs on each subscription, on the subscribing thread. Returning null makes
   * the Maybe complete without a value.
   */
  @Override
  public Maybe<MessageTable> loadLocalUnReadMessage(String businessId, int type) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM MessageTable WHERE businessId = ? AND type = ? AND `read` = 0 ORDER BY date DESC LIMIT 1", 2);
    // A null businessId binds NULL, and the equality test never matches NULL, so the Maybe then
    // completes empty.
    if (businessId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, businessId);
    }
    _statement.bindLong(2, type);
    // Arguments are bound once, here; every subscription reuses the same bound statement.
    return Maybe.fromCallable(new Callable<MessageTable>() {
      @Override
      public MessageTable call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Only the first row is mapped; LIMIT 1 already keeps the result to at most one row.
          return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Rows carry category, type, content, date and unReadCount only; the other fields keep their
   * defaults.
   */
  @Override
  public Maybe<List<MessageTable>> classifyMessageByCategory() {
    // SQLite takes the bare type and content columns from the row that holds MAX(date) in each
    // group, which makes them the newest message's values; each unread row adds 1 to the SUM.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT category, type, content, MAX(date) AS date, SUM(CASE WHEN `read` = 0 THEN 1 ELSE 0 END) AS unReadCount FROM MessageTable GROUP BY category", 0);
    return Maybe.fromCallable(new Callable<List<MessageTable>>() {
      @Override
      public List<MessageTable> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Looked up separately because unReadCount is not a MessageTable column, so the
          // converter never reads it.
          final int _cursorIndexOfUnReadCount = _cursor.getColumnIndex("unReadCount");
          // An empty table yields no groups, so the Maybe emits an empty list rather than
          // completing without a value.
          final List<MessageTable> _result = new ArrayList<MessageTable>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MessageTable _item = __entityCursorConverter(_cursor);
            _item.setUnReadCount(_cursor.getInt(_cursorIndexOfUnReadCount));
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  private List<Long> queryIds(RoomSQLiteQuery _statement) {
    // Shared by every id query: it reads column 0 of each row and releases the statement together
    // with the cursor, whatever happens.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(_cursor.isNull(0) ? null : _cursor.getLong(0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the first row, or returns null when the query yields none, then releases the statement
   * the same way queryIds does.
   */
  private MessageTable queryFirst(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? __entityCursorConverter(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the columns the cursor has; a column missing from the query leaves its field at the
   * default.
   */
  private MessageTable __entityCursorConverter(Cursor cursor) {
    // Columns are looked up by name on each call, so one converter serves both full rows and the
    // partial rows of the category summary; getColumnIndex gives -1 for a column that is absent.
    final MessageTable _entity = new MessageTable();
    final int _cursorIndexOfSId = cursor.getColumnIndex("sId");
    final int _cursorIndexOfTitle = cursor.getColumnIndex("title");
    final int _cursorIndexOfContent = cursor.getColumnIndex("content");
    final int _cursorIndexOfContentExtras = cursor.getColumnIndex("contentExtras");
    final int _cursorIndexOfDate = cursor.getColumnIndex("date");
    final int _cursorIndexOfRead = cursor.getColumnIndex("read");
    final int _cursorIndexOfReadSynced = cursor.getColumnIndex("readSynced");
    final int _cursorIndexOfFromId = cursor.getColumnIndex("fromId");
    final int _cursorIndexOfBusinessId = cursor.getColumnIndex("businessId");
    final int _cursorIndexOfType = cursor.getColumnIndex("type");
    final int _cursorIndexOfCategory = cursor.getColumnIndex("category");
    if (_cursorIndexOfSId != -1) {
      _entity.setSId(cursor.getLong(_cursorIndexOfSId));
    }
    if (_cursorIndexOfTitle != -1) {
      _entity.setTitle(cursor.isNull(_cursorIndexOfTitle) ? null : cursor.getString(_cursorIndexOfTitle));
    }
    if (_cursorIndexOfContent != -1) {
      _entity.setContent(cursor.isNull(_cursorIndexOfContent) ? null : cursor.getString(_cursorIndexOfContent));
    }
    if (_cursorIndexOfContentExtras != -1) {
      _entity.setContentExtras(cursor.isNull(_cursorIndexOfContentExtras) ? null : cursor.getString(_cursorIndexOfContentExtras));
    }
    if (_cursorIndexOfDate != -1) {
      _entity.setDate(cursor.getLong(_cursorIndexOfDate));
    }
    if (_cursorIndexOfRead != -1) {
      // Any nonzero stored value reads as true.
      _entity.setRead(cursor.getInt(_cursorIndexOfRead) != 0);
    }
    if (_cursorIndexOfReadSynced != -1) {
      _entity.setReadSynced(cursor.getInt(_cursorIndexOfReadSynced) != 0);
    }
    if (_cursorIndexOfFromId != -1) {
      _entity.setFromId(cursor.isNull(_cursorIndexOfFromId) ? null : cursor.getString(_cursorIndexOfFromId));
    }
    if (_cursorIndexOfBusinessId != -1) {
      _entity.setBusinessId(cursor.isNull(_cursorIndexOfBusinessId) ? null : cursor.getString(_cursorIndexOfBusinessId));
    }
    if (_cursorIndexOfType != -1) {
      _entity.setType(cursor.getInt(_cursorIndexOfType));
    }
    if (_cursorIndexOfCategory != -1) {
      _entity.setCategory(cursor.getInt(_cursorIndexOfCategory));
    }
    return _entity;
  }

  /**
   * A null list is treated as empty.
   */
  private static List<List<Long>> chunks(List<Long> ids) {
    // The chunks are subList views over the caller's list, each at most MAX_IDS_PER_STATEMENT
    // long.
    final List<List<Long>> _chunks = new ArrayList<List<Long>>();
    if (ids == null) {
      return _chunks;
    }
    // With 500 ids the loop runs once; with 501 it yields chunks of 500 and 1.
    for (int _start = 0; _start < ids.size(); _start += MAX_IDS_PER_STATEMENT) {
      _chunks.add(ids.subList(_start, Math.min(ids.size(), _start + MAX_IDS_PER_STATEMENT)));
    }
    return _chunks;
  }

  private static void bindIds(SupportSQLiteStatement _stmt, int _firstIndex, List<Long> ids) {
    // Parameters are numbered from _firstIndex upward, one per id, in list order.
    int _argIndex = _firstIndex;
    for (Long _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every stored field is a primitive, a boolean or a
    // String.
    return Collections.emptyList();
  }
}
