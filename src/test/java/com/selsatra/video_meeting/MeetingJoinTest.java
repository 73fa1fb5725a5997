/*
 * Exercises the meeting screens up to the video room: the list of upcoming meetings, the
 * three-step reservation, the compere picker, an instant meeting and joining by number. A screen
 * that hands off to another activity is checked through the Intent it starts, read with
 * shadowOf(...).getNextStartedActivity(), so the room is never run and only its extras are
 * asserted. Server-side outcomes are read from the vm_meetings record in server.store() through
 * meeting() and members(), which look a meeting up by its business_id.
 */
package com.selsatra.video_meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selsatra.AppTestCase;
import com.selsatra.biz_tq_video.ui.activity.VideoMeetActivity;
import com.selsatra.video_meeting.ui.activity.AddMeetingActivity;
import com.selsatra.video_meeting.ui.activity.DoctorListActivity;
import com.selsatra.video_meeting.ui.activity.FastMeetingCreateActivity;
import com.selsatra.video_meeting.ui.activity.FastMeetingDetailActivity;
import com.selsatra.video_meeting.ui.activity.MeetingDetailsActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingStepActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingSuccessActivity;
import com.selsatra.video_meeting.ui.activity.VideoMeetingListActivity;
import com.selsatra.video_meeting.ui.fragment.ReserveMeetingStepOneFragment;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * My meetings, reserving one, an instant meeting and joining by number (the reservation that
 * goes on into the room is in biz_tq_video's VideoMeetRoomTest).
 */
public class MeetingJoinTest extends AppTestCase {

    @Test
    public void listShowsMyUpcomingMeetingsAndOpensOne() {
        login("lizj");
        VideoMeetingListActivity list = launch(VideoMeetingListActivity.class, null);
        View root = list.getWindow().getDecorView();
        assertNull("an ended meeting is history", find(root, "远程会诊质控例会"));
        clickRow(list.recyclerView, "心内科病例讨论周会");
        // The click is judged by the started Intent: the details screen, with the meeting number
        // in its business_id extra.
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MeetingDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("600000001", next.getStringExtra("business_id"));
    }

    @Test
    public void reservingWithNoOneAddedMakesTheCompereItsOnlyMember() {
        login("qiandd");
        ReserveMeetingStepActivity reserve = launch(ReserveMeetingStepActivity.class, null);
        ReserveMeetingStepOneFragment one = (ReserveMeetingStepOneFragment) reserve.fragments.get(0);
        // Step one is used only after its lastMeetingType is non-null.
        waitFor(() -> one.lastMeetingType != null);
        one.et_meetingTheme.setText("急救转运演练复盘");
        click(one.getView().findViewById(R.id.tv_nextStep));
        // Steps two and three are passed without adding anyone, the case this test covers.
        click(reserve.fragments.get(1).getView().findViewById(R.id.tv_nextStep));
        click(reserve.fragments.get(2).getView().findViewById(R.id.tv_nextStep));
        waitFor(() -> "创建会议成功".equals(toast()));
        // The success screen is read only after a further 500 ms step past the toast.
        later(500);
        Intent done = shadowOf(reserve).getNextStartedActivity();
        assertEquals(ReserveMeetingSuccessActivity.class.getName(), done.getComponent().getClassName());
        // The new meeting's id comes from the success screen's MeetingId extra and selects the
        // stored members list.
        List<Map<String, Object>> members = members(done.getStringExtra("MeetingId"));
        assertEquals(1, members.size());
        assertEquals("10003", members.get(0).get("user_id"));
        // Comparing through Number.longValue holds whether the store keeps the role as an Integer
        // or a Long.
        assertEquals(10L, ((Number) members.get(0).get("meeting_role")).longValue());
    }

    @Test
    public void comperePickerListsTheDoctorsWithTheCurrentCompereChosen() {
        login("qiandd");
        ReserveMeetingStepActivity reserve = launch(ReserveMeetingStepActivity.class, null);
        ReserveMeetingStepOneFragment one = (ReserveMeetingStepOneFragment) reserve.fragments.get(0);
        // The picker is opened only after the step has its compere, since that compere is expected
        // checked in the list.
        waitFor(() -> one.compere != null);
        click(one.tv_meetingCompere);
        DoctorListActivity picker = next(reserve, DoctorListActivity.class);
        assertTrue("the compere stays chosen", row(picker.recyclerView, "钱调度").findViewById(R.id.check_img).isSelected());
    }

    @Test
    public void instantMeetingStartsWhenItsCompereEnters() {
        login("sunbg");
        grantRoomPermissions();
        FastMeetingCreateActivity create = launch(FastMeetingCreateActivity.class, null);
        ((EditText) create.findViewById(R.id.et_meetingTheme)).setText("影像质控晨会");
        click(create.findViewById(R.id.btn_createMeeting));
        waitFor(() -> "创建会议成功".equals(toast()));
        later(300);
        FastMeetingDetailActivity detail = next(create, FastMeetingDetailActivity.class);
        assertEquals("未开始", detail.tv_meetingStatu.getText().toString());
        // Toggling the microphone button switches it off, which the room Intent should carry as
        // MEET_INIT_CLOSE_AUDIO.
        toggle(detail.mMicBtn);
        click(detail.findViewById(R.id.btn_enter));
        Intent room = shadowOf(detail).getNextStartedActivity();
        assertEquals(VideoMeetActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(detail.businessId, room.getStringExtra("SERVICE_ID"));
        // getBooleanExtra defaults to false, so a missing extra fails these asserts instead of
        // passing them.
        assertTrue("the microphone switched off starts closed", room.getBooleanExtra("MEET_INIT_CLOSE_AUDIO", false));
        assertTrue(room.getBooleanExtra("MEET_VIDEO", false));
        // The compere entering should leave the stored state at 1, while a member entering in the
        // next test leaves it at 0.
        assertEquals(1L, ((Number) meeting(detail.businessId).get("state")).longValue());
    }

    @Test
    public void memberEnteringAMeetingNotStartedYetLeavesItToTheCompere() {
        login("lizj");
        grantRoomPermissions();
        MeetingDetailsActivity details = launch(MeetingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailsActivity.class).putExtra("business_id", "600000001"));
        waitFor(() -> "进入会议".contentEquals(details.btn_enterMeeting.getText()));
        click(details.btn_enterMeeting);
        Intent room = shadowOf(details).getNextStartedActivity();
        assertEquals(VideoMeetActivity.class.getName(), room.getComponent().getClassName());
        // The default of -1 keeps a missing ROLE extra from passing as 0.
        assertEquals(0, room.getIntExtra("ROLE", -1));
        assertEquals("not started by a member", 0L, ((Number) meeting("600000001").get("state")).longValue());
    }

    @Test
    public void joiningByNumberWithAWrongPasswordIsRefused() {
        login("lizj");
        AddMeetingActivity add = launch(AddMeetingActivity.class, null);
        ((EditText) add.findViewById(R.id.et_meetingNum)).setText("600000003");
        click(add.findViewById(R.id.btn_add));
        // Confirming the number brings up a password prompt, taken here as the latest dialog
        // shown.
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.et_pwd)).setText("654321");
        click(pwd.findViewById(R.id.tv_confirm));
        // A wrong password gives the error toast, starts no activity and must add no member with
        // user_id 10004.
        assertEquals("会议密码错误", toast());
        assertNull(shadowOf(add).getNextStartedActivity());
        for (Map<String, Object> m : members("600000003")) {
            assertTrue("not let in", !"10004".equals(m.get("user_id")));
        }
    }

    @Test
    public void anEndedMeetingCannotBeJoinedByNumber() {
        login("qiandd");
        AddMeetingActivity add = launch(AddMeetingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddMeetingActivity.class).putExtra("service_id", "600000002"));
        Dialog hint = ShadowDialog.getLatestDialog();
        assertNotNull(find(hint.getWindow().getDecorView(), "当前会议已结束，\n不再支持查看"));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    private Map<String, Object> meeting(String number) {
        return server.store().find("vm_meetings", "business_id", number);
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> members(String number) {
        // The members value is cast unchecked to a list of maps.
        return (List<Map<String, Object>>) meeting(number).get("members");
    }
}
