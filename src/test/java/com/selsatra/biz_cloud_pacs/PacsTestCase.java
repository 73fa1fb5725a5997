package com.selsatra.biz_cloud_pacs;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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

    protected static boolean popupHas(String text) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (hasText(list.getAdapter().getView(i, null, list), text)) {
                return true;
            }
        }
        return false;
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
}
