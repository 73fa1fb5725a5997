/*
 * Drives the archive's exam screens under Robolectric and checks each viewer or follow-on screen
 * through the intent it starts. Viewer intents carry a url that ends in a share code. link strips
 * the fixed prefix, looks the code up in idcas_shares and returns that share record.
 * assertViewerOf uses it to check the viewer activity, the share kind and the exam id. Other tests
 * launch the detail screen directly with a SERVICE_ID extra, or open a case discussion and read
 * its record back from server.store().
 */
package com.selsatra.biz_medical;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatra.biz_browse_web.WebViewTitleFullScreenActivity;
import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_medical.ui.activity.IDCASCaseDiscussionDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASExamDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASManagerMainActivity;
import com.selsatra.biz_medical.ui.activity.IDCASRelatedExamListActivity;
import com.selsatra.biz_medical.ui.activity.ReviseHistoryActivity;
import com.selsatra.biz_medical.ui.fragment.IDCASExamDetailsFragment;

import com.selsatra.common.storage.AppPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * An exam's details, its report, images and film (web viewers behind a short link), its related
 * exams and the revise history of a revised report. A case discussion about an exam.
 */
public class ExamDetailsTest extends IdcasTestCase {

    /**
     * Each of the report, film and image buttons starts the token web viewer, and its link
     * resolves to a share of that kind for the same exam.
     */
    @Test
    public void examDetailsShowTheReportAndOpenItsViewers() {
        loginToArchive(MANAGER);
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        click(row(main.imageArchivingListFragment.recyclerView, "张伟"));
        IDCASExamDetailsActivity details = next(main, IDCASExamDetailsActivity.class);
        IDCASExamDetailsFragment fragment = details.detailsFragment;
        assertEquals("检查编号：ACC70001", fragment.accessionNumberTv.getText().toString());
        assertNotNull(find(details.getWindow().getDecorView(), "右肺上叶小结节，建议3个月后复查。"));
        assertEquals("历史检查（2）", fragment.relatedExamNumberTv.getText().toString());

        click(details.picReportTv);
        assertViewerOf(started(details), "report", "70001");
        click(details.filmTv);
        assertViewerOf(started(details), "film", "70001");
        click(details.imageViewTv);
        assertViewerOf(started(details), "image", "70001");

        // The earlier exams: the blood test opens as a lab report, the chest X-ray as an exam.
        click(fragment.relatedExamNumberCl);
        IDCASRelatedExamListActivity related = next(details, IDCASRelatedExamListActivity.class);
        // The lab exam opens a different activity from the viewers, so its link is checked field
        // by field and not with assertViewerOf.
        click(row(related.recyclerView, "血常规"));
        Intent lab = started(related);
        assertEquals(WebViewTitleFullScreenActivity.class.getName(), lab.getComponent().getClassName());
        assertEquals("检验报告", lab.getStringExtra("title"));
        Map<String, Object> own = link(lab.getStringExtra("url"));
        assertEquals("70003", own.get("observation_id"));
        // The lab link's share is stored with is_not_share_link set to true.
        assertEquals(Boolean.TRUE, own.get("is_not_share_link"));
        click(row(related.recyclerView, "胸部正位"));
        Intent earlier = started(related);
        assertEquals("70002", earlier.getStringExtra("SERVICE_ID"));
        // The boolean extra defaults to false, so this passes only if the flag was actually put on
        // the intent.
        assertTrue(earlier.getBooleanExtra("is_from_relate_exam", false));
    }

    /**
     * A revised exam's status label opens the revise history. The history lists each numbered
     * revision and the first report, each found by its label together with its content or editor.
     */
    @Test
    public void aRevisedReportShowsEachVersion() {
        loginToArchive(DOCTOR);
        // The detail screen is launched straight from an intent with the exam id, without the
        // archive list.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCASExamDetailsActivity.class);
        intent.putExtra("SERVICE_ID", "70009");
        IDCASExamDetailsActivity details = launch(IDCASExamDetailsActivity.class, intent);
        assertEquals("已修订", details.detailsFragment.checkedStatusTv.getText().toString());
        click(details.findViewById(R.id.status_tv));
        ReviseHistoryActivity history = next(details, ReviseHistoryActivity.class);
        assertEquals("赵敏", history.patientNameTv.getText().toString());
        assertNotNull(row(history.recyclerView, "第2次修订", "甲状腺右叶结节，TI-RADS 3类。"));
        assertNotNull(row(history.recyclerView, "第1次修订", "李专家"));
        assertNotNull(row(history.recyclerView, "最初报告", "甲状腺右叶结节。"));
    }

    /**
     * An exam that has only images hides the report and film buttons, keeps the image viewer
     * enabled, and adds nothing to the details grid.
     */
    @Test
    public void anExamShowsOnlyWhatItHas() {
        loginToArchive(DOCTOR);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCASExamDetailsActivity.class);
        intent.putExtra("SERVICE_ID", "70007");
        IDCASExamDetailsActivity details = launch(IDCASExamDetailsActivity.class, intent);
        // Examined, images only: no report, no film.
        assertEquals(View.GONE, details.picReportTv.getVisibility());
        assertEquals(View.GONE, details.filmTv.getVisibility());
        assertTrue(details.imageViewTv.isEnabled());
        assertEquals(0, details.detailsFragment.itemGridLayout.getChildCount());
    }

    /**
     * A discussion started from an exam invites that exam's doctors. Reopened from the discussion
     * side, it shows the exam, and its sponsor can close it from the title bar menu.
     */
    @Test
    public void discussAnExamThenCloseTheDiscussion() {
        loginToArchive(MANAGER);
        AppPrefs.putBoolean("FUNCTION_CASE_DISCUSSION", true);
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        click(row(main.imageArchivingListFragment.recyclerView, "王强"));
        IDCASExamDetailsActivity details = next(main, IDCASExamDetailsActivity.class);
        click(details.titleBarHelper.titleRightLayout);
        clickPopupItem("病例讨论");
        CaseDiscussionApplyActivity apply = next(details, CaseDiscussionApplyActivity.class);
        apply.mTalkReasonEdt.setText("右下肺斑片影，请共同讨论");
        click(apply.findViewById(R.id.talk_tv));
        // waitFor polls until the apply screen finishes, which happens after the discussion is
        // submitted.
        waitFor(apply::isFinishing);
        Map<String, Object> discussion = null;
        // The loop keeps the last discussion whose business_id matches, in the order all() returns
        // them, so with several matches the later one is used.
        for (Map<String, Object> c : server.store().all("case_discussions")) {
            if ("70007".equals(c.get("business_id"))) {
                discussion = c;
            }
        }
        assertNotNull(discussion);
        // The exam's requesting and performing doctors are invited.
        List<Object> invited = new ArrayList<>();
        // Invitees are stored as maps; only their user ids are compared, in stored order.
        for (Object invitee : (List<?>) discussion.get("invitees")) {
            invited.add(((Map<?, ?>) invitee).get("user_id"));
        }
        assertEquals(asList("10001", "10005"), invited);

        // Opened from the discussion list: the exam (examined, images only), and the sponsor closes it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCASCaseDiscussionDetailsActivity.class);
        intent.putExtra("SERVICE_ID", "70007");
        intent.putExtra("CASE_ID", String.valueOf(discussion.get("id")));
        IDCASCaseDiscussionDetailsActivity opened = launch(IDCASCaseDiscussionDetailsActivity.class, intent);
        assertEquals("检查编号：ACC70007", opened.examDetailsFragment.accessionNumberTv.getText().toString());
        assertEquals(View.VISIBLE, opened.mConnectTv.getVisibility());
        assertEquals(View.GONE, opened.picReportTv.getVisibility());
        click(opened.imageViewTv);
        assertViewerOf(started(opened), "image", "70007");

        click(opened.titleBarHelper.titleRightLayout);
        clickPopupItem("关闭讨论");
        assertEquals("关闭讨论成功", toast());
        assertTrue(opened.isFinishing());
        // Closing also sets discuss_state on the stored discussion, checked here as 2.
        assertEquals(2, ((Number) discussion.get("discuss_state")).intValue());
    }

    /** The share record behind a viewer link API_WEB_ADDRESS + "s/" + code. */
    private Map<String, Object> link(String url) {
        // Only a url under this prefix passes; whatever follows the prefix is the share code
        // looked up in idcas_shares.
        String prefix = "https://portal.example/s/";
        assertTrue(url, url.startsWith(prefix));
        Map<String, Object> share = record("idcas_shares", url.substring(prefix.length()));
        // A missing share fails with the url in the message, showing which link was followed.
        assertNotNull("a link " + url, share);
        return share;
    }

    /**
     * Checks that a viewer intent targets the token web viewer and that its link's share has the
     * given kind and exam id.
     */
    private void assertViewerOf(Intent viewer, String kind, String examId) {
        assertEquals(WebViewTokenActivity.class.getName(), viewer.getComponent().getClassName());
        Map<String, Object> share = link(viewer.getStringExtra("url"));
        assertEquals(kind, share.get("kind"));
        assertEquals(examId, share.get("observation_id"));
    }
}
