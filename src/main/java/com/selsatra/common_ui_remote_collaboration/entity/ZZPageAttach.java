/*
 * Holds a single page number set once by the constructor.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

public class ZZPageAttach {
    public int page;

    public ZZPageAttach(int page) {
        this.page = page;
    }
}
