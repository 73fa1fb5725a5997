/*
 * Holds one selectable user (id, name, office name and a checked flag) and lets it travel inside a
 * Parcel. The id is the key under which the tree adapter stores the user in its selection map.
 */
package com.selsatra.model_operation.response.notifyTreeStage;

import android.os.Parcel;
import android.os.Parcelable;

import com.baozi.treerecyclerview.annotation.TreeDataType;

@TreeDataType(iClass = ThirdStageItem.class)
public class ThirdStageUserDto implements Parcelable {

    private String id;

    private String name;

    private String office_name;

    private boolean checked;

    public ThirdStageUserDto() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOffice_name() {
        return office_name;
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Reads fields in the same order that writeToParcel writes them. A change to either one must
     * also be made to the other and to the Parcel constructor.
     */
    public void readFromParcel(Parcel in) {
        id = in.readString();
        name = in.readString();
        office_name = in.readString();
        checked = in.readByte() != 0;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOffice_name(String office_name) {
        this.office_name = office_name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(id);
        out.writeString(name);
        out.writeString(office_name);
        // The checked flag is stored as a single byte, 1 or 0; when read back, any non-zero byte
        // means true.
        out.writeByte((byte) (checked ? 1 : 0));
    }

    /**
     * Called by CREATOR and reads fields in the same order as readFromParcel.
     */
    public ThirdStageUserDto(Parcel in) {
        id = in.readString();
        name = in.readString();
        office_name = in.readString();
        checked = in.readByte() != 0;
    }

    /**
     * Android's Parcelable machinery uses this static CREATOR to rebuild single instances and
     * arrays from a Parcel.
     */
    public static final Creator<ThirdStageUserDto> CREATOR = new Creator<ThirdStageUserDto>() {
        @Override
        public ThirdStageUserDto createFromParcel(Parcel in) {
            return new ThirdStageUserDto(in);
        }

        @Override
        public ThirdStageUserDto[] newArray(int size) {
            return new ThirdStageUserDto[size];
        }
    };
}
