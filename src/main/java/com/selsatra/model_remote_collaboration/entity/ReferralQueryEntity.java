/*
 * Carries the filter and sort settings of a referral list query between Android components as a
 * Parcelable. Callers set a state, a start and end timestamp, the query text and an organization
 * id, plus a sort value through either setSort overload. CREATOR rebuilds the object through the
 * Parcel constructor, which must read the fields in the order writeToParcel writes them.
 */
package com.selsatra.model_remote_collaboration.entity;

import app.text.TextBuilders;

import android.os.Parcel;
import android.os.Parcelable;

public class ReferralQueryEntity implements Parcelable {
    /**
     * This is the only sort field constant here; pass it with ASC or DESC to setSort(String,
     * String).
     */
    public static final String               FIELD_REQUEST_DATE = "request_date";
    public static final String               ASC = "asc";
    public static final String               DESC = "desc";

    public static final Creator<ReferralQueryEntity> CREATOR = new Creator<ReferralQueryEntity>() {
        @Override
        public ReferralQueryEntity createFromParcel(Parcel in) {
            return new ReferralQueryEntity(in);
        }

        @Override
        public ReferralQueryEntity[] newArray(int size) {
            return new ReferralQueryEntity[size];
        }
    };

    public int    queryState;            //查询的状态条件
    public long   dateSL;                //指定的起始日期-时间戳
    public long   dateEL;                //指定的结束日期-时间戳
    public String queryContent;          //查询框内容
    /**
     * Private, unlike the fields around it, so it is reached only through getOrganizationID and
     * setOrganizationID.
     */
    private String organizationID;        //机构id
    public String sortOrder;

    public ReferralQueryEntity() {
    }

    /**
     * Read order is queryState, dateSL, dateEL, queryContent, organizationID, sortOrder, and must
     * match writeToParcel. A new field needs the same position on both sides.
     */
    public ReferralQueryEntity(Parcel in) {
        queryState      = in.readInt();
        dateSL          = in.readLong();
        dateEL          = in.readLong();
        queryContent    = in.readString();
        organizationID = in.readString();
        sortOrder       = in.readString();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // The timestamps default to 0 and the string fields may be null. writeString keeps nulls,
        // so each slot stays aligned when read back.
        dest.writeInt(queryState);
        dest.writeLong(dateSL);
        dest.writeLong(dateEL);
        dest.writeString(queryContent);
        dest.writeString(organizationID);
        dest.writeString(sortOrder);
    }

    public long getDateEL() {
        return dateEL;
    }

    public long getDateSL() {
        return dateSL;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public int getQueryState() {
        return queryState;
    }

    public String getOrganizationID() {
        return organizationID;
    }

    public void setOrganizationID(String organizationID) {
        this.organizationID = organizationID;
    }

    public void setDateEL(long dateEL) {
        this.dateEL = dateEL;
    }

    public void setDateSL(long dateSL) {
        this.dateSL = dateSL;
    }

    public void setQueryContent(String queryContent) {
        this.queryContent = queryContent;
    }

    public void setQueryState(int queryState) {
        this.queryState = queryState;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    /**
     *
     * @param field 排序字段
     * @param order 排序方式
     */
    public void setSort(String field, String order) {
        // Passes field, a "|" separator and order to TextBuilders.concatThreeStrings and keeps the
        // result as one sort value, for example FIELD_REQUEST_DATE with ASC. A later call to
        // either overload replaces it.
        this.sortOrder =
                TextBuilders.concatThreeStrings(
                        field,
                        "|",
                        order);
    }

    /**
     *
     * @param sortOrder 排序字符串
     */
    public void setSort(String sortOrder) {
        // Takes a sort string that is already formed and stores it as is, without splitting or
        // checking it.
        this.sortOrder = sortOrder;
    }
}
