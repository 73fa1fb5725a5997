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
        /** Same as message; used when message is null. */
        public CharSequence messageText;

        public CharSequence positiveText;
        /** String resource of the positive button, used when positiveText is null. */
        public int positiveTextRes;
        /** String resource of the positive button, used when positiveText is null. */
        public int okText;
        public DialogInterface.OnClickListener positiveListener;
        /** Same as positiveListener; used when positiveListener is null. */
        public DialogInterface.OnClickListener okListener;

        public CharSequence negativeText;
        /** String resource of the negative button, used when negativeText is null. */
        public int negativeTextId;
        /** String resource of the negative button, used when negativeText is null. */
        public int negativeTextRes;
        /** String resource of the negative button, used when negativeText is null. */
        public int cancelText;
        public DialogInterface.OnClickListener negativeListener;
        /** Same as negativeListener; used when negativeListener is null. */
        public DialogInterface.OnClickListener cancelListener;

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
            CharSequence msg = message != null ? message : messageText;
            if (msg != null) {
                dialog.setMessage(msg);
            }
            CharSequence positive = text(positiveText, positiveTextRes, okText);
            if (positive != null) {
                dialog.setButton(BUTTON_POSITIVE, positive,
                        listener(positiveListener != null ? positiveListener : okListener));
            }
            CharSequence negative = text(negativeText, negativeTextId, negativeTextRes, cancelText);
            if (negative != null) {
                dialog.setButton(BUTTON_NEGATIVE, negative,
                        listener(negativeListener != null ? negativeListener : cancelListener));
            }
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable && canceledOnTouchOutside);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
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

        public CharSequence text(CharSequence text, int... resIds) {
            if (text != null) {
                return text;
            }
            for (int resId : resIds) {
                if (resId != 0) {
                    return context.getText(resId);
                }
            }
            return null;
        }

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
