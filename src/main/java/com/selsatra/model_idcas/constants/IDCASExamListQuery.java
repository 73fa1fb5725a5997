/*
 * Parcelable search filter for an exam list query, carried between Android components as a Parcel.
 * Its fields are plain get/set pairs, and the constructor seeds the status, the time type and one
 * time for both bounds. writeToParcel and the Parcel constructor must walk the fields in the same
 * order, because Parcel values are read back by position, not by name.
 */
package com.selsatra.model_idcas.constants;

import android.os.Parcel;
import android.os.Parcelable;

public class IDCASExamListQuery implements Parcelable {

    private String organizationId;
    private String organizationCode;

    private String searchContent;
    private String resultStatus;
    private String examType;
    private String requestDeptName;
    private String dataSource;
    private String dataSourceName; //数据来源名称
    /**
     * Source-retained annotation only, so any int is accepted at runtime.
     */
    private @SearchTimeType
    int searchTimeType;
    private String beginTime;
    private String endTime;

    private String reqDoctorId;
    private String reqDoctorName;
    /**
     * Defaults to 0 unless it is set or read from a Parcel.
     */
    private @SearchType int searchType = 0;

    private boolean isMedicalDoctor = false; //是否医生

    /**
     * Begin and end both start as searchTime, so a fresh query has equal bounds until setBeginTime
     * or setEndTime changes one of them.
     */
    public IDCASExamListQuery(String resultStatus, @SearchTimeType int searchTimeType, String searchTime) {
        this.resultStatus = resultStatus;
        this.searchTimeType = searchTimeType;

        beginTime = searchTime;
        endTime = searchTime;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDataSource() {
        return dataSource;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getExamType() {
        return examType;
    }

    public String getOrganizationCode() {
        return organizationCode;
    }

    public String getOrganizationId() {
        return organizationId;
    }

    public String getReqDoctorId() {
        return reqDoctorId;
    }

    public String getReqDoctorName() {
        return reqDoctorName;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getSearchContent() {
        return searchContent;
    }

    public int getSearchTimeType() {
        return searchTimeType;
    }

    public int getSearchType() {
        return searchType;
    }

    public boolean isMedicalDoctor() {
        return isMedicalDoctor;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDataSource(String dataSource) {
        // Maps "ECGIS" in any case, such as "ecgis", to "ECG". Null and other values are stored as
        // given, since equalsIgnoreCase(null) is false.
        if ("ECGIS".equalsIgnoreCase(dataSource)) dataSource = "ECG";
        this.dataSource = dataSource;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setMedicalDoctor(boolean medicalDoctor) {
        isMedicalDoctor = medicalDoctor;
    }

    public void setOrganizationCode(String organizationCode) {
        this.organizationCode = organizationCode;
    }

    public void setOrganizationId(String organizationId) {
        this.organizationId = organizationId;
    }

    public void setReqDoctorId(String reqDoctorId) {
        this.reqDoctorId = reqDoctorId;
    }

    public void setReqDoctorName(String reqDoctorName) {
        this.reqDoctorName = reqDoctorName;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public void setSearchTimeType(@SearchTimeType int searchTimeType) {
        this.searchTimeType = searchTimeType;
    }

    public void setSearchType(@SearchType int searchType) {
        this.searchType = searchType;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format; adding or reordering a field here without the same change
        // in the Parcel constructor shifts every later read.
        dest.writeString(organizationId);
        dest.writeString(organizationCode);
        dest.writeString(searchContent);
        dest.writeString(resultStatus);
        dest.writeString(examType);
        dest.writeString(requestDeptName);
        dest.writeString(dataSource);
        dest.writeString(dataSourceName);
        dest.writeInt(searchTimeType);
        dest.writeString(beginTime);
        dest.writeString(endTime);
        dest.writeString(reqDoctorId);
        dest.writeString(reqDoctorName);
        dest.writeInt(searchType);
        // The flag is encoded as an int, 1 for true and 0 for false, to match the != 0 check on
        // read.
        dest.writeInt(isMedicalDoctor ? 1 : 0);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. dataSource is assigned
     * directly, bypassing the ECGIS mapping in setDataSource, so it keeps the value that was
     * already stored.
     */
    public IDCASExamListQuery(Parcel in) {
        organizationId = in.readString();
        organizationCode = in.readString();
        searchContent = in.readString();
        resultStatus = in.readString();
        examType = in.readString();
        requestDeptName = in.readString();
        dataSource = in.readString();
        dataSourceName = in.readString();
        searchTimeType = in.readInt();
        beginTime = in.readString();
        endTime = in.readString();
        reqDoctorId = in.readString();
        reqDoctorName = in.readString();
        searchType = in.readInt();
        isMedicalDoctor = in.readInt() != 0;
    }

    /**
     * Android looks up this static CREATOR field when unparcelling; createFromParcel delegates to
     * the Parcel constructor.
     */
    public static final Parcelable.Creator<IDCASExamListQuery> CREATOR = new Parcelable.Creator<IDCASExamListQuery>() {

        @Override
        public IDCASExamListQuery createFromParcel(Parcel source) {
            return new IDCASExamListQuery(source);
        }

        // Returns an array of the given size with every slot null.
        @Override
        public IDCASExamListQuery[] newArray(int size) {
            return new IDCASExamListQuery[size];
        }
    };
}
