/*
 * Holds one doctor-and-number choice and moves it between screens as a Parcelable. Fields are
 * filled piecemeal through setters: first the doctor, department and schedule slice, then the
 * picked number's details. The whole set of thirteen strings is written and read back in one fixed
 * sequence.
 */
package com.selsatra.model_operation.entity.refferral;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The doctor and number chosen for a referral: the doctor and department, the schedule slice and,
 * once a number is picked, its number, source code and times. Parcelled between the choose screens.
 */
public class RefferralDoctorDto implements Parcelable {

    private String doctor_code;
    private String doctor_name;
    private String dept_code;
    private String dept_name;
    private String dept_location;
    private String clinic_label;
    private String reg_type;
    private String reg_date;
    private String time_slice;
    private String source_code;
    private String reg_no;
    private String start_time;
    private String end_time;

    /**
     * Lets a caller build the object empty and fill it by setters before parcelling; unset fields
     * stay null, and Parcel writes and reads null strings back as null.
     */
    public RefferralDoctorDto() {
    }

    /**
     * Reads the thirteen fields in the same order writeToParcel writes them; a Parcel carries no
     * field names, so any field added, removed or moved must change both methods in step, or every
     * later field shifts into the wrong slot.
     */
    protected RefferralDoctorDto(Parcel in) {
        doctor_code = in.readString();
        doctor_name = in.readString();
        dept_code = in.readString();
        dept_name = in.readString();
        dept_location = in.readString();
        clinic_label = in.readString();
        reg_type = in.readString();
        reg_date = in.readString();
        time_slice = in.readString();
        source_code = in.readString();
        reg_no = in.readString();
        start_time = in.readString();
        end_time = in.readString();
    }

    /**
     * The framework looks this Creator up by the name CREATOR to rebuild single objects from a
     * Parcel and to size arrays when a list of them is unparcelled.
     */
    public static final Creator<RefferralDoctorDto> CREATOR = new Creator<RefferralDoctorDto>() {
        @Override
        public RefferralDoctorDto createFromParcel(Parcel in) {
            return new RefferralDoctorDto(in);
        }

        @Override
        public RefferralDoctorDto[] newArray(int size) {
            return new RefferralDoctorDto[size];
        }
    };

    public String getDoctor_code() {
        return doctor_code;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getDept_name() {
        return dept_name;
    }

    public String getDept_location() {
        return dept_location;
    }

    public String getClinic_label() {
        return clinic_label;
    }

    public String getReg_type() {
        return reg_type;
    }

    public String getReg_date() {
        return reg_date;
    }

    public String getTime_slice() {
        return time_slice;
    }

    public String getSource_code() {
        return source_code;
    }

    public String getReg_no() {
        return reg_no;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setDoctor_code(String doctor_code) {
        this.doctor_code = doctor_code;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setDept_code(String dept_code) {
        this.dept_code = dept_code;
    }

    public void setDept_name(String dept_name) {
        this.dept_name = dept_name;
    }

    public void setDept_location(String dept_location) {
        this.dept_location = dept_location;
    }

    public void setClinic_label(String clinic_label) {
        this.clinic_label = clinic_label;
    }

    public void setReg_type(String reg_type) {
        this.reg_type = reg_type;
    }

    public void setReg_date(String reg_date) {
        this.reg_date = reg_date;
    }

    public void setTime_slice(String time_slice) {
        this.time_slice = time_slice;
    }

    public void setSource_code(String source_code) {
        this.source_code = source_code;
    }

    public void setReg_no(String reg_no) {
        this.reg_no = reg_no;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them: doctor, department, clinic
     * label and registration type, date and time slice, then source code, number, and start and
     * end times.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(doctor_code);
        dest.writeString(doctor_name);
        dest.writeString(dept_code);
        dest.writeString(dept_name);
        dest.writeString(dept_location);
        dest.writeString(clinic_label);
        dest.writeString(reg_type);
        dest.writeString(reg_date);
        dest.writeString(time_slice);
        dest.writeString(source_code);
        dest.writeString(reg_no);
        dest.writeString(start_time);
        dest.writeString(end_time);
    }
}
