/*
 * Holds one dictionary entry: its id, owning type id, value, code, parent key, order and
 * attribute. Only dic_define_value has a setter, so a caller can relabel an entry while every
 * other field stays as received.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

public class DicDefineResp {
    private long id;
    private long data_dic_type_id;
    private String dic_define_value;
    private String dic_define_code;
    /**
     * A primitive long, so an absent parent key reads as 0 and cannot be told apart from a key of
     * 0.
     */
    private long dic_define_parent_key;
    /**
     * A primitive int returned as stored. Nothing here sorts entries by it.
     */
    private int dic_define_order;
    private String dic_define_attribute;

    public long getId() {
        return id;
    }

    public long getData_dic_type_id() {
        return data_dic_type_id;
    }

    public String getDic_define_value() {
        return dic_define_value;
    }

    public String getDic_define_code() {
        return dic_define_code;
    }

    public long getDic_define_parent_key() {
        return dic_define_parent_key;
    }

    public int getDic_define_order() {
        return dic_define_order;
    }

    public String getDic_define_attribute() {
        return dic_define_attribute;
    }

    public void setDic_define_value(String dic_define_value) {
        this.dic_define_value = dic_define_value;
    }
}
