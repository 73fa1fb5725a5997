/*
 * Holds one set of ECG measurement results together with who reported them, the channel, the
 * source data file and the waveform section, and passes them between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the fields in exactly the same
 * order and with the same read and write types, because a Parcel is a flat stream with no field
 * names. CREATOR sends unparcelling into that constructor. Every measurement is kept as a string,
 * so callers do any numeric parsing or formatting.
 */
package com.selsatra.model_remote_collaboration.response.consult;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the Parcel constructor is declared, so the compiler adds no no-argument constructor. After
 * creation, the setters are the only way this class offers to change values.
 */
public class EcgCheckValueResp implements Parcelable {


    /**
     * operate_time
     * 上报时间
     */
    private String operate_time;
    /**
     * user_id
     * 用户Id(检测者id)
     */
    private long user_id;
    /**
     * user_name
     * 检测者名  (user_id和name，用哪个都可以确定是谁操作的)
     */
    private String user_name;
    /**
     * service_id
     * 医患频道ID  支持多问题合并在同一个频道时人确定在哪个频道操作的
     */
    private long service_id;
    /**
     * ecg_file_id
     * 原始DAT配置文件ID   必须（可以描述是哪支ecg原文件）
     */
    private String ecg_file_id;
    /**
     * ecg_file_name
     * DAT文件 名字
     */
    private String ecg_file_name;
    /**
     * pr
     * 精确到小数点后4位   可选
     */
    private String pr;
    /**
     * qrs
     * 精确到小数点后4位   必须
     */
    private String qrs;
    /**
     * qt
     * 精确到小数点后4位   同上
     */
    private String qt;
    /**
     * qtc
     * 精确到小数点后4位   同上
     */
    private String qtc;
    /**
     * rv5
     * 精确到小数点后4位   可选
     */
    private String rv5;
    /**
     * sv1
     * 精确到小数点后4位   可选
     */
    private String sv1;
    /**
     * rv5_sv1
     * 精确到小数点后4位   可选
     */
    private String rv5_sv1;
    /**
     * qrsaxis
     * 精确到小数点后4位   可选
     */
    private String qrsaxis;
    /**
     * p
     * 精确到小数点后4位   可选
     */
    private String p;


    /**
     * ahr
     * 精确到小数点后4位   可选
     */
    private String ahr;
    /**
     * vhr
     * 精确到小数点后4位   可选
     */
    private String vhr;
    /**
     * pqrst
     * 精确到小数点后4位   可选
     */
    private String pqrst;
    /**
     * qrsii
     * 精确到小数点后4位   可选
     */
    private String qrsii;


    /**
     * draw_type
     * 波形描绘的类型（12、15）  必须
     */
    private String draw_type;

    /**
     * start_second
     * 起始的时间（以秒为单位）  必须
     */
    private int start_second;


    /**
     * 扩展字段   可选   用来带任意需要回传却无法确定的值   比如额外指定频道
     */
    private String extended_field;

    /**
     * Reads values back in the order writeToParcel wrote them. Strings use readString, user_id and
     * service_id use readLong, and start_second uses readInt. hr is read seventh, right after
     * ecg_file_name, even though its field is declared further down. Moving a read here without
     * moving the matching write shifts every later value into the wrong field.
     */
    public EcgCheckValueResp(Parcel in) {
        this.operate_time = in.readString();
        this.user_id = in.readLong();
        this.user_name = in.readString();
        this.service_id = in.readLong();
        this.ecg_file_id = in.readString();
        this.ecg_file_name = in.readString();
        this.hr = in.readString();
        this.pr = in.readString();
        this.qrs = in.readString();
        this.qt = in.readString();
        this.qtc = in.readString();
        this.rv5 = in.readString();
        this.sv1 = in.readString();
        this.rv5_sv1 = in.readString();
        this.qrsaxis = in.readString();
        this.p = in.readString();

        this.ahr = in.readString();
        this.vhr = in.readString();
        this.pqrst = in.readString();
        this.qrsii = in.readString();

        this.draw_type = in.readString();
        // start_second is the only int in the stream. Reading it with any other type would throw
        // off the final extended_field read.
        this.start_second = in.readInt();
        this.extended_field = in.readString();
    }

    /**
     * Rebuilds instances when a Parcel is unpacked. createFromParcel passes to the Parcel
     * constructor, and newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<EcgCheckValueResp> CREATOR = new Creator<EcgCheckValueResp>() {
        @Override
        public EcgCheckValueResp createFromParcel(Parcel in) {
            return new EcgCheckValueResp(in);
        }

        @Override
        public EcgCheckValueResp[] newArray(int size) {
            return new EcgCheckValueResp[size];
        }
    };

    public String getAhr() {
        return ahr;
    }

    /**
     * hr
     * 精确到小数点后4位   必须（心率）
     */
    private String hr;

    public String getDraw_type() {
        return draw_type;
    }

    public String getEcg_file_id() {
        return ecg_file_id;
    }

    public String getEcg_file_name() {
        return ecg_file_name;
    }

    public String getExtended_field() {
        return extended_field;
    }

    public String getHr() {
        return hr;
    }

    public String getOperate_time() {
        return operate_time;
    }

    public String getP() {
        return p;
    }

    public String getPqrst() {
        return pqrst;
    }

    public String getPr() {
        return pr;
    }

    public String getQrs() {
        return qrs;
    }

    public String getQrsaxis() {
        return qrsaxis;
    }

    public String getQrsii() {
        return qrsii;
    }

    public String getQt() {
        return qt;
    }

    public String getQtc() {
        return qtc;
    }

    public String getRv5() {
        return rv5;
    }

    public String getRv5_sv1() {
        return rv5_sv1;
    }

    public long getService_id() {
        return service_id;
    }

    public int getStart_second() {
        return start_second;
    }

    public String getSv1() {
        return sv1;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getVhr() {
        return vhr;
    }


    /**
     * Each setter replaces one field as given, with no checks, so the caller decides the precision
     * and format of the stored strings.
     */
    public void setAhr(String ahr) {
        this.ahr = ahr;
    }

    public void setDraw_type(String draw_type) {
        this.draw_type = draw_type;
    }

    public void setEcg_file_id(String ecg_file_id) {
        this.ecg_file_id = ecg_file_id;
    }

    public void setEcg_file_name(String ecg_file_name) {
        this.ecg_file_name = ecg_file_name;
    }

    public void setExtended_field(String extended_field) {
        this.extended_field = extended_field;
    }

    public void setHr(String hr) {
        this.hr = hr;
    }

    public void setOperate_time(String operate_time) {
        this.operate_time = operate_time;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setPqrst(String pqrst) {
        this.pqrst = pqrst;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public void setQrs(String qrs) {
        this.qrs = qrs;
    }

    public void setQrsaxis(String qrsaxis) {
        this.qrsaxis = qrsaxis;
    }

    public void setQrsii(String qrsii) {
        this.qrsii = qrsii;
    }

    public void setQt(String qt) {
        this.qt = qt;
    }

    public void setQtc(String qtc) {
        this.qtc = qtc;
    }

    public void setRv5(String rv5) {
        this.rv5 = rv5;
    }

    public void setRv5_sv1(String rv5_sv1) {
        this.rv5_sv1 = rv5_sv1;
    }

    public void setStart_second(int start_second) {
        this.start_second = start_second;
    }

    public void setSv1(String sv1) {
        this.sv1 = sv1;
    }

    public void setVhr(String vhr) {
        this.vhr = vhr;
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special contents flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.operate_time);
        dest.writeLong(this.user_id);
        dest.writeString(this.user_name);
        dest.writeLong(this.service_id);
        dest.writeString(this.ecg_file_id);
        dest.writeString(this.ecg_file_name);
        // hr goes seventh here to match the constructor's read order.
        dest.writeString(this.hr);
        dest.writeString(this.pr);
        dest.writeString(this.qrs);
        dest.writeString(this.qt);
        dest.writeString(this.qtc);
        dest.writeString(this.rv5);
        dest.writeString(this.sv1);
        dest.writeString(this.rv5_sv1);
        dest.writeString(this.qrsaxis);
        dest.writeString(this.p);

        dest.writeString(this.ahr);
        dest.writeString(this.vhr);

        dest.writeString(this.pqrst);
        dest.writeString(this.qrsii);

        dest.writeString(this.draw_type);
        dest.writeInt(this.start_second);
        dest.writeString(this.extended_field);
    }
}
