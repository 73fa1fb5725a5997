/*
 * Doctor profile with institution, office, tags and a list of service-center items, made
 * Parcelable so it can be passed in Android Intents and Bundles. writeToParcel writes the fields
 * in a fixed order, and both the Parcel constructor and readFromParcel read them back in that same
 * order, so the three must change together. Items are written with writeList, so each ItemsBean is
 * stored and rebuilt through its own Parcelable code and CREATOR, and each ItemsBean in turn
 * carries a list of Serializable ServicesBean entries.
 */
package com.selsatra.model_operation.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServiceDoctorResp implements Parcelable {

    private String doctor_id;
    private String avatar_id;
    private String name;
    private String title;
    private String phone;
    /**
     * A long, so it is written with writeLong and read with readLong; changing its type means
     * changing both sides.
     */
    private long institution_id;
    private String institution_name;
    private String office_id;
    private String office_name;
    private int gender;
    private String speciality;
    private String introduction;
    /**
     * Written with writeStringList and rebuilt by createStringArrayList, which returns a new
     * ArrayList, or null if null was written.
     */
    private List<String> service_tags;
    private List<ItemsBean> items;
    private int state;

    /**
     * Leaves every field null or zero; the setters fill it afterwards.
     */
    public ServiceDoctorResp() {
    }

    public String getAvatar_id() {
        return avatar_id;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public int getGender() {
        return gender;
    }

    public long getInstitution_id() {
        return institution_id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public String getIntroduction() {
        return introduction;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    public String getName() {
        return name;
    }

    public String getOffice_id() {
        return office_id;
    }

    public String getOffice_name() {
        return office_name;
    }

    public String getPhone() {
        return phone;
    }

    public List<String> getService_tags() {
        return service_tags;
    }

    public String getSpeciality() {
        return speciality;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    /**
     * One service-center entry of the doctor, holding ids, a nullable state and the services
     * offered there. Its parcel layout is id, state, service_center_id, service_center_name,
     * services, shared by both readers and writeToParcel.
     */
    public static class ItemsBean implements Parcelable {

        private String id;
        /**
         * Boxed so it can be absent; writeValue and readValue carry a null through, which writeInt
         * could not.
         */
        private Integer state;
        private String service_center_id;
        private String service_center_name;
        private List<ServicesBean> services;

        public ItemsBean() {
        }

        public List<ServicesBean> getServices() {
            return services;
        }

        /**
         * Serializable rather than Parcelable, so writeList stores each element by Java
         * serialization and readList restores it with the given class loader.
         */
        public static class ServicesBean implements Serializable {

            private String begin_date;
            private String end_date;
            private String service_code;
            private String service_name;
            private Integer state;

            public String getService_code() {
                return service_code;
            }
        }

        public ItemsBean(Parcel in) {
            id = in.readString();
            // readValue returns Object, hence the cast; the Integer class loader is enough because
            // Integer is a platform class.
            state = (Integer) in.readValue(Integer.class.getClassLoader());
            service_center_id = in.readString();
            service_center_name = in.readString();
            // The assignment inside the call makes services a fresh list before readList appends
            // to it; a null list written on the other side comes back as an empty list here, not
            // null.
            in.readList(services = new ArrayList<>(), ServicesBean.class.getClassLoader());
        }

        /**
         * Repeats the constructor's reads so an existing instance can be refilled from a parcel;
         * it must stay in step with the constructor and writeToParcel.
         */
        public void readFromParcel(Parcel in) {
            id = in.readString();
            state = (Integer) in.readValue(Integer.class.getClassLoader());
            service_center_id = in.readString();
            service_center_name = in.readString();
            in.readList(services = new ArrayList<>(), ServicesBean.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order is id, state, service_center_id, service_center_name, services; a
            // mismatch with the readers shifts every later field.
            dest.writeString(id);
            dest.writeValue(state);
            dest.writeString(service_center_id);
            dest.writeString(service_center_name);
            dest.writeList(services);
        }

        @Override
        public int describeContents() {
            // 0 means the parcel holds no file descriptors.
            return 0;
        }

        /**
         * Android looks up this static field to rebuild items; the outer class's readList relies
         * on it for each element.
         */
        public static final Creator<ItemsBean> CREATOR = new Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel in) {
                return new ItemsBean(in);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }

    /**
     * Reads in writeToParcel's order: five strings, the long institution id, two strings, gender
     * as an int, two strings, tags, items, then state.
     */
    public ServiceDoctorResp(Parcel in) {
        doctor_id = in.readString();
        avatar_id = in.readString();
        name = in.readString();
        title = in.readString();
        phone = in.readString();
        institution_id = in.readLong();
        institution_name = in.readString();
        office_id = in.readString();
        office_name = in.readString();
        gender = in.readInt();
        speciality = in.readString();
        introduction = in.readString();
        service_tags = in.createStringArrayList();
        // items is set to a new empty list, then filled; each element is rebuilt through
        // ItemsBean.CREATOR, found with the ItemsBean class loader.
        in.readList(items = new ArrayList<>(), ItemsBean.class.getClassLoader());
        state = in.readInt();
    }

    /**
     * Same sequence as the Parcel constructor, for refilling an existing instance; any change to
     * one of the three parcel methods must be mirrored in the other two.
     */
    public void readFromParcel(Parcel in) {
        doctor_id = in.readString();
        avatar_id = in.readString();
        name = in.readString();
        title = in.readString();
        phone = in.readString();
        institution_id = in.readLong();
        institution_name = in.readString();
        office_id = in.readString();
        office_name = in.readString();
        gender = in.readInt();
        speciality = in.readString();
        introduction = in.readString();
        service_tags = in.createStringArrayList();
        in.readList(items = new ArrayList<>(), ItemsBean.class.getClassLoader());
        state = in.readInt();
    }

    /**
     * Only doctor_id, gender, institution_name, name, office_name and title have setters; within
     * this class the other fields are assigned only by the two parcel readers.
     */
    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setInstitution_name(String institution_name) {
        this.institution_name = institution_name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // After introduction come the tag list, the item list and state; both readers expect
        // exactly this tail.
        dest.writeString(doctor_id);
        dest.writeString(avatar_id);
        dest.writeString(name);
        dest.writeString(title);
        dest.writeString(phone);
        dest.writeLong(institution_id);
        dest.writeString(institution_name);
        dest.writeString(office_id);
        dest.writeString(office_name);
        dest.writeInt(gender);
        dest.writeString(speciality);
        dest.writeString(introduction);
        dest.writeStringList(service_tags);
        dest.writeList(items);
        dest.writeInt(state);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the flags are 0.
        return 0;
    }

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates the typed array.
     */
    public static final Creator<ServiceDoctorResp> CREATOR = new Creator<ServiceDoctorResp>() {
        @Override
        public ServiceDoctorResp createFromParcel(Parcel in) {
            return new ServiceDoctorResp(in);
        }

        @Override
        public ServiceDoctorResp[] newArray(int size) {
            return new ServiceDoctorResp[size];
        }
    };
}
