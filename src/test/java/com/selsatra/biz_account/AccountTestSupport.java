package com.selsatra.biz_account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selsatra.AppTestCase;
import com.selsatra.common.storage.AppPrefs;

import org.junit.Before;

/** What the account tests share: a logged-out start, typing, and following the screens a click opens. */
abstract class AccountTestSupport extends AppTestCase {

    /** Each test starts as on a fresh install: no session, no consent (app preferences outlive a test in this JVM). */
    @Before
    public void loggedOut() {
        for (String key : new String[]{"USER_OIDC_AUTH_TKEN", "USER_OIDC_REFRESH_AUTH_TKEN", "AUTH_USER_INFO",
                "USER_GUID", "IS_READ_PRIVACY_POLICY", "Last_Login_Name"}) {
            AppPrefs.remove(key);
        }
    }

    /** The screen the activity started last, checked by class. */
    protected static Intent started(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen started from " + activity.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Follows a started screen as the user sees it. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        return launch(expected, started(from, expected));
    }

    protected void type(TextView field, String text) {
        field.setText(text);
        settle();
    }

    /** A view of a shown dialog fragment, by id. */
    protected static View inDialog(DialogFragment dialog, int id) {
        View view = dialog.getDialog().findViewById(id);
        assertNotNull("dialog view " + id, view);
        return view;
    }

    protected void waitForToast(String text) {
        waitFor(() -> text.equals(toast()));
    }
}
