package com.selsatra.biz_follow_up;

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

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** What the follow-up and case discussion tests do as a user: home tiles, the screens a tap opens, rows, dialogs. */
public abstract class CollabScreens extends AppTestCase {

    /** Seeded users (stubs/src/test/resources/standin/seed/users.json). */
    protected static final String APPLICANT = "13800000001";
    protected static final String DISPATCHER = "13800000003";
    protected static final String EXPERT = "13800000004";
    protected static final String REPORTER = "13800000005";

    /** Starts the app's main screen as the logged-in user and taps the home tile with the given name. */
    protected <T extends Activity> T home(String tile, Class<T> screen) {
        MainActivity main = launch(MainActivity.class, null);
        tapRow(main.getWindow().getDecorView(), tile);
        return next(main, screen);
    }

    /** The screen the last tap in the given one started, created and resumed as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was opened from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    protected static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** Hands the result of a finished screen back to the screen that started it. */
    protected void returnResult(Activity from, Activity child) {
        assertTrue(child.getClass().getSimpleName() + " finished", child.isFinishing());
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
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

    protected static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Clicks a view whose action stays on the phone (a dialog, a choice): runs what it posts. */
    protected void press(View v) {
        assertTrue("clickable: " + v, v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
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

    protected void tapRow(Activity activity, String text) {
        tapRow(activity.getWindow().getDecorView(), text);
    }

    /** Scrolls the lists under root to the row showing the text and taps it. */
    protected void tapRow(View root, String text) {
        View row = row(root, text);
        if (row == null) {
            throw new AssertionError("no list row shows \"" + text + "\"");
        }
        tap(row, text);
    }

    /** The row of a shown list that holds the text, laid out; null if none. */
    protected static View row(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
                RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
                if (holder != null && find(holder.itemView, text) != null) {
                    return holder.itemView;
                }
            }
            return null;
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

    /** The window on top: a dialog over its screen, or the screen. */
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

    /** The text of the toast shown since the last call, if any (so that a check never reads an older toast). */
    protected static String newToast() {
        String text = toast();
        ShadowToast.reset();
        return text;
    }
}
