/*
 * Holds a tag update: setters fill a business id, an int business type, a document id, a folder
 * flag and a type code, and no getter reads them back. If never set, business_type is 0 and each
 * String is null.
 */
package com.selsatra.model_idcas.request;

public class UpdateTagReq {
    private String business_id;
    private int business_type;
    private String document_id;
    private String folder_flag;
    private String type_code;

    public void setBusiness_id(String business_id) {
        this.business_id = business_id;
    }

    public void setBusiness_type(int business_type) {
        this.business_type = business_type;
    }

    public void setDocument_id(String document_id) {
        this.document_id = document_id;
    }

    public void setFolder_flag(String folder_flag) {
        this.folder_flag = folder_flag;
    }

    public void setType_code(String type_code) {
        this.type_code = type_code;
    }
}
