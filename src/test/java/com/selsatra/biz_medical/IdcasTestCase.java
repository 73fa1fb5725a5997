package com.selsatra.biz_medical;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.common.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * What the archive and ward-round tests do as a user: log in and open a screen the way the home tile does,
 * find list rows by their texts, follow the screen a click opened, pick pop-up menu items.
 */
public abstract class IdcasTestCase extends AppTestCase {

    /** wangsq: requesting doctor at the county hospital (1002, office 全科, office type 1). */
    protected static final String DOCTOR = "13800000001";
    /** zhougl: prm_groups Institution,IDCAS: the manager's view of every institution of the archive system. */
    protected static final String MANAGER = "13800000006";

    /** Logs in; the archive tile (320) stores the archive system's id before it opens a screen. */
    protected void loginToArchive(String account) {
        login(account);
        AppPrefs.putString("SystemId", "5003");
    }

    /** Builds the screen the activity opened last, as the user reaches it. */
    protected <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = next(from);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was opened", intent);
        return intent;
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
        layOut(list);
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

    /**
     * The patient names of the list's rows, in order; none while the list's empty view covers it (a refresh
     * that finds nothing leaves the old rows under the empty view).
     */
    protected static List<String> names(RecyclerView list, int nameId) {
        layOut(list);
        List<String> names = new ArrayList<>();
        View empty = ((View) list.getParent().getParent()).findViewById(R.id.empty_view);
        if (empty != null && empty.getVisibility() == View.VISIBLE) {
            return names;
        }
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(nameId);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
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

    protected static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 20000);
    }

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

    /** Picks the item showing the text in the pop-up menu shown last. */
    protected void clickPopupItem(String text) {
        ListView list = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            ListView found = root.isShown() ? root.findViewById(R.id.list_view) : null;
            if (found != null) {
                list = found;
            }
        }
        assertNotNull("a pop-up menu is shown", list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View item = list.getAdapter().getView(i, null, list);
            if (hasText(item, text)) {
                list.performItemClick(item, i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no pop-up item \"" + text + "\"");
    }

    protected Map<String, Object> record(String table, Object id) {
        return server.store().get(table, id);
    }
}
