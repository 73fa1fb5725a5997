/*
 * One expert taking part in a consultation, carrying identity, title, center and institution
 * names, opinion, diagnosis and recommendation texts, timestamps and signature-related flags. It
 * travels between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must walk the fields in the same order and with the same types, since a Parcel holds no field
 * names. CREATOR is the hook Android uses to call that constructor, and apart from setOptionType
 * all state is read-only through getters.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultExpertResp implements Parcelable {
    private String user_id;
    private String user_name;
    /**
     * Kept as a String code, which getSex turns into an int.
     */
    private String sex;
    private String phone;
    private String head_pic_id;
    private int user_type;
    private boolean is_organizer;

    private String center_id;
    private String center_name;
    private String title_code;
    private String title;

    private int state;

    /**
     * 意见
     */
    private String sight;
    private String diagnosis;

    private String recommend;

    /**
     * 备注
     */
    private String remark;

    /**
     * 诊断时间
     */
    private String diagnosis_time;

    /**
     * 修改时间
     */
    private String revise_time;

    private boolean has_ca_authority;

    private boolean ca_verify_result;

    private String sign_image;

    private String office_name;
    private String institution_name;
    /**
     * Starts at -1 for an instance not yet marked by setOptionType; the Parcel constructor
     * overwrites it with the value read, so -1 survives a round trip only if it was -1 when
     * written.
     */
    private int optionType = -1;

    /**
     * Reads in exactly the order writeToParcel writes: 24 values, where each boolean is one byte
     * and any non-zero byte means true. Adding, removing or moving a field in only one of the two
     * methods shifts every later read onto the wrong value.
     */
    public ConsultExpertResp(Parcel in) {
        user_id = in.readString();
        user_name = in.readString();
        sex = in.readString();
        phone = in.readString();
        head_pic_id = in.readString();
        user_type = in.readInt();
        is_organizer = in.readByte() != 0;
        center_id = in.readString();
        center_name = in.readString();
        title_code = in.readString();
        title = in.readString();
        state = in.readInt();
        sight = in.readString();
        diagnosis = in.readString();
        recommend = in.readString();
        remark = in.readString();
        diagnosis_time = in.readString();
        revise_time = in.readString();
        has_ca_authority = in.readByte() != 0;
        ca_verify_result = in.readByte() != 0;
        sign_image = in.readString();
        office_name = in.readString();
        institution_name = in.readString();
        optionType = in.readInt();
    }

    public static final Creator<ConsultExpertResp> CREATOR = new Creator<ConsultExpertResp>() {
        @Override
        public ConsultExpertResp createFromParcel(Parcel in) {
            return new ConsultExpertResp(in);
        }

        @Override
        public ConsultExpertResp[] newArray(int size) {
            return new ConsultExpertResp[size];
        }
    };

    public String getCenter_name() {
        return center_name;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public String getHead_pic_id() {
        return head_pic_id;
    }

    public String getInstitution_name() {
        return institution_name;
    }

    public boolean isIs_organizer() {
        return is_organizer;
    }

    public String getOffice_name() {
        return office_name;
    }

    public int getOptionType() {
        return optionType;
    }

    public String getRecommend() {
        return recommend;
    }

    public String getRemark() {
        return remark;
    }

    public String getRevise_time() {
        return revise_time;
    }

    /**
     * Maps "1" to 1, "2" to 2 and everything else, including null, to 0; calling equalsIgnoreCase
     * on the literal keeps a null sex from throwing.
     */
    public int getSex() {
        if ("1".equalsIgnoreCase(sex)) {
            return 1;
        }

        if ("2".equalsIgnoreCase(sex)) {
            return 2;
        }

        return 0;
    }

    public String getSight() {
        return sight;
    }

    public int getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }

    public int getUserType() {
        return user_type;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    @Override
    public int describeContents() {
        // 0 declares no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(user_name);
        dest.writeString(sex);
        dest.writeString(phone);
        dest.writeString(head_pic_id);
        dest.writeInt(user_type);
        // Booleans are written as byte 1 or 0 to match the readByte() != 0 test in the
        // constructor, so is_organizer true is written as 1 and read back as true.
        dest.writeByte((byte) (is_organizer ? 1 : 0));
        dest.writeString(center_id);
        dest.writeString(center_name);
        dest.writeString(title_code);
        dest.writeString(title);
        dest.writeInt(state);
        dest.writeString(sight);
        dest.writeString(diagnosis);
        dest.writeString(recommend);
        dest.writeString(remark);
        dest.writeString(diagnosis_time);
        dest.writeString(revise_time);
        dest.writeByte((byte) (has_ca_authority ? 1 : 0));
        dest.writeByte((byte) (ca_verify_result ? 1 : 0));
        dest.writeString(sign_image);
        dest.writeString(office_name);
        dest.writeString(institution_name);
        dest.writeInt(optionType);
    }
}
