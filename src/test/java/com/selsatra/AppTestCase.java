package com.selsatra;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.selsatra.biz_account.contract.ILoginPasswordView;
import com.selsatra.biz_account.presenter.version_13.LoginPasswordPresenter13;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model_operation.manager.crm.version_13.OIDCManager13;
import com.selsatra.standin.StandInServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the app's tests: the stand-in server runs in the test JVM, the app's address settings point at
 * the host names the hosts file maps to it (as LoginActivity writes them), and a test logs in through
 * the app's own login presenter.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /** The seeded users' password (stubs/src/test/resources/standin/seed). */
    protected static final String PASSWORD = "Test@1234";

    protected StandInServer server;

    private final List<ActivityController<?>> launched = new ArrayList<>();

    @Before
    public void startServer() {
        // Robolectric makes a new Application for every test, while the app's singletons live as long as the
        // JVM: each test starts as a fresh install (no settings, no open screens, an empty database).
        AppGlobals.application = null;
        AppPrefs.instance = null;
        ActivityManager.instance = new ActivityManager();
        AppDatabase.destroyDatabase();
        server = StandInServer.start();
        // The addresses LoginActivity.initViews writes on every start of the login screen.
        AppPrefs.putString("PRIVATE_CLOUD_NAME", "demo");
        AppPrefs.putString("API_CRM_ADDRESS", "https://portal.example/oauth/");
        AppPrefs.putString("API_ADDRESS", "https://portal.example/api/");
        AppPrefs.putString("API_WEB_ADDRESS", "https://portal.example/");
        AppPrefs.putString("API_DOCUMENT_ADDRESS", "https://portal.example/doc/");
    }

    /**
     * Ends the screens this test opened and drops its event subscribers (each test's App registers its own on
     * the shared default bus).
     */
    @After
    public void closeScreens() throws Exception {
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // finished by the app itself
            }
        }
        Field defaultBus = EventBus.class.getDeclaredField("defaultInstance");
        defaultBus.setAccessible(true);
        defaultBus.set(null, null);
    }

    /** Logs in as a seeded user (by phone or account) the way LoginPasswordFragment does. */
    protected void login(String account) {
        final boolean[] done = new boolean[2];
        LoginPasswordPresenter13 presenter = new LoginPasswordPresenter13(null, new ILoginPasswordView() {
            @Override
            public void showLoading(boolean loading) {
            }

            @Override
            public void showError(Throwable t) {
                done[0] = true;
                throw new AssertionError("login failed", t);
            }

            @Override
            public void onLoginSuccess() {
                done[0] = true;
                done[1] = true;
            }
        }, new OIDCManager13());
        presenter.login(account, PASSWORD);
        waitFor(() -> done[0]);
        assertTrue("logged in as " + account, done[1]);
    }

    /** Creates, starts and resumes an activity, then lets its first requests finish. */
    protected <T extends Activity> T launch(Class<T> activityClass, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(activityClass,
                intent == null ? new Intent(RuntimeEnvironment.getApplication(), activityClass) : intent);
        launched.add(controller);
        T activity = controller.setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the app's background requests stop posting results (at most 10 s). */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10_000;
        while (System.currentTimeMillis() < end) {
            boolean ran = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idle();
            if (ran) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            pause();
        }
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10_000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                pause();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 10 s");
    }

    /** The first shown view whose text equals the given text, under the activity's window. */
    protected static View viewWithText(Activity activity, String text) {
        View found = find(activity.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        return found;
    }

    protected static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text of the latest toast; the app's own toasts show it in a text view of their own. */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        CharSequence text = ShadowToast.getTextOfLatestToast();
        if (text == null && toast != null && toast.getView() instanceof TextView) {
            text = ((TextView) toast.getView()).getText();
        }
        return text == null ? null : text.toString();
    }

    /** Clicks a view as a user does, then lets what it starts finish. */
    protected void click(View view) {
        assertTrue("clickable: " + view, view.performClick());
        settle();
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
