/*
 * Stores InstScoreTaskEntity rows in a SQLite table through Room and reads them back as entity
 * objects. Each write method runs one of four prebuilt statement adapters inside a transaction, so
 * a batch is either stored whole or rolled back. All four adapters bind the entity's getters in
 * the same column order. Reads run either at once on the caller's thread (the List methods) or
 * later, inside RxJava types that only touch the database on subscription. Every read builds a
 * fresh entity per row through its setters. The state < 20 filter is what separates the unscored
 * rows from the full table.
 */
package com.selsatra.model.base.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.internal.operators.completable.CompletableFromCallable;
import io.reactivex.internal.operators.maybe.MaybeFromCallable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements the InstScoreTaskDao interface against one RoomDatabase. Its only state is the
 * database handle and the four adapters built once in the constructor and reused by every call.
 */
public final class InstScoreTaskDao_Impl implements InstScoreTaskDao {
  /**
   * Database that every query and transaction runs against; the adapters are created against the
   * same instance.
   */
  private final RoomDatabase __db;

  /**
   * Used by the varargs insert; REPLACE means a row whose _id already exists is deleted and
   * replaced instead of failing.
   */
  private final EntityInsertionAdapter<InstScoreTaskEntity> __insertionAdapterOfInstScoreTaskEntity;

  /**
   * Used by the List insert; ABORT makes a duplicate _id throw, which ends that call's transaction
   * without a commit.
   */
  private final EntityInsertionAdapter<InstScoreTaskEntity> __insertionAdapterOfInstScoreTaskEntity_1;

  /**
   * Deletes by primary key alone; both delete methods share it.
   */
  private final EntityDeletionOrUpdateAdapter<InstScoreTaskEntity> __deletionAdapterOfInstScoreTaskEntity;

  /**
   * Rewrites every column of the row matching the entity's _id; update and updateNoResp share it.
   */
  private final EntityDeletionOrUpdateAdapter<InstScoreTaskEntity> __updateAdapterOfInstScoreTaskEntity;

  /**
   * Builds all four adapters once, so later calls reuse them instead of rebuilding their SQL and
   * binding code.
   */
  public InstScoreTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInstScoreTaskEntity = new EntityInsertionAdapter<InstScoreTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an _id of 0 into NULL, so SQLite assigns the next key. For example, a
        // new entity with _id 0 gets a fresh key, while one with _id 7 replaces row 7 if that row
        // exists.
        return "INSERT OR REPLACE INTO `InstScoreTaskEntity` (`_id`,`taskMainId`,`taskChildId`,`taskName`,`startDate`,`endDate`,`institutionId`,`institutionName`,`state`,`stateDesc`,`taskChildJsonText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstScoreTaskEntity value) {
        // _id is a primitive int, so it is always bound; the nullif in the query decides whether
        // it acts as a real key.
        stmt.bindLong(1, value.get_id());
        // Each nullable String column follows this pattern: a null field is bound as SQL NULL,
        // because Android's bindString rejects a null value.
        if (value.getTaskMainId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskMainId());
        }
        if (value.getTaskChildId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskChildId());
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getInstitutionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInstitutionId());
        }
        if (value.getInstitutionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInstitutionName());
        }
        // state is a boxed Integer, so it is checked for null before being unboxed into bindLong;
        // unboxing null would throw NullPointerException.
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getState());
        }
        if (value.getStateDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStateDesc());
        }
        if (value.getTaskChildJsonText() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskChildJsonText());
        }
      }
    };
    // Binds exactly like the REPLACE adapter and differs only in its conflict clause, so a change
    // to the column order must be made in both.
    this.__insertionAdapterOfInstScoreTaskEntity_1 = new EntityInsertionAdapter<InstScoreTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // The same nullif rule applies to _id here, but an explicit _id already in the table
        // raises a constraint error instead of replacing the row.
        return "INSERT OR ABORT INTO `InstScoreTaskEntity` (`_id`,`taskMainId`,`taskChildId`,`taskName`,`startDate`,`endDate`,`institutionId`,`institutionName`,`state`,`stateDesc`,`taskChildJsonText`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstScoreTaskEntity value) {
        stmt.bindLong(1, value.get_id());
        if (value.getTaskMainId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskMainId());
        }
        if (value.getTaskChildId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskChildId());
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getInstitutionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInstitutionId());
        }
        if (value.getInstitutionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInstitutionName());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getState());
        }
        if (value.getStateDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStateDesc());
        }
        if (value.getTaskChildJsonText() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskChildJsonText());
        }
      }
    };
    this.__deletionAdapterOfInstScoreTaskEntity = new EntityDeletionOrUpdateAdapter<InstScoreTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // Only _id is compared, so the entity's other fields are ignored; an _id with no row
        // deletes nothing and raises no error.
        return "DELETE FROM `InstScoreTaskEntity` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstScoreTaskEntity value) {
        stmt.bindLong(1, value.get_id());
      }
    };
    this.__updateAdapterOfInstScoreTaskEntity = new EntityDeletionOrUpdateAdapter<InstScoreTaskEntity>(__db) {
      @Override
      public String createQuery() {
        // _id is set to its own value, and the WHERE clause uses a twelfth parameter bound from
        // the same getter. An entity whose _id has no row updates nothing.
        return "UPDATE OR ABORT `InstScoreTaskEntity` SET `_id` = ?,`taskMainId` = ?,`taskChildId` = ?,`taskName` = ?,`startDate` = ?,`endDate` = ?,`institutionId` = ?,`institutionName` = ?,`state` = ?,`stateDesc` = ?,`taskChildJsonText` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InstScoreTaskEntity value) {
        // Parameters 1 to 11 follow the order of the SET list, which matches the column order of
        // the insert adapters.
        stmt.bindLong(1, value.get_id());
        if (value.getTaskMainId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTaskMainId());
        }
        if (value.getTaskChildId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTaskChildId());
        }
        if (value.getTaskName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTaskName());
        }
        if (value.getStartDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartDate());
        }
        if (value.getEndDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndDate());
        }
        if (value.getInstitutionId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getInstitutionId());
        }
        if (value.getInstitutionName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getInstitutionName());
        }
        if (value.getState() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getState());
        }
        if (value.getStateDesc() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getStateDesc());
        }
        if (value.getTaskChildJsonText() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskChildJsonText());
        }
        // This twelfth parameter feeds the WHERE clause. It must stay equal to parameter 1, or the
        // matched row's key would be rewritten.
        stmt.bindLong(12, value.get_id());
      }
    };
  }

  /**
   * Runs on the caller's thread inside one transaction using the REPLACE adapter. If any row
   * fails, none of the rows in this call are kept, because setTransactionSuccessful is never
   * reached.
   */
  @Override
  public void insert(InstScoreTaskEntity... instScoreTaskEntities) {
    // Room's guard against making this blocking call from a coroutine context tied to a suspending
    // transaction; in that case it throws.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstScoreTaskEntity.insert(instScoreTaskEntities);
      // Marks the transaction for commit; without this, endTransaction in the finally block rolls
      // everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs even when insert throws, so the transaction is always closed; the exception still
      // reaches the caller.
      __db.endTransaction();
    }
  }

  /**
   * Uses the ABORT adapter instead. A list holding an _id already in the table throws, and none of
   * the list is stored, whereas the varargs overload would overwrite. An empty list commits an
   * empty transaction.
   */
  @Override
  public void insert(List<InstScoreTaskEntity> instScoreTaskEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInstScoreTaskEntity_1.insert(instScoreTaskEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each entity by _id in one transaction. The count of removed rows that handleMultiple
   * returns is dropped, so callers cannot tell whether any row matched.
   */
  @Override
  public void delete(InstScoreTaskEntity... instScoreTaskEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInstScoreTaskEntity.handleMultiple(instScoreTaskEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Works like the varargs delete but takes a List; both use the same adapter and the same
   * transaction pattern.
   */
  @Override
  public void deleteListData(List<InstScoreTaskEntity> instScoreTaskEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInstScoreTaskEntity.handleMultiple(instScoreTaskEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Nothing runs until the Completable is subscribed, and each subscription reruns the update on
   * the subscriber's thread. An exception from the adapter reaches onError after the transaction
   * is rolled back.
   */
  @Override
  public Completable update(final InstScoreTaskEntity... tasks) {
    return new CompletableFromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          // Each entity updates at most one row, matched by _id; an entity with no matching row is
          // skipped without error.
          __updateAdapterOfInstScoreTaskEntity.handleMultiple(tasks);
          __db.setTransactionSuccessful();
          // The Callable's type is Void, so it must return null; CompletableFromCallable ignores
          // the value and signals completion.
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  /**
   * Blocking counterpart of update: it uses the same adapter and transaction but runs at once on
   * the caller's thread, and it reports failure only by throwing.
   */
  @Override
  public void updateNoResp(InstScoreTaskEntity... tasks) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfInstScoreTaskEntity.handleMultiple(tasks);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Emits the unscored rows as a list, then emits again whenever Room reports that the
   * InstScoreTaskEntity table changed, so subscribers see updates without polling.
   */
  @Override
  public Flowable<List<InstScoreTaskEntity>> getAllUnScoredTasksByRx() {
    // Rows whose state is NULL are excluded as well, because NULL < 20 is not true in SQL. For
    // example, states 0, 10 and 19 are returned, while 20, 30 and NULL are not.
    final String _sql = "SELECT * FROM InstScoreTaskEntity WHERE state < 20";
    // The statement is acquired once and reused for every re-query the Flowable triggers, so it
    // cannot be released after the first run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the query runs outside a transaction. The table-name array is what Room's
    // invalidation tracker watches to trigger a new emission.
    return RxRoom.createFlowable(__db, false, new String[]{"InstScoreTaskEntity"}, new Callable<List<InstScoreTaskEntity>>() {
      @Override
      public List<InstScoreTaskEntity> call() throws Exception {
        // Each run opens a fresh cursor with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name on each run; a missing column throws
          // IllegalArgumentException instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTaskMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMainId");
          final int _cursorIndexOfTaskChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildId");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfInstitutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionId");
          final int _cursorIndexOfInstitutionName = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionName");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "stateDesc");
          final int _cursorIndexOfTaskChildJsonText = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildJsonText");
          // The cursor count sizes the list. No matching rows yields an empty list rather than
          // null, so the Flowable still emits.
          final List<InstScoreTaskEntity> _result = new ArrayList<InstScoreTaskEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final InstScoreTaskEntity _item;
            _item = new InstScoreTaskEntity();
            final int _tmp;
            // _id is read without a null check because the integer primary key always holds a
            // value.
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _item.set_id(_tmp);
            final String _tmpTaskMainId;
            if (_cursor.isNull(_cursorIndexOfTaskMainId)) {
              _tmpTaskMainId = null;
            } else {
              _tmpTaskMainId = _cursor.getString(_cursorIndexOfTaskMainId);
            }
            _item.setTaskMainId(_tmpTaskMainId);
            final String _tmpTaskChildId;
            if (_cursor.isNull(_cursorIndexOfTaskChildId)) {
              _tmpTaskChildId = null;
            } else {
              _tmpTaskChildId = _cursor.getString(_cursorIndexOfTaskChildId);
            }
            _item.setTaskChildId(_tmpTaskChildId);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            _item.setTaskName(_tmpTaskName);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _item.setStartDate(_tmpStartDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _item.setEndDate(_tmpEndDate);
            final String _tmpInstitutionId;
            if (_cursor.isNull(_cursorIndexOfInstitutionId)) {
              _tmpInstitutionId = null;
            } else {
              _tmpInstitutionId = _cursor.getString(_cursorIndexOfInstitutionId);
            }
            _item.setInstitutionId(_tmpInstitutionId);
            final String _tmpInstitutionName;
            if (_cursor.isNull(_cursorIndexOfInstitutionName)) {
              _tmpInstitutionName = null;
            } else {
              _tmpInstitutionName = _cursor.getString(_cursorIndexOfInstitutionName);
            }
            _item.setInstitutionName(_tmpInstitutionName);
            final Integer _tmpState;
            // The isNull check is needed because getInt alone would turn a NULL state into 0.
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getInt(_cursorIndexOfState);
            }
            _item.setState(_tmpState);
            final String _tmpStateDesc;
            if (_cursor.isNull(_cursorIndexOfStateDesc)) {
              _tmpStateDesc = null;
            } else {
              _tmpStateDesc = _cursor.getString(_cursorIndexOfStateDesc);
            }
            _item.setStateDesc(_tmpStateDesc);
            final String _tmpTaskChildJsonText;
            if (_cursor.isNull(_cursorIndexOfTaskChildJsonText)) {
              _tmpTaskChildJsonText = null;
            } else {
              _tmpTaskChildJsonText = _cursor.getString(_cursorIndexOfTaskChildJsonText);
            }
            _item.setTaskChildJsonText(_tmpTaskChildJsonText);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, so an exception while mapping rows does not leak it.
          _cursor.close();
        }
      }

      // Returns the shared statement to Room's pool only when this Callable is garbage collected,
      // since the Flowable may reuse it for any later emission.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Binds the argument now but runs the query only when the Maybe is subscribed. A matching row
   * yields the entity; no matching row completes the Maybe empty.
   */
  @Override
  public Maybe<InstScoreTaskEntity> getInstScoreTaskEntityByTaskChildId(String taskChildId) {
    final String _sql = "SELECT * FROM InstScoreTaskEntity WHERE taskChildId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, and taskChildId = NULL is never true in SQL. The Maybe therefore
    // completes empty even if some rows have a NULL taskChildId.
    if (taskChildId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskChildId);
    }
    return new MaybeFromCallable<InstScoreTaskEntity>(new Callable<InstScoreTaskEntity>() {
      @Override
      public InstScoreTaskEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfTaskMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMainId");
          final int _cursorIndexOfTaskChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildId");
          final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
          final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfInstitutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionId");
          final int _cursorIndexOfInstitutionName = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionName");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfStateDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "stateDesc");
          final int _cursorIndexOfTaskChildJsonText = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildJsonText");
          final InstScoreTaskEntity _result;
          // Only the first row is mapped. If several rows share the taskChildId, the rest are
          // ignored, and the query does not fix which row comes first.
          if(_cursor.moveToFirst()) {
            _result = new InstScoreTaskEntity();
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfId);
            _result.set_id(_tmp);
            final String _tmpTaskMainId;
            if (_cursor.isNull(_cursorIndexOfTaskMainId)) {
              _tmpTaskMainId = null;
            } else {
              _tmpTaskMainId = _cursor.getString(_cursorIndexOfTaskMainId);
            }
            _result.setTaskMainId(_tmpTaskMainId);
            final String _tmpTaskChildId;
            if (_cursor.isNull(_cursorIndexOfTaskChildId)) {
              _tmpTaskChildId = null;
            } else {
              _tmpTaskChildId = _cursor.getString(_cursorIndexOfTaskChildId);
            }
            _result.setTaskChildId(_tmpTaskChildId);
            final String _tmpTaskName;
            if (_cursor.isNull(_cursorIndexOfTaskName)) {
              _tmpTaskName = null;
            } else {
              _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
            }
            _result.setTaskName(_tmpTaskName);
            final String _tmpStartDate;
            if (_cursor.isNull(_cursorIndexOfStartDate)) {
              _tmpStartDate = null;
            } else {
              _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
            }
            _result.setStartDate(_tmpStartDate);
            final String _tmpEndDate;
            if (_cursor.isNull(_cursorIndexOfEndDate)) {
              _tmpEndDate = null;
            } else {
              _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
            }
            _result.setEndDate(_tmpEndDate);
            final String _tmpInstitutionId;
            if (_cursor.isNull(_cursorIndexOfInstitutionId)) {
              _tmpInstitutionId = null;
            } else {
              _tmpInstitutionId = _cursor.getString(_cursorIndexOfInstitutionId);
            }
            _result.setInstitutionId(_tmpInstitutionId);
            final String _tmpInstitutionName;
            if (_cursor.isNull(_cursorIndexOfInstitutionName)) {
              _tmpInstitutionName = null;
            } else {
              _tmpInstitutionName = _cursor.getString(_cursorIndexOfInstitutionName);
            }
            _result.setInstitutionName(_tmpInstitutionName);
            final Integer _tmpState;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmpState = null;
            } else {
              _tmpState = _cursor.getInt(_cursorIndexOfState);
            }
            _result.setState(_tmpState);
            final String _tmpStateDesc;
            if (_cursor.isNull(_cursorIndexOfStateDesc)) {
              _tmpStateDesc = null;
            } else {
              _tmpStateDesc = _cursor.getString(_cursorIndexOfStateDesc);
            }
            _result.setStateDesc(_tmpStateDesc);
            final String _tmpTaskChildJsonText;
            if (_cursor.isNull(_cursorIndexOfTaskChildJsonText)) {
              _tmpTaskChildJsonText = null;
            } else {
              _tmpTaskChildJsonText = _cursor.getString(_cursorIndexOfTaskChildJsonText);
            }
            _result.setTaskChildJsonText(_tmpTaskChildJsonText);
          } else {
            // Returning null makes MaybeFromCallable complete without a value instead of
            // signalling an error.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released on garbage collection rather than after the call, because the
      // Maybe can be subscribed again and rerun the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking read of every row, with no filter or ORDER BY, on the caller's thread. No rows gives
   * an empty list.
   */
  @Override
  public List<InstScoreTaskEntity> getAllScoreTasks() {
    final String _sql = "SELECT * FROM InstScoreTaskEntity";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMainId");
      final int _cursorIndexOfTaskChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildId");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfInstitutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionId");
      final int _cursorIndexOfInstitutionName = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStateDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "stateDesc");
      final int _cursorIndexOfTaskChildJsonText = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildJsonText");
      final List<InstScoreTaskEntity> _result = new ArrayList<InstScoreTaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InstScoreTaskEntity _item;
        _item = new InstScoreTaskEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpTaskMainId;
        if (_cursor.isNull(_cursorIndexOfTaskMainId)) {
          _tmpTaskMainId = null;
        } else {
          _tmpTaskMainId = _cursor.getString(_cursorIndexOfTaskMainId);
        }
        _item.setTaskMainId(_tmpTaskMainId);
        final String _tmpTaskChildId;
        if (_cursor.isNull(_cursorIndexOfTaskChildId)) {
          _tmpTaskChildId = null;
        } else {
          _tmpTaskChildId = _cursor.getString(_cursorIndexOfTaskChildId);
        }
        _item.setTaskChildId(_tmpTaskChildId);
        final String _tmpTaskName;
        if (_cursor.isNull(_cursorIndexOfTaskName)) {
          _tmpTaskName = null;
        } else {
          _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        }
        _item.setTaskName(_tmpTaskName);
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        _item.setStartDate(_tmpStartDate);
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        _item.setEndDate(_tmpEndDate);
        final String _tmpInstitutionId;
        if (_cursor.isNull(_cursorIndexOfInstitutionId)) {
          _tmpInstitutionId = null;
        } else {
          _tmpInstitutionId = _cursor.getString(_cursorIndexOfInstitutionId);
        }
        _item.setInstitutionId(_tmpInstitutionId);
        final String _tmpInstitutionName;
        if (_cursor.isNull(_cursorIndexOfInstitutionName)) {
          _tmpInstitutionName = null;
        } else {
          _tmpInstitutionName = _cursor.getString(_cursorIndexOfInstitutionName);
        }
        _item.setInstitutionName(_tmpInstitutionName);
        final Integer _tmpState;
        // This query also returns rows whose state is NULL, and the check keeps such a state null
        // rather than 0, so callers must handle a null getState().
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final String _tmpStateDesc;
        if (_cursor.isNull(_cursorIndexOfStateDesc)) {
          _tmpStateDesc = null;
        } else {
          _tmpStateDesc = _cursor.getString(_cursorIndexOfStateDesc);
        }
        _item.setStateDesc(_tmpStateDesc);
        final String _tmpTaskChildJsonText;
        if (_cursor.isNull(_cursorIndexOfTaskChildJsonText)) {
          _tmpTaskChildJsonText = null;
        } else {
          _tmpTaskChildJsonText = _cursor.getString(_cursorIndexOfTaskChildJsonText);
        }
        _item.setTaskChildJsonText(_tmpTaskChildJsonText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike in the Rx reads, the statement is used once here, so it returns to the pool in the
      // same finally block as the cursor.
      _statement.release();
    }
  }

  /**
   * Applies the same filter as getAllUnScoredTasksByRx but reads once and returns the list
   * directly; later table changes are not reflected in it.
   */
  @Override
  public List<InstScoreTaskEntity> getAllUnScored() {
    final String _sql = "SELECT * FROM InstScoreTaskEntity WHERE state < 20";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfTaskMainId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskMainId");
      final int _cursorIndexOfTaskChildId = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildId");
      final int _cursorIndexOfTaskName = CursorUtil.getColumnIndexOrThrow(_cursor, "taskName");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "startDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfInstitutionId = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionId");
      final int _cursorIndexOfInstitutionName = CursorUtil.getColumnIndexOrThrow(_cursor, "institutionName");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfStateDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "stateDesc");
      final int _cursorIndexOfTaskChildJsonText = CursorUtil.getColumnIndexOrThrow(_cursor, "taskChildJsonText");
      final List<InstScoreTaskEntity> _result = new ArrayList<InstScoreTaskEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InstScoreTaskEntity _item;
        _item = new InstScoreTaskEntity();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.set_id(_tmpId);
        final String _tmpTaskMainId;
        if (_cursor.isNull(_cursorIndexOfTaskMainId)) {
          _tmpTaskMainId = null;
        } else {
          _tmpTaskMainId = _cursor.getString(_cursorIndexOfTaskMainId);
        }
        _item.setTaskMainId(_tmpTaskMainId);
        final String _tmpTaskChildId;
        if (_cursor.isNull(_cursorIndexOfTaskChildId)) {
          _tmpTaskChildId = null;
        } else {
          _tmpTaskChildId = _cursor.getString(_cursorIndexOfTaskChildId);
        }
        _item.setTaskChildId(_tmpTaskChildId);
        final String _tmpTaskName;
        if (_cursor.isNull(_cursorIndexOfTaskName)) {
          _tmpTaskName = null;
        } else {
          _tmpTaskName = _cursor.getString(_cursorIndexOfTaskName);
        }
        _item.setTaskName(_tmpTaskName);
        final String _tmpStartDate;
        if (_cursor.isNull(_cursorIndexOfStartDate)) {
          _tmpStartDate = null;
        } else {
          _tmpStartDate = _cursor.getString(_cursorIndexOfStartDate);
        }
        _item.setStartDate(_tmpStartDate);
        final String _tmpEndDate;
        if (_cursor.isNull(_cursorIndexOfEndDate)) {
          _tmpEndDate = null;
        } else {
          _tmpEndDate = _cursor.getString(_cursorIndexOfEndDate);
        }
        _item.setEndDate(_tmpEndDate);
        final String _tmpInstitutionId;
        if (_cursor.isNull(_cursorIndexOfInstitutionId)) {
          _tmpInstitutionId = null;
        } else {
          _tmpInstitutionId = _cursor.getString(_cursorIndexOfInstitutionId);
        }
        _item.setInstitutionId(_tmpInstitutionId);
        final String _tmpInstitutionName;
        if (_cursor.isNull(_cursorIndexOfInstitutionName)) {
          _tmpInstitutionName = null;
        } else {
          _tmpInstitutionName = _cursor.getString(_cursorIndexOfInstitutionName);
        }
        _item.setInstitutionName(_tmpInstitutionName);
        final Integer _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getInt(_cursorIndexOfState);
        }
        _item.setState(_tmpState);
        final String _tmpStateDesc;
        if (_cursor.isNull(_cursorIndexOfStateDesc)) {
          _tmpStateDesc = null;
        } else {
          _tmpStateDesc = _cursor.getString(_cursorIndexOfStateDesc);
        }
        _item.setStateDesc(_tmpStateDesc);
        final String _tmpTaskChildJsonText;
        if (_cursor.isNull(_cursorIndexOfTaskChildJsonText)) {
          _tmpTaskChildJsonText = null;
        } else {
          _tmpTaskChildJsonText = _cursor.getString(_cursorIndexOfTaskChildJsonText);
        }
        _item.setTaskChildJsonText(_tmpTaskChildJsonText);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns no converter classes because every column maps directly to int, Integer or String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
