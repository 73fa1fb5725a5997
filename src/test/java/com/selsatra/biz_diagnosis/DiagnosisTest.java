/*
 * Tests remote diagnosis from two sides through PacsTestCase's helpers: the centre's task list as
 * the reporter, and the applying hospital's application list. openTasks and openApplications log
 * in and write the SystemId and DiagnosisMode preferences before launching the main screen. The
 * tests act through the screens' public fields, such as fragments, tab layouts, report fragments
 * and filter views. They then read exams, consultations and side tables from the server store to
 * check what each action saved. consultMenu and applyForConsultation reach an exam's consultation
 * menu and go through the three-step application.
 */
package com.selsatra.biz_diagnosis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.selsatra.biz_cloud_pacs.PacsTestCase;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisApplyMainActivity;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisDetailsActivity;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisMainActivity;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisSearchActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.DoctorListActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.RTConsultationDoctorListActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Remote diagnosis: the centre's tasks (sunbg, centre 3002) and the applying hospital's applications (wangsq, 1002). */
public class DiagnosisTest extends PacsTestCase {

    /**
     * The centre writes exam 880017's report, marks it negative and signs it through the sign
     * menu. The exam then reaches work_state 3080, loses its occupying doctor and gains exactly
     * one CA signature row. The applicant then finds it under the third tab and sees the CA check
     * passed.
     */
    @Test
    public void writeAndCaSignReportThenApplicantSeesItSigned() {
        DiagnosisMainActivity main = openTasks();
        click(row(list(main.fragments.get(1)), "林海"));
        DiagnosisDetailsActivity details = next(main, DiagnosisDetailsActivity.class);
        click(details.reportOperateTv);
        details.editReportFragment.sightEdt.setText("双肺纹理清晰，未见实变影。");
        details.editReportFragment.diagnosisEdt.setText("胸部CT平扫未见明显异常。");
        click(details.editReportFragment.negativeTv);
        click(details.mSignFl);
        // mSignFl opens a popup, and the "write and review" item is the one that signs.
        clickPopupItem("书写并审核");
        assertEquals("签名成功", toast());
        assertTrue(details.isFinishing());
        Map<String, Object> exam = exam("880017");
        assertEquals(3080, ((Number) exam.get("work_state")).intValue());
        assertNull("the signed report is released", exam.get("occupy_doc_id"));
        assertEquals(1, server.store().where("ca_signatures", s -> "880017".equals(String.valueOf(s.get("business_id")))).size());

        // The applying hospital finds it diagnosed, its report verified against the CA signature.
        DiagnosisApplyMainActivity apply = openApplications();
        click(tab(apply.mTabLayout, 2));
        click(row(list(apply.fragments.get(2)), "林海"));
        details = next(apply, DiagnosisDetailsActivity.class);
        click(details.reportOperateTv);
        View report = details.unEditReportFragment.getView();
        assertNotNull(find(report, "胸部CT平扫未见明显异常。"));
        assertTrue(details.unEditReportFragment.caImg.isShown());
        // getCreatedFromResId tells which drawable resource the CA image was set from, so the
        // check is on ic_ca_success itself.
        assertEquals("verified", R.drawable.ic_ca_success,
                shadowOf(details.unEditReportFragment.caImg.getDrawable()).getCreatedFromResId());
    }

    /**
     * Each application takes its consult kind from the exam: RIS for the imaging exam and ECGIS
     * for the ECG one. The real-time path through RTConsultationDoctorListActivity creates a
     * RealTimeConsultation of kind RIS.
     */
    @Test
    public void examsTurnIntoConsultationsOfTheirKind() {
        login(REPORTER);
        DiagnosisMainActivity main = home("远程诊断", DiagnosisMainActivity.class);
        Map<String, Object> dr = applyForConsultation(main, "徐丽");
        assertEquals("RIS", dr.get("consult_kind_code"));
        // Boolean.TRUE.equals also holds false when the flag is missing, so a missing flag fails
        // the assertion.
        assertTrue("the exam is marked", Boolean.TRUE.equals(exam("880018").get("is_to_consult")));
        assertEquals("ECGIS", applyForConsultation(main, "谢明").get("consult_kind_code"));

        DiagnosisDetailsActivity details = consultMenu(main, "周波");
        // The consultation menu opens a dialog whose entries pick the real-time or the
        // non-interactive application.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.apply_real_time_cl));
        RTConsultationDoctorListActivity doctors = next(details, RTConsultationDoctorListActivity.class);
        tapRow(doctors, "李专家");
        // Permissions are granted before ok_tv is clicked on the expert list.
        grantRoomPermissions();
        click(doctors.findViewById(R.id.ok_tv));
        // newestOf picks the latest consultation with this patient name, which is the real-time
        // one just created.
        Map<String, Object> realTime = newestOf("consultations", "周波");
        assertEquals("RealTimeConsultation", realTime.get("consult_class_code"));
        assertEquals("RIS", realTime.get("consult_kind_code"));
    }

    @Test
    public void searchTasksByPatient() {
        DiagnosisMainActivity main = openTasks();
        click(main.rightTitleImg);
        DiagnosisSearchActivity search = next(main, DiagnosisSearchActivity.class);
        search.searchBarHelper.searchEdit.setText("谢明");
        click(search.searchBarHelper.rightText);
        // findRow with two texts matches a row showing both the patient and the exam item.
        assertNotNull(findRow(search.searchListFragment.recyclerView, "谢明", "常规十二导联心电图"));
        assertNull(findRow(search.searchListFragment.recyclerView, "冯军"));
    }

    @Test
    public void cancelAnApplicationNotYetDiagnosed() {
        DiagnosisApplyMainActivity apply = openApplications();
        // The application waiting for diagnosis is under the second tab, matched by patient and
        // exam item.
        click(row(list(apply.fragments.get(1)), "冯军", "颈椎CT平扫"));
        DiagnosisDetailsActivity details = next(apply, DiagnosisDetailsActivity.class);
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("取消申请");
        // The cancel reason typed into the confirm dialog is stored in pacs_report_reasons against
        // the exam, and the exam's state becomes -1.
        confirmDialog("患者转院");
        assertTrue(details.isFinishing());
        assertEquals(-1, state("880012"));
        assertEquals(1, server.store().where("pacs_report_reasons",
                r -> "880012".equals(String.valueOf(r.get("exam_id"))) && "患者转院".equals(r.get("attention_content"))).size());
    }

    @Test
    public void applicationsOpenFromTheirTileAndFilterByExamType() {
        // This path logs in without writing the mode preferences and enters from the home tile.
        // The screen keeps the tile's title and stays open.
        login("13800000001");
        DiagnosisApplyMainActivity apply = home("诊断查询", DiagnosisApplyMainActivity.class);
        assertEquals("诊断查询", apply.titleTv.getText().toString());
        assertFalse("signed with the diagnosis centre", apply.isFinishing());
        click(apply.subRightTitleImg);
        click(find(apply.filterFragment.mExamTypeFL, "ECG"));
        click(apply.findViewById(R.id.filter_complete));
        assertNotNull(findRow(list(apply.fragments.get(1)), "谢明"));
        assertNull("CT applications filtered out", findRow(list(apply.fragments.get(1)), "冯军"));
    }

    /**
     * Choosing imaging after ECG resets the exam types to "all", so the ECG choice no longer
     * filters. The CT application shows and the ECG one is dropped.
     */
    @Test
    public void changingTheDiagnosisTypeDropsTheChosenExamType() {
        DiagnosisApplyMainActivity apply = openApplications();
        click(apply.subRightTitleImg);
        click(find(apply.filterFragment.mExamTypeFL, "ECG"));
        // Only imaging now: its exam types are offered afresh, "全部" chosen.
        click(find(apply.filterFragment.mDiagnosisTypeFL, "影像诊断"));
        assertTrue(apply.filterFragment.examTypeAllTv.isSelected());
        click(apply.findViewById(R.id.filter_complete));
        assertNotNull(findRow(list(apply.fragments.get(1)), "冯军", "颈椎CT平扫"));
        assertNull("ECG applications filtered out", findRow(list(apply.fragments.get(1)), "谢明"));
    }

    // ---------------------------------------------------------------- helpers

    /** Applies from the exam's menu for a non-interactive consultation with the centre and expert step three offers. */
    private Map<String, Object> applyForConsultation(DiagnosisMainActivity main, String patient) {
        // The step screen is started for a result but not run, so the test launches it itself from
        // the intent the details screen started.
        DiagnosisDetailsActivity details = consultMenu(main, patient);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.apply_no_interactive_cl));
        ApplyConsultationStepActivity apply = launch(ApplyConsultationStepActivity.class,
                shadowOf(details).getNextStartedActivityForResult().intent);
        View one = apply.fragments.get(0).getView();
        // The patient number is made from the name, so each call gets its own, for example "P-"
        // plus the patient's name.
        type(id(one, "et_patNum"), "P-" + patient);
        type(id(one, "et_patCardNum"), "360102197003151237");
        press(id(one, "tv_nextStep"));
        View two = apply.fragments.get(1).getView();
        type(id(two, "et_xianbingshi"), "胸闷一周");
        type(id(two, "et_chubuzhenduan"), "待查");
        press(id(two, "tv_nextStep"));
        View three = apply.fragments.get(2).getView();
        // Step three offers both a centre and an expert, so the centre is chosen from the
        // institution list before the expert picker opens.
        click(id(three, "tv_chooseInstitution"));
        choose("远程会诊中心");
        press(id(three, "tv_doctorInfo"));
        DoctorListActivity experts = next(apply, DoctorListActivity.class);
        tapRow(experts, "李专家");
        press(id(experts, "ok_tv"));
        returnResult(apply, experts);
        type(id(three, "et_consult_purpose"), "明确诊断");
        click(id(three, "tv_applySubmit"));
        assertEquals("申请会诊成功", toast());
        // As in the specialist flow, half a second passes before the closed screen is checked.
        later(500);
        assertTrue(apply.isFinishing());
        Map<String, Object> consult = newestOf("consultations", patient);
        assertEquals("远程会诊中心", consult.get("consult_center_name"));
        // The stored user_id is compared with the String "10004", so it must be stored as that
        // string; a number would fail the check.
        assertEquals("李专家", "10004", ((Map<?, ?>) ((List<?>) consult.get("experts")).get(0)).get("user_id"));
        return consult;
    }

    /**
     * Opens an exam from the first tab's task list and picks the pending-consultation item from
     * the title bar menu. It returns the details screen so the caller can choose the dialog entry.
     */
    private DiagnosisDetailsActivity consultMenu(DiagnosisMainActivity main, String patient) {
        click(row(list(main.fragments.get(0)), patient));
        DiagnosisDetailsActivity details = next(main, DiagnosisDetailsActivity.class);
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("会诊待提交");
        return details;
    }

    /**
     * The reporter logs in first, and both preferences are written before the main screen is
     * launched.
     */
    private DiagnosisMainActivity openTasks() {
        login(REPORTER);
        AppPrefs.putString("SystemId", "");
        AppPrefs.putString("DiagnosisMode", "RemoteDiagnosis");
        return launch(DiagnosisMainActivity.class, null);
    }

    /**
     * Logs in as the applying hospital's user and writes the same preferences before launching the
     * application list.
     */
    private DiagnosisApplyMainActivity openApplications() {
        login("13800000001");
        AppPrefs.putString("SystemId", "");
        AppPrefs.putString("DiagnosisMode", "RemoteDiagnosis");
        return launch(DiagnosisApplyMainActivity.class, null);
    }
}
