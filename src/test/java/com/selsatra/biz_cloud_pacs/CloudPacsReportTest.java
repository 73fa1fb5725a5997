/*
 * Drives the cloud PACS screens under Robolectric as a user would, and checks both what the
 * screens show and what the store behind `server` holds. Each test signs in as REPORTER with
 * service code 111 and role 3 through openCloudPacs. It then picks a list fragment by its index in
 * main.fragments and clicks rows, tabs, pop-up items and dialogs. It follows each newly started
 * screen with next and reads exam records back by id through exam and state. One test writes to a
 * stored record directly, then reopens the details so that the screen loads the changed value.
 */
package com.selsatra.biz_cloud_pacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsHistoryExamActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisMainActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisSearchActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ReportTraceActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyConsultationStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CloudPacsWriteTemplateActivity;
import com.selsatra.common_ui_remote_collaboration.entity.ConsultPatientInfoEntity;


import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Cloud PACS report tasks as sunbg (report role, centre 3002): the lists, a task's details and its report. */
public class CloudPacsReportTest extends PacsTestCase {

    @Test
    public void writeReportFromTemplateSignAndRelease() {
        // Service code 111 makes openCloudPacs store SystemId 5001 before launching. Fragment
        // index 1 is the list the other tests call the to-write list.
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(row(list(main.fragments.get(1)), "张建国", "胸部CT平扫"));
        ImageCloudDiagnosisDetailsActivity details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        // Opening the details must mark the exam as occupied on the server. The test reads this
        // from the store, not from the screen, and expects occupy_doc_id 10005 there.
        assertEquals("occupied", "10005", String.valueOf(exam("880001").get("occupy_doc_id")));
        ImageView requestForm = holder(details.examInfoFragment.imgRv, 0).itemView.findViewById(R.id.img);
        // The request-form image in the first row of the exam-info image list fills in later, so
        // the test waits until its drawable is set before the next step.
        waitFor(() -> requestForm.getDrawable() != null);

        click(details.reportOperateTv);
        click(details.findViewById(R.id.report_template_img));
        // The template picker is started for a result. The test takes the intent that details
        // started, launches the template screen with it, and keeps the same intent to hand the
        // result back.
        Intent pick = shadowOf(details).getNextStartedActivityForResult().intent;
        Activity templates = launch(CloudPacsWriteTemplateActivity.class, pick);
        RecyclerView tree = templates.findViewById(R.id.recycler_view);
        // Each click opens the next level of the template tree, from the body part down to the
        // template itself.
        click(row(tree, "胸部"));
        click(row(tree, "肺部"));
        click(row(tree, "肺炎"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cover_tv));
        // Robolectric does not pass a result from one activity to another by itself. So the
        // template screen's result code and intent are fed to details by hand, and settle lets the
        // work that follows run.
        shadowOf(details).receiveResult(pick, shadowOf(templates).getResultCode(), shadowOf(templates).getResultIntent());
        settle();
        assertEquals("右下肺炎症，建议治疗后复查。", details.editReportFragment.diagnosisEdt.getText().toString());
        assertTrue(details.editReportFragment.positiveTv.isSelected());

        // Signing goes through a pop-up menu. The item chosen writes and audits in one step, so
        // details must close, work_state must read 3080 and occupy_doc_id must be cleared.
        click(details.mSignFl);
        clickPopupItem("书写并审核");
        assertEquals("签名成功", toast());
        assertTrue(details.isFinishing());
        assertEquals(3080, state("880001"));
        assertNull("released", exam("880001").get("occupy_doc_id"));

        // The completed list shows it; its details offer the trace, which names the signing.
        click(tab(main.mTabLayout, 3));
        // The same patient and exam texts now have to be found on the fragment at index 3, and
        // that row must carry the audited label.
        View done = row(list(main.fragments.get(3)), "张建国", "胸部CT平扫");
        assertNotNull(find(done, "已审核"));
        click(done);
        details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        // Details opened from the completed list are expected to carry reportMode 7, and their
        // title-bar menu offers the trace.
        assertEquals(7, details.reportMode);
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("报告跟踪");
        ReportTraceActivity trace = next(details, ReportTraceActivity.class);
        // The trace row is matched by the signing doctor's label and the action label. The
        // diagnosis just written must appear inside that row.
        View signed = row(trace.recyclerView, "报告医生：孙报告", "审核报告");
        assertNotNull(find(signed, "右下肺炎症，建议治疗后复查。"));
    }

    /**
     * The list is fetched once and used again after filtering, so the assertions depend on that
     * same RecyclerView being refreshed. Choosing MR and completing the filter must show an MR row
     * and drop the CT row seen before.
     */
    @Test
    public void filterShowsOnlyTheChosenExamType() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        RecyclerView toWrite = list(main.fragments.get(1));
        assertNotNull(findRow(toWrite, "吴强", "CT"));
        click(main.subRightTitleImg);
        click(find(main.filterFragment.mExamTypeFL, "MR"));
        click(main.findViewById(R.id.filter_complete));
        assertNotNull(findRow(toWrite, "李秀兰", "MR"));
        assertNull("CT exams filtered out", findRow(toWrite, "吴强"));
    }

    /**
     * The list starts with an exam from the own hospital and without one from another hospital.
     * After reset and complete the same must hold, so a reset must not remove the hospital
     * restriction.
     */
    @Test
    public void resettingTheFilterKeepsTheOwnHospital() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        RecyclerView toWrite = list(main.fragments.get(1));
        assertNotNull(findRow(toWrite, "吴强"));
        assertNull("another hospital's exam", findRow(toWrite, "林海"));
        click(main.subRightTitleImg);
        click(main.findViewById(R.id.filter_reset));
        click(main.findViewById(R.id.filter_complete));
        assertNotNull(findRow(toWrite, "吴强"));
        assertNull("still the own hospital only", findRow(toWrite, "林海"));
    }

    /**
     * Searching by a patient number must show the matching task and not an unrelated one.
     */
    @Test
    public void searchFindsTasksAndKeepsTheKeyword() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(main.rightTitleImg);
        ImageCloudDiagnosisSearchActivity search = next(main, ImageCloudDiagnosisSearchActivity.class);
        search.searchBarHelper.searchEdit.setText("P240013");
        click(search.searchBarHelper.rightText);
        RecyclerView results = search.searchListFragment.recyclerView;
        assertNotNull(findRow(results, "马超"));
        assertNull(findRow(results, "张建国"));

        // Opening search a second time starts a new search screen. The keyword is looked for
        // anywhere in that window's views, so the check does not depend on which view shows it.
        click(main.rightTitleImg);
        search = next(main, ImageCloudDiagnosisSearchActivity.class);
        assertNotNull("the keyword is offered again", find(search.getWindow().getDecorView(), "P240013"));
    }

    @Test
    public void historyExamsListThePatientsEarlierExams() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(row(list(main.fragments.get(1)), "李秀兰", "头颅MR平扫"));
        ImageCloudDiagnosisDetailsActivity details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        // The link text includes the count, so the fixture must hold exactly one earlier exam for
        // this patient or the lookup fails.
        click(viewWithText(details, "历史检查(1)"));
        CloudPacsHistoryExamActivity history = next(details, CloudPacsHistoryExamActivity.class);
        View earlier = row(history.recyclerView, "头颅CT平扫");
        assertNotNull(find(earlier, "已审核"));
    }

    /**
     * The consultation menu item opens a dialog whose real-time option depends on the exam: it is
     * hidden for the DX exam and shown once service_sect_id is set to US.
     */
    @Test
    public void diagnosisTurnsIntoAConsultationApplication() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(tab(main.mTabLayout, 2));
        click(row(list(main.fragments.get(2)), "何静"));
        ImageCloudDiagnosisDetailsActivity details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("会诊待提交");
        assertFalse("no real-time consultation for a DX exam", ShadowDialog.getLatestDialog().findViewById(R.id.apply_real_time_cl).isShown());
        click(ShadowDialog.getLatestDialog().findViewById(R.id.apply_no_interactive_cl));
        // The non-interactive option starts ApplyConsultationStepActivity for a result. The
        // patient in PATIENT_INFO must carry the exam's patient name and its exam id as the
        // service id.
        Intent apply = shadowOf(details).getNextStartedActivityForResult().intent;
        assertEquals(ApplyConsultationStepActivity.class.getName(), apply.getComponent().getClassName());
        ConsultPatientInfoEntity patient = apply.getParcelableExtra("PATIENT_INFO");
        assertEquals("何静", patient.getPatientName());
        assertEquals("880013", patient.getServiceId());

        // The stored record is changed before details are reopened from the list, so the new
        // details read US from the server.
        exam("880013").put("service_sect_id", "US");
        click(row(list(main.fragments.get(2)), "何静"));
        details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("会诊待提交");
        assertTrue("an ultrasound exam offers it", ShadowDialog.getLatestDialog().findViewById(R.id.apply_real_time_cl).isShown());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void anExamLockedByAnotherDoctorOpensItsLockNotTheReport() {
        // The exam's row is held by another doctor's emergency lock. Clicking it must show the
        // lock dialog and start no details screen.
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(row(list(main.fragments.get(1)), "马超"));
        assertNull("no details", shadowOf(main).getNextStartedActivity());
        View lock = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(hasText(lock, "锁定医生：李专家"));
        confirmDialog("已与李专家确认");
        // Confirming the dialog with a reason sets emergency_lock to 0 in the store, and the same
        // row then starts details.
        assertEquals(0, ((Number) exam("880014").get("emergency_lock")).intValue());
        click(row(list(main.fragments.get(1)), "马超"));
        assertEquals(ImageCloudDiagnosisDetailsActivity.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void theMenuOffersWhatTheReportStateAllows() {
        // While writing, the menu offers extra imaging but neither rollback nor trace. The writing
        // screen is finished before the audit list is used, so its menu is no longer in front.
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(row(list(main.fragments.get(1)), "吴强"));
        ImageCloudDiagnosisDetailsActivity writing = next(main, ImageCloudDiagnosisDetailsActivity.class);
        click(writing.tabTitleBarHelper.rightIcon);
        assertTrue(popupHas("追加摄片"));
        assertFalse(popupHas("报告回退"));
        assertFalse(popupHas("报告跟踪"));
        writing.finish();

        click(tab(main.mTabLayout, 2));
        click(row(list(main.fragments.get(2)), "王小明"));
        ImageCloudDiagnosisDetailsActivity auditing = next(main, ImageCloudDiagnosisDetailsActivity.class);
        click(auditing.tabTitleBarHelper.rightIcon);
        assertTrue(popupHas("报告跟踪"));
        clickPopupItem("报告回退");
        confirmDialog("诊断依据不足");
        // Rolling back with a reason returns work_state to 3020 and stores exactly one
        // pacs_report_reasons row for this exam and reason. exam_id is compared as a string, so a
        // numeric id in the store also matches.
        assertEquals(3020, state("880004"));
        assertEquals(1, server.store().where("pacs_report_reasons",
                r -> "880004".equals(String.valueOf(r.get("exam_id"))) && "诊断依据不足".equals(r.get("attention_content"))).size());
    }

    @Test
    public void anEmptyDiagnosisIsNotSigned() {
        // Findings and the positive marker are filled but the diagnosis is empty. The write-sign
        // item must stop with the diagnosis prompt toast, keep details open and leave work_state
        // at 3020.
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(row(list(main.fragments.get(1)), "吴强"));
        ImageCloudDiagnosisDetailsActivity details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        click(details.reportOperateTv);
        details.editReportFragment.sightEdt.setText("右肺下叶见片状影。");
        details.editReportFragment.diagnosisEdt.setText("");
        click(details.editReportFragment.positiveTv);
        click(details.mSignFl);
        clickPopupItem("书写签名");
        assertEquals("请输入影像诊断", toast());
        assertFalse(details.isFinishing());
        assertEquals(3020, state("880010"));
    }
}
