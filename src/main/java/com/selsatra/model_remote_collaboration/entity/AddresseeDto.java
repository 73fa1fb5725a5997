/*
 * Holds one addressee (name, phone, three AreaDataDto levels and detailsAddr) and carries it
 * across Android Parcels. writeToParcel fixes the field order, and both the Parcel constructor and
 * readFromParcel read back in that same order, so all three must change together. CREATOR is how
 * the framework rebuilds an instance from a Parcel, while the no-argument constructor plus the
 * setters builds one by hand.
 */
package com.selsatra.model_remote_collaboration.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.selsatra.model_operation.entity.AreaDataDto;

public class AddresseeDto implements Parcelable {
  public String name;

  public String phone;

  /**
   * The three area fields are written and read as nested Parcelables, so AreaDataDto has to
   * implement Parcelable for writeToParcel to accept them.
   */
  public AreaDataDto shenDto;
  public AreaDataDto shiDto;
  public AreaDataDto quxianDto;

  public String detailsAddr;

  public String getDetailsAddr() {
    return detailsAddr;
  }

  public String getName() {
    return name;
  }

  public String getPhone() {
    return phone;
  }

  public AreaDataDto getQuxianDto() {
    return quxianDto;
  }

  public AreaDataDto getShenDto() {
    return shenDto;
  }

  public AreaDataDto getShiDto() {
    return shiDto;
  }

  public void setDetailsAddr(String detailsAddr) {
    this.detailsAddr = detailsAddr;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public void setQuxianDto(AreaDataDto quxianDto) {
    this.quxianDto = quxianDto;
  }

  public void setShenDto(AreaDataDto shenDto) {
    this.shenDto = shenDto;
  }

  public void setShiDto(AreaDataDto shiDto) {
    this.shiDto = shiDto;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public AddresseeDto() {}

  @Override
  public void writeToParcel(Parcel dest, int flag) {
    dest.writeString(name);
    dest.writeString(phone);
    dest.writeParcelable(shenDto, flag);
    dest.writeParcelable(shiDto, flag);
    dest.writeParcelable(quxianDto, flag);
    dest.writeString(detailsAddr);
  }

  /**
   * Refills an existing instance with exactly the reads of the Parcel constructor; a field added
   * to writeToParcel must be added both here and there, or later reads shift out of step.
   */
  public void readFromParcel(Parcel in) {
    name = in.readString();
    phone = in.readString();
    // The AreaDataDto class loader is passed so the nested objects can be rebuilt when
    // unparcelling.
    shenDto = in.readParcelable(AreaDataDto.class.getClassLoader());
    shiDto = in.readParcelable(AreaDataDto.class.getClassLoader());
    quxianDto = in.readParcelable(AreaDataDto.class.getClassLoader());
    detailsAddr = in.readString();
  }

  public AddresseeDto(Parcel in) {
    name = in.readString();
    phone = in.readString();
    shenDto = in.readParcelable(AreaDataDto.class.getClassLoader());
    shiDto = in.readParcelable(AreaDataDto.class.getClassLoader());
    quxianDto = in.readParcelable(AreaDataDto.class.getClassLoader());
    detailsAddr = in.readString();
  }

  public static final Creator<AddresseeDto> CREATOR = new Creator<AddresseeDto>() {
    @Override
    public AddresseeDto createFromParcel(Parcel source) {
      return new AddresseeDto(source);
    }

    @Override
    public AddresseeDto[] newArray(int size) {
      return new AddresseeDto[size];
    }
  };
}
