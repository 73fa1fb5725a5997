/*
 * Generic callback with confirm and cancel hooks, each of which receives a value of type T.
 */
package com.selsatra.video_meeting.ui.dialog;

public interface OnDialogHintConfirmListener<T> {
    void onConfirm(T type);
    void onCancel(T type);
}
