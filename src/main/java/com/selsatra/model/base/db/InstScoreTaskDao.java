/*
 * Declares the reads and writes on the InstScoreTaskEntity table. They block the caller except
 * where an Rx type is returned: update gives a Completable, the unscored-task stream a Flowable,
 * and the lookup by child task id a Maybe.
 */
package com.selsatra.model.base.db;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;

import java.util.List;

/**
 * 机构评价任务表的读写（实现见 InstScoreTaskDao_Impl）
 */
@Dao
public interface InstScoreTaskDao {

    /**
     * Replaces a row whose primary key already exists; the list overload uses the default conflict
     * strategy instead.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InstScoreTaskEntity... instScoreTaskEntities);

    @Insert
    void insert(List<InstScoreTaskEntity> instScoreTaskEntity);

    @Delete
    void delete(InstScoreTaskEntity... instScoreTaskEntities);

    @Delete
    void deleteListData(List<InstScoreTaskEntity> instScoreTaskEntities);

    @Update
    Completable update(InstScoreTaskEntity... tasks);

    @Update
    void updateNoResp(InstScoreTaskEntity... tasks);

    /**
     * Only rows whose state is below 20; a null state fails the comparison and is left out.
     */
    @Query("SELECT * FROM InstScoreTaskEntity WHERE state < 20")
    Flowable<List<InstScoreTaskEntity>> getAllUnScoredTasksByRx();

    @Query("SELECT * FROM InstScoreTaskEntity WHERE taskChildId = :taskChildId")
    Maybe<InstScoreTaskEntity> getInstScoreTaskEntityByTaskChildId(String taskChildId);

    @Query("SELECT * FROM InstScoreTaskEntity")
    List<InstScoreTaskEntity> getAllScoreTasks();

    @Query("SELECT * FROM InstScoreTaskEntity WHERE state < 20")
    List<InstScoreTaskEntity> getAllUnScored();
}
