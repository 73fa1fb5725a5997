package com.selsatra.eclouddoctor.enumerate;

/**
 * The tabs of the share-with-doctors list: the tab label and the query the list runs
 * (0 = users of my office, 1 = users of my institution, 2 = users of other institutions).
 */
public enum DoctorItem {

    OFFICE("本科室", 0),
    INSTITUTION("本院", 1),
    OTHER_INSTITUTION("外院", 2);

    private final String popName;
    private final int item;

    DoctorItem(String popName, int item) {
        this.popName = popName;
        this.item = item;
    }

    public String getPopName() {
        return popName;
    }

    public int getItem() {
        return item;
    }
}
