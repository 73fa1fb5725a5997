package com.selsatra.widget_dialogs;

/**
 * Themes of the dialogs of this module.
 */
public final class Builders {
    /** Theme of AlertDialog.Builder dialogs and of the notice dialogs. */
    public static final int defaultTheme = R.style.WidgetDialogs_Alert;

    private Builders() {
    }
}
