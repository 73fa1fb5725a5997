/*
 * Drives the case discussion, consultation and case share screens through their views and checks
 * the result in the test server's store. Most tests log in as one role, act on the UI, then read
 * rows from the store: case_discussions, op_meetings, push_messages. Message and row counts are
 * taken before the action so each check compares a difference. A test that follows a case from one
 * side to the other logs in again as the other user. The helpers at the end read those store rows
 * back: the newest discussion for a patient, its invitee ids, the kind-103 messages sent to a
 * user, and the newest kind-103 meeting that has that user as a member.
 */
package com.selsatra.biz_case_discussion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.selsatra.biz_case_discussion.ui.activity.CaseDiscussionMainActivity;
import com.selsatra.biz_case_discussion_create.entity.ShareInfoEntity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_case_discussion_create.ui.activity.DoctorListActivity;
import com.selsatra.biz_case_share.ui.activity.CaseShareMainActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCaseDiscussionDetailsActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.biz_follow_up.CollabScreens;
import com.selsatra.biz_medical.ui.activity.IDCASCaseDiscussionDetailsActivity;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.eclouddoctor.ui.share_doctor.ShareDoctorDialog;
import com.selsatra.eclouddoctor.ui.share_doctor.ShareDoctorListActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Case discussions (lists by role and state, starting one about an exam, contacting a doctor by video or
 * phone) and case shares (with me / by me).
 */
public class CaseDiscussionTest extends CollabScreens {

    /**
     * Logins for two users beyond the inherited roles; ADMIN checks an invitation from the
     * invitee's side and AUDITOR receives a case share.
     */
    static final String ADMIN = "13800000006";
    static final String AUDITOR = "13800000002";

    @Test
    public void discussionsAreListedByRoleAndState() {
        login(EXPERT);
        CaseDiscussionMainActivity discussions = home("病例讨论", CaseDiscussionMainActivity.class);
        View screen = discussions.getWindow().getDecorView();
        assertNotNull("invited, to discuss", rowWithText(screen, "刘强"));
        assertNull(rowWithText(screen, "何平"));
        // The tab's title view sits two levels below the clickable tab, hence the double
        // getParent; index 1 is the received-invites sub-tab that lists finished discussions.
        click((View) discussions.receivedInvitesFragment.mTabLayout.getTitleView(1).getParent().getParent());
        assertNotNull("invited, finished", rowWithText(screen, "何平"));

        // The right title tab lists the discussions this user started, so an invitation row must
        // not appear there.
        click(id(discussions, "tab_right_title_tv"));
        assertNotNull("I started it", rowWithText(screen, "周敏"));
        assertNull(rowWithText(screen, "刘强"));

        click(id(discussions, "tab_left_title_tv"));
        // Both the left title tab and sub-tab 0 are selected again first, otherwise the invitation
        // row to tap is not in the list.
        click((View) discussions.receivedInvitesFragment.mTabLayout.getTitleView(0).getParent().getParent());
        tapRow(discussions, "刘强");
        // The details screen is identified by the CASE_ID extra taken from the tapped row.
        Intent opened = shadowOf(discussions).getNextStartedActivity();
        assertEquals(CloudPacsCaseDiscussionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("96001", opened.getStringExtra("CASE_ID"));
    }

    @Test
    public void listIsShownAgainAfterTheScreenIsRecreated() {
        login(EXPERT);
        // setup() runs the activity through create, start and resume; settle() lets its list load
        // before recreate() builds a new instance from the old one.
        ActivityController<CaseDiscussionMainActivity> controller =
                Robolectric.buildActivity(CaseDiscussionMainActivity.class, intent(CaseDiscussionMainActivity.class)).setup();
        settle();
        controller.recreate();
        settle();
        // After recreate the controller holds the new activity, so rows are looked up on it and
        // not on the first instance.
        CaseDiscussionMainActivity discussions = controller.get();
        assertNotNull("invited, to discuss", rowWithText(discussions.getWindow().getDecorView(), "刘强"));
        controller.pause().stop().destroy();
    }

    @Test
    public void discussionAboutAnExamReachesTheChosenDoctors() {
        login(REPORTER);
        // Counts taken before the submission let the later wait compare increases, whatever
        // messages earlier tests left in the store.
        int requesterTold = messages("10001");
        int adminTold = messages("10006");
        CaseDiscussionApplyActivity apply = launch(CaseDiscussionApplyActivity.class, examIntent("陈一", true));
        tap(apply.getWindow().getDecorView(), "添加医生");
        DoctorListActivity doctors = next(apply, DoctorListActivity.class);
        click(doctors.mOnlyQueryLocalTv);
        tapRow(doctors, "周管理");
        click(id(doctors, "ok_tv"));
        // The picker's result is handed back to the apply screen explicitly, since Robolectric
        // does not deliver activity results on its own.
        returnResult(apply, doctors);
        type(apply.mTalkReasonEdt, "头颅CT见占位，请共同讨论");
        click(id(apply, "talk_tv"));
        // Submission completes asynchronously; the apply screen finishing marks it done.
        waitFor(apply::isFinishing);

        Map<String, Object> discussion = discussionOf("陈一");
        // The requester preset by examIntent comes first, then the doctor picked in the list.
        assertEquals("[10001, 10006]", invitees(discussion).toString());
        assertEquals("头颅CT见占位，请共同讨论", discussion.get("case_note"));
        assertEquals(3, ((Number) discussion.get("discuss_method")).intValue());
        // Each invitee must get exactly one new message: for example 4 before means 5 after for
        // both users.
        waitFor(() -> messages("10001") == requesterTold + 1 && messages("10006") == adminTold + 1);
        assertNotNull("a meeting room for the discussion", meetingWith("10006"));

        login(ADMIN);
        CaseDiscussionMainActivity invited = home("病例讨论", CaseDiscussionMainActivity.class);
        assertNotNull(rowWithText(invited.getWindow().getDecorView(), "陈一"));
    }

    @Test
    public void videoCallWithTheInviteeOpensTheMeetingRoom() {
        login(EXPERT);
        CaseDiscussionMainActivity discussions = home("病例讨论", CaseDiscussionMainActivity.class);
        tapRow(discussions, "刘强");
        CloudPacsCaseDiscussionDetailsActivity details = next(discussions, CloudPacsCaseDiscussionDetailsActivity.class);
        int told = messages("10005");
        click(id(details, "connect_tv"));
        // The connect dialog is shown asynchronously; once it exists, top() refers to it.
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("connect_user_dialog") != null);
        assertEquals("您已选择【孙报告】，请选择具体操作", text(id(top(), "connect_name_tv")));
        // Granting storage, camera and audio up front keeps a runtime permission request from
        // blocking the video call.
        shadowOf(details.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        click(id(top(), "video_call_fl"));
        // peek does not consume the started intent, so getNextStartedActivity below still returns
        // it.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertEquals("the doctor is invited to the video", told + 1, messages("10005"));
        Map<String, Object> meeting = meetingWith("10005");
        assertNotNull(meeting);
        Intent room = shadowOf(details).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        // The room opened must be the one the server stored for the meeting with the invitee.
        assertEquals(meeting.get("room_name"), room.getStringExtra("MEET_ROOM_ID"));
        assertTrue(room.getBooleanExtra("MEET_VIDEO", false));
    }

    @Test
    public void phoneChoicesDialTheDoctor() {
        login(EXPERT);
        Intent intent = intent(CloudPacsCaseDiscussionDetailsActivity.class).putExtra("SERVICE_ID", "97001").putExtra("CASE_ID", "96001");
        CloudPacsCaseDiscussionDetailsActivity details = launch(CloudPacsCaseDiscussionDetailsActivity.class, intent);
        // The meeting count proves a phone call creates no meeting, while the invitee is still
        // sent a message.
        int meetings = server.store().all("op_meetings").size();
        int told = messages("10005");
        click(id(details, "connect_tv"));
        waitFor(() -> details.getSupportFragmentManager().findFragmentByTag("connect_user_dialog") != null);
        click(id(top(), "phone_call_fl"));
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Intent dial = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000005", dial.getDataString());
        assertEquals(meetings, server.store().all("op_meetings").size());
        assertEquals("the doctor is told", told + 1, messages("10005"));

        ConsultDetailsActivity consult = launch(ConsultDetailsActivity.class,
                intent(ConsultDetailsActivity.class).putExtra("SERVICE_ID", 50007L));
        click(id(consult, "apply_doctor_name_tv"));
        waitFor(() -> consult.getSupportFragmentManager().findFragmentByTag("call_phone_dialog") != null);
        assertEquals("您已选择【王申请】，请选择具体操作", text(id(top(), "connect_name_tv")));
        click(id(top(), "phone_call_long_tv"));
        assertEquals("tel:13800000001", shadowOf(consult).getNextStartedActivity().getDataString());
    }

    @Test
    public void discussionNeedsAChosenDoctorAPurposeAndABookedTime() {
        login(REPORTER);
        // No rejected submission may write a row; the count is compared again before the valid
        // one.
        int discussions = server.store().all("case_discussions").size();
        // Without the requester there is no preset doctor, so the first submit fails on the doctor
        // check.
        CaseDiscussionApplyActivity apply = launch(CaseDiscussionApplyActivity.class, examIntent("陈二", false));
        type(apply.mTalkReasonEdt, "请会诊");
        click(id(apply, "talk_tv"));
        assertEquals("请选择参与医生", newToast());

        apply = launch(CaseDiscussionApplyActivity.class, examIntent("陈二", true));
        type(apply.mTalkReasonEdt, "请会诊");
        View requester = rowWithText(apply.getWindow().getDecorView(), "王申请");
        // Pressing the preset requester unticks it, so the list has a doctor shown but none
        // chosen; the second press ticks it again.
        press(requester);
        click(id(apply, "talk_tv"));
        assertEquals("an unticked doctor is not chosen", "请选择参与医生", newToast());

        press(requester);
        type(apply.mTalkReasonEdt, "");
        click(id(apply, "talk_tv"));
        assertEquals("请输入讨论目的", newToast());

        type(apply.mTalkReasonEdt, "请会诊");
        // Switching the discussion way to the scheduled option makes a booked time required.
        press(id(apply, "talk_way_cl"));
        press(id(top(), "schedule_tv"));
        press(id(top(), "ok_tv"));
        assertEquals("预约讨论", text(apply.talkWayTv));
        click(id(apply, "talk_tv"));
        assertEquals("请选择预约时间", newToast());
        assertEquals(discussions, server.store().all("case_discussions").size());

        // Confirming the date picker unchanged accepts its preset time, which the stored
        // appointment_time must equal.
        press(apply.talkDateCl);
        tap(top(), "确认");
        click(id(apply, "talk_tv"));
        waitFor(apply::isFinishing);
        Map<String, Object> booked = discussionOf("陈二");
        assertEquals(2, ((Number) booked.get("discuss_catalog")).intValue());
        assertEquals(text(apply.talkDateTv), booked.get("appointment_time"));
    }

    @Test
    public void sharedCaseShowsForTheSharerAndTheDoctorSharedWith() {
        login(APPLICANT);
        // A nanoTime suffix makes the exam id and note unique, so rows from earlier tests in the
        // shared store never match.
        String exam = "share-" + System.nanoTime();
        ShareQREntity qr = new Gson().fromJson("{business_type:2,business_id:'" + exam + "',share_code:'" + exam + "'}",
                ShareQREntity.class);
        ShareDoctorListActivity share = launch(ShareDoctorListActivity.class,
                intent(ShareDoctorListActivity.class).putExtra("share_qr", qr));
        tap(share.getWindow().getDecorView(), "本院");
        tapRow(share, "赵审核");
        // The share dialog is found by tag in the fragment manager of the screen's second
        // fragment.
        ShareDoctorDialog dialog = (ShareDoctorDialog) share.fragments.get(1).getFragmentManager().findFragmentByTag("share_dialog");
        type(dialog.mDealContentEd, "请协助阅片 " + exam);
        click(id(top(), "ok_tv"));

        // The doctor shared with sees the case among shares with them, listed under the sharer's
        // name.
        login(AUDITOR);
        CaseShareMainActivity mine = launch(CaseShareMainActivity.class, intent(CaseShareMainActivity.class));
        View shared = rowWithText(mine.getWindow().getDecorView(), "请协助阅片 " + exam);
        assertNotNull("shared with me", shared);
        assertEquals("王申请", text(id(shared, "doctor_name_tv")));
        press(shared);
        Intent opened = shadowOf(mine).getNextStartedActivity();
        assertEquals(IDCASCaseDiscussionDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The opened details get the shared exam id as SERVICE_ID.
        assertEquals(exam, opened.getStringExtra("SERVICE_ID"));

        // The sharer does not see it under the default tab, only under the right tab, listed under
        // the doctor shared with.
        login(APPLICANT);
        mine = launch(CaseShareMainActivity.class, intent(CaseShareMainActivity.class));
        assertNull(rowWithText(mine.getWindow().getDecorView(), "请协助阅片 " + exam));
        click(id(mine, "tab_right_title_tv"));
        shared = rowWithText(mine.getWindow().getDecorView(), "请协助阅片 " + exam);
        assertEquals("shared by me, to", "赵审核", text(id(shared, "doctor_name_tv")));
    }

    /** What a cloud PACS exam screen passes when its doctor starts a discussion (ImageCloudDiagnosisDetailsActivity). */
    private static Intent examIntent(String patient, boolean withRequester) {
        // Mirrors the extras a cloud PACS exam screen passes when its doctor starts a discussion.
        ShareInfoEntity info = new ShareInfoEntity("97010", 0, "5001");
        // With the requester preset as a share user, the apply screen starts with that doctor
        // already chosen.
        if (withRequester) {
            ShareInfoEntity.ShareUserEntity requester = new ShareInfoEntity.ShareUserEntity(1, "10001", "王申请");
            requester.setDepartmentName("全科");
            requester.setDepartmentId("2004");
            info.addShareUser(requester);
        }
        return intent(CaseDiscussionApplyActivity.class).putExtra("SHARE_INFO", info).putExtra("PATIENT_NAME", patient)
                .putExtra("PATIENT_SEX", "男").putExtra("PATIENT_AGE", "45岁").putExtra("PATIENT_CLASS", "门诊")
                .putExtra("EXAM_TYPE", "CT").putExtra("EXAM_ITEM", "头颅CT平扫");
    }

    private Map<String, Object> discussionOf(String patient) {
        return newestOf("case_discussions", patient);
    }

    /**
     * Collects user_id from each stored invitee map in stored order; it throws a
     * ClassCastException if invitees is missing or not a list.
     */
    private static List<Object> invitees(Map<String, Object> discussion) {
        List<Object> ids = new ArrayList<>();
        for (Object in : (List<?>) discussion.get("invitees")) {
            ids.add(((Map<?, ?>) in).get("user_id"));
        }
        return ids;
    }

    /** How many case discussion messages (kind 103) the user has been sent. */
    private int messages(String userId) {
        int n = 0;
        for (Map<String, Object> m : server.store().all("push_messages")) {
            // String.valueOf lets a numeric or string to_user_id match; a row without a numeric
            // kind throws.
            if (userId.equals(String.valueOf(m.get("to_user_id"))) && ((Number) m.get("kind")).intValue() == 103) {
                n++;
            }
        }
        return n;
    }

    /** The newest case discussion meeting (kind 103) that has the user as a member. */
    private Map<String, Object> meetingWith(String userId) {
        // found is overwritten on every match, so the last matching meeting in store order is
        // returned, or null if none.
        Map<String, Object> found = null;
        for (Map<String, Object> m : server.store().all("op_meetings")) {
            for (Object member : (List<?>) m.get("members")) {
                // user_id is compared with equals, so only a String id matches the given user.
                if (userId.equals(((Map<?, ?>) member).get("user_id")) && ((Number) m.get("kind")).intValue() == 103) {
                    found = m;
                }
            }
        }
        return found;
    }
}
