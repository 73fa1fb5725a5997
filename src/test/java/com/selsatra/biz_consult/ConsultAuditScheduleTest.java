/*
 * Covers two roles working on the consultations in server.store(). An auditor rejects an
 * application, which needs a reason. A dispatcher schedules multidisciplinary consultations,
 * either by picking an expert group or by changing the host among experts already named. Tests
 * reach the case through a list or the search screen, go from details to the schedule screen with
 * next, and hand choices back with returnResult. They read the store by consultation id
 * afterwards. The last test edits the stored record before signing in, so the screens load the
 * changed data.
 */
package com.selsatra.biz_consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditDetailsActivity;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditMainActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ChooseExpertGroupActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleDetailsActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleMainActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleSearchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/** The hospital's audit (reject with a reason) and the centre's scheduling of a multidisciplinary group. */
public class ConsultAuditScheduleTest extends ConsultScreens {

    /**
     * Confirming without a reason gives the reason toast. With one, the store holds state -14 and
     * that reason, and the pass button is gone.
     */
    @Test
    public void rejectionNeedsAReasonAndEndsTheAudit() {
        login(AUDITOR);
        ConsultAuditMainActivity audits = launch(ConsultAuditMainActivity.class, null);
        tapRow(audits, "郑驳回");
        ConsultAuditDetailsActivity audit = next(audits, ConsultAuditDetailsActivity.class);
        press(id(audit, "audit_not_pass_tv"));
        press(id(top(), "ok_tv"));
        assertEquals("请输入驳回原因", toast());
        type(id(top(), "deal_content_ed"), "资料不全，请补充检查结果");
        click(id(top(), "ok_tv"));

        Map<String, Object> consult = server.store().get("consultations", 50010);
        assertEquals("rejected", -14, state(consult));
        assertEquals("资料不全，请补充检查结果", consult.get("reason"));
        assertEquals("no second audit is offered", View.GONE, audit.mAuditPassTv.getVisibility());
    }

    @Test
    public void groupConsultationIsScheduledWithTheGroupsMembers() {
        login(DISPATCHER);
        ConsultScheduleMainActivity schedules = launch(ConsultScheduleMainActivity.class, null);
        press(schedules.rightTitleImg);
        ConsultScheduleSearchActivity search = next(schedules, ConsultScheduleSearchActivity.class);
        type(id(search, "search_edit"), "冯多学科");
        click(id(search, "search_right_tv"));
        // The search must show only the searched patient, not another patient's consultation.
        assertNull("the search finds only that patient", rowWithText(search.getWindow().getDecorView(), "李四"));
        tapRow(search, "冯多学科");
        ConsultScheduleDetailsActivity details = next(search, ConsultScheduleDetailsActivity.class);
        press(id(details, "schedule_pass_tv"));
        ConsultScheduleActivity schedule = next(details, ConsultScheduleActivity.class);
        press(id(schedule, "schedule_approved_tv"));
        // Approving before any expert is chosen is refused with the expert prompt.
        assertEquals("请选择会诊专家", toast());

        press(id(schedule, "consult_expert_ll"));
        ChooseExpertGroupActivity groups = next(schedule, ChooseExpertGroupActivity.class);
        // The group is chosen through its row's check_fl view. The selection comes back through
        // returnResult, and the place is then picked from the dialog.
        tapInRow(groups.getWindow().getDecorView(), "心血管多学科专家组", "check_fl");
        press(id(groups, "ok_tv"));
        returnResult(schedule, groups);
        click(id(schedule, "consult_address_ll"));
        tap(top(), "远程会诊中心二号会诊室");
        assertEquals("远程会诊中心二号会诊室", text(id(schedule, "consult_address_tv")));
        press(id(schedule, "schedule_approved_tv"));
        click(id(top(), "ok_tv"));
        assertTrue(schedule.isFinishing());

        Map<String, Object> consult = server.store().get("consultations", 50011);
        // After approval the record holds state 20 and the chosen place, plus one expert entry for
        // each of the group's two members.
        assertEquals(20, state(consult));
        assertEquals("远程会诊中心二号会诊室", consult.get("place"));
        @SuppressWarnings("unchecked")
        List<Map<String, Object>> experts = (List<Map<String, Object>>) consult.get("experts");
        assertEquals("both members of the group", 2, experts.size());
        assertNotNull(text(id(schedule, "consult_host_tv")));
    }

    @Test
    public void theHostPickedReplacesTheEarlierOrganizer() {
        // 李四's multidisciplinary consultation without a group, its experts named already.
        Map<String, Object> consult = server.store().get("consultations", 50002);
        // The group fields are cleared and two experts are named, with the first as organizer, so
        // the schedule screen starts with the first expert as host.
        consult.put("mdt_group_name", null);
        consult.put("mdt_group_id", null);
        List<Map<String, Object>> named = new ArrayList<>();
        named.add(expertOf("10004", true));
        named.add(expertOf("10005", false));
        consult.put("experts", named);

        login(DISPATCHER);
        ConsultScheduleMainActivity schedules = launch(ConsultScheduleMainActivity.class, null);
        press(schedules.rightTitleImg);
        ConsultScheduleSearchActivity search = next(schedules, ConsultScheduleSearchActivity.class);
        type(id(search, "search_edit"), "李四");
        click(id(search, "search_right_tv"));
        tapRow(search, "李四");
        ConsultScheduleDetailsActivity details = next(search, ConsultScheduleDetailsActivity.class);
        press(id(details, "schedule_pass_tv"));
        ConsultScheduleActivity schedule = next(details, ConsultScheduleActivity.class);
        assertEquals("李专家", text(id(schedule, "consult_host_tv")));
        click(id(schedule, "consult_host_ll"));
        // Picking the other expert from the host menu must move the organizer flag to that expert.
        clickPopupItem("孙报告");
        press(id(schedule, "schedule_approved_tv"));
        click(id(top(), "ok_tv"));
        assertTrue(schedule.isFinishing());

        @SuppressWarnings("unchecked")
        List<Map<String, Object>> experts = (List<Map<String, Object>>) server.store().get("consultations", 50002).get("experts");
        for (Map<String, Object> e : experts) {
            // Every stored expert is checked, so a flag left on the earlier organizer fails.
            // user_id is compared as a string, so numeric ids also match.
            assertEquals("organizer " + e.get("user_id"), "10005".equals(String.valueOf(e.get("user_id"))), e.get("is_organizer"));
        }
    }

    /**
     * Builds an expert map for the store. Only user_id and is_organizer vary; user_type 1, centre
     * 3001 and state 0 are the same for each.
     */
    private static Map<String, Object> expertOf(String userId, boolean organizer) {
        Map<String, Object> e = new HashMap<>();
        e.put("user_id", userId);
        e.put("user_type", 1);
        e.put("is_organizer", organizer);
        e.put("center_id", "3001");
        e.put("state", 0);
        return e;
    }
}
