package com.selsatra.biz_consult.ui.activity;

import android.widget.EditText;
import android.widget.TextView;

/**
 * Reads the text of input and label views as plain strings, untrimmed.
 */
public final class ViewTextUtils {

    private ViewTextUtils() {
    }

    public static String readEditText(EditText editText) {
        return editText.getText().toString();
    }

    public static String readTextView(TextView textView) {
        return textView.getText().toString();
    }
}
