/*
 * Drives the applicant's referral screens under Robolectric. The helpers inherited from
 * ReferralScreens open screens, tap, type and read toasts, and the server's store is checked after
 * each action. Most tests walk the three-step application screen: patient data first, then
 * diagnosis, then center, institution, office and doctor or expected time, and finally apply.
 * Referrals in later states are prepared with applied, audited and accepted, so the list tabs,
 * detail menus and edits can be checked for each state. The state numbers asserted are the ones
 * read from the store, such as 5 after applying and -1 after cancelling.
 */
package com.selsatra.biz_referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatra.biz_tow_way_referral_apply.ui.activity.ReferralApplyDetailsActivity;
import com.selsatra.biz_tow_way_referral_apply.ui.activity.ReferralApplyMainActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyRefferralStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RefferralDoctorListActivity;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** My referral applications (home tile 205), as wangsq of the county hospital: apply in steps, list, view, cancel, edit, track. */
public class ReferralApplyTest extends ReferralScreens {

    /**
     * Outpatient path. The stored record must carry kind 10, the organisation ids of both ends,
     * the outpatient number and the chosen office and doctor.
     */
    @Test
    public void appliesForAnOutpatientReferralInThreeSteps() {
        ReferralApplyMainActivity main = openMain(ReferralApplyMainActivity.class, APPLICANT);
        // The title's right icon opens a chooser shown as the top window, and its outpatient entry
        // leads to the step screen.
        click(id(main, "title_right_img"));
        click(id(top(), "apply_outpatient_cl"));
        ApplyRefferralStepActivity steps = next(main, ApplyRefferralStepActivity.class);

        // The three steps are the first three entries of the step activity's fragments list, and
        // each field is found by its id name inside that fragment's view.
        View one = steps.fragments.get(0).getView();
        type(id(one, "et_txtMenzhenNum"), "MZ-7001");
        type(id(one, "et_patName"), "周转一");
        type(id(one, "et_patCardNum"), "360102197003151237");
        type(id(one, "et_patPhone"), "13912345678");
        // The sex is never typed here; the screen fills it in once the card number has been
        // entered.
        assertEquals("男", text(id(one, "tv_patSex")));
        click(id(one, "tv_nextStep"));
        View two = steps.fragments.get(1).getView();
        type(id(two, "et_clinical_diagnosis"), "冠心病");
        click(id(two, "tv_nextStep"));
        View three = steps.fragments.get(2).getView();
        // Step three opens with the remote consultation center already chosen.
        assertEquals("远程会诊中心", text(id(three, "tv_chooseServerCenter")));
        click(id(three, "tv_illLevel"));
        choose("一级");
        click(id(three, "tv_chooseInstitution"));
        choose("示例市中心医院");
        click(id(three, "tv_outpatientType"));
        choose("专家");
        click(id(three, "tv_refferralDept"));
        choose("心血管内科");
        click(id(three, "tv_refferralCuse"));
        choose("手术治疗");
        // Applying before a doctor is picked must be refused with a toast. The doctor is then
        // chosen and the same button succeeds.
        click(id(three, "tv_apply"));
        assertEquals("an outpatient referral needs a doctor", "请选择转往医生", toast());
        click(id(three, "tv_refferralDoc"));
        choose("李专家");
        click(id(three, "tv_apply"));
        assertEquals("申请转诊成功", toast());
        // The step screen closes after a delay, so the clock is advanced by 500 ms before
        // isFinishing is checked.
        later(500);
        assertTrue(steps.isFinishing());

        // A fresh application is stored with state 5. The first ill level is sent as code 01, and
        // the outpatient diagnosis sits under clinic_diagnosis in the case history, where an
        // inpatient one uses first_diagnosis.
        Map<String, Object> r = referralOf("周转一");
        assertEquals(5, state(r));
        assertEquals(10, ((Number) r.get("kind")).intValue());
        assertEquals("1002", r.get("request_org_id"));
        assertEquals("1001", r.get("referral_org_id"));
        assertEquals("心血管内科", r.get("referral_office_name"));
        assertEquals("李专家", r.get("referral_user_name"));
        assertEquals("01", r.get("iiiness_level_code"));
        assertEquals("MZ-7001", r.get("out_patient_no"));
        assertEquals("冠心病", ((Map<?, ?>) r.get("referral_case_history")).get("clinic_diagnosis"));

        // The main screen is opened again so its list is loaded after the submission. The new row
        // must show the applied label on the default pending tab.
        main = openMain(ReferralApplyMainActivity.class, APPLICANT);
        View row = rowWithText(main.getWindow().getDecorView(), "周转一");
        assertNotNull("the pending tab lists the application", row);
        assertNotNull(find(row, "已申请"));
    }

    /**
     * One referral stays pending while the other is audited and then accepted. Tab 0 must show
     * only the pending one and tab 2 only the accepted one.
     */
    @Test
    public void listsMyApplicationsByStateAndFiltersThemByPatientName() {
        applied("甲列表");
        String accepted = applied("乙列表");
        audited(accepted);
        accepted(accepted);

        ReferralApplyMainActivity main = openMain(ReferralApplyMainActivity.class, APPLICANT);
        View list = main.getWindow().getDecorView();
        assertNotNull(rowWithText(list, "甲列表"));
        assertNull("an accepted referral is no longer pending", rowWithText(list, "乙列表"));
        tab(main, 2);
        assertNotNull(rowWithText(list, "乙列表"));
        assertNull(rowWithText(list, "甲列表"));

        // Back on tab 0, the filter panel behind the title's right area takes a patient name.
        // Filtering by the accepted patient's name must keep that row and drop the pending one.
        tab(main, 0);
        click(id(main, "title_right_layout"));
        type(id(main, "patient_name_edt"), "乙列表");
        click(id(main, "filter_complete"));
        assertNotNull(rowWithText(list, "乙列表"));
        assertNull("the filter keeps only that patient", rowWithText(list, "甲列表"));
    }

    /**
     * One application goes through cancel, edit and track on its detail screen, and the record
     * keeps the same id throughout.
     */
    @Test
    public void cancelsEditsAndTracksMyApplication() {
        String id = applied("丙撤回");
        ReferralApplyMainActivity main = openMain(ReferralApplyMainActivity.class, APPLICANT);
        tapRow(main.getWindow().getDecorView(), "丙撤回");
        ReferralApplyDetailsActivity details = next(main, ReferralApplyDetailsActivity.class);

        // The cancel dialog's OK rejects an empty reason with a toast. With a reason, the record
        // goes to state -1 and the reason is kept as remark.
        click(id(details, "title_right_layout"));
        clickPopupItem("取消申请");
        click(id(top(), "ok_tv"));
        assertEquals("请输入取消原因", toast());
        type(id(top(), "deal_content_ed"), "家属要求暂缓");
        click(id(top(), "ok_tv"));
        assertEquals(-1, state(referralOf("丙撤回")));
        assertEquals("家属要求暂缓", referralOf("丙撤回").get("remark"));

        // Once cancelled, the menu offers tracking and editing but no longer cancelling.
        click(id(details, "title_right_layout"));
        assertEquals(Arrays.asList("转诊跟踪", "编辑申请"), popupItems());
        clickPopupItem("编辑申请");
        ApplyRefferralStepActivity steps = next(details, ApplyRefferralStepActivity.class);
        // Editing reopens the same step screen filled from the record, so the name and the earlier
        // diagnosis are already present.
        View one = steps.fragments.get(0).getView();
        assertEquals("丙撤回", text(id(one, "et_patName")));
        type(id(one, "et_patAge"), "40");
        click(id(one, "tv_nextStep"));
        View two = steps.fragments.get(1).getView();
        assertEquals("胸痛待查", text(id(two, "et_clinical_diagnosis")));
        click(id(two, "tv_nextStep"));
        View three = steps.fragments.get(2).getView();
        click(id(three, "tv_illLevel"));
        choose("二级");
        click(id(three, "tv_chooseInstitution"));
        choose("示例市中心医院");
        click(id(three, "tv_refferralDept"));
        choose("心内科病区");
        click(id(three, "tv_refferralCuse"));
        choose("康复治疗");
        // The expected time is set by opening its picker and pressing the picker's submit button,
        // which accepts the picker's initial value.
        click(id(three, "tv_expectTime"));
        click(id(top(), "btnSubmit"));
        click(id(three, "tv_apply"));
        assertEquals("申请转诊成功", toast());
        // Resubmitting updates the existing record rather than adding one. The id matches the one
        // returned by applied, the state is back to 5, and the new cause is stored as purpose.
        Map<String, Object> r = referralOf("丙撤回");
        assertEquals(id, String.valueOf(r.get("id")));
        assertEquals(5, state(r));
        assertEquals("康复治疗", r.get("purpose"));

        click(id(details, "title_right_layout"));
        clickPopupItem("转诊跟踪");
        ReferralTrackActivity track = next(details, ReferralTrackActivity.class);
        // The track screen lists each event, and the cancel entry carries the reason typed
        // earlier.
        View rows = id(track, "consult_track_gridlayout");
        assertNotNull(find(rows, "提交转诊申请"));
        assertNotNull(find(rows, "取消转诊申请：家属要求暂缓"));
        assertNotNull(find(rows, "修改转诊申请并重新提交"));
    }

    /**
     * The detail menu depends on the record's state. After the audit it offers tracking, editing
     * and cancelling; after acceptance it offers only tracking.
     */
    @Test
    public void detailsOfferActionsByState() {
        String id = applied("丁状态");
        audited(id);
        login(APPLICANT);
        // The detail screen is launched straight from an intent carrying the record id, not
        // through the list.
        ReferralApplyDetailsActivity details = launch(ReferralApplyDetailsActivity.class, detailsIntent(id));
        click(id(details, "title_right_layout"));
        assertEquals("passed the audit, not yet accepted", Arrays.asList("转诊跟踪", "编辑申请", "取消申请"), popupItems());

        accepted(id);
        login(APPLICANT);
        details = launch(ReferralApplyDetailsActivity.class, detailsIntent(id));
        click(id(details, "title_right_layout"));
        assertEquals("accepted by the receiving hospital", Arrays.asList("转诊跟踪"), popupItems());
    }

    /**
     * Inpatient path. Step one labels the number as the inpatient number and requires it and the
     * age. Step two asks for a preliminary diagnosis. Step three needs an expected time instead of
     * an outpatient type and doctor.
     */
    @Test
    public void requiredFieldsDependOnTheReferralType() {
        ReferralApplyMainActivity main = openMain(ReferralApplyMainActivity.class, APPLICANT);
        click(id(main, "title_right_img"));
        click(id(top(), "apply_hospital_cl"));
        ApplyRefferralStepActivity steps = next(main, ApplyRefferralStepActivity.class);

        View one = steps.fragments.get(0).getView();
        assertEquals("住院号", text(id(one, "tv_numType")));
        type(id(one, "et_patName"), "戊住院");
        click(id(one, "tv_nextStep"));
        // Validation reports one gap at a time: first the empty number, then, once that is filled,
        // the missing age.
        assertEquals("住院号不能为空", toast());
        type(id(one, "et_txtMenzhenNum"), "ZY-8001");
        click(id(one, "tv_nextStep"));
        assertEquals("请完善年龄信息", toast());
        type(id(one, "et_patAge"), "63");
        type(id(one, "et_patPhone"), "13912345679");
        click(id(one, "tv_nextStep"));
        View two = steps.fragments.get(1).getView();
        assertEquals("初步诊断", text(id(two, "tv_clinical_diagnosis_title")));
        click(id(two, "tv_nextStep"));
        assertEquals("请填写初步诊断", toast());
        type(id(two, "et_clinical_diagnosis"), "急性心肌梗死");
        click(id(two, "tv_nextStep"));

        View three = steps.fragments.get(2).getView();
        click(id(three, "tv_illLevel"));
        choose("一级");
        click(id(three, "tv_chooseInstitution"));
        choose("示例市中心医院");
        click(id(three, "tv_refferralDept"));
        choose("心内科病区");
        click(id(three, "tv_refferralCuse"));
        choose("手术治疗");
        click(id(three, "tv_apply"));
        // No outpatient type or doctor is picked on this path; the only gap reported is the
        // expected time.
        assertEquals("an inpatient referral needs the expected time, not a doctor", "请选择期望时间", toast());
        click(id(three, "tv_expectTime"));
        click(id(top(), "btnSubmit"));
        click(id(three, "tv_apply"));
        assertEquals("申请转诊成功", toast());

        // Inpatient records are kind 20. They carry in_patient_no instead of out_patient_no and
        // the diagnosis as first_diagnosis. Level 01 sets is_urgency, and the visit date is sent
        // as a four-digit year, month, day, hours and minutes.
        Map<String, Object> r = referralOf("戊住院");
        assertEquals(20, ((Number) r.get("kind")).intValue());
        assertEquals("ZY-8001", r.get("in_patient_no"));
        assertEquals("心内科病区", r.get("referral_office_name"));
        assertEquals("急性心肌梗死", ((Map<?, ?>) r.get("referral_case_history")).get("first_diagnosis"));
        assertEquals("level 01 inpatient is urgent", Boolean.TRUE, r.get("is_urgency"));
        assertTrue(String.valueOf(r.get("referral_visit_date")).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
    }

    /**
     * Switching centers in step three: going to the imaging center and back must still allow the
     * level and institution to be chosen. Moving to the imaging center again clears the ill level
     * that belonged to the center left.
     */
    @Test
    public void theServerCenterChosenSecondIsTheOneUsed() {
        // The service_cooperations entry with id 2 gets a different list of service codes for this
        // test. The old value is put back in finally, so a failing assertion still leaves the
        // store as it was.
        Map<String, Object> imaging = server.store().get("service_cooperations", 2);
        Object codes = imaging.get("service_codes");
        imaging.put("service_codes", Arrays.asList("111", "113", "150"));
        try {
            ReferralApplyMainActivity main = openMain(ReferralApplyMainActivity.class, APPLICANT);
            click(id(main, "title_right_img"));
            click(id(top(), "apply_hospital_cl"));
            ApplyRefferralStepActivity steps = next(main, ApplyRefferralStepActivity.class);
            View one = steps.fragments.get(0).getView();
            type(id(one, "et_txtMenzhenNum"), "ZY-8002");
            type(id(one, "et_patName"), "己换中心");
            type(id(one, "et_patAge"), "50");
            type(id(one, "et_patPhone"), "13912345679");
            click(id(one, "tv_nextStep"));
            View two = steps.fragments.get(1).getView();
            type(id(two, "et_clinical_diagnosis"), "急性心肌梗死");
            click(id(two, "tv_nextStep"));
            View three = steps.fragments.get(2).getView();
            click(id(three, "tv_chooseServerCenter"));
            choose("区域影像诊断中心");
            click(id(three, "tv_chooseServerCenter"));
            choose("远程会诊中心");
            click(id(three, "tv_illLevel"));
            choose("一级");
            click(id(three, "tv_chooseInstitution"));
            choose("示例市中心医院");
            assertEquals("示例市中心医院", text(id(three, "tv_chooseInstitution")));
            click(id(three, "tv_chooseServerCenter"));
            choose("区域影像诊断中心");
            assertEquals("the ill level of the center left goes with it", "", text(id(three, "tv_illLevel")));
        } finally {
            imaging.put("service_codes", codes);
        }
    }

    @Test
    public void detailsShowAnAddressGivenWithoutItsArea() {
        // The record is edited in the store after applying, so the detail screen receives only the
        // street. The area fields are removed rather than emptied, and the address line must show
        // the street alone.
        String id = applied("己地址");
        // Kept by the platform with the street only: no province, city or district at all.
        Map<String, Object> r = server.store().get("referrals", id);
        r.remove("province");
        r.remove("city");
        r.remove("district");
        r.put("address", "八一大道1号");
        login(APPLICANT);
        ReferralApplyDetailsActivity details = launch(ReferralApplyDetailsActivity.class, detailsIntent(id));
        assertEquals("八一大道1号", text(id(details, "address_tv")));
    }

    /**
     * SERVICE_ID carries the record id as text, and the detail screen loads that record.
     */
    private static Intent detailsIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralApplyDetailsActivity.class);
        intent.putExtra("SERVICE_ID", id);
        return intent;
    }

    /**
     * The doctor list for one hospital, office and registration type shows a doctor only on the
     * weekdays in his schedule.
     */
    @Test
    public void aDayWithoutDoctorsListsNoDoctor() {
        login(APPLICANT);
        // Calendar counts Sunday as 1 and Saturday as 7. Subtracting 1 and turning 0 into 7 gives
        // Monday 1 to Sunday 7: a Sunday gives 1 - 1 = 0, stored as 7, and a Wednesday gives 4 - 1
        // = 3. Schedule 1 is thus made to cover today only.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        server.store().get("referral_schedules", 1).put("weekdays", Arrays.asList(today == 0 ? 7 : today));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RefferralDoctorListActivity.class);
        intent.putExtra("HOSP_CODE", "H1001");
        intent.putExtra("DEPT_CODE", "CARD");
        intent.putExtra("REG_TYPE_CODE", "2");
        RefferralDoctorListActivity doctors = launch(RefferralDoctorListActivity.class, intent);
        assertNotNull("today's doctor", rowWithText(doctors.getWindow().getDecorView(), "李专家"));
        // Position 1 of the date strip is the following day, which the schedule no longer covers,
        // so the doctor's row must go away.
        click(holder(doctors.rv_dates, 1).itemView);
        assertNull("tomorrow he does not work", rowWithText(doctors.getWindow().getDecorView(), "李专家"));
    }

    /**
     * Picking the outpatient type that is already chosen must not reset the office, and the kept
     * office is the one submitted.
     */
    @Test
    public void choosingTheSameOutpatientTypeAgainKeepsTheOffice() {
        View three = outpatientToTheOffice("周再选");
        click(id(three, "tv_outpatientType"));
        choose("专家");
        assertEquals("the same type keeps the office chosen", "心血管内科", text(id(three, "tv_refferralDept")));
        click(id(three, "tv_refferralCuse"));
        choose("手术治疗");
        click(id(three, "tv_refferralDoc"));
        choose("李专家");
        click(id(three, "tv_apply"));
        assertEquals("申请转诊成功", toast());
        assertEquals("心血管内科", referralOf("周再选").get("referral_office_name"));
    }

    /**
     * Changing the institution clears the expected time on screen, so the office is chosen again
     * and a doctor is picked before applying. The record must then carry no visit date, either
     * null or empty.
     */
    @Test
    public void anExpectedTimeClearedWithTheInstitutionIsNotSent() {
        View three = outpatientToTheOffice("周改时");
        click(id(three, "tv_refferralCuse"));
        choose("手术治疗");
        click(id(three, "tv_expectTime"));
        click(id(top(), "btnSubmit"));
        click(id(three, "tv_chooseInstitution"));
        choose("示例市中心医院");
        assertEquals("", text(id(three, "tv_expectTime")));
        click(id(three, "tv_refferralDept"));
        choose("心血管内科");
        click(id(three, "tv_refferralDoc"));
        choose("李专家");
        click(id(three, "tv_apply"));
        assertEquals("申请转诊成功", toast());
        Object time = referralOf("周改时").get("referral_visit_date");
        assertTrue("the time cleared on screen is not sent: " + time, time == null || "".equals(time));
    }

    /** Fills the first two steps of an outpatient referral and the third up to the office (expert outpatient, cardiology). */
    private View outpatientToTheOffice(String patient) {
        // Each call opens a fresh main screen and starts a new application under the given patient
        // name. It returns step three's view so the caller can pick the cause, doctor or time and
        // apply.
        ReferralApplyMainActivity main = openMain(ReferralApplyMainActivity.class, APPLICANT);
        click(id(main, "title_right_img"));
        click(id(top(), "apply_outpatient_cl"));
        ApplyRefferralStepActivity steps = next(main, ApplyRefferralStepActivity.class);
        View one = steps.fragments.get(0).getView();
        type(id(one, "et_txtMenzhenNum"), "MZ-7002");
        type(id(one, "et_patName"), patient);
        type(id(one, "et_patCardNum"), "360102197003151237");
        type(id(one, "et_patPhone"), "13912345678");
        click(id(one, "tv_nextStep"));
        View two = steps.fragments.get(1).getView();
        type(id(two, "et_clinical_diagnosis"), "冠心病");
        click(id(two, "tv_nextStep"));
        View three = steps.fragments.get(2).getView();
        click(id(three, "tv_illLevel"));
        choose("一级");
        click(id(three, "tv_chooseInstitution"));
        choose("示例市中心医院");
        click(id(three, "tv_outpatientType"));
        choose("专家");
        click(id(three, "tv_refferralDept"));
        choose("心血管内科");
        return three;
    }
}
