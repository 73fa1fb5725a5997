/*
 * User detail with phone, work number and office data. When the offices list is empty,
 * getOfficeType and getOffices fall back to values held outside that list.
 */
package com.selsatra.model_operation.response;

import com.selsatra.common.utils.CollectionVerify;

import java.util.ArrayList;
import java.util.List;

public class UserDetailResp {

    private String id;
    private String phone;
    private int office_type;
    private String office_system_type;
    private List<OfficeResp> offices;
    private String work_no;

    /**
     * The first office counts as the main one; for offices of type 2 then 3 it returns 2. When
     * CollectionVerify.isNotEmpty reports no offices, it returns 1, not the office_type field.
     */
    public int getOfficeType() {
        if (CollectionVerify.isNotEmpty(offices)) {
            OfficeResp mainOffice = offices.get(0);
            return mainOffice.getType();
        }
        return 1;
    }

    /**
     * With offices present it returns the stored list itself. Otherwise it builds a fresh one-item
     * list from userInfoResp's office id, name and code plus this object's office_system_type and
     * office_type, so userInfoResp is read only in that case.
     */
    public List<OfficeResp> getOffices(AuthUserInfoResp userInfoResp) {
        if (CollectionVerify.isNotEmpty(offices)) {
            return offices;
        } else {
            OfficeResp officeResp = new OfficeResp(userInfoResp.getOffice_id(), userInfoResp.getOffice_name(), userInfoResp.getOffice_code(), office_system_type, office_type);
            List<OfficeResp> officeResps = new ArrayList<>(2);
            officeResps.add(officeResp);
            return officeResps;
        }
    }

    public String getPhone() {
        return phone;
    }

    public String getWorkNo() {
        return work_no;
    }
}
