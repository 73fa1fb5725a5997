/*
 * A callback base whose onConfirm does nothing unless a subclass overrides it.
 */
package com.selsatra.medicalimageqc.ui.dialog;

public abstract class DialogConfirmListener<T> {
    public void onConfirm(T bundle) {
    }

}
