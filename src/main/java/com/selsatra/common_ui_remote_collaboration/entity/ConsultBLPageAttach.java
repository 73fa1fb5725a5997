/*
 * Holds a single page number set once by the constructor.
 */
package com.selsatra.common_ui_remote_collaboration.entity;

public class ConsultBLPageAttach {
    public int page;

    public ConsultBLPageAttach(int page) {
        this.page = page;
    }
}
