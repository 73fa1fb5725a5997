/*
 * Carries the filter and sort settings of an exam query and passes them between Android components
 * as a Parcelable. The settings are a start and end time as longs, a date range, a hospital id,
 * exam types, product codes and a sort string. setSort builds the sort string from one of the
 * FIELD_* names and ASC or DESC. Only the seven instance fields are parcelled, not the static
 * constants.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CloudPacsQueryEntity implements Parcelable {

  public String sortOrder;
  public static final String ASC = "asc";
  public static final String DESC = "desc";

  public long dateSL;
  public long dateEL;
  public static final String FIELD_REQUEST_DATE = "requested_time";
  public static final String FIELD_REGISTER_DATE = "reg_time";
  public static final String FIELD_CHECK_DATE = "observation_start_time";

  public String checkHospitalId;

  public int dateRange;
  public String[] examTypes;

  public String[] productCodes;

  public CloudPacsQueryEntity() {
  }

  public String getCheckHospitalId() {
    return checkHospitalId;
  }

  public long getDateEL() {
    return dateEL;
  }

  public int getDateRange() {
    return dateRange;
  }

  public long getDateSL() {
    return dateSL;
  }

  /**
   * Returns the stored array itself, so editing its elements changes this query; setExamType,
   * getProductCodes and setProductCodes likewise hand over array references.
   */
  public String[] getExamType() {
    return examTypes;
  }

  public String[] getProductCodes() {
    return productCodes;
  }

  public String getSortOrder() {
    return sortOrder;
  }

  public void setCheckHospitalId(String checkHospitalId) {
    this.checkHospitalId = checkHospitalId;
  }

  public void setDateEL(long dateEL) {
    this.dateEL = dateEL;
  }

  public void setDateRange(int dateRange) {
    this.dateRange = dateRange;
  }

  public void setDateSL(long dateSL) {
    this.dateSL = dateSL;
  }

  public void setExamType(String[] examTypes) {
    this.examTypes = examTypes;
  }

  public void setProductCodes(String[] productCodes) {
    this.productCodes = productCodes;
  }

  /**
   * Joins field and order with a pipe: setSort(FIELD_CHECK_DATE, DESC) stores
   * "observation_start_time|desc". Any strings are accepted, and getSortOrder returns the joined
   * form.
   */
  public void setSort(String field, String order) {
    sortOrder = field + "|" + order;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Reads must follow writeToParcel exactly: dateSL, dateEL, sortOrder, checkHospitalId,
   * examTypes, productCodes, dateRange.
   */
  public CloudPacsQueryEntity(Parcel in) {
    dateSL = in.readLong();
    dateEL = in.readLong();
    sortOrder = in.readString();
    checkHospitalId = in.readString();
    examTypes = in.createStringArray();
    productCodes = in.createStringArray();
    dateRange = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flag) {
    dest.writeLong(dateSL);
    dest.writeLong(dateEL);
    dest.writeString(sortOrder);
    dest.writeString(checkHospitalId);
    dest.writeStringArray(examTypes);
    dest.writeStringArray(productCodes);
    dest.writeInt(dateRange);
  }

  public static final Creator<CloudPacsQueryEntity> CREATOR = new Creator<CloudPacsQueryEntity>() {
    @Override
    public CloudPacsQueryEntity createFromParcel(Parcel source) {
      return new CloudPacsQueryEntity(source);
    }

    @Override
    public CloudPacsQueryEntity[] newArray(int size) {
      return new CloudPacsQueryEntity[size];
    }
  };
}
