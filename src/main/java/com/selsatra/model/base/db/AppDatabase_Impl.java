/*
 * Supplies the concrete Room database behind AppDatabase: it creates and checks the two version-1
 * tables, registers them for change tracking and hands out one DAO of each kind per database. Room
 * calls createOpenHelper when the database is first used. The RoomOpenHelper delegate then creates
 * the tables on a new file, or on an existing file checks that the stored identity hash and the
 * table layout match this code. Only after that does onOpen wire the connection into the
 * invalidation tracker. Each DAO getter builds its implementation once and passes this database to
 * it.
 */
package com.selsatra.model.base.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The database implementation Room would generate for AppDatabase (no annotation processor runs in
 * this build). Room.databaseBuilder finds it by name. Version 1: the InstScoreTaskEntity table, as
 * InstScoreTaskDao_Impl writes it (_id assigned by SQLite when 0), and the MessageTable table.
 */
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Built on first request by getMessageDao; volatile, so the unlocked read there sees a fully
   * constructed DAO.
   */
  private volatile MessageDao _messageDao;

  /**
   * Follows the same lazy, once-per-database rule as _messageDao, for getInstScoreTaskDao.
   */
  private volatile InstScoreTaskDao _instScoreTaskDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Version 1 goes to the delegate. The two trailing strings are the hashes that RoomOpenHelper
    // compares with the value stored in room_master_table on open, so they must stay equal to the
    // value inserted in createAllTables, or an existing file fails the check.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs only when the file has no tables yet; AUTOINCREMENT means SQLite never reuses the
        // _id of a deleted row, and every column except _id may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `InstScoreTaskEntity` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `taskMainId` TEXT, `taskChildId` TEXT, `taskName` TEXT, `startDate` TEXT, `endDate` TEXT, `institutionId` TEXT, `institutionName` TEXT, `state` INTEGER, `stateDesc` TEXT, `taskChildJsonText` TEXT)");
        // sId has no AUTOINCREMENT, so each row keeps the id its caller supplies; the five NOT
        // NULL columns match primitive fields of MessageTable.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MessageTable` (`sId` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `contentExtras` TEXT, `date` INTEGER NOT NULL, `read` INTEGER NOT NULL, `readSynced` INTEGER NOT NULL, `fromId` TEXT, `businessId` TEXT, `type` INTEGER NOT NULL, `category` INTEGER NOT NULL, PRIMARY KEY(`sId`))");
        // Records the schema hash that later opens compare against; INSERT OR REPLACE keeps that
        // record a single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f205784dc65be532043c448d50a85548')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops both tables, then lets each registered callback react to the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `InstScoreTaskEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `MessageTable`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is initialised and before the callbacks run, so both can
        // already use the open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any full-text-search sync triggers before a migration; this schema declares no
        // FTS tables.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      /**
       * The tables found on disk must match the entities column for column (name, type,
       * nullability, primary key), or opening fails.
       */
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected layout for InstScoreTaskEntity: only _id is NOT NULL, and it is primary-key
        // column 1; there are no foreign keys or indices. Any column edited in createAllTables
        // must be edited here the same way.
        final HashMap<String, TableInfo.Column> _columnsInstScoreTaskEntity = new HashMap<String, TableInfo.Column>(11);
        _columnsInstScoreTaskEntity.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("taskMainId", new TableInfo.Column("taskMainId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("taskChildId", new TableInfo.Column("taskChildId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("taskName", new TableInfo.Column("taskName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("startDate", new TableInfo.Column("startDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("endDate", new TableInfo.Column("endDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("institutionId", new TableInfo.Column("institutionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("institutionName", new TableInfo.Column("institutionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("state", new TableInfo.Column("state", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("stateDesc", new TableInfo.Column("stateDesc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInstScoreTaskEntity.put("taskChildJsonText", new TableInfo.Column("taskChildJsonText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInstScoreTaskEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInstScoreTaskEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInstScoreTaskEntity = new TableInfo("InstScoreTaskEntity", _columnsInstScoreTaskEntity, _foreignKeysInstScoreTaskEntity, _indicesInstScoreTaskEntity);
        final TableInfo _existingInstScoreTaskEntity = TableInfo.read(_db, "InstScoreTaskEntity");
        if (!_infoInstScoreTaskEntity.equals(_existingInstScoreTaskEntity)) {
          // The message names the table and entity class and prints both layouts; MessageTable is
          // not checked once this fails.
          return new RoomOpenHelper.ValidationResult(false, "InstScoreTaskEntity(com.selsatra.model.base.db.InstScoreTaskEntity).\n"
                  + " Expected:\n" + _infoInstScoreTaskEntity + "\n"
                  + " Found:\n" + _existingInstScoreTaskEntity);
        }
        // date, read, readSynced, type and category are expected NOT NULL, as createAllTables
        // makes them; sId is the sole primary-key column.
        final HashMap<String, TableInfo.Column> _columnsMessageTable = new HashMap<String, TableInfo.Column>(11);
        _columnsMessageTable.put("sId", new TableInfo.Column("sId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("contentExtras", new TableInfo.Column("contentExtras", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("readSynced", new TableInfo.Column("readSynced", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("fromId", new TableInfo.Column("fromId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("businessId", new TableInfo.Column("businessId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessageTable.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessageTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessageTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessageTable = new TableInfo("MessageTable", _columnsMessageTable, _foreignKeysMessageTable, _indicesMessageTable);
        final TableInfo _existingMessageTable = TableInfo.read(_db, "MessageTable");
        if (!_infoMessageTable.equals(_existingMessageTable)) {
          return new RoomOpenHelper.ValidationResult(false, "MessageTable(com.selsatra.model.base.db.MessageTable).\n"
                  + " Expected:\n" + _infoMessageTable + "\n"
                  + " Found:\n" + _existingMessageTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "f205784dc65be532043c448d50a85548", "f205784dc65be532043c448d50a85548");
    // Opens the file named by the configuration through its SQLite helper factory, with the
    // callback above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Tracks both tables so that observers registered on either are told when it changes; there
    // are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "InstScoreTaskEntity", "MessageTable");
  }

  @Override
  public void clearAllTables() {
    // Deletes all rows from both tables through Room's clearing routine, keeping the tables
    // themselves.
    performClear(false, "InstScoreTaskEntity", "MessageTable");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO reports the type converters it needs; MessageDao_Impl reports none.
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(InstScoreTaskDao.class, InstScoreTaskDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migrations exist, so this set and the list below are empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<Migration>();
  }

  @Override
  public MessageDao getMessageDao() {
    // Fast path without locking once the DAO exists; the check is repeated under the lock, so two
    // threads racing here still share one DAO.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized (this) {
        if (_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  @Override
  public InstScoreTaskDao getInstScoreTaskDao() {
    // Uses the same double-checked, once-only creation as getMessageDao.
    if (_instScoreTaskDao != null) {
      return _instScoreTaskDao;
    } else {
      synchronized (this) {
        if (_instScoreTaskDao == null) {
          _instScoreTaskDao = new InstScoreTaskDao_Impl(this);
        }
        return _instScoreTaskDao;
      }
    }
  }
}
