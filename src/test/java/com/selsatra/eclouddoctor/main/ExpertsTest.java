/*
 * Tests the expert library reached from home tile 1100: the expert list and a detail screen, the
 * name, institution, department and service filters, the expert-group tab with a call to a member,
 * and the list after the activity is recreated. library() follows the user's path: log in, open
 * the main screen, tap the tile, check that the intent asks for centre 3001, then launch the
 * library. It records each main screen so the @After hook can release its home tab from the event
 * bus. choose opens a filter's pop-up and taps the row with the given text. doctorIds reads the
 * adapter's doctor ids for containment or exact-list checks.
 */
package com.selsatra.eclouddoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.CallDoctorDialog;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.ExpertsDetailInfoActivity;
import com.selsatra.eclouddoctor.ui.activity.ExpertsGroupDetailsActivity;
import com.selsatra.eclouddoctor.ui.activity.ExpertsLibraryActivity;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.fragment.ExpertsLibraryFragment;
import com.selsatra.model_operation.response.ServiceDoctorResp;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The expert library (tile 1100): experts of the signed consultation centre, expert groups, calling one. */
public class ExpertsTest extends AppTestCase {

    @Test
    public void expertsTileListsTheCentresExpertsAndOpensOne() {
        ExpertsLibraryActivity library = library();
        assertEquals("远程会诊中心", library.libraryFragment.tv_serverCenterName.getText().toString());
        List<Integer> experts = doctorIds(library.libraryFragment);
        // containsAll rather than equality lets the centre list other experts too; 10004 and 10005
        // are the ids the later steps rely on.
        assertTrue(experts.toString(), experts.containsAll(listOf(10004, 10005)));

        // indexOf finds the row of expert 10004 wherever it sits; a missing id gives -1, and the
        // holder lookup fails.
        click(holder(library.libraryFragment.recyclerView, experts.indexOf(10004)).itemView);
        Intent opened = shadowOf(library).getNextStartedActivity();
        assertEquals(ExpertsDetailInfoActivity.class.getName(), opened.getComponent().getClassName());
        ExpertsDetailInfoActivity detail = launch(ExpertsDetailInfoActivity.class, opened);
        assertEquals("李专家", detail.tv_doctor_name.getText().toString());
        assertEquals("示例市中心医院", detail.tv_hospital_name.getText().toString());
        assertEquals("冠心病、高血压、心力衰竭", detail.tv_goodAt.getText().toString());
        // The detail screen must show a view with the service label for the test to pass.
        viewWithText(detail, "远程会诊");
    }

    @Test
    public void filtersNarrowTheListAndAServiceResetsTheInstitution() {
        ExpertsLibraryFragment experts = library().libraryFragment;
        experts.et_doctorName.setText("孙报");
        // Calling onEditorAction with the search action does what the keyboard's search key does,
        // so the name filter runs without a keyboard.
        experts.et_doctorName.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // The name fragment matches exactly one expert, so the list is compared as a whole.
        assertEquals(listOf(10005), doctorIds(experts));
        // The name is cleared so it does not narrow the filters tried next.
        experts.et_doctorName.setText("");

        click(experts.tv_dept);
        // The department filter answers with a toast instead of a pop-up until an institution is
        // chosen.
        assertEquals("请先选择机构", toast());
        // the county hospital has no experts of the centre
        click(choose(experts.tv_inst, "示例县人民医院").findViewById(com.selsatra.common_ui.R.id.ok_tv));
        assertEquals("示例县人民医院", experts.tv_inst.getText().toString());
        assertEquals(View.VISIBLE, experts.emptyView.getVisibility());

        // a service clears the institution: the centre's experts offering it
        click(choose(experts.tv_service, "远程会诊").findViewById(com.selsatra.common_ui.R.id.ok_tv));
        // Choosing a service resets the institution label to its placeholder and lists the
        // centre's experts again, so the empty view hides.
        assertEquals("所属机构", experts.tv_inst.getText().toString());
        assertEquals(View.GONE, experts.emptyView.getVisibility());
        assertEquals(listOf(10004), doctorIds(experts));
    }

    @Test
    public void departmentsAreThoseOfTheChosenInstitution() {
        ExpertsLibraryFragment experts = library().libraryFragment;
        // Department, then a different institution, then a department of that institution: the
        // last pick only succeeds if the department rows were reloaded for the new institution.
        click(choose(experts.tv_inst, "示例市中心医院").findViewById(com.selsatra.common_ui.R.id.ok_tv));
        click(choose(experts.tv_dept, "心血管内科").findViewById(com.selsatra.common_ui.R.id.ok_tv));
        click(choose(experts.tv_inst, "示例县人民医院").findViewById(com.selsatra.common_ui.R.id.ok_tv));
        click(choose(experts.tv_dept, "全科").findViewById(com.selsatra.common_ui.R.id.ok_tv));
        assertEquals("全科", experts.tv_dept.getText().toString());
    }

    /** Opens a filter's pop-up and taps the row showing the text; returns the pop-up's content. */
    private View choose(View filter, String text) {
        click(filter);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View content = popup.getContentView();
        ListView rows = content.findViewById(com.selsatra.common_ui.R.id.list_view);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no recycled view, so every position is
            // checked, including ones the list has not laid out.
            TextView label = rows.getAdapter().getView(i, null, rows).findViewById(com.selsatra.common_ui.R.id.pop_txt);
            if (text.contentEquals(label.getText())) {
                click(label);
                return content;
            }
        }
        // Reached only when no row's label equals the text.
        throw new AssertionError("no row shows " + text);
    }

    @Test
    public void groupTabShowsTheGroupLeaderFirstAndCallsAMember() {
        ExpertsLibraryActivity library = library();
        // The right tab title switches the library to the group list.
        click(library.findViewById(R.id.tab_right_title_tv));
        RecyclerView groups = library.groupListFragment.recyclerView;
        assertTrue(groups.isShown());
        assertEquals(1, library.groupListFragment.adapter.getItemCount());

        click(holder(groups, 0).itemView);
        Intent opened = shadowOf(library).getNextStartedActivity();
        ExpertsGroupDetailsActivity group = launch(ExpertsGroupDetailsActivity.class, opened);
        assertEquals("心血管多学科专家组", group.tv_gourpName.getText().toString());
        assertEquals("组长：李专家", group.tv_leader.getText().toString());
        assertEquals("成员：2人", group.tv_groupNum.getText().toString());
        // Row 0 of the member list is the group leader, shown with the phone number in brackets.
        assertEquals("李专家(13800000004)", ((TextView) holder(group.rv_list, 0).itemView
                .findViewById(R.id.tv_doctot_name)).getText().toString());

        click(holder(group.rv_list, 1).itemView);
        // Tapping a member shows the call dialog as a fragment under this tag; the cast fails if
        // another fragment holds the tag.
        CallDoctorDialog call = (CallDoctorDialog) group.getSupportFragmentManager().findFragmentByTag("doctor_call_phone_dialog");
        assertEquals("拨打对方电话（13800000005）", call.tv_phone_call.getText().toString());
        click(call.tv_phone_call);
        Intent dial = shadowOf(group).getNextStartedActivity();
        // ACTION_DIAL with a tel: URI opens the dialer with the number filled in; it does not
        // place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000005", dial.getDataString());
    }

    /** The library rebuilt after a configuration change (e.g. a rotation) lists its experts again. */
    @Test
    public void recreatedLibraryListsItsExpertsAgain() {
        login("wangsq");
        Intent opened = new Intent(RuntimeEnvironment.getApplication(), ExpertsLibraryActivity.class)
                .putExtra("SERVER_ID", "3001");
        // Built directly with the extra that home's tile passes, skipping home, so only the
        // library goes through recreate.
        ActivityController<ExpertsLibraryActivity> controller = Robolectric.buildActivity(ExpertsLibraryActivity.class, opened).setup();
        settle();
        // recreate runs the destroy-and-create cycle of a configuration change; controller.get()
        // afterwards returns the new activity and its new fragment.
        controller.recreate();
        settle();
        try {
            ExpertsLibraryFragment experts = controller.get().libraryFragment;
            assertTrue(experts.isAdded());
            assertTrue(experts.recyclerView.isShown());
            assertTrue(doctorIds(experts).containsAll(listOf(10004, 10005)));
        } finally {
            // The controller is torn down in finally, so the activity does not outlive the test
            // even when an assertion fails.
            controller.pause().stop().destroy();
        }
    }

    /**
     * Main screens opened by library(), handed to HomeTest.leave after each test.
     */
    private final List<MainActivity> mains = new ArrayList<>();

    @After
    public void leaveMainScreens() {
        HomeTest.leave(mains);
    }

    /** From the app's start: log in, tap the experts tile on home, open the library it asks for. */
    private ExpertsLibraryActivity library() {
        login("wangsq");
        MainActivity main = launch(MainActivity.class, null);
        mains.add(main);
        // The tiles load asynchronously; without the wait, tileCodes would iterate a null list.
        waitFor(() -> main.homeFragment.serviceItemAdapter.groups != null);
        int position = HomeTest.tileCodes(main.homeFragment).indexOf(1100);
        click(holder(main.homeFragment.myServiceRv, position).itemView);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ExpertsLibraryActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3001", opened.getStringExtra("SERVER_ID"));
        ExpertsLibraryActivity library = launch(ExpertsLibraryActivity.class, opened);
        View list = library.libraryFragment.recyclerView;
        assertTrue(list.isShown());
        return library;
    }

    private static List<Integer> doctorIds(ExpertsLibraryFragment experts) {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < experts.adapter.getItemCount(); i++) {
            // Integer.valueOf turns each getDoctor_id value into an Integer, so the lists compare
            // equal to listOf results.
            ids.add(Integer.valueOf(((ServiceDoctorResp) experts.adapter.getItem(i)).getDoctor_id()));
        }
        return ids;
    }

    private static List<Integer> listOf(Integer... ids) {
        // Arrays.asList gives a fixed-size list, which is enough for the equality and containment
        // checks it feeds.
        return java.util.Arrays.asList(ids);
    }
}
