/*
 * Runs the case-sharing screens under Robolectric against the server store that AppTestCase
 * exposes as server. Each test logs in and builds a screen intent with shareIntent, which puts a
 * ShareQREntity under the "share_qr" extra. It then drives the screen through its views and public
 * fields. The list test picks a colleague from the hospital tab, checks that the reason dialog
 * refuses an empty note, and finds the stored share among the case_discussions rows through
 * sharedCase. The search tests cover the name search, the history saved in AppPrefs, a history-tag
 * tap and a rebuild of the screen. tabTitles and names turn tabs and adapters into string lists so
 * they can be compared.
 */
package com.selsatra.eclouddoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.selsatra.AppTestCase;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.share_doctor.ShareDoctorDialog;
import com.selsatra.eclouddoctor.ui.share_doctor.ShareDoctorListActivity;
import com.selsatra.eclouddoctor.ui.share_doctor.ShareDoctorListFragment;
import com.selsatra.eclouddoctor.ui.share_doctor.ShareDoctorSearchActivity;
import com.selsatra.eclouddoctor.ui.share_doctor.ShareDoctorSearchListFragment;
import com.selsatra.model_operation.response.UserInfoResp;
import com.selsatra.widget_flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Sharing a case with doctors (ui.share_doctor). Nothing in the app opens ShareDoctorListActivity;
 * the tests start it with the share_qr it reads, as the code that would open it has to.
 */
public class ShareDoctorTest extends AppTestCase {

    @Test
    public void pickingAColleagueOfMyHospitalSharesTheCaseWithHim() {
        login("wangsq");
        // nanoTime gives this run its own business id, so sharedCase matches this test's row and
        // not one left in the store by an earlier test.
        String exam = "share-" + System.nanoTime();
        ShareDoctorListActivity share = launch(ShareDoctorListActivity.class, shareIntent(ShareDoctorListActivity.class, exam));
        assertEquals(Arrays.asList("本科室", "本院", "外院"), tabTitles(share));
        // The tab's title text sits two levels below the clickable tab view, so the click goes to
        // the title's grandparent.
        click((View) viewWithText(share, "本院").getParent().getParent());
        // Index 1 is the second tab, which matches the second title in the order asserted above.
        ShareDoctorListFragment hospital = (ShareDoctorListFragment) share.fragments.get(1);
        // Passing adapter::getItem as an IntFunction lets names read any adapter that returns
        // UserInfoResp by position.
        List<String> colleagues = names(hospital.adapter.getItemCount(), hospital.adapter::getItem);
        assertTrue(colleagues.toString(), colleagues.containsAll(Arrays.asList("王申请", "赵审核")));
        assertFalse(colleagues.contains("李专家"));

        // indexOf gives the adapter position. The containsAll check above ensures the name is
        // present, so the position is never -1.
        click(holder(hospital.recyclerView, colleagues.indexOf("赵审核")).itemView);
        // The reason dialog is a fragment added under the tag "share_dialog" in the list
        // fragment's manager.
        ShareDoctorDialog dialog = (ShareDoctorDialog) hospital.getFragmentManager().findFragmentByTag("share_dialog");
        assertEquals("分享人：赵审核", dialog.mTipTv.getText().toString());
        // With the reason field still empty, OK only shows a toast and starts no screen, as the
        // next two asserts check.
        click(dialog.getView().findViewById(R.id.ok_tv));
        assertEquals("分享原因不能为空", toast());
        assertNull(shadowOf(share).getNextStartedActivity());

        dialog.mDealContentEd.setText("请协助阅片");
        click(dialog.getView().findViewById(R.id.ok_tv));
        // sharedCase throws an AssertionError when no shared row carries this business id, so a
        // missing share fails here.
        Map<String, Object> shared = sharedCase(exam);
        assertEquals("请协助阅片", shared.get("case_note"));
        // invitees is a list of maps. The first entry's user_id must be the server id of the
        // colleague picked above.
        assertEquals("10002", ((Map<?, ?>) ((List<?>) shared.get("invitees")).get(0)).get("user_id"));
        // Only a successful share moves on, and it does so by starting MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsDoctorsByNameAndRemembersTheSearch() {
        login("wangsq");
        ShareDoctorSearchActivity search = launch(ShareDoctorSearchActivity.class, shareIntent(ShareDoctorSearchActivity.class, "x"));
        EditText edit = search.findViewById(R.id.search_edit);
        edit.setText("孙报");
        // onEditorAction with IME_ACTION_SEARCH stands for the keyboard's search key, which runs
        // the search without a button.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        ShareDoctorSearchListFragment results = search.searchListFragment;
        assertTrue(results.isVisible());
        assertEquals(Arrays.asList("孙报告"), names(results.adapter.getItemCount(), results.adapter::getItem));
        // The history is stored as a JSON array of the searched strings, under the key the history
        // fragment exposes as historyKey.
        assertEquals("[\"孙报\"]", AppPrefs.getString(search.historySearchFragment.historyKey));
    }

    /** A tapped history tag leaves the tags shown, so the other tags keep their entries. */
    @Test
    public void aTappedHistoryTagLeavesTheShownHistory() {
        login("wangsq");
        // Seeds two history entries as a JSON array under the key the search screen reads, so the
        // history shows two tags at launch.
        AppPrefs.putString("DOCTOR_NAME_HISTORY_RECORD", "[\"孙报\",\"赵审\"]");
        ShareDoctorSearchActivity search = launch(ShareDoctorSearchActivity.class, shareIntent(ShareDoctorSearchActivity.class, "x"));
        // The layout is read before the tap, so the count below is taken on the same TagFlowLayout
        // instance.
        TagFlowLayout history = search.historySearchFragment.mHistoryFL;
        click(history.getChildAt(0));
        assertEquals(1, history.getChildCount());
    }

    /** The search screen rebuilt after a configuration change (e.g. a rotation) keeps its two panes. */
    @Test
    public void recreatedSearchScreenShowsItsPanesAgain() {
        login("wangsq");
        // setup() runs create, start and resume. After recreate(), controller.get() returns the
        // rebuilt activity, not the first one.
        ActivityController<ShareDoctorSearchActivity> controller = Robolectric.buildActivity(ShareDoctorSearchActivity.class,
                shareIntent(ShareDoctorSearchActivity.class, "x")).setup();
        try {
            settle();
            controller.recreate();
            settle();
            assertTrue(controller.get().searchListFragment.isVisible());
            assertTrue(controller.get().historySearchFragment.isVisible());
        } finally {
            // In finally, the activity is torn down even when an assertion fails, so it does not
            // outlive the test.
            controller.pause().stop().destroy();
        }
    }

    // ------------------------------------------------------------------------------------------

    private static Intent shareIntent(Class<?> screen, String exam) {
        // Gson's fromJson(String) reads leniently, which accepts the unquoted keys and single
        // quotes. exam is used as both business_id and share_code, and it must not contain a
        // quote.
        ShareQREntity qr = new Gson().fromJson("{business_type:2,business_id:'" + exam + "',share_code:'" + exam + "'}",
                ShareQREntity.class);
        return new Intent(org.robolectric.RuntimeEnvironment.getApplication(), screen).putExtra("share_qr", qr);
    }

    private static List<String> tabTitles(ShareDoctorListActivity share) {
        List<String> titles = new ArrayList<>();
        // One title is read per entry in tabEntities, in tab order.
        for (int i = 0; i < share.mTabLayout.tabEntities.size(); i++) {
            titles.add(share.mTabLayout.getTitleView(i).getText().toString());
        }
        return titles;
    }

    private static List<String> names(int count, java.util.function.IntFunction<UserInfoResp> item) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            names.add(item.apply(i).getName());
        }
        return names;
    }

    private Map<String, Object> sharedCase(String exam) {
        // A linear scan that returns the first case_discussions row whose origin is "share" and
        // whose business_id is exam.
        for (Map<String, Object> c : server.store().all("case_discussions")) {
            if ("share".equals(c.get("origin")) && exam.equals(c.get("business_id"))) {
                return c;
            }
        }
        throw new AssertionError("no case share of " + exam);
    }
}
