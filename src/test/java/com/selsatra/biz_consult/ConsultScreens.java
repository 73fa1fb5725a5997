package com.selsatra.biz_consult;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.widget_swipe_recyclerview.SwipeRecyclerView;

import java.time.Duration;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the consultation tests share: following the screens a user opens, typing, dialogs and the stand-in's record. */
public abstract class ConsultScreens extends AppTestCase {

    /** Seeded users (stubs/src/test/resources/standin/seed/users.json). */
    static final String APPLICANT = "13800000001";
    static final String AUDITOR = "13800000002";
    static final String DISPATCHER = "13800000003";
    static final String EXPERT = "13800000004";
    static final String SECOND_EXPERT = "13800000005";

    protected <T extends Activity> T open(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Starts the app's main screen as the logged-in user and opens the home tile with the given name. */
    protected <T extends Activity> T home(String tile, Class<T> screen) {
        MainActivity main = open(MainActivity.class);
        tapRow(main, tile);
        return next(main, screen);
    }

    /** The screen the last click in the given one started, created and resumed as Android would. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was opened from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    /** Hands the result a finished screen set back to the screen that started it for a result. */
    protected void returnResult(Activity from, Activity child) {
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    protected static View id(Activity activity, String name) {
        return id(activity.getWindow().getDecorView(), name);
    }

    protected static View id(View root, String name) {
        int id = root.getResources().getIdentifier(name, "id", root.getContext().getPackageName());
        View v = id == 0 ? null : find(root, id);
        if (v == null) {
            throw new AssertionError("no shown view with id " + name);
        }
        return v;
    }

    private static View find(View v, int id) {
        if (!v.isShown()) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    protected void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Clicks a view whose action stays on the phone (opens a dialog, switches a tab): runs what it posts, waits for nothing. */
    protected void press(View v) {
        assertTrue("clickable: " + v, v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Clicks the view with the text, or the nearest clickable view holding it (a list row), as {@link #press}. */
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
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            v = (View) v.getParent();
        }
        press(v);
    }

    /** Scrolls the screen's lists to the row showing the text and taps the row. */
    protected void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    protected void tapRow(View root, String text) {
        View row = row(root, text);
        if (row == null) {
            throw new AssertionError("no list row shows \"" + text + "\"");
        }
        tap(row, text);
    }

    /** The row of a shown list that holds the text, scrolled into view (paging on as needed); null if none. */
    protected View row(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            int scanned = 0;
            while (true) {
                int count = list.getAdapter().getItemCount();
                for (int i = scanned; i < count; i++) {
                    list.scrollToPosition(i);
                    relayout(list);
                    RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                    if (holder != null && find(holder.itemView, text) != null) {
                        return holder.itemView;
                    }
                }
                scanned = count;
                if (!(list instanceof SwipeRecyclerView)) {
                    return null;
                }
                scrollToEnd(list);
                if (list.getAdapter().getItemCount() == scanned) {
                    return null;
                }
            }
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    protected void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Scrolls a paged list down as a finger does until no further page comes. */
    protected void scrollToEnd(RecyclerView list) {
        int count = -1;
        while (count != list.getAdapter().getItemCount()) {
            count = list.getAdapter().getItemCount();
            list.scrollToPosition(0);
            relayout(list);
            list.scrollBy(0, 100_000);
            settle();
        }
    }

    /** Clicks the view with the given id inside the list row that shows the text. */
    protected void tapInRow(View root, String text, String idName) {
        View row = row(root, text);
        if (row == null) {
            throw new AssertionError("no list row shows \"" + text + "\"");
        }
        press(id(row, idName));
    }

    /** Picks an entry of the list dialog on top and confirms it. */
    protected void choose(String entry) {
        View dialog = top();
        tapRow(dialog, entry);
        press(id(dialog, "tv_confirm"));
    }

    /** Clicks the view, or the nearest enclosing view that takes clicks (a tab, a row). */
    protected void clickUp(View v) {
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The window on top: a dialog over its screen, or the screen. */
    protected static View top() {
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        View top = null;
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            if (root.isShown() && (top == null || type(root) >= type(top))) {
                top = root;
            }
        }
        return top;
    }

    private static int type(View root) {
        return ((WindowManager.LayoutParams) root.getLayoutParams()).type;
    }

    /** The text of the last toast (the screens' own toasts show a text view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return text(toast.getView());
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Lets the clock run on by the given time (delayed closes and reloads). */
    protected void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** The stand-in's record of a consultation, found by patient name. */
    protected Map<String, Object> consultOf(String patient) {
        Map<String, Object> found = null;
        for (Map<String, Object> c : server.store().all("consultations")) {
            if (patient.equals(c.get("patient_name"))) {
                found = c;
            }
        }
        assertNotNull("consultation of " + patient, found);
        return found;
    }

    protected static int state(Map<String, Object> consult) {
        return ((Number) consult.get("service_state")).intValue();
    }
}
