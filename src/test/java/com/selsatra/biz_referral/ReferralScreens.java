package com.selsatra.biz_referral;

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
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.AppTestCase;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseTwoWayReferralMainActivity;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.request.referral.AcceptanceReq;
import com.selsatra.model_remote_collaboration.request.referral.ReferralAuditReq;
import com.selsatra.model_remote_collaboration.response.referral.IllLevelsDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

/** What the referral tests share: the seeded sides, following the screens a user opens, and the stand-in's record. */
public abstract class ReferralScreens extends AppTestCase {

    /** Applies for referrals at the county hospital 1002 (users.json, menus.json "referral/apply"). */
    static final String APPLICANT = "13800000001";
    /** Audits the county hospital's transfers out ("referral/audit"). */
    static final String AUDITOR = "13800000002";
    /** Receives referrals at the city hospital 1001 and monitors them ("referral/into", "referral/detection"). */
    static final String RECEIVER = "13800000003";

    protected <T extends Activity> T open(Class<T> screen) {
        return launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The screen the last click in the given one started, created and resumed as Android would. */
    protected <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("a screen was opened from " + from.getClass().getSimpleName(), intent);
        if (!expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName() + ", not " + expected.getName());
        }
        return launch(expected, intent);
    }

    protected static View id(Activity activity, String name) {
        return id(activity.getWindow().getDecorView(), name);
    }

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

    protected void type(View field, String text) {
        ((EditText) field).setText(text);
        settle();
    }

    protected static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Clicks the view with the text, or the nearest clickable view holding it (a list row). */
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

    /** Scrolls the shown lists to the row showing the text and taps the row. */
    protected void tapRow(View root, String text) {
        View row = row(root, text);
        if (row == null) {
            throw new AssertionError("no list row shows \"" + text + "\"");
        }
        tap(row, text);
    }

    /** The row of a shown list that holds the text, scrolled into view; null if none. */
    protected static View row(View root, String text) {
        if (!root.isShown()) {
            return null;
        }
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() != null) {
            RecyclerView list = (RecyclerView) root;
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                list.measure(View.MeasureSpec.makeMeasureSpec(Math.max(list.getWidth(), 1080), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(Math.max(list.getHeight(), 1920), View.MeasureSpec.EXACTLY));
                list.layout(list.getLeft(), list.getTop(), list.getLeft() + list.getMeasuredWidth(), list.getTop() + list.getMeasuredHeight());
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

    /** Picks a row of the list dialog on top and confirms it. */
    protected void choose(String text) {
        View dialog = top();
        tap(dialog, text);
        click(id(dialog, "tv_confirm"));
    }

    /** The items of the shown pop-up menu (PopWindows' list). */
    protected static ListView popupList() {
        ListView found = null;
        WindowManagerGlobal windows = WindowManagerGlobal.getInstance();
        for (String name : windows.getViewRootNames()) {
            View root = windows.getRootView(name);
            int id = root.getResources().getIdentifier("list_view", "id", root.getContext().getPackageName());
            ListView list = root.isShown() ? (ListView) root.findViewById(id) : null;
            if (list != null) {
                found = list;
            }
        }
        assertNotNull("a pop-up list is shown", found);
        return found;
    }

    /** The texts of the shown pop-up menu's items. */
    protected static List<String> popupItems() {
        ListView list = popupList();
        List<String> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(String.valueOf(list.getAdapter().getItem(i)));
        }
        return items;
    }

    /** Taps the item of the shown pop-up menu. */
    protected void popupItem(String text) {
        ListView list = popupList();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
                settle();
                return;
            }
        }
        throw new AssertionError("no pop-up item \"" + text + "\" in " + popupItems());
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

    /** Lets the clock run on by the given time (delayed closes and reloads). */
    protected void later(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        settle();
    }

    /** Applies, as the applicant, for an inpatient referral to the city hospital through the app's ReferralManager; returns its id. */
    protected String applied(String patient) {
        login(APPLICANT);
        ApplyRefferralPreQ q = new ApplyRefferralPreQ();
        q.refferralKind = 20;
        q.patName = patient;
        q.patSex = "女";
        q.patAge = "40";
        q.patAgeUnit = "岁";
        q.patPhone = "13900000000";
        q.inPatientNo = "ZY-1";
        q.firstDiagnosis = "胸痛待查";
        q.institutionDto = new ReferralInstitutionResp("1001", "示例市中心医院");
        q.refferralOfficeDto = new OfficeResp("2007", "心内科病区", "CARDW", "", 3);
        IllLevelsDto level = new IllLevelsDto();
        level.setCode("02");
        level.setName("二级");
        q.illLevelDto = level;
        q.refferralCuse = new DictResp("1", "进一步明确诊断");
        q.expectTime = "2030-01-02 09:00";
        new ReferralManager().applyReferral(q).blockingFirst();
        return String.valueOf(referralOf(patient).get("id"));
    }

    /** The applicant's institution passes the application in its transfer-out audit. */
    protected void audited(String id) {
        login(AUDITOR);
        AppHelpers.applyErrorTrans("", new ReferralManager().source.service.auditReferral(id, new ReferralAuditReq(id, true))).blockingFirst();
    }

    /** The receiving hospital accepts the referral. */
    protected void accepted(String id) {
        login(RECEIVER);
        AcceptanceReq req = new AcceptanceReq();
        req.setId(id);
        req.setKind(20);
        req.setAccepted(true);
        req.setReferral_visit_date("2030-01-03 10:00");
        AppHelpers.applyErrorTrans("", new ReferralManager().source.service.acceptReferral(id, req)).blockingFirst();
    }

    /** Opens one of the main screens the home tiles 205, 207, 209 and 211 start. */
    protected <T extends BaseTwoWayReferralMainActivity> T openMain(Class<T> screen, String account) {
        login(account);
        return open(screen);
    }

    /** Selects a tab of a referral main screen as a user taps it. */
    protected void tab(BaseTwoWayReferralMainActivity main, int index) {
        View v = main.mTabLayout.getTitleView(index);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        click(v);
    }

    /** The stand-in's record of the newest referral of a patient. */
    protected Map<String, Object> referralOf(String patient) {
        Map<String, Object> found = null;
        for (Map<String, Object> r : server.store().all("referrals")) {
            if (patient.equals(r.get("patient_name"))) {
                found = r;
            }
        }
        assertNotNull("referral of " + patient, found);
        return found;
    }

    protected static int state(Map<String, Object> referral) {
        return ((Number) referral.get("service_state")).intValue();
    }
}
