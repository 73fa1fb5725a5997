/*
 * Wraps the androidx AlertDialog with a Builder whose public fields are read only when create()
 * runs. create() sets only the parts that are given, and show() also applies a pixel width to the
 * shown window.
 */
package com.selsatra.widget_dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;

/**
 * Message dialog with up to two buttons. The Builder's fields describe it; a button without a
 * listener only closes the dialog.
 */
public class AlertDialog extends androidx.appcompat.app.AlertDialog {

    public AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public final Context context;
        public int themeResId = Builders.defaultTheme;

        public CharSequence title;
        public CharSequence message;

        public CharSequence positiveText;
        /** String resource of the positive button, used when positiveText is null. */
        public int positiveTextRes;
        public DialogInterface.OnClickListener positiveListener;

        public CharSequence negativeText;
        /** String resource of the negative button, used when negativeText is null. */
        public int negativeTextId;
        public DialogInterface.OnClickListener negativeListener;

        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /** Window width in pixels; 0 keeps the theme's width. */
        public int width;

        public Builder(Context context) {
            this.context = context;
        }

        public AlertDialog create() {
            final AlertDialog dialog = new AlertDialog(context, themeResId);
            if (title != null) {
                dialog.setTitle(title);
            }
            if (message != null) {
                dialog.setMessage(message);
            }
            // text() prefers the CharSequence over the resource, and a button appears only if one
            // of them is set. For example, positiveText null with positiveTextRes 0 leaves no
            // positive button.
            CharSequence positive = text(positiveText, positiveTextRes);
            if (positive != null) {
                dialog.setButton(BUTTON_POSITIVE, positive,
                        listener(positiveListener));
            }
            CharSequence negative = text(negativeText, negativeTextId);
            if (negative != null) {
                dialog.setButton(BUTTON_NEGATIVE, negative,
                        listener(negativeListener));
            }
            dialog.setCancelable(cancelable);
            // Touches outside can cancel only when the dialog is cancelable at all. With
            // cancelable false, both are off whatever canceledOnTouchOutside says.
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            // The width is written into the window's attributes after show(). A dialog from
            // create() alone never gets it, and a width of 0 or less keeps the theme's.
            if (width > 0) {
                Window window = dialog.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams params = window.getAttributes();
                    params.width = width;
                    window.setAttributes(params);
                }
            }
            return dialog;
        }

        /**
         * A resource id of 0 means not set, so text() returns null and the caller skips that
         * button.
         */
        public CharSequence text(CharSequence text, int resId) {
            if (text != null) {
                return text;
            }
            if (resId != 0) {
                return context.getText(resId);
            }
            return null;
        }

        /**
         * A null listener becomes one that dismisses the dialog, so every shown button closes it
         * even without caller code.
         */
        public DialogInterface.OnClickListener listener(final DialogInterface.OnClickListener listener) {
            if (listener != null) {
                return listener;
            }
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
    }
}
