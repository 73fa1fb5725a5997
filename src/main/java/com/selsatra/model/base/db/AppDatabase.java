/*
 * Holds the process-wide Room database for the push-message and institution-score-task tables,
 * opened lazily from the application context and reached through its two DAO getters. getInstance
 * and destroyDatabase both lock on the class, so a teardown cannot interleave with a first open.
 */
package com.selsatra.model.base.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.selsatra.common.global.AppGlobals;

/**
 * 本地数据库：推送消息表与机构评价任务表（实现见 AppDatabase_Impl）
 */
@Database(entities = {InstScoreTaskEntity.class, MessageTable.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "app_database.db";

    // Checked once without the lock and again inside it; volatile lets the unlocked check see a
    // fully built database.
    public static volatile AppDatabase instance;

    public abstract MessageDao getMessageDao();

    public abstract InstScoreTaskDao getInstScoreTaskDao();

    /**
     * Opened on first use with the application context; null while there is no application.
     */
    public static AppDatabase getInstance() {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    Context context = AppGlobals.getApplication();
                    if (context == null) {
                        return null;
                    }
                    instance = Room.databaseBuilder(context, AppDatabase.class, DATABASE_NAME).build();
                }
            }
        }
        return instance;
    }

    /**
     * 退出登录时调用：关闭并删除数据库文件，下次 getInstance() 重新建一个空库
     */
    public static void destroyDatabase() {
        synchronized (AppDatabase.class) {
            if (instance != null) {
                // Closed before its file is deleted and cleared so getInstance opens afresh; the
                // file is deleted even when no instance was open.
                instance.close();
                instance = null;
            }
            Context context = AppGlobals.getApplication();
            if (context != null) {
                context.deleteDatabase(DATABASE_NAME);
            }
        }
    }
}
