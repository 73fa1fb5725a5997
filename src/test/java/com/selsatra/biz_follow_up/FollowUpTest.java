/*
 * Drives the follow-up screens end to end under Robolectric: each test logs in as a seeded user,
 * opens a screen with home, launch or next, acts on it with tap, type, press and click, and then
 * checks both the widgets and the records in server.store(). Screens are chained by passing next
 * the screen that started the following one. returnResult hands a finished form back to the plan's
 * detail, and waitFor then polls until the detail shows the change. planOf reads a patient's
 * stored plan so a test can compare it with what the form saved.
 */
package com.selsatra.biz_follow_up;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.biz_consult.ui.activity.ConsultGuideDetailsActivity;
import com.selsatra.biz_consult.ui.activity.ConsultMainActivity;
import com.selsatra.biz_follow_up.ui.activity.FollowUpDetailActivity;
import com.selsatra.biz_follow_up.ui.activity.FollowUpMainActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui_remote_collaboration.ui.activity.FollowUpAddActivity;
import com.selsatra.model_remote_collaboration.entity.FollowupAddEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import org.junit.Test;

/**
 * Follow-up plans (biz_follow_up) and their form (common_ui_remote_collaboration's FollowUpAddActivity):
 * listing and filtering plans, a plan's records, adding a consultation to follow-up, writing, editing and
 * deleting records, ending a plan; the form's period choice and required fields.
 */
public class FollowUpTest extends CollabScreens {

    /**
     * The opening tab lists only waiting plans, the all tab adds ongoing and cancelled ones, and
     * the filter panel narrows the list by patient name.
     */
    @Test
    public void plansAreListedByStateAndFilteredByPatient() {
        login(APPLICANT);
        FollowUpMainActivity plans = home("随访管理", FollowUpMainActivity.class);
        View screen = plans.getWindow().getDecorView();
        // rowWithText yields null when no row on the screen shows the text, which is what the
        // assertNull checks rely on.
        assertNotNull("a waiting plan is on the opening tab", rowWithText(screen, "张三"));
        assertNull("an ongoing one is not", rowWithText(screen, "李梅"));

        tap(screen, "全部");
        assertNotNull(rowWithText(screen, "李梅"));
        assertNotNull("cancelled plans are among all", rowWithText(screen, "王五"));

        // The title bar's right layout opens the filter panel, and the typed name takes effect
        // only once filter_complete is clicked.
        press(id(plans, "title_right_layout"));
        type(id(plans, "patient_name_edt"), "李梅");
        click(id(plans, "filter_complete"));
        assertNotNull(rowWithText(screen, "李梅"));
        assertNull("the filter keeps other patients out", rowWithText(screen, "张三"));
    }

    /**
     * The flow spans three screens. The consultation's menu opens the form in join mode, and the
     * new plan then appears in the plan list. The plan's detail then opens the same form twice
     * more: once to write a record and once to edit it.
     */
    @Test
    public void consultationJoinsFollowUpAndItsRecordsAreWrittenAndEdited() {
        login(EXPERT);
        ConsultMainActivity consults = home("指导评估", ConsultMainActivity.class);
        tapRow(consults, "周八");
        ConsultDetailsActivity consult = next(consults, ConsultDetailsActivity.class);
        press(consult.tabTitleBarHelper.rightIcon);
        // The right icon opens its menu in a separate window, so the entry is tapped on top() and
        // not on the consultation screen.
        tap(top(), "加入随访");
        FollowUpAddActivity add = next(consult, FollowUpAddActivity.class);
        assertEquals("the follow-up doctor is me until I choose another", "李专家", text(add.mDoctorNameTv));
        type(add.mPatientPhoneEdt, "13900008888");
        type(add.mReasonEdt, "心衰药物调整后复查");
        click(id(add, "ok_tv"));
        assertEquals("加入随访成功", newToast());
        // A successful save closes the form, so the stored plan can be read right after it.
        assertTrue(add.isFinishing());
        Map<String, Object> plan = planOf("周八");
        assertEquals("13900008888", plan.get("phone_no"));
        assertEquals("10004", plan.get("pre_doctor_id"));

        FollowUpMainActivity plans = home("随访管理", FollowUpMainActivity.class);
        tapRow(plans, "周八");
        FollowUpDetailActivity detail = next(plans, FollowUpDetailActivity.class);
        // A newly joined plan starts in the waiting state, and its first record moves it to
        // ongoing, as the waitFor below expects.
        assertEquals("等待随访", text(detail.stateTv));
        press(detail.addTv);
        FollowUpAddActivity record = next(detail, FollowUpAddActivity.class);
        type(record.mContentEdt, "气促减轻，可平地行走");
        type(record.mReasonEdt, "继续利尿剂");
        press(id(record, "date_cl"));
        // Confirming the picker without scrolling keeps its first value, which the next assertion
        // expects to be today's date formatted as yyyy-MM-dd.
        tap(record.getWindow().getDecorView(), "确认");
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        assertEquals(today, text(id(record, "date_tv")));
        click(id(record, "ok_tv"));
        assertEquals("添加随访明细成功", newToast());
        // The detail reloads the plan only after the form's result is handed back, so the state
        // text is polled and not asserted at once.
        returnResult(detail, record);
        waitFor(() -> "随访中".equals(text(detail.stateTv)));
        assertEquals("the next follow-up is on the chosen day", today, text(detail.lastDateTv));

        // Each record row has its own edit and delete buttons, found by id inside the row that
        // shows that record's content.
        press(id(rowWithText(detail.getWindow().getDecorView(), "气促减轻，可平地行走"), "edit_ll"));
        FollowUpAddActivity edit = next(detail, FollowUpAddActivity.class);
        // The edit form opens filled with the record's saved advice, and the new text replaces it.
        assertEquals("继续利尿剂", text(edit.mReasonEdt));
        type(edit.mReasonEdt, "继续利尿剂，两周后复查");
        click(id(edit, "ok_tv"));
        assertEquals("修改随访明细成功", newToast());
        returnResult(detail, edit);
        waitFor(() -> rowWithText(detail.getWindow().getDecorView(), "继续利尿剂，两周后复查") != null);
    }

    /**
     * Deleting one record removes only its row and its stored record. Ending the plan hides the
     * add button, and the detail button still opens the plan's consultation.
     */
    @Test
    public void recordIsDeletedAndThePlanEnded() {
        login(EXPERT);
        FollowUpMainActivity plans = home("随访管理", FollowUpMainActivity.class);
        // This plan is ongoing, so it is listed only after switching to that tab.
        tap(plans.getWindow().getDecorView(), "随访中");
        tapRow(plans, "郑十");
        FollowUpDetailActivity detail = next(plans, FollowUpDetailActivity.class);
        assertEquals("随访周期：14天", text(detail.periodTv));
        View screen = detail.getWindow().getDecorView();
        press(id(rowWithText(screen, "电话随访：切口愈合好，无不适。"), "del_ll"));
        // Both delete and end ask for confirmation in a dialog on top, and nothing changes until
        // its ok_tv is clicked.
        click(id(top(), "ok_tv"));
        assertEquals("删除成功", newToast());
        waitFor(() -> rowWithText(screen, "电话随访：切口愈合好，无不适。") == null);
        assertNotNull("the other record stays", rowWithText(screen, "门诊复诊：乳腺超声未见异常。"));
        // The record is gone from the store as well as from the list.
        assertNull(server.store().get("follow_up_details", "95104"));

        press(detail.endTv);
        click(id(top(), "ok_tv"));
        assertEquals("结束成功", newToast());
        waitFor(() -> "结束随访".equals(text(detail.stateTv)));
        assertEquals("an ended plan takes no more records", View.GONE, detail.addTv.getVisibility());
        // The stored plan's state changes too, to the number this test expects for an ended plan.
        assertEquals(4000, ((Number) planOf("郑十").get("follow_up_state")).intValue());

        press(detail.detailTv);
        // The consultation screen is not run; only the started intent is read, and it carries the
        // plan's service id as a long extra.
        Intent consult = shadowOf(detail).getNextStartedActivity();
        assertEquals(ConsultGuideDetailsActivity.class.getName(), consult.getComponent().getClassName());
        assertEquals("the plan's consultation", 50005L, consult.getLongExtra("SERVICE_ID", 0));
    }

    /**
     * While the plan's detail has not loaded, the detail and add buttons start no activity and
     * leave the screen open.
     */
    @Test
    public void planButtonsDoNothingWhileThePlanIsNotLoaded() {
        login(EXPERT);
        // No answer from the server: the plan's detail does not come.
        AppPrefs.putString("API_ADDRESS", "https://portal.example:1/api/");
        // The detail is launched directly with a plan id extra, without going through the list.
        FollowUpDetailActivity detail = launch(FollowUpDetailActivity.class,
                intent(FollowUpDetailActivity.class).putExtra("FOLLOW_UP_ID", "95005"));
        press(detail.detailTv);
        press(detail.addTv);
        // getNextStartedActivity gives null here because neither press started an activity.
        assertNull(shadowOf(detail).getNextStartedActivity());
        assertFalse(detail.isFinishing());
    }

    /**
     * The record form opens with the plan's own period already chosen. The period picked in the
     * form then becomes the plan's period once the result returns.
     */
    @Test
    public void recordFormStartsFromThePlansPeriodAndSavesTheChosenOne() {
        login(EXPERT);
        FollowUpMainActivity plans = launch(FollowUpMainActivity.class, intent(FollowUpMainActivity.class));
        tapRow(plans, "钱十一");
        FollowUpDetailActivity detail = next(plans, FollowUpDetailActivity.class);
        press(detail.addTv);
        FollowUpAddActivity record = next(detail, FollowUpAddActivity.class);
        assertEquals("the plan's own period is chosen", "14天", text(record.mPeriodTv));
        press(id(record, "period_cl"));
        // The period list opens in a window on top, so the row is tapped there.
        tapRow(top(), "90天");
        assertEquals("90天", text(record.mPeriodTv));
        type(record.mContentEdt, "化疗后第二周期，血象正常");
        type(record.mReasonEdt, "三个月后复查");
        click(id(record, "ok_tv"));
        returnResult(detail, record);
        waitFor(() -> "随访周期：90天".equals(text(detail.periodTv)));
        // Both the detail's label and the stored plan's period field take the chosen 90 days.
        assertEquals(90, ((Number) planOf("钱十一").get("period")).intValue());
    }

    /**
     * The form is tried in both modes. TYPE 1 with a service id joins a consultation, and the test
     * counts plans for it. TYPE 2 with a FollowupAddEntity writes a record, and the test counts
     * records for it.
     */
    @Test
    public void formsRefuseMissingFields() {
        login(EXPERT);
        // The count is taken before the form runs; the same count afterwards shows that a refused
        // save wrote nothing.
        int plans = server.store().all("follow_ups").size();
        Intent join = intent(FollowUpAddActivity.class).putExtra("SERVICE_ID", "50001").putExtra("CENTER_ID", "3001")
                .putExtra("KIND", "CIS").putExtra("TYPE", 1);
        FollowUpAddActivity add = launch(FollowUpAddActivity.class, join);
        assertEquals("a new plan takes the first period", "7天", text(add.mPeriodTv));
        type(add.mReasonEdt, "复查");
        // Each click reports the first missing field it finds. First the phone is empty. Then the
        // phone is filled and the reason cleared, so the second toast comes from the reason check.
        click(id(add, "ok_tv"));
        assertEquals("请输入患者手机号", newToast());
        type(add.mPatientPhoneEdt, "13900009999");
        type(add.mReasonEdt, "");
        click(id(add, "ok_tv"));
        assertEquals("请输入随访原因", newToast());
        assertFalse(add.isFinishing());
        assertEquals(plans, server.store().all("follow_ups").size());

        int records = server.store().all("follow_up_details").size();
        // The entity gives the form a plan id, a period code, a phone and a next date, so no plan
        // detail screen is needed to open it.
        FollowupAddEntity entity = new FollowupAddEntity();
        entity.setFollowUpId("95001");
        entity.setPeriodCode("30");
        entity.setPhone("13900001111");
        entity.setNextDate("2030-01-01");
        Intent write = intent(FollowUpAddActivity.class).putExtra("CENTER_ID", "3001").putExtra("KIND", "125")
                .putExtra("TYPE", 2).putExtra("FOLLOW_UP_ENTITY", entity);
        FollowUpAddActivity record = launch(FollowUpAddActivity.class, write);
        type(record.mReasonEdt, "继续观察");
        click(id(record, "ok_tv"));
        // In record mode the required fields differ: content is checked first, then the advice
        // typed into mReasonEdt.
        assertEquals("请输入随访内容", newToast());
        type(record.mContentEdt, "血压平稳");
        type(record.mReasonEdt, "");
        click(id(record, "ok_tv"));
        assertEquals("请输入随访建议", newToast());
        assertFalse(record.isFinishing());
        assertEquals(records, server.store().all("follow_up_details").size());
    }

    /** The stand-in's plan of a patient (the newest). */
    private Map<String, Object> planOf(String patient) {
        return newestOf("follow_ups", patient);
    }
}
