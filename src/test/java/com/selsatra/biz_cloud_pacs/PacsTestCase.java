package com.selsatra.biz_cloud_pacs;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisMainActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.widget_tab_layout.CommonTabLayout;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** What the cloud PACS and remote-diagnosis tests do as a user: lists, pop-up menus, dialogs, toasts. */
public abstract class PacsTestCase extends AppTestCase {

    /** sunbg: report role at imaging centre 3002, radiology (111) and ECG (113) tiles with role 3. */
    protected static final String REPORTER = "13800000005";

    /** Logs in and opens the cloud PACS main screen as the home tile does (SystemId, SERVICE_CODE, DOCTOR_ROLE). */
    protected ImageCloudDiagnosisMainActivity openCloudPacs(String account, int serviceCode, int role) {
        login(account);
        AppPrefs.putString("SystemId", serviceCode == 111 ? "5001" : "5002");
        AppPrefs.putString("DiagnosisMode", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCloudDiagnosisMainActivity.class);
        intent.putExtra("SERVICE_CODE", serviceCode);
        intent.putExtra("DOCTOR_ROLE", role);
        return launch(ImageCloudDiagnosisMainActivity.class, intent);
    }

    protected Map<String, Object> exam(String id) {
        return server.store().get("pacs_exams", id);
    }

    protected int state(String examId) {
        return ((Number) exam(examId).get("work_state")).intValue();
    }

    protected static RecyclerView list(Object listFragment) {
        return ((BaseLoadMoreFragment<?>) listFragment).recyclerView;
    }

    protected static View tab(CommonTabLayout tabs, int index) {
        return (View) tabs.getTitleView(index).getParent().getParent();
    }

    /** The screen the activity opened last. */
    protected static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("a screen was opened", intent);
        return intent;
    }

    /** The list row whose texts contain all the given ones (the list laid out tall enough to hold every loaded row). */
    protected static View row(RecyclerView list, String... texts) {
        View row = findRow(list, texts);
        if (row == null) {
            throw new AssertionError("no row shows " + String.join(", ", texts));
        }
        return row;
    }

    protected static View findRow(RecyclerView list, String... texts) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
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

    /** The items of the pop-up list shown last (menus, pickers). */
    protected static ListView popupList() {
        ListView found = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            ListView list = root.isShown() ? root.findViewById(R.id.list_view) : null;
            if (list != null) {
                found = list;
            }
        }
        assertNotNull("a pop-up list is shown", found);
        return found;
    }

    protected static boolean popupHas(String text) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hasText(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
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
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.append(' ').append(list.getAdapter().getItem(i));
        }
        throw new AssertionError("no pop-up item \"" + text + "\" in" + items);
    }

    /** Clicks the title bar's right text (submit, add ...). */
    protected void clickTitleRight(Activity activity) {
        click(activity.findViewById(R.id.title_right_layout));
    }

    /** Types the reason into the dialog shown last and confirms it. */
    protected void confirmDialog(String reason) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a dialog is shown", dialog);
        if (reason != null) {
            ((EditText) dialog.findViewById(R.id.deal_content_ed)).setText(reason);
        }
        click(dialog.findViewById(R.id.ok_tv));
    }

    protected static boolean hasText(View view, String text) {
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
}
