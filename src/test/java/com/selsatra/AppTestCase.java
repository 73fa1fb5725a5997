package com.selsatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_account.contract.ILoginPasswordView;
import com.selsatra.biz_account.presenter.version_13.LoginPasswordPresenter13;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model_operation.manager.crm.version_13.OIDCManager13;
import com.selsatra.standin.StandInServer;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuLayout;
import com.selsatra.widget_swipe_recyclerview.SwipeRecyclerView;
import com.selsatra.widget_wheel_picker.wheelview.view.WheelView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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

    /** What a user allows before entering a video room: storage, camera and microphone. */
    protected static void grantRoomPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
    }

    /** Drags the wheel by items (negative: back) and lets it settle, as a finger does. */
    protected void scroll(WheelView wheel, int items) {
        wheel.offset = items * wheel.getItemHeight();
        wheel.clampOffset();
        wheel.settle();
        settle();
    }

    /** Runs the main looper until the app's background work is done and stops posting results (at most 10 s). */
    protected void settle() {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 10_000;
        while (System.currentTimeMillis() < end) {
            boolean ran = !shadowOf(Looper.getMainLooper()).isIdle() || workerBusy();
            shadowOf(Looper.getMainLooper()).idle();
            if (ran) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 300) {
                return;
            }
            pause();
        }
    }

    /** Whether one of the app's worker threads (RxJava, OkHttp, Room) or the stand-in is running now: its result is still to come. */
    private static boolean workerBusy() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        Thread[] threads = new Thread[root.activeCount() + 16];
        int n = root.enumerate(threads, true);
        for (int i = 0; i < n; i++) {
            String name = threads[i].getName();
            if (threads[i].getState() == Thread.State.RUNNABLE
                    && (name.startsWith("Rx") || name.startsWith("OkHttp") || name.startsWith("arch_disk_io") || name.startsWith("stand-in"))) {
                return true;
            }
        }
        return false;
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

    /** The text of the toast shown since the last call, if any (so that a check never reads an older toast). */
    protected static String newToast() {
        String text = toast();
        ShadowToast.reset();
        return text;
    }

    /** Clicks a view as a user does, then lets what it starts finish. */
    protected void click(View view) {
        assertTrue("clickable: " + view, view.performClick());
        settle();
    }

    /**
     * Clicks a view a user can press whose action stays on the phone (a dialog, a choice, a tab): runs what it
     * posts, waits for nothing. A checkable view (a radio button) handles the click by checking itself.
     */
    protected static void press(View v) {
        assertTrue("clickable: " + v, v.isShown() && v.isEnabled() && v.isClickable());
        assertTrue("clickable: " + v, v.performClick() || v instanceof Checkable);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a switch (it toggles in performClick, without a click listener). */
    protected void toggle(View switchButton) {
        switchButton.performClick();
        settle();
    }

    protected void type(View field, String text) {
        ((EditText) field).setText(text);
        settle();
    }

    /** Lets the clock run on by the given time (delayed closes and reloads). */
    protected void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The screen the activity started last. */
    protected static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        return intent;
    }

    /** The screen the activity started last, checked by class. */
    protected static Intent started(Activity from, Class<? extends Activity> expected) {
        Intent intent = started(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The screen the last action in the given one started, created and resumed as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        return launch(expected, started(from, expected));
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    protected void returnResult(Activity from, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Starts the app's main screen as the logged-in user and taps the home tile with the given name. */
    protected <T extends Activity> T home(String tile, Class<T> screen) {
        MainActivity main = launch(MainActivity.class, null);
        tapRow(main, tile);
        return next(main, screen);
    }

    /** The latest shown dialog fragment of that type. */
    protected static <T extends Fragment> T dialog(FragmentActivity activity, Class<T> type) {
        T found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.isAdded()) {
                found = type.cast(f);
            }
        }
        assertNotNull(type.getSimpleName() + " shown", found);
        return found;
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    protected static View id(Activity activity, String name) {
        return id(activity.getWindow().getDecorView(), name);
    }

    /** The shown view with the id name under root. */
    protected static View id(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : byId(root, id);
        if (v == null) {
            throw new AssertionError("no shown view with id " + name);
        }
        return v;
    }

    private static View byId(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = byId(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The window on top: a dialog over its screen, or the screen (the later one on a tie). */
    protected static View top() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View top = null;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown() && (top == null || layer(root) >= layer(top))) {
                top = root;
            }
        }
        return top;
    }

    private static int layer(View root) {
        return ((WindowManager.LayoutParams) root.getLayoutParams()).type;
    }

    protected void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the view showing the text, or the nearest enclosing view that takes clicks (a row, a tab). */
    protected void tap(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            throw new AssertionError("no view shows \"" + text + "\"");
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                assertTrue("list row " + text, list.performItemClick(v, position, list.getItemIdAtPosition(position)));
                settle();
                return;
            }
            v = (View) v.getParent();
        }
        click(v);
    }

    /** Clicks the view, or the nearest enclosing view that takes clicks (a tab, a row). */
    protected void clickUp(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The stand-in's newest record of the table about the patient. */
    protected Map<String, Object> newestOf(String table, String patient) {
        List<Map<String, Object>> found = server.store().where(table, r -> patient.equals(r.get("patient_name")));
        assertFalse(table + " of " + patient, found.isEmpty());
        return found.get(found.size() - 1);
    }

    protected void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /** Scrolls the lists under root to the row showing the text and taps it. */
    protected void tapRow(View root, String text) {
        View row = rowWithText(root, text);
        if (row == null) {
            throw new AssertionError("no list row shows \"" + text + "\"");
        }
        tap(row, text);
    }

    /** The row of a shown list under root (or root itself) that shows the text, scrolled into view; null if none. */
    protected View rowWithText(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                relayout(list);
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && find(holder.itemView, text) != null) {
                    return holder.itemView;
                }
            }
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out again in its own place (after a scroll or new rows). */
    protected static void relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /** Once the list has rows, clicks the row that shows the text. */
    protected void clickRow(RecyclerView list, String text) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        View row = rowWithText(list, text);
        if (row == null) {
            throw new AssertionError("no row shows " + text);
        }
        click(row);
    }

    /** Picks an entry of the list dialog on top and confirms it. */
    protected void choose(String entry) {
        View dialog = top();
        tapRow(dialog, entry);
        click(id(dialog, "tv_confirm"));
    }

    /** Lays the view out at the given size, as a phone's screen would. */
    protected static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    /** The holder of the row at the position, scrolled into view on a 1080x1920 screen. */
    protected static RecyclerView.ViewHolder holder(RecyclerView list, int position) {
        list.scrollToPosition(position);
        layout(list, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder;
    }

    /** The list row showing all the texts (contained), the list laid out tall enough to hold every loaded row. */
    protected static View row(RecyclerView list, String... texts) {
        View row = findRow(list, texts);
        if (row == null) {
            throw new AssertionError("no row shows " + String.join(", ", texts) + " in " + rows(list));
        }
        return row;
    }

    protected static View findRow(RecyclerView list, String... texts) {
        layout(list, 1080, 20000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            boolean all = true;
            for (String text : texts) {
                all &= hasText(child, text);
            }
            if (all) {
                return child;
            }
        }
        return null;
    }

    private static List<String> rows(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(texts(list.getChildAt(i)));
        }
        return texts;
    }

    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + " ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Whether a visible text view under the view contains the text. */
    protected static boolean hasText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The row at the position, laid out on a 480x800 screen and scrolled into view. */
    protected static SwipeMenuLayout swipeRow(SwipeRecyclerView list, int position) {
        layout(list, 480, 800);
        list.scrollToPosition(position);
        layout(list, 480, 800);
        return (SwipeMenuLayout) list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Drags the row at the position leftwards across the list as a finger does; returns the row. */
    protected static SwipeMenuLayout swipeOpen(SwipeRecyclerView list, int position) {
        SwipeMenuLayout row = swipeRow(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 440, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 440 - i * 30, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 140, y, 0));
        assertTrue("menu open", row.isMenuOpen());
        return row;
    }

    /** The items of the pop-up list shown last (PopWindows' menus and pickers). */
    protected static ListView popupList() {
        ListView found = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            ListView list = root.isShown() ? root.findViewById(com.selsatra.common_ui.R.id.list_view) : null;
            if (list != null) {
                found = list;
            }
        }
        assertNotNull("a pop-up list is shown", found);
        return found;
    }

    /** The items of the pop-up list shown last, as its adapter holds them. */
    protected static List<String> popupItems() {
        ListView list = popupList();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Picks the item showing the text in the pop-up list shown last. */
    protected void clickPopupItem(String text) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (hasText(item, text)) {
                list.performItemClick(item, i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no pop-up item \"" + text + "\" in " + popupItems());
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
