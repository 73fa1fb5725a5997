/*
 * Drives one specialist (CIS) consultation through the app's screens from application to
 * evaluation. It logs in as applicant, auditor, dispatcher, expert and then applicant again, and
 * checks the record's service_state after each role acts. The map found once after submission is
 * asserted again after every later action, so those checks expect it to reflect each later write.
 * applyForSpecialist fills the three application steps and leaves the form unsent. The main test
 * submits it and walks the state from -10 through 0, 20 and 21 to 40.
 */
package com.selsatra.biz_consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.biz_consult.ui.activity.ConsultMainActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyMainActivity;
import com.selsatra.biz_consult_apply.ui.activity.EvaluateWaitActivity;
import com.selsatra.biz_consult_apply.ui.activity.EvaluatedActivity;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditDetailsActivity;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditMainActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleDetailsActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleMainActivity;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.DoctorListActivity;

import java.util.Map;

import org.junit.Test;

/**
 * The consultation's whole life through the screens: applied for in steps by the county doctor, audited by
 * her hospital, scheduled by the consult centre, started, reported and signed by the expert, and evaluated
 * by the applicant.
 */
public class ConsultCycleTest extends ConsultScreens {

    /**
     * Each role switch calls login() before home(), so each home tile opens under that user's
     * session. The applicant comes back at the end because only that side reads the expert's
     * opinion and evaluates it.
     */
    @Test
    public void appliedConsultationIsAuditedScheduledReportedAndEvaluated() {
        login(APPLICANT);
        ApplyConsultationStepActivity apply = applyForSpecialist("钱一", "360102197003151237", "李专家");
        // The submit button sits in the third step's fragment, so it is looked up in
        // fragments.get(2)'s view and not in the activity.
        click(id(apply.fragments.get(2).getView(), "tv_applySubmit"));
        assertEquals("申请会诊成功", toast());
        // later(500) lets half a second pass before isFinishing is checked, so the screen has
        // closed by the time of the assertion.
        later(500);
        assertTrue("the apply screen closes", apply.isFinishing());
        // consultOf takes the newest consultation with this patient name, which is the one just
        // submitted.
        Map<String, Object> consult = consultOf("钱一");
        // A CIS application starts at -10, waiting for the centre's review. The auditor's approval
        // below turns it into 0.
        assertEquals("the centre reviews CIS applications first", -10, state(consult));

        ConsultApplyMainActivity mine = home("会诊预约", ConsultApplyMainActivity.class);
        assertNotNull("my application is listed", rowWithText(mine.getWindow().getDecorView(), "钱一"));

        login(AUDITOR);
        ConsultAuditMainActivity audits = home("会诊审核", ConsultAuditMainActivity.class);
        tapRow(audits, "钱一");
        ConsultAuditDetailsActivity audit = next(audits, ConsultAuditDetailsActivity.class);
        // The pass button asks for confirmation, which is answered through ok_tv in top() and not
        // in the details screen.
        press(id(audit, "audit_pass_tv"));
        click(id(top(), "ok_tv"));
        assertEquals(0, state(consult));
        // Once the consultation is audited, the details screen hides its pass button, so the same
        // consultation is not offered for audit again.
        assertEquals("the audit buttons go once audited", View.GONE, audit.mAuditPassTv.getVisibility());

        login(DISPATCHER);
        ConsultScheduleMainActivity schedules = home("指导管理", ConsultScheduleMainActivity.class);
        tapRow(schedules, "钱一");
        // Scheduling spans two screens. Pass on the details screen opens the schedule screen,
        // which proposes the expert chosen in step three of the application.
        ConsultScheduleDetailsActivity details = next(schedules, ConsultScheduleDetailsActivity.class);
        press(id(details, "schedule_pass_tv"));
        ConsultScheduleActivity schedule = next(details, ConsultScheduleActivity.class);
        assertEquals("the named expert is proposed", "李专家", text(id(schedule, "expert_name_tv")));
        press(id(schedule, "schedule_approved_tv"));
        click(id(top(), "ok_tv"));
        assertTrue(schedule.isFinishing());
        assertEquals(20, state(consult));

        login(EXPERT);
        ConsultMainActivity mineToHandle = home("指导评估", ConsultMainActivity.class);
        tapRow(mineToHandle, "钱一");
        ConsultDetailsActivity expert = next(mineToHandle, ConsultDetailsActivity.class);
        // The same button reads "start consultation" at state 20 and "enter video meeting" at 21.
        // The first press starts the consultation and the next click opens the room.
        assertEquals("开始会诊", text(id(expert, "video_operation_tv")));
        press(id(expert, "video_operation_tv"));
        click(id(top(), "ok_tv"));
        assertEquals(21, state(consult));
        assertEquals("进入视频会议", text(id(expert, "video_operation_tv")));
        // The four permissions are granted to the application before the click, so the click that
        // follows starts the video room.
        shadowOf(expert.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        click(id(expert, "video_operation_tv"));
        // getNextStartedActivity returns the intent the click started without running
        // RoomActivity, so only its target and room-id extra are checked.
        Intent room = shadowOf(expert).getNextStartedActivity();
        assertEquals("the video room opens", RoomActivity.class.getName(), room.getComponent().getClassName());
        assertNotNull("the room of the consultation is started", room.getStringExtra("MEET_ROOM_ID"));

        click(id(expert, "report_edit_tv"));
        type(id(expert, "diagnosis_edt"), "稳定型心绞痛");
        type(id(expert, "recommend_edt"), "冠脉CTA");
        // The organizer's button reads "sign and submit", and one signature takes the consultation
        // straight from 21 to 40.
        assertEquals("签名并提交", text(id(expert, "sign_tv")));
        press(id(expert, "sign_tv"));
        click(id(top(), "ok_tv"));
        assertEquals("签名成功", toast());
        assertEquals("the organizer's signature completes the consultation", 40, state(consult));

        login(APPLICANT);
        mine = home("会诊预约", ConsultApplyMainActivity.class);
        // The finished consultation is listed under the third tab of the applicant's list, so that
        // tab is opened before the row is tapped.
        clickUp(mine.mTabLayout.getTitleView(2));
        tapRow(mine, "钱一");
        ConsultApplyDetailsActivity done = next(mine, ConsultApplyDetailsActivity.class);
        assertNotNull("the expert's opinion is shown", find(done.getWindow().getDecorView(), "稳定型心绞痛"));
        // The title bar's right layout opens a menu. Before evaluating it offers the evaluation
        // entry, and afterwards it offers "view evaluation".
        press(done.titleBarHelper.titleRightLayout);
        tap(top(), "服务评价");
        EvaluateWaitActivity evaluate = next(done, EvaluateWaitActivity.class);
        type(id(evaluate, "evaluate_content_edt"), "专家意见明确，响应及时");
        click(id(evaluate, "evaluate_submit_tv"));
        assertEquals("评价成功", toast());
        // returnResult hands the evaluation screen's result back to the details screen. Only then
        // is the record's evaluation field checked.
        returnResult(done, evaluate);
        assertNotNull("the consultation is evaluated", consult.get("evaluation"));
        press(done.titleBarHelper.titleRightLayout);
        tap(top(), "查看评价");
        EvaluatedActivity evaluated = next(done, EvaluatedActivity.class);
        assertEquals("the evaluation can be read now", "专家意见明确，响应及时", text(id(evaluated, "evaluate_content_tv")));
    }

    /** Fills the three steps of a specialist (CIS) application for the named expert, as the apply dialog opens them. */
    ApplyConsultationStepActivity applyForSpecialist(String patient, String idCard, String expert) {
        // The ConsultationType extra "CIS" selects the specialist form of the three-step
        // application.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ApplyConsultationStepActivity.class);
        intent.putExtra("ConsultationType", "CIS");
        ApplyConsultationStepActivity apply = launch(ApplyConsultationStepActivity.class, intent);
        View one = apply.fragments.get(0).getView();
        type(id(one, "et_patCardNum"), idCard);
        type(id(one, "et_patName"), patient);
        // The patient and outpatient numbers come from the last four characters of the ID card.
        // With an 18-character ID ending in 1237, substring(14) gives "1237", so the fields get
        // "P-1237" and "MZ-1237".
        type(id(one, "et_patNum"), "P-" + idCard.substring(14));
        type(id(one, "et_txtMenzhenNum"), "MZ-" + idCard.substring(14));
        // Pressing next moves the step pager, so step two's view is read only after this press.
        press(id(one, "tv_nextStep"));
        View two = apply.fragments.get(1).getView();
        type(id(two, "et_xianbingshi"), "胸痛三天");
        type(id(two, "et_chubuzhenduan"), "冠心病？");
        press(id(two, "tv_nextStep"));
        // The pager must be on index 2 before step three's fields are touched.
        assertEquals(2, apply.vp_step.getCurrentItem());
        View three = apply.fragments.get(2).getView();
        press(id(three, "tv_doctorInfo"));
        // The expert picker opens for a result. returnResult delivers the chosen row back, and
        // tv_doctorInfo then shows the expert's name.
        DoctorListActivity doctors = next(apply, DoctorListActivity.class);
        tapRow(doctors, expert);
        press(id(doctors, "ok_tv"));
        returnResult(apply, doctors);
        assertEquals(expert, text(id(three, "tv_doctorInfo")));
        // The apply time is confirmed with whatever the picker proposes.
        press(id(three, "tv_applyTime"));
        tap(top(), "确认");
        type(id(three, "et_consult_purpose"), "明确胸痛原因");
        // The form is returned filled but unsubmitted, so the caller decides when to press submit.
        return apply;
    }
}
