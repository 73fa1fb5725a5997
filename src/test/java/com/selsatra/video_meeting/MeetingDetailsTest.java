/*
 * Drives the meeting screens under Robolectric as different logged-in users, and checks both the
 * views and the meeting records in the server's store. open launches the details screen for a
 * meeting number, and meeting, member and attachments read the records back, so each test can
 * assert on what the screen sent. The tests sign a member in, read status and duration, cancel one
 * meeting or a whole series from the title menu, reserve repeating meetings through the three
 * reserve steps, edit a meeting, show the share card and keep it across a recreate, add and delete
 * materials, and list members.
 */
package com.selsatra.video_meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.lib_photo_picker.bean.ImageItem;
import com.selsatra.video_meeting.ui.activity.MeetingDataActvity;
import com.selsatra.video_meeting.ui.activity.MeetingDetailsActivity;
import com.selsatra.video_meeting.ui.activity.MeetingMembersActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingStepActivity;
import com.selsatra.video_meeting.ui.fragment.ReserveMeetingStepOneFragment;
import com.selsatra.video_meeting.ui.viewmodel.ReserveMeetingRQViewModel;
import com.selsatra.model_video_meeting.request.ReserveMeetingRQ;
import com.selsatra.video_meeting.ui.dialog.MeetingShareDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A meeting's details: sign in, cancel, share card, materials and members. */
public class MeetingDetailsTest extends AppTestCase {

    @Test
    public void confirmingAttendanceSignsTheMemberIn() {
        login("zhaosh");
        MeetingDetailsActivity details = open("600000001");
        // Waits for the details to load and for the button to show its confirm label before
        // tapping; afterwards the label changes and the member's sign_status becomes 1.
        waitFor(() -> details.meetingDetail != null && "确认参会".contentEquals(details.btn_enterMeeting.getText()));
        click(details.btn_enterMeeting);
        waitFor(() -> "进入会议".contentEquals(details.btn_enterMeeting.getText()));
        assertEquals(1L, ((Number) member("600000001", "10002").get("sign_status")).longValue());
    }

    @Test
    public void anInviteeSeesTheirPendingReplyAndTheLengthInHours() {
        login("qiandd");
        MeetingDetailsActivity details = open("600000003");
        waitFor(() -> details.meetingDetail != null);
        assertEquals("待确认", details.tv_meetingStatu.getText().toString());
        // The duration shown for this meeting is 90 minutes, written as hours plus minutes.
        assertEquals("1小时30分钟", details.tv_durtion.getText().toString());
    }

    @Test
    public void compereCancelsTheMeetingFromItsMenu() {
        login("wangsq");
        MeetingDetailsActivity details = open("600000008");
        waitFor(() -> details.meetingDetail != null);
        click(details.findViewById(R.id.title_right_layout));
        // The title menu opens as a popup window, so its list is taken from the latest popup that
        // Robolectric recorded.
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        // For this meeting, cancel is the entry at index 1; for the repeating meeting below, it is
        // at index 2.
        assertEquals("取消会议", items.getAdapter().getItem(1));
        items.performItemClick(null, 1, 1);
        settle();
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("deal_dialog");
        click(confirm.getView().findViewById(R.id.ok_tv));
        // Confirming finishes the screen and sets the meeting's state in the store to -1.
        assertTrue(details.isFinishing());
        assertEquals(-1L, ((Number) meeting("600000008").get("state")).longValue());
    }

    @Test
    public void cancellingARepeatingMeetingCanCancelItsWholeSeries() {
        login("qiandd");
        ReserveMeetingStepActivity reserve = launch(ReserveMeetingStepActivity.class, null);
        ReserveMeetingStepOneFragment one = (ReserveMeetingStepOneFragment) reserve.fragments.get(0);
        waitFor(() -> one.lastMeetingType != null);
        one.et_meetingTheme.setText("调度交班会");
        one.swb_cycle.performClick();
        // Switching the cycle on loads the period types; periodicType is set once they have
        // arrived.
        waitFor(() -> one.periodicType != null);
        // Tomorrow 10:00-10:30: the default slot, the next half hour, ends past midnight on a late run.
        Calendar morning = Calendar.getInstance();
        morning.add(Calendar.DAY_OF_MONTH, 1);
        morning.set(Calendar.HOUR_OF_DAY, 10);
        morning.set(Calendar.MINUTE, 0);
        // Start and end are set on the fragment directly instead of through the time pickers.
        one.startTimeMillis = morning.getTimeInMillis();
        one.endTimeMillis = one.startTimeMillis + 30 * 60 * 1000;
        // Steps through the three reserve fragments; the last step's next button submits the
        // meeting.
        click(one.getView().findViewById(R.id.tv_nextStep));
        click(reserve.fragments.get(1).getView().findViewById(R.id.tv_nextStep));
        click(reserve.fragments.get(2).getView().findViewById(R.id.tv_nextStep));
        waitFor(() -> "创建会议成功".equals(toast()));
        later(500);
        // The new meeting's id is read from the intent the reserve screen starts after success.
        String first = shadowOf(reserve).getNextStartedActivity().getStringExtra("MeetingId");
        Object series = meeting(first).get("periodic_business_id");
        // periodic_business_id is the key shared by every occurrence of the series.
        assertNotNull("one of a series", series);

        MeetingDetailsActivity details = open(first);
        waitFor(() -> details.meetingDetail != null);
        assertEquals(one.periodicType.getName(), details.tv_meetingPeriod.getText().toString());
        click(details.findViewById(R.id.title_right_layout));
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        assertEquals("取消会议", items.getAdapter().getItem(2));
        items.performItemClick(null, 2, 2);
        settle();
        DialogFragment confirm = (DialogFragment) details.getSupportFragmentManager().findFragmentByTag("deal_dialog");
        ((CheckBox) confirm.getView().findViewById(R.id.del_period_chk)).setChecked(true);
        click(confirm.getView().findViewById(R.id.ok_tv));
        List<Map<String, Object>> occurrences = server.store().where("vm_meetings", m -> series.equals(m.get("periodic_business_id")));
        assertTrue(occurrences.size() > 1);
        for (Map<String, Object> m : occurrences) {
            assertEquals(-1L, ((Number) m.get("state")).longValue());
        }
    }

    @Test
    public void aWeeklyMeetingOnSundayRepeatsOnDaySeven() {
        login("qiandd");
        ReserveMeetingStepActivity reserve = launch(ReserveMeetingStepActivity.class, null);
        ReserveMeetingStepOneFragment one = (ReserveMeetingStepOneFragment) reserve.fragments.get(0);
        waitFor(() -> one.lastMeetingType != null);
        one.et_meetingTheme.setText("周日例会");
        one.swb_cycle.performClick();
        waitFor(() -> one.periodicType != null);
        // Selects the third period type, whose name is checked below.
        one.periodicType = one.periodicTypes.get(2);
        Calendar sunday = Calendar.getInstance();
        sunday.add(Calendar.DAY_OF_MONTH, 7);
        // Lands on a Sunday in the future at 10 o'clock, whichever day the calendar's week starts
        // on.
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        sunday.set(Calendar.HOUR_OF_DAY, 10);
        one.startTimeMillis = sunday.getTimeInMillis();
        one.endTimeMillis = one.startTimeMillis + 30 * 60 * 1000;
        click(one.getView().findViewById(R.id.tv_nextStep));
        click(reserve.fragments.get(1).getView().findViewById(R.id.tv_nextStep));
        click(reserve.fragments.get(2).getView().findViewById(R.id.tv_nextStep));
        waitFor(() -> "创建会议成功".equals(toast()));
        later(500);
        Map<String, Object> first = meeting(shadowOf(reserve).getNextStartedActivity().getStringExtra("MeetingId"));
        assertEquals("每周", one.periodicType.getName());
        // A Sunday start is stored as period 7, not as Calendar.SUNDAY's value of 1.
        assertEquals(7L, ((Number) first.get("period")).longValue());
    }

    @Test
    public void compereEditsTheMeetingFromItsMenu() {
        login("wangsq");
        MeetingDetailsActivity details = open("600000009");
        waitFor(() -> details.meetingDetail != null);
        click(details.findViewById(R.id.title_right_layout));
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        assertEquals("修改本次会议", items.getAdapter().getItem(0));
        items.performItemClick(null, 0, 0);
        settle();
        // The edit screen is not launched by Robolectric on its own; the started intent is
        // captured, carries the meeting id as service_id, and is launched by hand.
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals("600000009", next.getStringExtra("service_id"));
        ReserveMeetingStepActivity edit = launch(ReserveMeetingStepActivity.class, next);
        ReserveMeetingStepOneFragment one = (ReserveMeetingStepOneFragment) edit.fragments.get(0);
        // Waits until the edit screen has loaded the meeting's people into the view model before
        // changing the subject.
        waitFor(() -> one.lastMeetingType != null && "李专家".equals(personName(edit)));
        one.et_meetingTheme.setText("护理质量讲评会（第二季度）");
        click(one.getView().findViewById(R.id.tv_nextStep));
        click(edit.fragments.get(1).getView().findViewById(R.id.tv_nextStep));
        click(edit.fragments.get(2).getView().findViewById(R.id.tv_nextStep));
        assertEquals("护理质量讲评会（第二季度）", meeting("600000009").get("subject"));
        // The members survive the edit, checked by user id.
        assertNotNull("the members stay", member("600000009", "10004"));
        waitFor(() -> "修改会议成功".equals(toast()));
        later(400);
        assertTrue(edit.isFinishing());
    }

    @Test
    public void editingAMeetingKeepsItsType() {
        login("wangsq");
        MeetingDetailsActivity details = open("600000001");
        waitFor(() -> details.meetingDetail != null);
        click(details.findViewById(R.id.title_right_layout));
        ListView items = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.list_view);
        items.performItemClick(null, 0, 0);
        settle();
        ReserveMeetingStepActivity edit = launch(ReserveMeetingStepActivity.class, shadowOf(details).getNextStartedActivity());
        ReserveMeetingStepOneFragment one = (ReserveMeetingStepOneFragment) edit.fragments.get(0);
        waitFor(() -> one.lastMeetingType != null && "李专家".equals(personName(edit)));
        // The meeting type label is filled in from the stored meeting, and saving without changes
        // must keep type code 2.
        assertEquals("病例讨论", one.tv_meetingType.getText().toString());
        click(one.getView().findViewById(R.id.tv_nextStep));
        click(edit.fragments.get(1).getView().findViewById(R.id.tv_nextStep));
        click(edit.fragments.get(2).getView().findViewById(R.id.tv_nextStep));
        waitFor(() -> "修改会议成功".equals(toast()));
        assertEquals("2", meeting("600000001").get("meeting_type_code"));
    }

    private static String personName(ReserveMeetingStepActivity edit) {
        // Reads the activity-scoped ReserveMeetingRQViewModel and returns the first person's name,
        // or null while no persons are loaded.
        ReserveMeetingRQ rq = ((ReserveMeetingRQViewModel) new ViewModelProvider(edit).get(ReserveMeetingRQViewModel.class)).getReserveMeetingRQ().getValue();
        return rq == null || rq.meetingPersons == null || rq.meetingPersons.isEmpty() ? null : rq.meetingPersons.get(0).getName();
    }

    @Test
    public void shareCardShowsTheMeeting() {
        login("zhaosh");
        // Storage permission is granted before opening the card, and the share action is expected
        // to be visible.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MeetingDetailsActivity details = open("600000001");
        waitFor(() -> details.meetingDetail != null);
        click(details.findViewById(R.id.tv_meetingQR));
        // The share card is a dialog fragment, looked up by its tag.
        MeetingShareDialog card = (MeetingShareDialog) details.getSupportFragmentManager().findFragmentByTag("meeting_share_Dialog");
        waitFor(() -> "心内科病例讨论周会".contentEquals(card.mTitleTv.getText()));
        assertEquals("未开始", card.mStateTv.getText().toString());
        assertEquals("发起人：王申请", card.mSponsorTv.getText().toString());
        assertEquals(View.VISIBLE, card.mShareTv.getVisibility());
    }

    @Test
    public void shareCardStaysOpenWhenTheScreenTurns() {
        login("zhaosh");
        MeetingDetailsActivity details = open("600000001");
        waitFor(() -> details.meetingDetail != null);
        click(details.findViewById(R.id.tv_meetingQR));
        // recreate() rebuilds the activity; the new instance comes from ActivityManager, must
        // still hold the card fragment, and the card loads the title again.
        details.recreate();
        settle();
        MeetingDetailsActivity turned = (MeetingDetailsActivity) ActivityManager.instance.getCurrentActivity();
        MeetingShareDialog card = (MeetingShareDialog) turned.getSupportFragmentManager().findFragmentByTag("meeting_share_Dialog");
        waitFor(() -> "心内科病例讨论周会".contentEquals(card.mTitleTv.getText()));
    }

    @Test
    public void compereAddsAndDeletesMaterials() throws Exception {
        login("wangsq");
        MeetingDetailsActivity details = open("600000009");
        waitFor(() -> details.meetingDetail != null);
        click(details.tv_meetingData);
        Intent next = shadowOf(details).getNextStartedActivity();
        // The details screen opens the materials screen with editing allowed for this user.
        assertTrue(next.getBooleanExtra("CanEdit", false));
        MeetingDataActvity data = launch(MeetingDataActvity.class, next);
        click(data.tv_addPic);
        Intent picker = shadowOf(data).getNextStartedActivity();
        File photo = File.createTempFile("ward", ".jpg");
        // Writes a small temp file that is returned as the picker's selection.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ImageItem picked = new ImageItem();
        picked.path = photo.getAbsolutePath();
        picked.name = photo.getName();
        picked.mimeType = "image/jpeg";
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(picked);
        // Delivers the picked item as the picker's result, under request code 1004 and the
        // extra_result_items key.
        shadowOf(data).receiveResult(picker, 1004, new Intent().putParcelableArrayListExtra("extra_result_items", result));
        // The title button uploads the picture; the store then holds one attachment, and the
        // grid's item switches to mimeType URL_Resp.
        click(data.findViewById(R.id.title_right_layout));
        waitFor(() -> attachments("600000009").size() == 1);
        waitFor(() -> "URL_Resp".equals(data.rvPics.getImageItems().get(0).mimeType));

        // Delete it again from the grid.
        RecyclerView grid = data.rvPics;
        // The grid is measured and laid out by hand, so the view holder at position 0 exists to be
        // clicked.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        click(grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete));
        // Delete asks for confirmation in a plain dialog; confirming removes the attachment from
        // the store.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        waitFor(() -> attachments("600000009").isEmpty());
    }

    @Test
    public void membersShowTheirSignInState() {
        login("lizj");
        MeetingDetailsActivity details = open("600000001");
        waitFor(() -> details.meetingDetail != null);
        click(details.tv_meetingMember);
        Intent next = shadowOf(details).getNextStartedActivity();
        MeetingMembersActivity members = launch(MeetingMembersActivity.class, next);
        RecyclerView rv = members.rv_members;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // Three members are listed, and the row at position 0 must show the compere's name and
        // confirmed state.
        assertEquals(3, rv.getAdapter().getItemCount());
        View compere = rv.findViewHolderForAdapterPosition(0).itemView;
        assertNotNull(find(compere, "王申请"));
        assertNotNull(find(compere, "已确认参会"));
    }

    /**
     * Opens the details screen with the meeting number as the business_id extra.
     */
    private MeetingDetailsActivity open(String number) {
        return launch(MeetingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailsActivity.class).putExtra("business_id", number));
    }

    private Map<String, Object> meeting(String number) {
        // Meeting records are looked up in vm_meetings by business_id.
        return server.store().find("vm_meetings", "business_id", number);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> attachments(String number) {
        return (List<Map<String, Object>>) meeting(number).get("attachments");
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> member(String number, String userId) {
        // Compares through String.valueOf, so a user_id stored as a number still matches; returns
        // null when the user is not a member.
        for (Map<String, Object> m : (List<Map<String, Object>>) meeting(number).get("members")) {
            if (userId.equals(String.valueOf(m.get("user_id")))) {
                return m;
            }
        }
        return null;
    }
}
