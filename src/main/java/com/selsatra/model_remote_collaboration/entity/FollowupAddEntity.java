/*
 * Holds a follow-up record as twelve strings (ids, phone numbers, doctor, period, next date,
 * content and reason) and passes it between Android components as a Parcelable. The service id can
 * be fixed at construction, and the other fields are filled in through setters. The Parcel
 * constructor reads the twelve strings in the same order writeToParcel writes them, so a new field
 * must be inserted at the same position on both sides.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FollowupAddEntity implements Parcelable {
    public static final Creator<FollowupAddEntity> CREATOR = new Creator<FollowupAddEntity>() {
        @Override
        public FollowupAddEntity createFromParcel(Parcel in) {
            return new FollowupAddEntity(in);
        }

        @Override
        public FollowupAddEntity[] newArray(int size) {
            return new FollowupAddEntity[size];
        }
    };

    /**
     * Set only through the one-argument constructor or the Parcel constructor; no getter or setter
     * exposes it.
     */
    private String mServiceId;           //随访计划代码
    private String mFollowUpId;
    private String mPhone;
    private String mFollowUpDetailId;    //随访明细id
    private String mPatientPhone;        //患者手机号码
    private String mDoctorId;            //负责医生id
    private String mDoctorName;          //负责医生
    /**
     * Defaults to "0" for objects built by either plain constructor. The Parcel constructor
     * overwrites it with whatever was written, including null.
     */
    private String mPeriodCode = "0";    //随访时间周期代码
    private String mPeriod;              //随访时间周期
    private String mNextDate;            //下次复诊日期
    private String mContent;             //随访内容
    private String mReason;              //终止随访原因

    public FollowupAddEntity() {
    }

    /**
     * Sets only the service id. Every other field keeps its initializer, so mPeriodCode is "0" and
     * the rest are null.
     */
    public FollowupAddEntity(String serviceId) {
        mServiceId    = serviceId;
    }

    /**
     * Field initializers run before this body, so mPeriodCode holds "0" briefly and is then
     * replaced by the eighth string read.
     */
    public FollowupAddEntity(Parcel in) {
        mServiceId       = in.readString();
        mFollowUpId      = in.readString();
        mPhone           = in.readString();
        mFollowUpDetailId = in.readString();
        mPatientPhone     = in.readString();
        mDoctorId        = in.readString();
        mDoctorName      = in.readString();
        mPeriodCode      = in.readString();
        mPeriod          = in.readString();
        mNextDate        = in.readString();
        mContent         = in.readString();
        mReason          = in.readString();
    }

    @Override
    public int describeContents(){
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags){
        // Any of these strings may be null. writeString records the null, so readString returns
        // null for that slot instead of shifting the later fields.
        dest.writeString(mServiceId);
        dest.writeString(mFollowUpId);
        dest.writeString(mPhone);
        dest.writeString(mFollowUpDetailId);
        dest.writeString(mPatientPhone);
        dest.writeString(mDoctorId);
        dest.writeString(mDoctorName);
        dest.writeString(mPeriodCode);
        dest.writeString(mPeriod);
        dest.writeString(mNextDate);
        dest.writeString(mContent);
        dest.writeString(mReason);
    }

    public String getContent() {
        return mContent;
    }

    public String getDoctorId() {
        return mDoctorId;
    }

    public String getDoctorName() {
        return mDoctorName;
    }

    public String getFollowUpDetailId() {
        return mFollowUpDetailId;
    }

    public String getFollowUpId() {
        return mFollowUpId;
    }

    public String getNextDate() {
        return mNextDate;
    }

    public String getPeriod() {
        return mPeriod;
    }

    public String getPeriodCode() {
        return mPeriodCode;
    }

    public String getPhone() {
        return mPhone;
    }

    public String getReason() {
        return mReason;
    }

    public void setContent(String content) {
        this.mContent = content;
    }

    public void setDoctorId(String doctorId) {
        this.mDoctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.mDoctorName = doctorName;
    }

    public void setFollowUpDetailId(String followUpDetailId) {
        this.mFollowUpDetailId = followUpDetailId;
    }

    public void setFollowUpId(String followUpId) {
        this.mFollowUpId = followUpId;
    }

    public void setNextDate(String nextDate) {
        this.mNextDate = nextDate;
    }

    public void setPeriod(String period) {
        this.mPeriod = period;
    }

    /**
     * Nothing checks this against mPeriod. The code and its text are stored independently, and
     * both travel through the parcel.
     */
    public void setPeriodCode(String periodCode) {
        this.mPeriodCode = periodCode;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public void setReason(String reason) {
        this.mReason = reason;
    }
}
