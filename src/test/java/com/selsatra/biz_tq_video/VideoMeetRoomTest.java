/*
 * Drives the app's video meeting screens end to end in Robolectric, each test logging in as a
 * seeded user, launching a screen and tapping through it the way a user would. SccEngine's static
 * hooks add remote users, screen shares and messages and set the join result, so other members can
 * be played from the test. Meeting rows are read back from the test server's store to check what
 * the app sent. SccEngine is a single per-process engine and its joinResult is static, so the
 * engine is destroyed after every test and joinResult is restored in a finally block.
 */
package com.selsatra.biz_tq_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.selsatra.AppTestCase;
import com.selsatra.biz_tq_video.service.FloatVideoWindowManager;
import com.selsatra.biz_tq_video.service.FloatVideoWindowService;
import com.selsatra.biz_tq_video.service.SccRoomService;
import com.selsatra.biz_tq_video.ui.activity.LiveHostActivity;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.biz_tq_video.ui.activity.VideoMeetActivity;
import com.selsatra.biz_tq_video.ui.dialog.MemberDialog;
import com.selsatra.biz_tq_video.video.RemoteVideoView;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_video_meeting.response.MeetingStatisticsResp;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.ui.activity.AddMeetingActivity;
import com.selsatra.video_meeting.ui.activity.MeetingAddPeopleActivity;
import com.selsatra.video_meeting.ui.activity.MeetingDetailsActivity;
import com.selsatra.video_meeting.ui.activity.MeetingStatisticsActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingStepActivity;
import com.selsatra.video_meeting.ui.activity.ReserveMeetingSuccessActivity;
import com.selsatra.video_meeting.ui.activity.VideoMeetingListActivity;
import com.selsatra.video_meeting.ui.fragment.LastMeetingPeopleFragment;
import com.selsatra.video_meeting.ui.fragment.ReserveMeetingStepOneFragment;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import tb.sccengine.scc.SccEngine;
import tb.sccengine.scc.SccScreenShareImpl;

/**
 * The meeting room (VideoMeetActivity) as the app reaches it from a meeting's details, the
 * consultation room with its whiteboard (RoomActivity), the live host, the floating window and the
 * screen-share service; the engine stand-in's run hooks play the other members.
 */
public class VideoMeetRoomTest extends AppTestCase {

    /** Reserved by one user, listed for a member, joined by number, held with the whiteboard, ended, counted. */
    @Test
    public void reservedMeetingIsListedJoinedHeldEndedAndCounted() {
        login("zhougl");
        VideoMeetingListActivity list = launch(VideoMeetingListActivity.class, null);
        click(list.findViewById(R.id.tv_reserveMeeting));
        // next() hands back the activity that list started; reserve.fragments holds the three
        // steps in order, so indexes 0 to 2 are steps one to three.
        ReserveMeetingStepActivity reserve = next(list, ReserveMeetingStepActivity.class);
        ReserveMeetingStepOneFragment one = (ReserveMeetingStepOneFragment) reserve.fragments.get(0);
        // Step one must first load the meeting types; lastMeetingType is read again at the end to
        // check the statistics row's type.
        waitFor(() -> one.lastMeetingType != null);
        one.et_meetingTheme.setText("肺结节多学科讨论");
        toggle(one.swb_meetingPwd);
        one.et_meetingPwd.setText("2468");
        click(one.getView().findViewById(R.id.tv_nextStep));
        click(reserve.fragments.get(1).getView().findViewById(R.id.tv_nextStep));
        View three = reserve.fragments.get(2).getView();
        click(three.findViewById(R.id.tv_addPerson));
        // peek leaves the started intent on the queue; it is kept so that the picker's result can
        // be delivered to reserve through receiveResult, because Robolectric does not return
        // activity results by itself.
        Intent pick = shadowOf(reserve).peekNextStartedActivity();
        MeetingAddPeopleActivity people = next(reserve, MeetingAddPeopleActivity.class);
        clickRow(((LastMeetingPeopleFragment) people.fragments.get(0)).recyclerView, "孙报告");
        click(people.findViewById(R.id.btn_confirm));
        // The reserve screen receives the people screen's own result code and intent, as if the
        // system had finished the picker.
        shadowOf(reserve).receiveResult(pick, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        settle();
        click(three.findViewById(R.id.tv_nextStep));
        waitFor(() -> "创建会议成功".equals(toast()));
        later(500);
        // The success screen's intent carries the meeting number as "MeetingId"; every later
        // lookup in the store and the join by number use it.
        Intent done = shadowOf(reserve).getNextStartedActivity();
        assertEquals(ReserveMeetingSuccessActivity.class.getName(), done.getComponent().getClassName());
        String number = done.getStringExtra("MeetingId");

        // The member sees it in the list; someone else joins it by number and password.
        login("sunbg");
        VideoMeetingListActivity membersList = launch(VideoMeetingListActivity.class, null);
        viewWithText(membersList, "肺结节多学科讨论");
        login("zhaosh");
        // A third user, who was not invited, joins by number; the meeting has a password, so a
        // password dialog appears after tapping add.
        AddMeetingActivity add = launch(AddMeetingActivity.class, null);
        ((EditText) add.findViewById(R.id.et_meetingNum)).setText(number);
        click(add.findViewById(R.id.btn_add));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_pwd)).setText("2468");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));
        next(add, MeetingDetailsActivity.class);
        // The join must have added a member with user_id 10002 to the stored meeting; member()
        // compares String.valueOf of each id, so a numeric or a string id both match.
        assertNotNull(member(number, "10002"));

        // The compere enters: the meeting starts and the room opens.
        login("zhougl");
        grantRoomPermissions();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailsActivity.class).putExtra("business_id", number);
        MeetingDetailsActivity details = launch(MeetingDetailsActivity.class, open);
        // The enter button's text arrives only after the details have loaded, so the test waits
        // for it before tapping.
        waitFor(() -> "进入会议".contentEquals(details.btn_enterMeeting.getText()));
        click(details.btn_enterMeeting);
        // Entering as the compere starts the meeting: the stored state is 1 here and becomes 2
        // once the meeting is ended for everyone.
        assertEquals(1L, ((Number) meeting(number).get("state")).longValue());
        VideoMeetActivity room = next(details, VideoMeetActivity.class);
        waitFor(() -> room.localUid != 0);
        // One remote member joins, so the room holds two video layouts, the local one and the
        // remote one.
        SccEngine.addRemoteUser(20005, "孙报告", "");
        settle();
        assertEquals(2, room.videoLayouts.size());

        // Draw on the whiteboard.
        drawStroke(room.whiteBoardView);
        // A single down, move, up gesture on the whiteboard adds exactly one element to the share
        // kit's current drawing view.
        assertEquals(1, ((SccScreenShareImpl) room.screenShareKit).curAntView.getElementCount());

        // Write the summary, then end the meeting for everyone.
        room.mflContainer.performClick();
        click(room.findViewById(R.id.cl_toolbar_more));
        // Both the more dialog and the summary editor are DialogFragments found by tag; the
        // summary is saved before the meeting ends so that it reaches the stored meeting.
        click(dialog(room, "more_dialog").getView().findViewById(R.id.edit_summary_ll));
        DialogFragment summary = dialog(room, "edit_dialog");
        ((EditText) summary.getView().findViewById(R.id.summary_edt)).setText("建议行胸腔镜下楔形切除。");
        click(summary.getView().findViewById(R.id.save_summary_tv));
        click(room.findViewById(R.id.iv_toolbar_exit));
        // Ending through the quit dialog's end button, rather than just leaving, finishes the room
        // and sets the stored state to 2.
        click(dialog(room, "quit_dialog").getView().findViewById(R.id.end_tv));
        assertTrue(room.isFinishing());
        assertEquals(2L, ((Number) meeting(number).get("state")).longValue());
        assertEquals("建议行胸腔镜下楔形切除。", summaries(number).get(0).get("content"));

        // The meeting counts in its month's statistics, under its type.
        MeetingStatisticsActivity statistics = launch(MeetingStatisticsActivity.class, null);
        // meeting_time starts with the year and month, so the first seven characters are the
        // month, in the form yyyy-MM.
        String month = String.valueOf(meeting(number).get("meeting_time")).substring(0, 7);
        click(statistics.findViewById(R.id.select_date_cl));
        // The picker is given the year and then the month minus one, so January goes in as 0; the
        // day is set to 1 and the time to zero.
        statistics.timePickerView.wheelTime.setPicker(Integer.parseInt(month.substring(0, 4)), Integer.parseInt(month.substring(5)) - 1, 1, 0, 0, 0);
        click(statistics.timePickerView.findViewById(R.id.btnSubmit));
        // Only the month chosen in the picker is counted, so one row and a total of one show that
        // the new meeting was counted in its own month.
        waitFor(() -> statistics.statisticAdapter.getItemCount() == 1 && statistics.totalCount == 1);
        assertEquals(one.lastMeetingType.getDic_name(), ((MeetingStatisticsResp) statistics.statisticAdapter.getItem(0)).getMeeting_type_desc());
    }

    @Test
    public void membersRoomListsTheMembersAndClosesWhenTheHostEndsIt() {
        login("lizj");
        // Role 0 opens the room as a member, under the host "王申请", in the room for meeting
        // 600000001.
        VideoMeetActivity room = launch(VideoMeetActivity.class, roomIntent("李专家", "王申请", "600000001", 0));
        waitFor(() -> room.localUid != 0);
        assertEquals("only the host records", View.GONE, room.mRecordLl.getVisibility());
        SccEngine.addRemoteUser(20001, "王申请", "");
        settle();
        // The check reads the first layout's audioState and expects the host's uid 20001 there,
        // meaning the host's tile comes first.
        assertEquals("the host's tile leads", 20001, ((RemoteVideoView) room.videoLayouts.get(0)).audioState);
        click(room.findViewById(R.id.cl_toolbar_person));
        MemberDialog members = (MemberDialog) dialog(room, "member_dialog");
        // The member list loads asynchronously, so the test waits until the adapter holds three
        // entries.
        waitFor(() -> members.memberAdapter.getItemCount() == 3);
        members.dismiss();
        // A message of "-1" from the host's uid must finish the room and take the engine out of
        // the room.
        SccEngine.receiveMessage(20001, "-1".getBytes(StandardCharsets.UTF_8));
        settle();
        assertTrue(room.isFinishing());
        assertEquals(false, SccEngine.shareInstance().isInRoom());
    }

    @Test
    public void minimisedMeetingKeepsRunningInAFloatingWindow() {
        login("wangsq");
        // Overlay permission is granted up front so that minimising is allowed to open the
        // floating window.
        ShadowSettings.setCanDrawOverlays(true);
        VideoMeetActivity room = launch(VideoMeetActivity.class, roomIntent("王申请", "王申请", "600000001", 10));
        waitFor(() -> room.localUid != 0);
        // The first child of the container is kept so that the test can check that this same view
        // is moved into the floating window.
        View tile = room.mflContainer.getChildAt(0);
        click(room.findViewById(R.id.iv_toolbar_shirk));
        assertTrue(room.floatServiceBound);
        // The service the room bound, as the system runs it.
        ServiceController<FloatVideoWindowService> floating = Robolectric.buildService(FloatVideoWindowService.class, room.floatIntent).create();
        floating.get().onBind(room.floatIntent);
        FloatVideoWindowManager window = FloatVideoWindowManager.getInstance();
        assertEquals("the meeting's main tile floats", tile, window.floatContainer.getChildAt(0));
        // The "iS_SHOW_FLOATWINDOW" flag stays true while the window floats; destroying the
        // service resets it to false.
        assertTrue(AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW"));

        // No second meeting while one floats.
        MeetingDetailsActivity other = launch(MeetingDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MeetingDetailsActivity.class).putExtra("business_id", "600000009"));
        waitFor(() -> "进入会议".contentEquals(other.btn_enterMeeting.getText()));
        click(other.btn_enterMeeting);
        // While a meeting floats, entering another meeting must start no activity.
        assertNull(shadowOf(other).getNextStartedActivity());

        // A tap on the window returns to the meeting; closing it clears the flag.
        touch(window.floatContainer, MotionEvent.ACTION_DOWN, 20, 20);
        touch(window.floatContainer, MotionEvent.ACTION_UP, 22, 21);
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoMeetActivity.class.getName(), back.getComponent().getClassName());
        floating.destroy();
        assertEquals(false, AppPrefs.getBoolean("iS_SHOW_FLOATWINDOW"));
    }

    @Test
    public void hostRecordsAndSharesTheScreenThroughTheRoomService() {
        login("wangsq");
        VideoMeetActivity room = launch(VideoMeetActivity.class, roomIntent("王申请", "王申请", "600000001", 10));
        waitFor(() -> room.localUid != 0);
        // In the host's room (role 10) recording is available; the first tap starts it and the
        // label turns to stop.
        click(room.mRecordLl);
        assertEquals("停止录制", room.mRecordTv.getText().toString());

        room.mflContainer.performClick();
        click(room.findViewById(R.id.cl_toolbar_more));
        click(dialog(room, "more_dialog").getView().findViewById(R.id.screen_share_ll));
        // Screen sharing first asks for capture consent through startActivityForResult; the intent
        // is peeked so that the result can be delivered later.
        Intent consent = shadowOf(room).peekNextStartedActivityForResult().intent;
        ServiceController<SccRoomService> service = Robolectric.buildService(SccRoomService.class).create();
        // The service's binder is registered before the consent result arrives, so that the room's
        // bindService connects to this instance.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), SccRoomService.class), service.get().onBind(null));
        shadowOf(room).receiveResult(consent, Activity.RESULT_OK, new Intent());
        settle();
        // On consent the room starts SccRoomService with the result code under "code" and binds to
        // it.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SccRoomService.class.getName(), started.getComponent().getClassName());
        assertTrue(room.serviceBound);
        assertEquals(Activity.RESULT_OK, started.getIntExtra("code", 0));
        // startCommand(0, 1) runs onStartCommand with no flags and start id 1, passing the intent
        // the room started, so the service receives the projection data.
        SccRoomService running = service.withIntent(started).startCommand(0, 1).get();
        // The service must hold the room's own recordListener, the same object, so that capture is
        // handed back to the room.
        assertSame("the service hands the projection to the room", room.recordListener, running.recordListener);
        assertNotNull("sharing runs in the foreground", shadowOf(running).getLastForegroundNotification());

        // Stopping the share stops the service.
        room.mflContainer.performClick();
        click(room.findViewById(R.id.cl_toolbar_more));
        click(dialog(room, "more_dialog").getView().findViewById(R.id.screen_share_ll));
        // A second tap on the screen share entry stops sharing: the room unbinds and stops the
        // service.
        assertEquals(false, room.serviceBound);
        assertEquals(SccRoomService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void consultationRoomShowsASharedScreenToDrawOn() {
        login("lizj");
        RoomActivity room = launch(RoomActivity.class, new Intent(RuntimeEnvironment.getApplication(), RoomActivity.class)
                .putExtra("MEET_ROOM_ID", "800000001")
                .putExtra("MEET_URL", "wss://meeting.example/scc")
                .putExtra("MEET_USER_NAME", "李专家")
                .putExtra("MEET_HOST_NAME", "王申请")
                .putExtra("MEET_VIDEO", false));
        waitFor(() -> room.localUserId != 0);
        // MEET_VIDEO false joins with the camera off, which shows as the toolbar's video button
        // being selected.
        assertTrue("joined without video", room.toolbar.videoContainer.isSelected());
        SccEngine.addRemoteUser(20001, "王申请", "");
        SccEngine.setRemoteScreenShare(20001, true);
        settle();
        RemoteVideoView share = null;
        for (View v : room.videoViews) {
            // A tile whose remoteStatus is 2 shows a shared screen; the loop keeps the last such
            // tile.
            if (v instanceof RemoteVideoView && ((RemoteVideoView) v).remoteStatus == 2) {
                share = (RemoteVideoView) v;
            }
        }
        assertNotNull("the shared screen has a tile", share);
        assertEquals("王申请", share.getTVOpenDisplayName().getText().toString());
        drawStroke(room.whiteBoardView);
        drawStroke(room.whiteBoardView);
        // Two strokes drawn on the shared screen give two elements.
        assertEquals(2, ((SccScreenShareImpl) room.screenShareKit).curAntView.getElementCount());
        SccEngine.setRemoteScreenShare(20001, false);
        settle();
        // When the remote share stops, its tile is taken out of videoViews.
        assertTrue(room.videoViews.indexOf(share) < 0);
    }

    @Test
    public void aFailedJoinClosesTheRoom() {
        login("lizj");
        // A non-zero joinResult makes the engine's join fail with that code; the room shows the
        // code in its toast and finishes.
        SccEngine.joinResult = 17;
        try {
            VideoMeetActivity room = launch(VideoMeetActivity.class, roomIntent("李专家", "王申请", "600000001", 0));
            assertTrue(room.isFinishing());
            assertEquals("加入视频失败17", ((TextView) room.toast.getView()).getText().toString());
        } finally {
            // joinResult is static, so it is reset even if an assertion fails, or later tests
            // would fail to join.
            SccEngine.joinResult = 0;
        }
    }

    @Test
    public void roomJoinsThroughTheAddressThatAnswersWhenAnotherDoesNotResolve() {
        login("lizj");
        // The second address points at the test server's own port; the first one's host does not
        // resolve.
        String reachable = "wss://portal.example:" + server.port() + "/scc";
        VideoMeetActivity room = launch(VideoMeetActivity.class, roomIntent("李专家", "王申请", "600000001", 0)
                .putExtra("MEET_URL", "wss://meeting.example/scc;" + reachable));
        waitFor(() -> room.localUid != 0);
        assertEquals(reachable, room.engineKey);
        assertEquals(false, room.isFinishing());
    }

    @Test
    public void liveHostSharesTheScreenOnceCaptureIsAllowed() {
        login("wangsq");
        LiveHostActivity live = launch(LiveHostActivity.class, new Intent(RuntimeEnvironment.getApplication(), LiveHostActivity.class)
                .putExtra("MEET_ROOM_ID", "live-3001")
                .putExtra("MEET_URL", "wss://meeting.example/scc")
                .putExtra("MEET_USER_NAME", "王申请"));
        waitFor(() -> live.userId != 0);
        Intent consent = shadowOf(live).peekNextStartedActivityForResult().intent;
        // The live host asks for capture consent as soon as it has joined, with request code 1;
        // after consent it starts sharing.
        assertEquals(1, shadowOf(live).getNextStartedActivityForResult().requestCode);
        shadowOf(live).receiveResult(consent, Activity.RESULT_OK, new Intent());
        settle();
        assertTrue(((SccScreenShareImpl) live.screenShareKit).isSharing());
    }

    @After
    public void leaveTheEngine() {
        // The engine is one per process: each test starts from a new one.
        SccEngine.shareInstance().destroy();
    }

    private Map<String, Object> meeting(String number) {
        // Looks up the stored meeting whose business_id matches the meeting number.
        return server.store().find("vm_meetings", "business_id", number);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> member(String number, String userId) {
        for (Map<String, Object> m : (List<Map<String, Object>>) meeting(number).get("members")) {
            if (userId.equals(String.valueOf(m.get("user_id")))) {
                return m;
            }
        }
        // Returns null when no member has that user_id; callers assert on null or not null.
        return null;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> summaries(String number) {
        return (List<Map<String, Object>>) meeting(number).get("summaries");
    }

    /** The room as MeetingDetailsActivity opens it (engine address and room of join-info). */
    private static Intent roomIntent(String userName, String hostName, String number, int role) {
        // The room id is the number with "vm" in front, so meeting 600000001 opens room
        // vm600000001, and SERVICE_ID carries the bare number.
        return new Intent(RuntimeEnvironment.getApplication(), VideoMeetActivity.class)
                .putExtra("MEET_ROOM_ID", "vm" + number)
                .putExtra("MEET_URL", "wss://meeting.example/scc")
                .putExtra("MEET_USER_NAME", userName)
                .putExtra("MEET_HOST_NAME", hostName)
                .putExtra("SERVICE_ID", number)
                .putExtra("ROLE", role);
    }

    private static void drawStroke(View board) {
        touch(board, MotionEvent.ACTION_DOWN, 10, 10);
        touch(board, MotionEvent.ACTION_MOVE, 60, 40);
        touch(board, MotionEvent.ACTION_UP, 90, 80);
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // The down time and the event time are both the current uptime; the event is recycled
        // after dispatch, returning it to MotionEvent's pool.
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(e);
        e.recycle();
    }
}
