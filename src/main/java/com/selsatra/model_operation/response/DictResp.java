/*
 * Holds one dictionary entry: code, name, lookup key, owning institution, extension and comment
 * text, plus a numeric id and a sort order. Three constructors cover an empty entry, a code/name
 * pair and an id/code/name triple. Every field also has a getter and a setter.
 */
package com.selsatra.model_operation.response;

/**
 * <b>Description</b>: 字典表相关请求/响应实体<br/>
 */
public class DictResp {
    private int id;
    private String dic_code;
    private String dic_name;
    private String lookup_key;
    private String institution_id;
    private String dic_extend;
    private String dic_comment;
    private int sort;

    /**
     * Leaves every field at its default, so numbers are 0 and strings are null.
     */
    public DictResp() {

    }

    /**
     * Leaves id at 0 and the other fields null.
     */
    public DictResp(String dic_code, String dic_name) {
        this.dic_code = dic_code;
        this.dic_name = dic_name;
    }

    public DictResp(int id, String dic_code, String dic_name) {
        this.id = id;
        this.dic_code = dic_code;
        this.dic_name = dic_name;
    }


    public String getDic_code() {
        return dic_code;
    }

    public String getDic_comment() {
        return dic_comment;
    }

    public String getDic_extend() {
        return dic_extend;
    }

    public String getDic_name() {
        return dic_name;
    }

    public int getId() {
        return id;
    }

    public String getInstitution_id() {
        return institution_id;
    }

    public String getLookup_key() {
        return lookup_key;
    }

    /**
     * Boxes the int field, so it never returns null; an unset sort reads as 0.
     */
    public Integer getSort() {
        return sort;
    }

    public void setDic_code(String dic_code) {
        this.dic_code = dic_code;
    }

    public void setDic_comment(String dic_comment) {
        this.dic_comment = dic_comment;
    }

    public void setDic_extend(String dic_extend) {
        this.dic_extend = dic_extend;
    }

    public void setDic_name(String dic_name) {
        this.dic_name = dic_name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstitution_id(String institution_id) {
        this.institution_id = institution_id;
    }

    public void setLookup_key(String lookup_key) {
        this.lookup_key = lookup_key;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
