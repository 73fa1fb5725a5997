/*
 * Holds one shared, mutable map from document type code to permission bits, reached through the
 * static instance. An unknown code reads as 0, and adding merges bits with OR rather than
 * replacing them.
 */
package com.selsatra.common_ui_remote_collaboration.enumerate;

import java.util.HashMap;

public class EditPermissionEntity {
    public static EditPermissionEntity instance = new EditPermissionEntity();
    public HashMap<String,Integer> permissions = new HashMap<>();

    public int getPermission(String documentTypeCode) {
        return permissions.get(documentTypeCode) != null ? permissions.get(documentTypeCode) : 0;
    }

    public void addPermission(String documentTypeCode, int permission) {
        Integer oldPermission = permissions.get(documentTypeCode);
        if (oldPermission == null) {
           permissions.put(documentTypeCode,permission);
        } else {
            // OR keeps earlier grants. For example, a stored 1 plus an added 4 gives 5, and adding
            // 1 again leaves 5.
            oldPermission |= permission;
            permissions.put(documentTypeCode,oldPermission);
        }
    }
}
