/*
 * Holds one row of the institution evaluation task table as plain fields with getters and setters.
 * The DAO binds these fields to, and fills them from, SQL columns of the same names.
 */
package com.selsatra.model.base.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * 机构评价任务表
 */

@Entity
public class InstScoreTaskEntity {

    /**
     * Starts at 0 on a new object. The DAO's insert turns 0 into NULL so SQLite assigns the key,
     * and the read methods write the stored key back through set_id.
     */
    @PrimaryKey(autoGenerate = true)
    private int _id;

    @ColumnInfo
    private String taskMainId;

    @ColumnInfo
    private String taskChildId;

    @ColumnInfo
    private String taskName;

    @ColumnInfo
    private String startDate;

    @ColumnInfo
    private String endDate;

    @ColumnInfo
    private String institutionId;

    @ColumnInfo
    private String institutionName;

    /**
     * Boxed so that it can hold SQL NULL; the DAO's unscored queries return only rows whose state
     * is non-null and below 20.
     */
    @ColumnInfo
    private Integer state;

    @ColumnInfo
    private String stateDesc;

    /**
     * Stored as plain text; nothing in the DAO parses it.
     */
    @ColumnInfo
    private String taskChildJsonText;


    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getTaskChildId() {
        return taskChildId;
    }

    public void setTaskChildId(String taskChildId) {
        this.taskChildId = taskChildId;
    }

    public String getTaskMainId() {
        return taskMainId;
    }

    public void setTaskMainId(String taskMainId) {
        this.taskMainId = taskMainId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getInstitutionId() {
        return institutionId;
    }

    public void setInstitutionId(String institutionId) {
        this.institutionId = institutionId;
    }

    public String getInstitutionName() {
        return institutionName;
    }

    public void setInstitutionName(String institutionName) {
        this.institutionName = institutionName;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public String getTaskChildJsonText() {
        return taskChildJsonText;
    }

    public void setTaskChildJsonText(String taskChildJsonText) {
        this.taskChildJsonText = taskChildJsonText;
    }
}
