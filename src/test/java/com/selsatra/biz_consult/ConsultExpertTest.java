/*
 * Tests the expert-side screens against consultations seeded under fixed ids, such as 50003,
 * 50006, 50012 and 50015. Each test logs in one user, opens a list or details screen, acts on it
 * and then checks both the UI and the server store. details(id) opens ConsultDetailsActivity
 * straight from a SERVICE_ID extra. expert() picks one entry out of a consultation's experts list
 * by user id, so drafts, signatures and invitations are checked per expert. where() queries on
 * side tables, ca_signatures and assessments, check what signing and assessing left beside the
 * consultation.
 */
package com.selsatra.biz_consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatra.biz_consult.ui.activity.ChooseInvitedExpertActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.biz_consult.ui.activity.ConsultGuideDetailsActivity;
import com.selsatra.biz_consult.ui.activity.ConsultGuideMainActivity;
import com.selsatra.biz_consult.ui.activity.ConsultMainActivity;
import com.selsatra.biz_consult.ui.activity.ConsultSearchActivity;
import com.selsatra.biz_consult.ui.activity.EvaluateScoreActivity;
import com.selsatra.biz_consult.ui.activity.OtherExpertOpinionActivity;
import com.selsatra.biz_tq_video.ui.activity.RoomActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationHistoryActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ConsultationTrackActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The experts' jobs: their list, reports of each kind, CA signing, invited experts, guidance assessment, history. */
public class ConsultExpertTest extends ConsultScreens {

    /**
     * The first tab is selected before filtering. The filter panel opened from subRightTitleImg
     * keeps only type 8, which leaves the multidisciplinary row and drops the specialist one. The
     * search screen from rightTitleImg then matches by patient name alone.
     */
    @Test
    public void expertListFiltersByKindAndSearchesByPatient() {
        login(EXPERT);
        ConsultMainActivity list = launch(ConsultMainActivity.class, null);
        clickUp(list.mTabLayout.getTitleView(0));
        press(list.subRightTitleImg);
        press(id(list, "type_8_tv"));
        click(id(list, "filter_complete"));
        assertNotNull("a multidisciplinary consultation stays", rowWithText(list.getWindow().getDecorView(), "陈小组"));
        assertNull("a specialist one goes", rowWithText(list.getWindow().getDecorView(), "王五"));

        press(list.rightTitleImg);
        ConsultSearchActivity search = next(list, ConsultSearchActivity.class);
        type(id(search, "search_edit"), "孙七");
        click(id(search, "search_right_tv"));
        assertNotNull(rowWithText(search.getWindow().getDecorView(), "孙七"));
        assertNull(rowWithText(search.getWindow().getDecorView(), "陈小组"));
    }

    /**
     * In consultation 50012 the logged-in expert is the organizer. A draft is stored on that
     * expert's entry with state 1, while the consultation itself stays at 21.
     */
    @Test
    public void groupReportShowsTheOtherOpinionsAndKeepsADraft() {
        login(EXPERT);
        ConsultDetailsActivity details = details(50012);
        click(id(details, "report_edit_tv"));
        assertEquals("the organizer signs and submits", "签名并提交", text(id(details, "sign_tv")));
        // The other experts' opinions open on their own screen, which shows the member's signed
        // text.
        press(id(details, "other_expert_opinion_ll"));
        OtherExpertOpinionActivity others = next(details, OtherExpertOpinionActivity.class);
        assertNotNull("the member's signed opinion", find(others.getWindow().getDecorView(), "考虑冠心病，建议冠脉造影。"));

        type(id(details, "diagnosis_edt"), "冠心病，建议择期造影");
        click(id(details, "temporary_storage_tv"));
        assertEquals("暂存成功", toast());
        // User 10004 is the logged-in expert's entry, the one holding the draft diagnosis.
        Map<String, Object> organizer = expert(server.store().get("consultations", 50012), "10004");
        assertEquals("a draft", 1, ((Number) organizer.get("state")).intValue());
        assertEquals("冠心病，建议择期造影", organizer.get("diagnosis"));
        assertEquals(21, state(server.store().get("consultations", 50012)));
    }

    /**
     * As a member of 50006, the second expert opens the room, sees the ECG measurements and signs.
     * The member's entry goes to state 2, but the consultation stays at 21 because only the
     * organizer's signature ends it.
     */
    @Test
    public void memberSignsTheEcgReportWithoutEndingTheConsultation() {
        login(SECOND_EXPERT);
        ConsultDetailsActivity details = details(50006);
        grantRoomPermissions();
        click(id(details, "video_operation_tv"));
        // started() gives the intent of the room the click opened, and its MEET_ROOM_ID belongs to
        // this consultation.
        assertEquals("孙七's room", "800000001", started(details, RoomActivity.class).getStringExtra("MEET_ROOM_ID"));
        click(id(details, "report_edit_tv"));
        assertNotNull("the measurements are shown", find(details.getWindow().getDecorView(), "168"));
        assertEquals("a member only signs", "签名", text(id(details, "sign_tv")));
        // The first signing attempt has an empty diagnosis. The confirmation still appears, and
        // the missing diagnosis is reported only after ok, as a toast.
        press(id(details, "sign_tv"));
        click(id(top(), "ok_tv"));
        assertEquals("请输入诊断意见", toast());
        type(id(details, "diagnosis_edt"), "窦性心律，ST-T改变");
        press(id(details, "sign_tv"));
        click(id(top(), "ok_tv"));
        assertEquals("签名成功", toast());

        Map<String, Object> consult = server.store().get("consultations", 50006);
        assertEquals(2, ((Number) expert(consult, "10005").get("state")).intValue());
        assertEquals("the consultation goes on until the organizer signs", 21, state(consult));
    }

    /**
     * For consultation 50015, the organizer's signature both closes the details screen and sets
     * state 40. It also leaves a row in ca_signatures whose business_id is the consultation id.
     */
    @Test
    public void caSignatureCompletesTheConsultationOfACaKind() {
        login(EXPERT);
        ConsultDetailsActivity details = details(50015);
        click(id(details, "report_edit_tv"));
        type(id(details, "diagnosis_edt"), "右肺上叶磨玻璃结节，建议随访");
        press(id(details, "sign_tv"));
        click(id(top(), "ok_tv"));
        assertEquals("签名成功", toast());
        assertTrue(details.isFinishing());

        Map<String, Object> consult = server.store().get("consultations", 50015);
        assertEquals(40, state(consult));
        // business_id goes through String.valueOf, so a stored number or string both match
        // "50015".
        assertFalse("the CA holds the signature", server.store().where("ca_signatures",
                s -> "50015".equals(String.valueOf(s.get("business_id")))).isEmpty());
    }

    /**
     * For 50007, opening the report editor shows the organizer's assessment row evaluate_cl.
     */
    @Test
    public void organizerListedBeforeAMemberMayChangeTheAssessment() {
        login(EXPERT);
        ConsultDetailsActivity details = details(50007);
        click(id(details, "report_edit_tv"));
        assertEquals("the organizer's assessment row", View.VISIBLE, id(details, "evaluate_cl").getVisibility());
    }

    /**
     * The organizer adds an expert from the picker and confirms. After returnResult, the new entry
     * has user_type 3 and is listed on the details screen.
     */
    @Test
    public void organizerInvitesAnotherExpert() {
        login(EXPERT);
        ConsultDetailsActivity details = details(50003);
        press(id(details, "add_experts_tv"));
        ChooseInvitedExpertActivity choose = next(details, ChooseInvitedExpertActivity.class);
        tapRow(choose, "孙报告");
        press(id(choose, "ok_tv"));
        click(id(top(), "ok_tv"));
        returnResult(details, choose);

        // User 10005 is the expert picked in the list. expert() returns null if no entry has that
        // id, which the next assertion rules out.
        Map<String, Object> invited = expert(server.store().get("consultations", 50003), "10005");
        assertNotNull("invited", invited);
        assertEquals("as an invited expert", 3, ((Number) invited.get("user_type")).intValue());
        assertNotNull(rowWithText(details.getWindow().getDecorView(), "孙报告"));
    }

    /**
     * This test logs in by a username and not one of the shared constants. Pressing evaluate with
     * an empty opinion only gives a prompt toast, so the text is typed before the second press.
     */
    @Test
    public void guidanceIsAssessedWithScores() {
        login("zhougl");
        ConsultGuideMainActivity guides = home("指导服务", ConsultGuideMainActivity.class);
        tapRow(guides, "张三");
        ConsultGuideDetailsActivity details = next(guides, ConsultGuideDetailsActivity.class);
        press(details.mEvaluateTv);
        EvaluateScoreActivity score = next(details, EvaluateScoreActivity.class);
        press(id(score, "evaluate_tv"));
        assertEquals("请输入评估意见", toast());
        type(id(score, "evaluate_edt"), "申请资料完整，指征明确");
        click(id(score, "evaluate_tv"));
        assertEquals("评估成功", toast());
        // The third tab of the guidance list holds assessed entries, so the row moving there shows
        // the assessment took effect.
        clickUp(guides.mTabLayout.getTitleView(2));
        assertNotNull("under 已评估", rowWithText(guides.getWindow().getDecorView(), "张三"));

        // The assessment is stored as a row keyed by the consultation id 50004.
        assertFalse(server.store().where("assessments", a -> "50004".equals(String.valueOf(a.get("business_id")))).isEmpty());
    }

    /**
     * From 50004's details screen, the history panel lists the patient's other consultation. The
     * title bar menu opens the track screen with the steps done so far.
     */
    @Test
    public void historyAndTrackOfAConsultation() {
        login(EXPERT);
        ConsultDetailsActivity details = details(50004);
        press(id(details, "history_ll"));
        ConsultationHistoryActivity history = next(details, ConsultationHistoryActivity.class);
        assertNotNull("the patient's other consultation", find(history.getWindow().getDecorView(), "明确胸闷原因，指导下一步治疗。"));

        press(details.tabTitleBarHelper.rightIcon);
        tap(top(), "会诊跟踪");
        ConsultationTrackActivity track = next(details, ConsultationTrackActivity.class);
        assertNotNull("the steps so far", find(track.getWindow().getDecorView(), "调度完成"));
    }

    /**
     * SERVICE_ID is put as a long, since id is a long here.
     */
    private ConsultDetailsActivity details(long id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultDetailsActivity.class);
        intent.putExtra("SERVICE_ID", id);
        return launch(ConsultDetailsActivity.class, intent);
    }

    /**
     * Goes through the consultation's experts list in order and returns the first entry whose
     * user_id, turned into a string, equals userId. It returns null when there is none.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> expert(Map<String, Object> consult, String userId) {
        for (Map<String, Object> e : (List<Map<String, Object>>) consult.get("experts")) {
            if (userId.equals(String.valueOf(e.get("user_id")))) {
                return e;
            }
        }
        return null;
    }
}
