/*
 * Pairs one dic_type_code with its list of DicDefineResp entries. Both are read-only, and
 * getDefineList returns the stored list itself.
 */
package com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis;

import java.util.List;

public class DicDefineMultiResp {
    private List<DicDefineResp> define_list;
    private String dic_type_code;

    public List<DicDefineResp> getDefineList() {
        return define_list;
    }

    public String getDicTypeCode() {
        return dic_type_code;
    }
}
