package com.selsatra.biz_notify.ui.dialog;

/**
 * Answer of a two-button dialog. The argument is whatever the dialog hands back (may be null).
 */
public interface OnDialogConfirmListener {

    void onConfirm(Object object);

    void onCancel(Object object);
}
