/*
 * Exercises the cloud PACS exam screens for two users: one with only the comprehensive query and
 * the report user. Most tests open the exam list through openCloudPacs, pick a tab and row, open
 * the details screen and choose an action from the title bar popup. Each test then checks the
 * toast and the changed row in the test server's store. Discussion and share screens are instead
 * launched directly with intents after the needed prefs are set. The last two helpers read the
 * exam's nested report map and test whether a table has a row for an exam with a given field
 * value.
 */
package com.selsatra.biz_cloud_pacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCaseDiscussionDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsHistoryExamActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsShareDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.DiseaseReportCardActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.DiseaseReportCardAddDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.DiseaseReportCardDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisMainActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.PrecautionsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.CriticalReportDealActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Handling an exam: the integrated exam list of a query user (zhougl, role 1), the report user's (sunbg)
 * exam actions, critical values, disease cards and remarks; case discussion and sharing.
 */
public class CloudPacsExamTest extends PacsTestCase {

    /** zhougl: admin at 1001 (remote medical centre office), cloud PACS with the comprehensive query only. */
    private static final String QUERY_USER = "13800000006";

    @Test
    public void printACompletedReportFromTheExamList() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(QUERY_USER, 111, 1);
        click(tab(main.mTabLayout, 3));
        // Rows are matched by patient and exam item; the tab clicked and the fragment index must
        // be the same, here 3.
        View done = row(list(main.fragments.get(3)), "赵丽", "上腹部CT平扫");
        click(find(done, "报告打印"));
        // Printing asks for confirmation; only the dialog's ok button sends the request.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv));
        assertEquals("报告打印成功", toast());
        assertEquals(1, ((Number) report("880005").get("print_flag")).intValue());
    }

    @Test
    public void expediteAndReshootAnExamAwaitingItsReport() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(row(list(main.fragments.get(1)), "钱进", "腰椎CT平扫"));
        ImageCloudDiagnosisDetailsActivity details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        // The title bar's right icon opens the popup of exam actions, from which each item is
        // picked by its text.
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("报告加急");
        assertEquals("报告加急成功", toast());
        assertEquals(Boolean.TRUE, exam("880022").get("is_urgent"));

        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("重新摄片");
        confirmDialog("图像伪影，需重新摄片");
        // A reshoot stores the given reason as an attention row and moves the exam to state 2060.
        assertEquals(2060, state("880022"));
        assertTrue(hasRow("pacs_attentions", "880022", "attention_content", "图像伪影，需重新摄片"));
        // The details screen closes after a reshoot and the exam no longer records an occupying
        // doctor.
        assertTrue("released", details.isFinishing());
        assertNull(exam("880022").get("occupy_doc_id"));
    }

    @Test
    public void reportACriticalValueThenProcessIt() {
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(tab(main.mTabLayout, 3));
        click(row(list(main.fragments.get(3)), "郑红"));
        ImageCloudDiagnosisDetailsActivity details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("危急报告");
        CriticalReportActivity report = next(details, CriticalReportActivity.class);
        click(report.findViewById(R.id.critical_level_cl));
        clickPopupItem("一");
        click(report.findViewById(R.id.critical_value_cl));
        clickPopupItem("急性脑梗死");
        clickTitleRight(report);
        assertEquals("危急报告提交成功", toast());
        assertTrue(report.isFinishing());
        // The critical flag is set on the exam, so the same menu item next opens the processing
        // screen instead of the report form.
        assertEquals(1, ((Number) exam("880011").get("critical_flag")).intValue());

        // Opened again, the exam's critical value waits for processing.
        click(row(list(main.fragments.get(3)), "郑红"));
        details = next(main, ImageCloudDiagnosisDetailsActivity.class);
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("危急报告");
        CriticalReportDealActivity deal = next(details, CriticalReportDealActivity.class);
        assertNotNull(find(deal.getWindow().getDecorView(), "危  急  值：急性脑梗死"));
        deal.dealReasonEdt.setText("已电话通知临床，立即溶栓评估");
        click(deal.submitTv);
        assertEquals("提交成功", toast());
        assertNotNull(find(deal.getWindow().getDecorView(), "处理说明：已电话通知临床，立即溶栓评估"));
    }

    @Test
    public void addADiseaseReportCardThenCancelIt() {
        ImageCloudDiagnosisDetailsActivity details = openCompletedReport("赵丽");
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("传染病报卡");
        DiseaseReportCardActivity cards = next(details, DiseaseReportCardActivity.class);
        clickTitleRight(cards);
        DiseaseReportCardAddDetailsActivity add = next(cards, DiseaseReportCardAddDetailsActivity.class);
        click(add.findViewById(R.id.disease_category_cl));
        clickPopupItem("乙类传染病");
        click(add.findViewById(R.id.disease_name_cl));
        clickPopupItem("肺结核");
        click(add.findViewById(R.id.disease_classification_cl));
        clickPopupItem("疑似病例");
        clickTitleRight(add);
        assertTrue(add.isFinishing());

        // Relaunching with the list's own intent reloads it, so the card just added appears.
        cards = launch(DiseaseReportCardActivity.class, cards.getIntent());
        click(row(cards.recyclerView, "肺结核"));
        DiseaseReportCardDetailsActivity card = next(cards, DiseaseReportCardDetailsActivity.class);
        clickTitleRight(card);
        confirmDialog("误报");
        // Exactly one card for that exam and disease must remain, its reported_flag now 5 after
        // the cancel.
        List<Map<String, Object>> rows = server.store().where("pacs_disease_reports",
                d -> "880005".equals(String.valueOf(d.get("exam_id"))) && "肺结核".equals(d.get("disease_name")));
        assertEquals(1, rows.size());
        assertEquals(5, ((Number) rows.get(0).get("reported_flag")).intValue());
    }

    @Test
    public void changingTheDiseaseCategoryClearsTheChosenName() {
        ImageCloudDiagnosisDetailsActivity details = openCompletedReport("赵丽");
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("传染病报卡");
        DiseaseReportCardActivity cards = next(details, DiseaseReportCardActivity.class);
        clickTitleRight(cards);
        DiseaseReportCardAddDetailsActivity add = next(cards, DiseaseReportCardAddDetailsActivity.class);
        click(add.findViewById(R.id.disease_category_cl));
        clickPopupItem("乙类传染病");
        click(add.findViewById(R.id.disease_name_cl));
        clickPopupItem("肺结核");
        click(add.findViewById(R.id.disease_category_cl));
        clickPopupItem("丙类传染病");
        click(add.findViewById(R.id.disease_classification_cl));
        clickPopupItem("疑似病例");
        clickTitleRight(add);
        assertEquals("请选择疾病名称", toast());
        assertTrue(server.store().where("pacs_disease_reports",
                d -> "肺结核".equals(d.get("disease_name")) && "C".equals(d.get("disease_class"))).isEmpty());
    }

    @Test
    public void addAnExamRemark() {
        ImageCloudDiagnosisDetailsActivity details = openCompletedReport("赵丽");
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("检查备注");
        PrecautionsActivity remarks = next(details, PrecautionsActivity.class);
        clickTitleRight(remarks);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.deal_content_ed)).setText("患者对比剂过敏");
        click(ShadowDialog.getLatestDialog().findViewById(R.id.level_2_tv));
        // null confirms the dialog without typing a reason.
        confirmDialog(null);
        assertNotNull(row(remarks.recyclerView, "患者对比剂过敏"));
        assertTrue(hasRow("pacs_attentions", "880005", "attention_content", "患者对比剂过敏"));
    }

    @Test
    public void followACaseDiscussionAboutAnExam() {
        login(REPORTER);
        // These prefs are set before launching, because the screens are opened directly instead of
        // through the exam list.
        AppPrefs.putString("SystemId", "3002");
        AppPrefs.putString("DiagnosisMode", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPacsCaseDiscussionDetailsActivity.class);
        intent.putExtra("SERVICE_ID", "97001");
        intent.putExtra("CASE_ID", "96001");
        CloudPacsCaseDiscussionDetailsActivity discussion = launch(CloudPacsCaseDiscussionDetailsActivity.class, intent);
        assertNotNull(find(discussion.getWindow().getDecorView(), "刘强"));
        // For an open discussion the connect button is enabled and offers to contact the other
        // side.
        assertTrue(discussion.mConnectTv.isEnabled());
        assertEquals("联系对方", discussion.mConnectTv.getText().toString());
        click(discussion.tabTitleBarHelper.rightIcon);
        assertTrue("the sponsor may close it", popupHas("关闭讨论"));
    }

    @Test
    public void startAnEndedDiscussionAgainWithoutTheExamsInfo() {
        login(REPORTER);
        AppPrefs.putString("SystemId", "3002");
        AppPrefs.putString("DiagnosisMode", "");
        // 96003 ended; its exam 97004 is not in the cloud PACS, so the exam info request fails.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPacsCaseDiscussionDetailsActivity.class);
        intent.putExtra("SERVICE_ID", "97004");
        intent.putExtra("CASE_ID", "96003");
        CloudPacsCaseDiscussionDetailsActivity discussion = launch(CloudPacsCaseDiscussionDetailsActivity.class, intent);
        // An ended discussion turns the connect button into a restart that opens the apply screen.
        assertEquals("再次发起讨论", discussion.mConnectTv.getText().toString());
        click(discussion.mConnectTv);
        assertEquals(CaseDiscussionApplyActivity.class.getName(), started(discussion).getComponent().getClassName());
    }

    @Test
    public void viewASharedExamAndItsHistory() {
        login(REPORTER);
        AppPrefs.putString("SystemId", "3002");
        AppPrefs.putString("DiagnosisMode", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPacsShareDetailsActivity.class);
        intent.putExtra("IS_FROM_HISTORY_EXAM", false);
        intent.putExtra("SERVICE_ID", "880016");
        CloudPacsShareDetailsActivity shared = launch(CloudPacsShareDetailsActivity.class, intent);
        View screen = shared.getWindow().getDecorView();
        assertNotNull(find(screen, "李秀兰"));
        // The history link's text carries the count of earlier exams, here 1.
        click(viewWithText(shared, "历史检查(1)"));
        CloudPacsHistoryExamActivity history = next(shared, CloudPacsHistoryExamActivity.class);
        click(row(history.recyclerView, "头颅MR平扫"));
        // An exam picked from the history opens another share details screen.
        assertEquals(CloudPacsShareDetailsActivity.class.getName(), started(history).getComponent().getClassName());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aCriticalValueNeedsItsValueAndItsHandling() {
        ImageCloudDiagnosisDetailsActivity details = openCompletedReport("赵丽");
        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("危急报告");
        CriticalReportActivity report = next(details, CriticalReportActivity.class);
        click(report.findViewById(R.id.critical_level_cl));
        clickPopupItem("二");
        clickTitleRight(report);
        // A level alone is rejected with a toast, and no critical value row is written for the
        // exam.
        assertEquals("请选择危急值", toast());
        assertTrue(server.store().where("pacs_critical_values", c -> "880005".equals(String.valueOf(c.get("exam_id")))).isEmpty());

        // 何静's seeded critical value, reported by sunbg, is not processed without a note.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CriticalReportDealActivity.class);
        intent.putExtra("SERVICE_ID", "880013");
        CriticalReportDealActivity deal = launch(CriticalReportDealActivity.class, intent);
        click(deal.submitTv);
        assertEquals("请输入处理信息", toast());
        // The seeded value keeps critical_state 10 because the submit without a note is rejected.
        assertEquals(10, ((Number) server.store().get("pacs_critical_values", "883001").get("critical_state")).intValue());
    }

    // ---------------------------------------------------------------- helpers

    /** sunbg opens a completed report from the 已完成 tab. */
    private ImageCloudDiagnosisDetailsActivity openCompletedReport(String patient) {
        // Report user, with the completed-reports tab 3 selected before the patient row is tapped.
        ImageCloudDiagnosisMainActivity main = openCloudPacs(REPORTER, 111, 3);
        click(tab(main.mTabLayout, 3));
        click(row(list(main.fragments.get(3)), patient));
        return next(main, ImageCloudDiagnosisDetailsActivity.class);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> report(String examId) {
        // The report is a map nested in the exam row, hence the unchecked cast.
        return (Map<String, Object>) exam(examId).get("report");
    }

    private boolean hasRow(String table, String examId, String field, String value) {
        // exam_id goes through String.valueOf so numeric or string ids match, while the field
        // value must be equal as stored.
        return !server.store().where(table, r -> examId.equals(String.valueOf(r.get("exam_id"))) && value.equals(r.get(field))).isEmpty();
    }
}
