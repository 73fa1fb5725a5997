/*
 * Holds the filter and sort settings of a consultation query and passes them between Android
 * components as a Parcelable. Callers fill it through its public fields or setters, and set the
 * sort value through either setSort overload. The platform rebuilds the object through CREATOR,
 * which calls the Parcel constructor. That constructor and writeToParcel share one fixed field
 * order: four numbers followed by six strings.
 */
package com.selsatra.model_remote_collaboration.entity;

import app.text.TextBuilders;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultQueryEntity implements Parcelable {
    /**
     * These field names are meant for setSort's first argument, and ASC and DESC below are the
     * values for its second.
     */
    public static final String               FIELD_CONSULT_DATE = "consult_date";
    public static final String               FIELD_REQUEST_DATE = "request_date";
    public static final String               ASC = "asc";   //升序
    public static final String               DESC = "desc"; //降序

    private String consultType;
    private String consultMethod;
    private String psConsultTypeCode;
    private String serverCenterId;

    /**
     * The platform uses this to unmarshal: createFromParcel reads the fields in the order
     * writeToParcel wrote them, and newArray returns an array whose slots are all null.
     */
    public static final Creator<ConsultQueryEntity> CREATOR = new Creator<ConsultQueryEntity>() {
        @Override
        public ConsultQueryEntity createFromParcel(Parcel in) {
            return new ConsultQueryEntity(in);
        }

        @Override
        public ConsultQueryEntity[] newArray(int size) {
            return new ConsultQueryEntity[size];
        }
    };

    public int     queryState;            //查询的状态条件
    public int     filterDate;            //预设的日期过滤条件
    /**
     * Both bounds stay 0 until set, and writeToParcel sends them as plain longs, so 0 passes
     * through unchanged.
     */
    public long    dateSL;                //指定的起始日期-时间戳
    public long    dateEL;                //指定的结束日期-时间戳
    public String  queryContent;          //查询框内容
    public String  sortOrder;

    public ConsultQueryEntity() {
    }

    /**
     * Read order is queryState, filterDate, dateSL, dateEL, then six strings. A new field must
     * take the same position here and in writeToParcel, or every later field reads the wrong
     * value.
     */
    public ConsultQueryEntity(Parcel in) {
        queryState      = in.readInt();
        filterDate      = in.readInt();
        dateSL          = in.readLong();
        dateEL          = in.readLong();
        // readString returns null wherever writeToParcel wrote a null string, so string fields
        // left unset are still null after the round trip.
        queryContent    = in.readString();
        consultType     = in.readString();
        consultMethod   = in.readString();
        psConsultTypeCode    = in.readString();
        serverCenterId     = in.readString();
        sortOrder          = in.readString();
    }

    @Override
    public int describeContents(){
        // Returning 0 tells the platform that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        dest.writeInt(queryState);
        dest.writeInt(filterDate);
        dest.writeLong(dateSL);
        dest.writeLong(dateEL);
        dest.writeString(queryContent);
        dest.writeString(consultType);
        dest.writeString(consultMethod);
        dest.writeString(psConsultTypeCode);
        dest.writeString(serverCenterId);
        dest.writeString(sortOrder);
    }

    public String getConsultType(){
        return consultType;
    }

    public void setConsultType(String consultType){
        this.consultType = consultType;
    }

    public String getConsultMethod() {
        return consultMethod;
    }

    public void setConsultMethod(String consultMethod) {
        this.consultMethod = consultMethod;
    }

    public String getPSConsultTypeCode(){
        return psConsultTypeCode;
    }

    public void setPSConsultTypeCode(String psConsultTypeCode){
        this.psConsultTypeCode = psConsultTypeCode;
    }

    public long getDateEL() {
        return dateEL;
    }

    public long getDateSL() {
        return dateSL;
    }

    public int getFilterDate() {
        return filterDate;
    }

    public String getQueryContent() {
        return queryContent;
    }

    public int getQueryState() {
        return queryState;
    }

    public String getServerCenterId(){
        return serverCenterId;
    }

    public void setServerCenterId(String serverCenterId){
        this.serverCenterId = serverCenterId;
    }

    public void setDateEL(long dateEL) {
        this.dateEL = dateEL;
    }

    public void setDateSL(long dateSL) {
        this.dateSL = dateSL;
    }

    public void setFilterDate(int filterDate) {
        this.filterDate = filterDate;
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
        // result as the single sort value, for example with FIELD_CONSULT_DATE and DESC.
        // getSortOrder returns that stored value.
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
        // Stores the given string unchanged and replaces any value set by the two-argument
        // overload. Null is accepted and is written to the parcel as null.
        this.sortOrder = sortOrder;
    }
}
