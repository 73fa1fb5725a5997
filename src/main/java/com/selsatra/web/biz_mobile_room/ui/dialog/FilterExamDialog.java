package com.selsatra.web.biz_mobile_room.ui.dialog;

import android.app.Dialog;

/**
 * Only a protected constructor, so instances come from this package or subclasses.
 */
public class FilterExamDialog extends Dialog {

    protected FilterExamDialog() {
        super(null);
    }
}
