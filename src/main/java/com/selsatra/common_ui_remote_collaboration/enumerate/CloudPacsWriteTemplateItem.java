/*
 * Pairs each of the two template kinds with a display label for a picker and an integer type code
 * (0 or 1), which getPopName and getType return.
 */
package com.selsatra.common_ui_remote_collaboration.enumerate;

public enum CloudPacsWriteTemplateItem {
    PUBLIC_TEMPLATE("公共模板", 0),
    PERSONAL_TEMPLATE("个人模板", 1);

    public String popName;
    public int type;

    CloudPacsWriteTemplateItem(String popName, int type) {
        this.popName = popName;
        this.type = type;
    }

    public String getPopName() {
        return popName;
    }

    public int getType() {
        return type;
    }
}
