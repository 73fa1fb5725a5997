/*
 * Exercises the consultation applicant's screens under Robolectric. These are the step-by-step
 * application pagers for general (CIS) and pathology (PIS) cases, the real-time doctor list that
 * opens the video room, the paged and searchable list of own applications, cancelling from the
 * details menu, and the history screen. Each test signs in and launches a screen with the intent
 * extras it needs. It drives views found by id name through press, type, tap and choose. It then
 * checks toasts, the pager's current step and the record in server.store(), found with consultOf
 * or by id. One test switches the login between applicant and expert partway through, so the
 * expert's action changes server state before the applicant acts.
 */
package com.selsatra.biz_consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyMainActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplySearchActivity;
import com.selsatra.biz_consult_apply.ui.fragment.ConsultApplyListFragment;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyBLConsultStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.DoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RTConsultationDoctorListActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The applicant's jobs: apply in steps (general and pathology), real-time consultation, my list, view and cancel. */
public class ConsultApplyTest extends ConsultScreens {

    /**
     * Each next button checks its fields in order and stops at the first problem, so every press
     * here surfaces exactly one message. The order is: patient number, then outpatient or
     * inpatient number, then the ID card.
     */
    @Test
    public void applyStepsAskForWhatIsMissing() {
        login(APPLICANT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyConsultationStepActivity.class);
        intent.putExtra("ConsultationType", "CIS");
        ApplyConsultationStepActivity apply = launch(ApplyConsultationStepActivity.class, intent);
        View one = apply.fragments.get(0).getView();
        press(id(one, "tv_nextStep"));
        assertEquals("患者编号不能为空", toast());
        type(id(one, "et_patNum"), "P-9101");
        press(id(one, "tv_nextStep"));
        assertEquals("请输入门诊号或者住院号", toast());
        type(id(one, "et_txtZhuyuanNum"), "ZY-9101");
        type(id(one, "et_patName"), "蒋三");
        type(id(one, "et_patCardNum"), "360102197003151238");
        press(id(one, "tv_nextStep"));
        // The two card numbers differ only in the last character. The first is marked as an error
        // on the field and keeps the pager at step 0; the second lets it move to step 1.
        assertEquals("a wrong check digit is marked", "错误", ((EditText) id(one, "et_patCardNum")).getError().toString());
        assertEquals(0, apply.vp_step.getCurrentItem());
        type(id(one, "et_patCardNum"), "360102197003151237");
        press(id(one, "tv_nextStep"));
        assertEquals(1, apply.vp_step.getCurrentItem());

        View two = apply.fragments.get(1).getView();
        type(id(two, "et_chubuzhenduan"), "胸痛待查");
        press(id(two, "tv_nextStep"));
        // Step two also requires the present history after the preliminary diagnosis is filled.
        assertEquals("现病史必填", toast());
        type(id(two, "et_xianbingshi"), "胸痛两天");
        press(id(two, "tv_nextStep"));
        assertEquals(2, apply.vp_step.getCurrentItem());

        View three = apply.fragments.get(2).getView();
        press(id(three, "tv_applySubmit"));
        assertEquals("会诊机构 或 会诊科室不能为空", toast());
        // Submitting without an institution or department is refused, and no consultation exists
        // in the store for this patient, so the check stops it before anything is stored.
        assertTrue("nothing is sent", server.store().where("consultations", c -> "蒋三".equals(c.get("patient_name"))).isEmpty());
    }

    /**
     * The pathology pager has four steps. The fourth shows the receiver for the chosen centre's
     * specimens and will not submit until a paraffin block or slide count is given.
     */
    @Test
    public void pathologyApplicationCarriesTheSpecimen() {
        login(APPLICANT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyBLConsultStepActivity.class);
        intent.putExtra("ConsultationType", "PIS");
        ApplyBLConsultStepActivity apply = launch(ApplyBLConsultStepActivity.class, intent);
        View one = apply.fragments.get(0).getView();
        type(id(one, "et_patCardNum"), "360102198506201245");
        type(id(one, "et_patName"), "孙二");
        type(id(one, "et_patNum"), "P-9002");
        type(id(one, "et_txtMenzhenNum"), "MZ-9002");
        press(id(one, "tv_nextStep"));
        View two = apply.fragments.get(1).getView();
        type(id(two, "et_txtBingliNum"), "BL-9002");
        click(id(two, "tv_takeOrgans"));
        choose("乳腺");
        type(id(two, "et_takePart"), "左乳外上象限");
        press(id(two, "tv_nextStep"));
        View three = apply.fragments.get(2).getView();
        click(id(three, "tv_chooseConsultType"));
        choose("普通会诊");
        click(id(three, "tv_chooseInstitution"));
        choose("远程会诊中心");
        type(id(three, "et_consult_purpose"), "明确肿物性质");
        click(id(three, "tv_applyNext"));
        assertEquals(3, apply.vp_step.getCurrentItem());
        View four = apply.fragments.get(3).getView();
        assertEquals("the centre's specimen address is shown", "钱调度", text(id(four, "tv_receiverName")));
        press(id(four, "tv_applySubmit"));
        assertEquals("需填入蜡块、切片其中一项", toast());
        // A block count of 2, a courier and a tracking number are enough to submit. The stored
        // record keeps them under its specimen map, with the count as a number.
        press(id(four, "tv_lakuaiNum"));
        choose("2");
        click(id(four, "tv_kuaidiCom"));
        choose("顺丰速运");
        type(id(four, "et_kuaidiNum"), "SF9002");
        click(id(four, "tv_applySubmit"));
        assertEquals("申请会诊成功", toast());

        Map<String, Object> consult = consultOf("孙二");
        assertEquals("PIS", consult.get("consult_kind_code"));
        assertEquals("乳腺", consult.get("examine_organ"));
        // The new application is stored at state -10, the same value the leaving test expects for
        // a sent application.
        assertEquals(-10, state(consult));
        @SuppressWarnings("unchecked")
        Map<String, Object> specimen = (Map<String, Object>) consult.get("specimen");
        assertEquals("SF9002", specimen.get("sender_express_no"));
        assertEquals(2, ((Number) specimen.get("paraffin_block_cnt")).intValue());
    }

    @Test
    public void realTimeConsultationStartsAtOnceInTheRoom() {
        login(APPLICANT);
        // The patient is built by hand with the RealTimeConsultation class code and the RIS kind
        // code, and passed as PATIENT_INFO.
        ConsultPatientInfoEntity patient = new ConsultPatientInfoEntity();
        patient.setPatientName("韩实时");
        patient.setPatientSex("女");
        patient.setAge(45);
        patient.setAgeUnit("岁");
        patient.setIdentityNo("360102198101010026");
        patient.setExamineType("US");
        patient.setConsultKindCode("RIS");
        patient.setConsultClassCode("RealTimeConsultation");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RTConsultationDoctorListActivity.class);
        intent.putExtra("PATIENT_INFO", patient);
        RTConsultationDoctorListActivity doctors = launch(RTConsultationDoctorListActivity.class, intent);
        assertEquals("远程会诊中心", text(id(doctors, "server_center_name_tv")));
        // The start button stays disabled until a doctor row is tapped.
        assertFalse("no start before a doctor is picked", id(doctors, "ok_tv").isEnabled());
        tapRow(doctors, "李专家");
        assertTrue(id(doctors, "ok_tv").isEnabled());
        // Storage, camera and audio permissions are granted before the click, so starting is not
        // held up on them.
        shadowOf(doctors.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        click(id(doctors, "ok_tv"));

        Map<String, Object> consult = consultOf("韩实时");
        // Right after the click the consultation is stored at state 21 and RoomActivity is the
        // next screen started, with no scheduling in between.
        assertEquals("a real-time consultation starts at once", 21, state(consult));
        Intent room = shadowOf(doctors).getNextStartedActivity();
        assertNotNull("the video room opens", room);
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
    }

    @Test
    public void myApplicationsAreSearchedAndPagedToTheEnd() {
        login(APPLICANT);
        ConsultApplyMainActivity mine = launch(ConsultApplyMainActivity.class, null);
        // The first tab must hold a first page of 10 rows, while totalCount reports more.
        // Scrolling to the end must keep loading pages until the adapter holds totalCount rows.
        clickUp(mine.mTabLayout.getTitleView(0));
        ConsultApplyListFragment all = (ConsultApplyListFragment) mine.fragments.get(0);
        assertEquals("the first page", 10, all.adapter.getItemCount());
        assertTrue("more than a page of my applications", all.totalCount > 10);
        scrollToEnd(all.recyclerView);
        assertEquals("paging reaches the last of them", all.totalCount, all.adapter.getItemCount());

        // Searching by patient name must show that patient's applications and not another
        // patient's.
        press(mine.rightTitleImg);
        ConsultApplySearchActivity search = next(mine, ConsultApplySearchActivity.class);
        type(id(search, "search_edit"), "张三");
        click(id(search, "search_right_tv"));
        assertNotNull(rowWithText(search.getWindow().getDecorView(), "张三"));
        assertNull("other patients are not found", rowWithText(search.getWindow().getDecorView(), "李四"));
    }

    @Test
    public void applicantCancelsOnlyBeforeTheStart() {
        login(APPLICANT);
        // Consultation 50006 has started, so its title-bar menu must not offer cancelling.
        ConsultApplyDetailsActivity running = details(50006);
        press(running.titleBarHelper.titleRightLayout);
        assertNull("a started consultation cannot be cancelled", find(top(), "取消申请"));
        // This menu is dismissed before the next details screen opens its own, so the later
        // lookups find the new menu.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();

        ConsultApplyDetailsActivity waiting = details(50009);
        press(waiting.titleBarHelper.titleRightLayout);
        tap(top(), "取消申请");
        press(id(top(), "ok_tv"));
        // Cancelling needs a reason. With one, the stored state becomes -1 and the open details
        // screen shows the cancelled state.
        assertEquals("请输入取消原因", toast());
        type(id(top(), "deal_content_ed"), "患者已转院");
        click(id(top(), "ok_tv"));
        Map<String, Object> consult = server.store().get("consultations", 50009);
        assertEquals(-1, state(consult));
        assertEquals("已取消", text(id(waiting, "state_tv")));
    }

    /**
     * The applicant's details are opened first and left open. The expert then starts the video
     * consultation from their own details screen, and only after that does the applicant try to
     * cancel from the details already shown.
     */
    @Test
    public void cancelAfterTheExpertStartedShowsTheRefusal() {
        login(APPLICANT);
        ConsultApplyDetailsActivity mine = details(50016);
        // login switches accounts while both screens stay alive, so the confirmation below is the
        // expert's.
        login(EXPERT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailsActivity.class);
        intent.putExtra("SERVICE_ID", 50016L);
        ConsultDetailsActivity expert = launch(ConsultDetailsActivity.class, intent);
        press(id(expert, "video_operation_tv"));
        click(id(top(), "ok_tv"));

        login(APPLICANT);
        press(mine.titleBarHelper.titleRightLayout);
        tap(top(), "取消申请");
        type(id(top(), "deal_content_ed"), "患者要求取消");
        click(id(top(), "ok_tv"));
        // The server's refusal reaches the user as a toast, and the stored state stays at 21.
        assertEquals("the server's refusal is shown", "会诊已开始，不能取消", toast());
        assertEquals(21, state(server.store().get("consultations", 50016)));
    }

    /**
     * Opens the applicant's details for a consultation id, passed as a long SERVICE_ID extra.
     */
    private ConsultApplyDetailsActivity details(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultApplyDetailsActivity.class);
        intent.putExtra("SERVICE_ID", id);
        return launch(ConsultApplyDetailsActivity.class, intent);
    }

    @Test
    public void historyOpensBeforeThePatientIsKnown() {
        login(APPLICANT);
        // tapped before the details have arrived: no sex is passed on
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultationHistoryActivity.class);
        // Only the service id is passed, with no sex. The screen must stay open and show an empty
        // sex field.
        intent.putExtra(ConsultationHistoryActivity.ARG_SERVICE_ID, 50009L);
        ConsultationHistoryActivity history = launch(ConsultationHistoryActivity.class, intent);
        assertFalse(history.isFinishing());
        assertEquals("", text(id(history, "patient_sex_tv")));
    }

    @Test
    public void leavingAsSoonAsTheApplicationIsSentIsSafe() {
        login(APPLICANT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyConsultationStepActivity.class);
        intent.putExtra("ConsultationType", "CIS");
        // The screen is built through an ActivityController rather than launch, so the test can
        // pause, stop and destroy it right after the success toast.
        ActivityController<ApplyConsultationStepActivity> screen = Robolectric.buildActivity(ApplyConsultationStepActivity.class, intent).setup();
        settle();
        ApplyConsultationStepActivity apply = screen.get();
        View one = apply.fragments.get(0).getView();
        type(id(one, "et_patCardNum"), "360102197003151237");
        type(id(one, "et_patName"), "蒋离开");
        type(id(one, "et_patNum"), "P-9103");
        type(id(one, "et_txtMenzhenNum"), "MZ-9103");
        press(id(one, "tv_nextStep"));
        View two = apply.fragments.get(1).getView();
        type(id(two, "et_xianbingshi"), "胸痛三天");
        type(id(two, "et_chubuzhenduan"), "冠心病？");
        press(id(two, "tv_nextStep"));
        View three = apply.fragments.get(2).getView();
        press(id(three, "tv_doctorInfo"));
        DoctorListActivity doctors = next(apply, DoctorListActivity.class);
        tapRow(doctors, "李专家");
        press(id(doctors, "ok_tv"));
        // The doctor list was started for a result, so returnResult hands its choice back to the
        // pager before the time and purpose are filled.
        returnResult(apply, doctors);
        press(id(three, "tv_applyTime"));
        tap(top(), "确认");
        type(id(three, "et_consult_purpose"), "明确胸痛原因");
        click(id(three, "tv_applySubmit"));
        assertEquals("申请会诊成功", toast());
        screen.pause().stop().destroy();
        // After the screen is destroyed, later(500) lets pending work run. State -10 in the store
        // then shows the application was still sent.
        later(500);
        assertEquals("the application is sent", -10, state(consultOf("蒋离开")));
    }
}
