/*
 * Covers announcements through the real screens with a fake server behind them, switching between
 * seeded accounts to play sender, recipient and manager. Most tests first create their own
 * announcements, either through the editor or with send(), which calls the app's API directly.
 * They then act through the list's swipe menus, the editor, the recipient picker, the drafts list
 * and the details screen. Each test then checks both the screen and the stored notice rows
 * (status, read_user_ids, deleted_user_ids, receivers and files) and the notice_leaves rows. The
 * helpers below find rows by title, open swipe menus by index with a label check, and turn stored
 * id lists into strings so they can be compared.
 */
package com.selsatra.biz_notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.biz_notify.ui.activity.DraftListActivity;
import com.selsatra.biz_notify.ui.activity.EditNotifyActivity;
import com.selsatra.biz_notify.ui.activity.LeaveListInfoActivity;
import com.selsatra.biz_notify.ui.activity.NotifyDetailsActivity;
import com.selsatra.biz_notify.ui.activity.NotifyMainActivity;
import com.selsatra.biz_notify.ui.activity.NotifyPeopleListActivity;
import com.selsatra.biz_notify.ui.adapter.NotifyReleaseAdapter;
import com.selsatra.biz_notify.ui.fragment.AllPeopleListFragment;
import com.selsatra.biz_notify.ui.fragment.DefaultPeopleListFragment;
import com.selsatra.biz_notify.ui.fragment.NotifyFilterFragment;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.lib_photo_picker.ui.ImageGridActivity;
import com.selsatra.model_operation.request.CreateNotifyQ;
import com.selsatra.model_operation.response.NotifyDraftListRsps;
import com.selsatra.model_operation.response.notifyTreeStage.FirstStageInstDto;
import com.selsatra.model_operation.response.notifyTreeStage.SecondStageOfficeDto;
import com.selsatra.model_operation.response.notifyTreeStage.ThirdStageUserDto;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Announcements (biz_notify): the list with its filter and row menus, writing, keeping and
 * sending with recipients and images, reading, leave requests and who has read, against NoticeHandler.
 * Each test sends its own announcements, so the seeded ones stay as they are for other classes.
 */
public class NotifyTest extends AppTestCase {

    /**
     * The four accounts are phone-number logins; the trailing comments give the user id each one
     * has in the notice rows.
     */
    private static final String WANG = "13800000001"; // 10001 王申请, county hospital
    private static final String ZHAO = "13800000002"; // 10002 赵审核, county hospital
    private static final String LI = "13800000004";   // 10004 李专家
    private static final String ZHOU = "13800000006"; // 10006 周管理

    // ---- the list ----

    @Test
    public void listFiltersByTypeAndRowsAreMarkedReadPinnedAndDeleted() {
        login(ZHOU);
        // Type 3 is expected to appear under the 会议通知 filter and type 1 not, as the filter
        // assertions show; both are sent only to user 10004, the LI account.
        send("科室会议通知", "3", 0, "10004");
        send("设备检修安排", "1", 0, "10004");
        login(LI);
        NotifyMainActivity main = launch(NotifyMainActivity.class, null);
        assertTrue(titles(main).containsAll(Arrays.asList("科室会议通知", "设备检修安排")));

        click(main.mSearchRightTv);
        NotifyFilterFragment filter = main.filterFragment;
        click(find(filter.getView(), "会议通知"));
        click(filter.getView().findViewById(R.id.filter_complete));
        assertTrue(titles(main).contains("科室会议通知"));
        assertFalse(titles(main).contains("设备检修安排"));
        // Each row left after filtering must have the chosen type name, not only the announcement
        // sent just now.
        for (int i = 0; i < main.adapter.getItemCount(); i++) {
            assertEquals("会议通知", main.releaseAdapter.getItem(i).getType_name());
        }
        click(main.mSearchRightTv);
        click(filter.getView().findViewById(R.id.filter_reset));
        click(filter.getView().findViewById(R.id.filter_complete));
        // After a reset the seeded announcements appear as well, so more than the two sent here
        // must be listed.
        assertTrue(titles(main).size() > 2);

        String repair = id("设备检修安排");
        assertEquals(View.VISIBLE, holder(main, "设备检修安排").readFlagView.getVisibility());
        // Menu index 0 is the mark-as-read item; the label check keeps an index change from
        // clicking the wrong action without anyone noticing.
        menu(main, "设备检修安排", 0, "标记\n已读");
        assertEquals("标志已读成功", toast());
        assertEquals(View.GONE, holder(main, "设备检修安排").readFlagView.getVisibility());
        // Marking as read must reach the server as well as hide the unread dot.
        assertTrue(list(repair, "read_user_ids").contains("10004"));

        menu(main, "科室会议通知", 4, "置顶");
        // Pinning moves the row to the top of the list, ahead of newer rows.
        assertEquals("科室会议通知", titles(main).get(0));
        assertEquals(View.VISIBLE, holder(main, "科室会议通知").topView.getVisibility());

        menu(main, "设备检修安排", 7, "删除");
        assertEquals("删除消息成功", toast());
        assertFalse(titles(main).contains("设备检修安排"));
        // Deleting only hides the notice for this user: the row stays in the store with the user's
        // id in deleted_user_ids.
        assertTrue(list(repair, "deleted_user_ids").contains("10004"));
    }

    // ---- write and send ----

    @Test
    public void draftWithAnImageAndDefaultRecipientsIsKeptThenEditedAndSent() throws Exception {
        login(LI);
        NotifyMainActivity main = launch(NotifyMainActivity.class, null);
        click(main.findViewById(R.id.iv_add_notify));
        EditNotifyActivity edit = next(main, EditNotifyActivity.class);
        // A new announcement starts on the first source and type, which decides the default
        // recipients picked below.
        assertEquals("放射系统", edit.tv_notifySource.getText().toString());  // the first source and type by default
        assertEquals("系统通知", edit.tv_notifyType.getText().toString());
        edit.et_titleContent.setText("影像设备巡检");
        edit.et_notifyContent.setText("本周完成CT设备巡检。");
        pickImage(edit);

        // The default recipients of the source 放射系统 are its system's users.
        click(edit.findViewById(R.id.fl_choosePerson));
        NotifyPeopleListActivity people = next(edit, NotifyPeopleListActivity.class);
        DefaultPeopleListFragment defaults = (DefaultPeopleListFragment) people.fragments.get(0);
        HashSet<String> radiology = new HashSet<>();
        // The expected recipients are taken from what the default tab lists, so the test does not
        // depend on how many users the source has.
        for (ThirdStageUserDto user : defaults.defaultPeopleAdapter.items) {
            radiology.add(user.getId());
        }
        assertTrue(radiology.containsAll(Arrays.asList("10005", "10006")));  // 孙报告, 周管理
        // For example, with 4 default users the label is (4); the same string must appear in the
        // picker, in the editor and again on the reopened draft.
        String picked = "(" + radiology.size() + ")";
        click(defaults.iv_checkAll);
        assertEquals("已选" + picked, people.btn_num.getText().toString());
        click(people.findViewById(R.id.btn_confirm));
        // Passes the picker's result intent back to the editor, because Robolectric does not
        // deliver activity results between screens by itself.
        returnResult(edit, people);
        assertEquals(picked, edit.tv_peopleSize.getText().toString());

        click(edit.findViewById(R.id.tv_save));
        assertEquals("已暂存", toast());
        Map<String, Object> draft = server.store().find("notices", "title", "影像设备巡检");
        // A kept draft is stored with status 1; a sent announcement later becomes 2.
        assertEquals(1L, ((Number) draft.get("status")).longValue());
        String hash = (String) ((Map<?, ?>) ((List<?>) draft.get("file_list")).get(0)).get("hash_id");
        // The picked image must be uploaded at save time: the file list holds a hash, and the
        // store must have a file under that hash.
        assertNotNull("image kept", server.store().file(hash));

        // Saving opens the drafts; the draft opens in the editor again with what was kept.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DraftListActivity drafts = next(edit, DraftListActivity.class);
        click(swipeRow(drafts.recyclerView, draftAt(drafts, draft.get("id"))).contentView);
        EditNotifyActivity again = next(drafts, EditNotifyActivity.class);
        assertEquals("影像设备巡检", again.et_titleContent.getText().toString());
        assertEquals(picked, again.tv_peopleSize.getText().toString());
        assertEquals(1, again.rvPics.getImageItems().size());
        // On reopening, the image comes from the server's media path for that hash rather than
        // from the local cache file.
        assertTrue(again.rvPics.getImageItems().get(0).path.endsWith("api-dms/medias/" + hash));
        again.et_titleContent.setText("影像设备巡检安排");
        click(again.findViewById(R.id.tv_publish));
        assertEquals("发布通知成功", toast());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(NotifyMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        // Publishing reuses the draft's id, so the same row moves to status 2 instead of a new
        // notice being added.
        Map<String, Object> sent = server.store().get("notices", draft.get("id"));
        assertEquals(2L, ((Number) sent.get("status")).longValue());
        assertEquals("影像设备巡检安排", sent.get("title"));
        assertEquals(radiology, new HashSet<>(list(sent, "receive_user_id_list")));
        assertEquals(hash, ((Map<?, ?>) ((List<?>) sent.get("file_list")).get(0)).get("hash_id"));

        // A recipient sees it with its image.
        login(ZHOU);
        NotifyDetailsActivity read = open(launch(NotifyMainActivity.class, null), "影像设备巡检安排");
        assertEquals("附件(1)", ((TextView) read.findViewById(R.id.tv_picData)).getText().toString());
        assertEquals(1, read.rvPics.getImageItems().size());
    }

    @Test
    public void recipientsPickedOnEitherTabAreOneSelectionThatTheTreeShows() {
        login(WANG);
        NotifyMainActivity main = launch(NotifyMainActivity.class, null);
        click(main.findViewById(R.id.iv_add_notify));
        EditNotifyActivity edit = next(main, EditNotifyActivity.class);
        click(edit.findViewById(R.id.fl_choosePerson));
        NotifyPeopleListActivity people = next(edit, NotifyPeopleListActivity.class);
        DefaultPeopleListFragment defaults = (DefaultPeopleListFragment) people.fragments.get(0);
        // The list needs a layout pass before its view holders exist and can be clicked.
        layout(defaults.recyclerView, 480, 800);
        assertEquals("孙报告", defaults.defaultPeopleAdapter.items.get(0).getName());
        click(defaults.recyclerView.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("已选(1)", people.btn_num.getText().toString());

        click(people.tv_allPeople);
        AllPeopleListFragment all = (AllPeopleListFragment) people.fragments.get(1);
        RecyclerView tree = all.rv_PeopleTree;
        layout(tree, 480, 800);
        // Row counts for the tree: for example, 2 hospitals holding 3 offices and 10 people give 2
        // folded rows and 15 rows once expanded.
        int hospitals = all.stageList.size();
        int offices = 0;
        int everyone = 0;
        for (FirstStageInstDto hospital : all.stageList) {
            offices += hospital.getOffices().size();
            for (SecondStageOfficeDto office : hospital.getOffices()) {
                everyone += office.getUsers().size();
            }
        }
        assertEquals("hospitals, folded", hospitals, tree.getAdapter().getItemCount());
        click(all.getView().findViewById(R.id.ll_expandToggle));
        assertEquals("一键收起", all.tv_expandTxt.getText().toString());
        layout(tree, 480, 800);
        assertEquals("hospitals, offices and people", hospitals + offices + everyone, tree.getAdapter().getItemCount());
        View sun = (View) find(tree, "孙报告").getParent();
        // Picks are shared between the two tabs: the person picked on the default tab shows as
        // checked in the tree.
        assertTrue("picked on the other tab", sun.findViewById(com.selsatra.model_operation.R.id.iv_checkThirdStage).isSelected());

        // Checking a hospital picks its people (孙报告 of 示例市中心医院 is picked already).
        View hospital = tree.findViewHolderForAdapterPosition(0).itemView;
        int staff = all.stageList.get(0).getCount();
        assertEquals("示例市中心医院(" + staff + ")",
                ((TextView) hospital.findViewById(com.selsatra.model_operation.R.id.tv_firstStageInstName)).getText().toString());
        click(hospital.findViewById(com.selsatra.model_operation.R.id.iv_checkFirstStage));
        // The count is the hospital's own total, not that total plus one, because the person
        // already picked is part of it.
        assertEquals("已选(" + staff + ")", people.btn_num.getText().toString());
        click(all.iv_checkAll);
        assertEquals("已选(" + everyone + ")", people.btn_num.getText().toString());
        // A second tap on select-all clears every pick, so the count drops to 0.
        click(all.iv_checkAll);
        assertEquals("已选(0)", people.btn_num.getText().toString());
        click(people.findViewById(R.id.btn_confirm));
        assertEquals("暂无已选人员", toast());
        // Confirming with nobody picked must show a toast and keep the picker open.
        assertFalse(people.isFinishing());
    }

    // ---- sent by one, read and answered by another, the sender sees who read ----

    @Test
    public void sentAnnouncementIsReadAndAnsweredAndTheSenderSeesWhoRead() {
        login(WANG);
        NotifyMainActivity main = launch(NotifyMainActivity.class, null);
        click(main.findViewById(R.id.iv_add_notify));
        EditNotifyActivity edit = next(main, EditNotifyActivity.class);
        edit.et_titleContent.setText("周五科室例会");
        edit.et_notifyContent.setText("周五下午三点会议室。");
        // Turning on required attendance is what lets the recipient ask for leave later in this
        // test.
        edit.swb_mneedMeeting.setChecked(true);
        click(edit.findViewById(R.id.fl_choosePerson));
        NotifyPeopleListActivity people = next(edit, NotifyPeopleListActivity.class);
        click(people.tv_allPeople);
        AllPeopleListFragment all = (AllPeopleListFragment) people.fragments.get(1);
        all.et_search.setText("赵审核");
        // The search only runs on the editor's search action, not when the text changes; settle
        // lets the filtered tree rebuild.
        all.et_search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        RecyclerView tree = all.rv_PeopleTree;
        layout(tree, 480, 800);
        // A search opens the tree: hospital, office, person.
        assertEquals(3, tree.getAdapter().getItemCount());
        View person = tree.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("赵审核", ((TextView) person.findViewById(com.selsatra.model_operation.R.id.tv_thirdStageInstName)).getText().toString());
        click(person.findViewById(com.selsatra.model_operation.R.id.iv_checkThirdStage));
        assertEquals("已选(1)", people.btn_num.getText().toString());
        click(people.findViewById(R.id.btn_confirm));
        returnResult(edit, people);
        assertEquals("赵审核", edit.tv_chooseHint.getText().toString());
        click(edit.findViewById(R.id.tv_publish));
        assertEquals("发布通知成功", toast());
        // Publishing brings the list back, to be refreshed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent back = shadowOf(edit).getNextStartedActivity();
        assertEquals(NotifyMainActivity.class.getName(), back.getComponent().getClassName());
        // The main list is reopened with a refresh flag, so the list reloads and shows the new
        // announcement.
        assertTrue(back.getBooleanExtra("NeedRefreshPage", false));

        login(ZHAO);
        NotifyDetailsActivity details = open(launch(NotifyMainActivity.class, null), "周五科室例会");
        assertEquals("周五科室例会", details.tv_notifyTitle.getText().toString());
        assertEquals("王申请", details.tv_publishName.getText().toString());
        // This is the recipient's view; the read-and-leave panel appears only for the sender, as
        // checked later in this test.
        assertEquals(View.GONE, details.ll_notifyReviews.getVisibility());  // only the sender sees who read
        askLeave(details, "门诊值班");
        assertEquals("提交成功", toast());
        assertEquals(View.VISIBLE, details.tv_cancelLeave.getVisibility());

        login(WANG);
        NotifyDetailsActivity mine = open(launch(NotifyMainActivity.class, null), "周五科室例会");
        assertEquals(View.VISIBLE, mine.ll_notifyReviews.getVisibility());
        // One reader out of one recipient.
        assertEquals("已读通知(1/1)", mine.tv_reviewPresons.getText().toString());
        layout(mine.rv_reviewList, 480, 800);
        assertNotNull(find(mine.rv_reviewList, "赵审核"));
        assertEquals("请假人员(1)", mine.tv_leavePresons.getText().toString());
        click(mine.findViewById(R.id.tv_leavePerosonDetailsBtn));
        LeaveListInfoActivity leaves = next(mine, LeaveListInfoActivity.class);
        layout(leaves.rv_list, 480, 800);
        assertNotNull(find(leaves.rv_list, "赵审核"));
        assertNotNull(find(leaves.rv_list, "事由：门诊值班"));
    }

    // ---- the rules ----

    @Test
    public void publishingNeedsATitleContentAndRecipientsWhileADraftNeedsNoRecipients() {
        login(LI);
        NotifyMainActivity main = launch(NotifyMainActivity.class, null);
        click(main.findViewById(R.id.iv_add_notify));
        EditNotifyActivity edit = next(main, EditNotifyActivity.class);
        // The notice count is recorded first, so the test can prove that none of the refused
        // publishes created a row.
        int notices = server.store().all("notices").size();
        View publish = edit.findViewById(R.id.tv_publish);
        // Checks run in a fixed order (title, then content, then recipients), and each press stops
        // at the first missing field.
        click(publish);
        assertEquals("请输入消息标题", toast());
        edit.et_titleContent.setText("无人接收的通知");
        click(publish);
        assertEquals("请输入消息内容", toast());
        edit.et_notifyContent.setText("内容");
        click(publish);
        assertEquals("请选择需要通知的人员", toast());
        assertEquals(notices, server.store().all("notices").size());

        click(edit.findViewById(R.id.tv_save));
        assertEquals("已暂存", toast());
        Map<String, Object> draft = server.store().find("notices", "title", "无人接收的通知");
        // Saving a draft accepts an empty recipient list, unlike publishing.
        assertTrue(list(draft, "receive_user_id_list").isEmpty());

        // Sending the kept draft from the drafts list is refused by the server for the same reason.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        DraftListActivity drafts = next(edit, DraftListActivity.class);
        int at = draftAt(drafts, draft.get("id"));
        // In the drafts list, the first item of the swipe menu sends the draft, so this time the
        // refusal comes from the server.
        swipeOpen(drafts.recyclerView, at).rightMenuView.getChildAt(0).performClick();
        settle();
        assertEquals("请选择需要通知的人员", toast());
        // A refused send leaves the draft at status 1.
        assertEquals(1L, ((Number) server.store().get("notices", draft.get("id")).get("status")).longValue());
    }

    @Test
    public void readCountsCountEachRecipientOnce() {
        login(ZHOU);
        send("质控例会纪要", "2", 0, "10001", "10002", "10004");
        String id = id("质控例会纪要");

        login(WANG);
        open(launch(NotifyMainActivity.class, null), "质控例会纪要");
        // Opening twice must still count as one read, so no duplicate id is added.
        open(launch(NotifyMainActivity.class, null), "质控例会纪要");  // read again: still one reader
        login(ZHAO);
        NotifyMainActivity zhao = launch(NotifyMainActivity.class, null);
        menu(zhao, "质控例会纪要", 0, "标记\n已读");
        // Read ids are kept in the order of first reading and compared as strings; the third
        // recipient, 10004, never reads.
        assertEquals(Arrays.asList("10001", "10002"), list(id, "read_user_ids"));

        login(ZHOU);
        NotifyDetailsActivity mine = open(launch(NotifyMainActivity.class, null), "质控例会纪要");
        // 2 of the 3 recipients have read; the sender opening it here must not add a third reader.
        assertEquals("已读通知(2/3)", mine.tv_reviewPresons.getText().toString());
        assertEquals("2", mine.tv_reviewNums.getText().toString());
        assertEquals("3", mine.tv_totalNums.getText().toString());
        assertEquals("the sender's own opening is no read", Arrays.asList("10001", "10002"), list(id, "read_user_ids"));
    }

    @Test
    public void withdrawingAReadAnnouncementTakesItFromItsReadersBackToTheDrafts() {
        login(WANG);
        send("会诊排班调整", "2", 0, "10002");
        String id = id("会诊排班调整");
        login(ZHAO);
        NotifyMainActivity zhao = launch(NotifyMainActivity.class, null);
        open(zhao, "会诊排班调整");
        // The withdraw slot at index 2 is present but has no text for a reader, who cannot recall
        // the announcement.
        assertEquals("a reader has no recall", "", menuItem(zhao, "会诊排班调整", 2).getText().toString());

        login(WANG);
        NotifyMainActivity main = launch(NotifyMainActivity.class, null);
        // The drafts label is read before withdrawing, so the test can expect one more draft
        // afterwards.
        String drafts = main.titleBarHelper.titleRightText.getText().toString();
        menu(main, "会诊排班调整", 2, "撤回");
        assertEquals("撤回消息成功", toast());
        assertFalse(titles(main).contains("会诊排班调整"));
        // A withdrawn notice has status 3 and is counted among the sender's drafts.
        assertEquals(3L, ((Number) server.store().get("notices", id).get("status")).longValue());
        assertEquals("草稿箱(" + (count(drafts) + 1) + ")", main.titleBarHelper.titleRightText.getText().toString());

        // The reader no longer lists it; opening it (as from a push) says it is gone.
        login(ZHAO);
        assertFalse(titles(launch(NotifyMainActivity.class, null)).contains("会诊排班调整"));
        // This intent opens the details by NotifyId alone, as a push notification would, without
        // the list.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), NotifyDetailsActivity.class).putExtra("NotifyId", id);
        NotifyDetailsActivity gone = launch(NotifyDetailsActivity.class, push);
        // A notice that is gone shows one empty-state view; its OK button closes the screen.
        assertEquals(1, gone.fl_emptyContent.getChildCount());
        click(gone.fl_emptyContent.findViewById(R.id.tv_ok));
        assertTrue(gone.isFinishing());
    }

    @Test
    public void leaveIsOfferedOnlyWhenAttendanceIsNeededAndCanBeCancelled() {
        login(ZHOU);
        // The last number passed to send() is the need-attendance flag; only the meeting sent with
        // 1 should offer leave.
        send("医联体年会", "3", 1, "10004");
        send("年会议程", "3", 0, "10004");
        login(LI);
        NotifyDetailsActivity agenda = open(launch(NotifyMainActivity.class, null), "年会议程");
        assertEquals(View.GONE, agenda.tv_leave.getVisibility());
        assertEquals(View.GONE, agenda.tv_cancelLeave.getVisibility());

        NotifyDetailsActivity meeting = open(launch(NotifyMainActivity.class, null), "医联体年会");
        assertEquals(View.VISIBLE, meeting.tv_leave.getVisibility());
        // A reason made only of spaces counts as empty: the toast shows and the dialog stays open
        // for another try.
        askLeave(meeting, "   ");
        assertEquals("请输入请假事由", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        askLeave(meeting, "出差");
        assertEquals("1", meeting.tv_leaveNums.getText().toString());
        assertEquals(View.GONE, meeting.tv_leave.getVisibility());

        click(meeting.tv_cancelLeave);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        assertEquals("已取消请假", toast());
        assertEquals("0", meeting.tv_leaveNums.getText().toString());
        assertEquals(View.VISIBLE, meeting.tv_leave.getVisibility());
        assertEquals(View.GONE, meeting.tv_cancelLeave.getVisibility());
        // After cancelling, no leave row for this notice must remain; message ids are compared as
        // strings because the stored type can differ.
        assertTrue(server.store().where(NOTICE_LEAVES, l -> id("医联体年会").equals(String.valueOf(l.get("message_id")))).isEmpty());
    }

    // ---- helpers ----

    private static final String NOTICE_LEAVES = "notice_leaves";

    /** Sends an announcement as the logged-in user through the app's API (save_flag 1). */
    private void send(String title, String type, int needAttend, String... to) {
        // save_flag 1 publishes at once instead of keeping a draft.
        CreateNotifyQ q = new CreateNotifyQ();
        q.setSave_flag(1);
        q.setTitle(title);
        q.setContent(title + "，请知悉。");
        q.setType(type);
        q.setNeed_attend(needAttend);
        q.setReceive_user_id_list(new ArrayList<>(Arrays.asList(to)));
        // Code 0 is the success answer; blockingFirst waits for the call, so the notice is stored
        // before the test goes on.
        assertEquals(0, new NotifyManneger().notifySource.api.createNotify(q).blockingFirst().getCode());
    }

    private String id(String title) {
        // Finds the first stored notice with this title, so titles must be unique within a test.
        return String.valueOf(server.store().find("notices", "title", title).get("id"));
    }

    private List<String> list(String id, String field) {
        return list(server.store().get("notices", id), field);
    }

    private static List<String> list(Map<String, Object> notice, String field) {
        List<String> out = new ArrayList<>();
        // Each stored entry is turned into a string, so numeric and text ids compare equal to the
        // string literals in the tests; a missing field throws.
        for (Object o : (List<?>) notice.get(field)) {
            out.add(String.valueOf(o));
        }
        return out;
    }

    private static int count(String draftsLabel) {
        // Strips every non-digit, so a label like 草稿箱(4) becomes 4; a label with no digit left
        // makes parseInt throw.
        return Integer.parseInt(draftsLabel.replaceAll("\\D", ""));
    }

    /** Hands the image picker's answer (one local picture) to the editor, as ImageGridActivity does. */
    private void pickImage(EditNotifyActivity edit) throws Exception {
        click(edit.findViewById(R.id.tv_addPic));
        Intent picker = shadowOf(edit).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        // A small file is written to the cache so the editor gets a real local path to show and
        // upload.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "ct.png");
        Files.write(file.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        item.name = file.getName();
        item.mimeType = "image/png";
        ArrayList<ImageItem> items = new ArrayList<>(Arrays.asList(item));
        // The picker's answer is delivered with the request code the editor expects (1004) and the
        // items under extra_result_items, which the editor takes as a picked image.
        shadowOf(edit).receiveResult(picker, 1004, new Intent().putParcelableArrayListExtra("extra_result_items", items));
        assertEquals(1, edit.rvPics.getImageItems().size());
    }

    private void askLeave(NotifyDetailsActivity details, String reason) {
        click(details.tv_leave);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_cause)).setText(reason);
        click(dialog.findViewById(R.id.tv_confirm));
    }

    /** Taps the list row with this title and follows to the details screen. */
    private NotifyDetailsActivity open(NotifyMainActivity main, String title) {
        // The tap goes to the swipe row's content view, because a tap on the row itself does not
        // reach the click handler.
        click(swipeRow(main.recyclerView, position(main, title)).contentView);
        return next(main, NotifyDetailsActivity.class);
    }

    private static List<String> titles(NotifyMainActivity main) {
        List<String> titles = new ArrayList<>();
        // The count comes from main.adapter and each title from releaseAdapter, read by position.
        for (int i = 0; i < main.adapter.getItemCount(); i++) {
            titles.add(main.releaseAdapter.getItem(i).getTitle());
        }
        return titles;
    }

    private static int position(NotifyMainActivity main, String title) {
        int at = titles(main).indexOf(title);
        // Fails with the missing title instead of passing on -1 to the list lookups.
        assertTrue("listed: " + title, at >= 0);
        return at;
    }

    private static NotifyReleaseAdapter.ViewHolder holder(NotifyMainActivity main, String title) {
        int at = position(main, title);
        // The result is not used; the call is made for its effect on the list, so the holder can
        // be found right after.
        swipeRow(main.recyclerView, at);
        return (NotifyReleaseAdapter.ViewHolder) main.recyclerView.findViewHolderForAdapterPosition(at);
    }

    /** Swipes the row open and taps the menu item at index, which shows label. */
    private void menu(NotifyMainActivity main, String title, int index, String label) {
        // The swipe menu's items are plain TextViews read by index; the label check below makes
        // sure the index points at the intended action.
        TextView item = (TextView) swipeOpen(main.recyclerView, position(main, title)).rightMenuView.getChildAt(index);
        assertEquals(label, item.getText().toString());
        item.performClick();
        // Lets the menu's server call and the list update finish before the caller asserts.
        settle();
    }

    private static TextView menuItem(NotifyMainActivity main, String title, int index) {
        return (TextView) swipeRow(main.recyclerView, position(main, title)).rightMenuView.getChildAt(index);
    }

    private static int draftAt(DraftListActivity drafts, Object id) {
        List<NotifyDraftListRsps> items = drafts.draftAdapter.items;
        for (int i = 0; i < items.size(); i++) {
            // Ids are compared as strings, because the stored id and the draft item's id may
            // differ in type.
            if (String.valueOf(id).equals(items.get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError("no draft " + id);
    }
}
