package com.selsatra.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.TextView;

import com.selsatra.AppTestCase;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.SettingActivity;
import com.selsatra.widget_dialogs.AlertDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * widget_dialogs' AlertDialog as the settings screen asks before clearing the cache: title, message and
 * buttons named by string resources; each button and the back key close it. (The message tab's list menu
 * and its text-named confirmation are in lib_xpush.MessageTabTest.)
 */
public class DialogsTest extends AppTestCase {

    @Test
    public void clearCacheQuestionShowsItsTextsAndEveryButtonClosesIt() {
        login("13800000002");
        SettingActivity screen = launch(SettingActivity.class, null);

        AlertDialog ask = ask(screen);
        assertEquals("信息提示", ((TextView) ask.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("确定清除缓存吗？", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals(screen.getText(android.R.string.ok), ask.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        assertEquals(screen.getText(android.R.string.cancel), ask.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(ask.isShowing());

        ask = ask(screen);
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertFalse(ask.isShowing());

        ask = ask(screen);
        ask.onBackPressed();
        assertFalse("cancelable", ask.isShowing());
    }

    private AlertDialog ask(SettingActivity screen) {
        click(screen.findViewById(R.id.cache_clear));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }
}
