/*
 * A Dialog subclass whose protected constructor only hands the context to Dialog.
 */
package com.selsatra.web.biz_mobile_room.ui.dialog;

import android.app.Dialog;
import android.content.Context;

public class FilterExamDialog extends Dialog {

    protected FilterExamDialog(Context context) {
        super(context);
    }
}
