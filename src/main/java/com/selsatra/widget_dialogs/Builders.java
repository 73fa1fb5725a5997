package com.selsatra.widget_dialogs;

/**
 * Themes of the dialogs of this module.
 */
public final class Builders {
    /** Theme of AlertDialog.Builder dialogs. */
    public static final int defaultTheme = R.style.WidgetDialogs_Alert;
    /** Theme of the notice dialogs, the same look as defaultTheme. */
    public static final int theme = defaultTheme;

    private Builders() {
    }
}
