/*
 * Holds the filter for an exam list: a time range kind, start and end times in epoch milliseconds,
 * and a department name and code. The constructor applies the one-month preset. Each setRecent
 * method sets the end to now, walks a cached Calendar back to get the start, and records which
 * preset was chosen. setDateSL, setDateEL and setKind let callers store a custom range instead.
 * The filter can travel through a Parcel and be copied with clone.
 */
package com.selsatra.model_idcas.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;

import java.util.Calendar;

public class MoblieRoomExamFilter implements Parcelable, Cloneable {
    public enum
            TimeRange {
        /**
         * CUSTOMER_TIME is set only through setKind. Parcels store each constant by its ordinal,
         * so reordering the constants changes how stored values are read back.
         */
        DATE_RECENT_3D, DATE_RECENT_7D, DATE_RECENT_1M, CUSTOMER_TIME
    }

    /**
     * The no-argument constructor calls setRecent1m, which sets this same kind along with matching
     * dates.
     */
    public TimeRange timeRangeKind = TimeRange.DATE_RECENT_1M;
    public long dateSL;
    public long dateEL;
    public String deptName;
    public String deptCode;
    /**
     * Created lazily and reused by the setRecent methods. It is also written into the Parcel.
     */
    private Calendar calendar;

    /**
     * -1 marks "no date" for both bounds. The kind is left unchanged, so the isRecent checks still
     * report the last preset after the dates are cleared.
     */
    public void clearDate() {
        dateSL = -1;
        dateEL = -1;
    }

    //3天内
    public void setRecent3d() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Resetting to now is needed because the cached Calendar still holds the start from the
        // previous call. For example, at 10:00 on day 10, the end is 10:00 on day 10 and the start
        // is 10:00 on day 8, which covers today and the two days before.
        calendar.setTimeInMillis(System.currentTimeMillis());
        dateEL = calendar.getTimeInMillis();
        calendar.add(Calendar.DATE, -2);
        dateSL = calendar.getTimeInMillis();
        timeRangeKind = TimeRange.DATE_RECENT_3D;
    }

    //7天内
    public void setRecent7d() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        dateEL = calendar.getTimeInMillis();
        // Going back 6 days gives a span of seven calendar days, counting today.
        calendar.add(Calendar.DATE, -6);
        dateSL = calendar.getTimeInMillis();
        timeRangeKind = TimeRange.DATE_RECENT_7D;
    }

    //1月内
    public void setRecent1m() {
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        calendar.setTimeInMillis(System.currentTimeMillis());
        dateEL = calendar.getTimeInMillis();
        // Calendar clamps the day when the previous month is shorter. For example, starting from
        // 31 March, the start lands on the last day of February.
        calendar.add(Calendar.MONTH, -1);
        dateSL = calendar.getTimeInMillis();
        timeRangeKind = TimeRange.DATE_RECENT_1M;
    }

    /**
     * Setting a bound directly does not change timeRangeKind. Call setKind as well so the isRecent
     * checks reflect the custom range.
     */
    public void setDateSL(long dateSL) {
        this.dateSL = dateSL;
    }

    public void setDateEL(long dateEL) {
        this.dateEL = dateEL;
    }

    public boolean isRecent3d(){
       return timeRangeKind == TimeRange.DATE_RECENT_3D;
    }
    public boolean isRecent7d(){
        return timeRangeKind == TimeRange.DATE_RECENT_7D;
    }
    public boolean isRecent1m(){
        return timeRangeKind == TimeRange.DATE_RECENT_1M;
    }

    public TimeRange getKind() {
        return timeRangeKind;
    }

    public String getDeptCode() {
        // Null and empty codes both come back as an empty string, so callers always get a non-null
        // value.
        return TextUtils.isEmpty(deptCode)?"":deptCode;
    }

    public MoblieRoomExamFilter() {
        setRecent1m();
    }

    public long getDateEL() {
        return dateEL;
    }

    public long getDateSL() {
        return dateSL;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setKind(TimeRange timeRangeKind) {
        this.timeRangeKind = timeRangeKind;
    }

    public boolean isToday() {
        Calendar calendar=Calendar.getInstance();
        // Only dateSL is checked: the filter counts as today when its start falls on the current
        // date, whatever dateEL holds.
        calendar.setTimeInMillis(dateSL);
        int year=calendar.get(Calendar.YEAR);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        // The day check reads the same calendar after it has been passed to
        // ConsultDateFormatter.resetToNowAndGet, so the start's year and day are saved into locals
        // first. The && skips the day check when the years differ.
        return year==ConsultDateFormatter.resetToNowAndGet(calendar,Calendar.YEAR)&&day==calendar.get(Calendar.DAY_OF_YEAR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null kind is written as -1 and read back as null. Any other kind is written as its
        // ordinal and restored by index into values().
        parcel.writeInt(this.timeRangeKind == null ? -1 : this.timeRangeKind.ordinal());
        parcel.writeLong(this.dateSL);
        parcel.writeLong(this.dateEL);
        parcel.writeString(this.deptName);
        parcel.writeString(this.deptCode);
        // The Calendar is written as a Java-serialized object. After a round trip, the restored
        // filter holds its own separate Calendar instance.
        parcel.writeSerializable(this.calendar);
    }

    /**
     * Does not call setRecent1m. Every field, including the kind, comes from the Parcel in write
     * order.
     */
    public MoblieRoomExamFilter(Parcel parcel) {
        int tmpTimeRangeKind = parcel.readInt();
        this.timeRangeKind = tmpTimeRangeKind == -1 ? null : TimeRange.values()[tmpTimeRangeKind];
        this.dateSL = parcel.readLong();
        this.dateEL = parcel.readLong();
        this.deptName = parcel.readString();
        this.deptCode = parcel.readString();
        this.calendar = (Calendar) parcel.readSerializable();
    }

    public static final Parcelable.Creator<MoblieRoomExamFilter> CREATOR = new Parcelable.Creator<MoblieRoomExamFilter>() {
        @Override
        public MoblieRoomExamFilter createFromParcel(Parcel source) {
            return new MoblieRoomExamFilter(source);
        }

        @Override
        public MoblieRoomExamFilter[] newArray(int size) {
            return new MoblieRoomExamFilter[size];
        }
    };

    @Override
    public MoblieRoomExamFilter clone() {
        try {
            // Because the class implements Cloneable, super.clone() returns a shallow copy. The
            // kind and the two dates are copied, while the strings and the Calendar object are
            // shared with this filter.
            return (MoblieRoomExamFilter) super.clone();
        } catch (CloneNotSupportedException e) {
            // fall back to a copy through JSON
            Gson gson = new Gson();
            // The fallback serializes the whole filter to JSON with Gson. It returns null when
            // that JSON string is empty.
            String objCopyStr = gson.toJson(this);
            if (!TextUtils.isEmpty(objCopyStr)) {
               return androidx.viewpager2.adapter.AppHelpers.fromJsonString(objCopyStr,MoblieRoomExamFilter.class);
            }
            return null;
        }
    }
}
