/*
 * Drives the meeting history screens end to end: the list of ended meetings, a meeting's detail,
 * the monthly statistics and the summary a secretary writes, with members' opinions made visible.
 * Each test logs in, launches an activity, acts on its views and follows the activity it starts
 * next. Results that arrive later are awaited with waitFor on a field or a view state. Where a
 * change must reach the server, the test reads the meeting record in server.store() instead of the
 * screen, through summary(), which picks the summary or an opinion out of that meeting's summaries
 * list.
 */
package com.selsatra.video_meeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatra.AppTestCase;
import com.selsatra.video_meeting.ui.activity.HistoryMeetingDetailActivity;
import com.selsatra.video_meeting.ui.activity.HistoryMeetingListActivity;
import com.selsatra.video_meeting.ui.activity.MeetingStatisticsActivity;
import com.selsatra.video_meeting.ui.activity.MeetingSummaryEditActivity;
import com.selsatra.video_meeting.ui.activity.MeetingSummaryViewActivity;
import com.selsatra.video_meeting.ui.activity.MemberSuggestListActivity;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Meeting history, its details, statistics and the summary with the members' opinions. */
public class MeetingHistoryTest extends AppTestCase {

    @Test
    public void historyListsEndedMeetingsAndOpensOne() {
        login("lizj");
        HistoryMeetingListActivity history = launch(HistoryMeetingListActivity.class, null);
        // Only ended meetings belong here, so an upcoming meeting's title must not appear anywhere
        // in the window, while the ended one is clicked by its row text.
        assertNull("an upcoming meeting is not history", find(history.getWindow().getDecorView(), "心内科病例讨论周会"));
        clickRow(history.recyclerView, "远程会诊质控例会");
        HistoryMeetingDetailActivity detail = next(history, HistoryMeetingDetailActivity.class);
        // The detail fields are asserted only once meetingInfo is set, so the checks never read
        // views before the meeting is loaded.
        waitFor(() -> detail.meetingInfo != null);
        assertEquals("李专家", detail.tv_meetingCompere.getText().toString());
        assertEquals("45分钟", detail.tv_timeLength.getText().toString());
        assertEquals("查看详情", detail.tv_meetingSummary.getText().toString());
    }

    @Test
    public void statisticsCountAMonthsMeetingsByTypeLeavingOutCancelledOnes() {
        login("zhougl");
        MeetingStatisticsActivity statistics = launch(MeetingStatisticsActivity.class, null);
        pickMonth(statistics, 2024, 3);
        // The month label and the row count are awaited together, so the row read next belongs to
        // March; March should hold one type with two meetings, cancelled ones not counted.
        waitFor(() -> "2024年03月".contentEquals(statistics.mSelectDateTv.getText()) && statistics.statisticAdapter.getItemCount() == 1);
        View row = holder(statistics.mRv, 0).itemView;
        assertNotNull(find(row, "日常例会"));
        assertNotNull(find(row, "2次"));
        pickMonth(statistics, 2024, 4);
        // April also has one row, so waiting on the count alone could pass on March's stale row;
        // the wait is on the new type's text instead.
        waitFor(() -> find(holder(statistics.mRv, 0).itemView, "业务培训") != null);
        assertEquals(1, statistics.statisticAdapter.getItemCount());
        assertNotNull(find(holder(statistics.mRv, 0).itemView, "1次"));
        pickMonth(statistics, 2023, 12);
        // A month without meetings hides the whole statistics block.
        waitFor(() -> statistics.mStatisticsLl.getVisibility() == View.GONE);
    }

    @Test
    public void secretaryWritesTheSummaryAndLetsMembersSeeAnOpinion() {
        login("wangsq");
        HistoryMeetingDetailActivity detail = open("600000002");
        click(detail.tv_meetingSummary);
        MeetingSummaryEditActivity edit = next(detail, MeetingSummaryEditActivity.class);
        waitFor(() -> edit.meetingInfo != null);
        // The content holds a line break, and the store check compares the whole string, so the
        // break must survive the save.
        edit.et_content.setText("一、会诊报告完成率98%。\n二、夜间急会诊增设值班。");
        click(edit.findViewById(R.id.tv_confirm));
        // The save is judged by the stored entry whose is_summary is true, not by the screen.
        waitFor(() -> "一、会诊报告完成率98%。\n二、夜间急会诊增设值班。".equals(summary("600000002", true).get("content")));

        click(edit.findViewById(R.id.title_right_layout));
        MemberSuggestListActivity opinions = next(edit, MemberSuggestListActivity.class);
        // The switch on the first opinion row makes that opinion visible; the wait checks the
        // stored opinion's is_visible flag.
        toggle(holder(opinions.recycler_view, 0).itemView.findViewById(R.id.sbt_sivible));
        waitFor(() -> Boolean.TRUE.equals(summary("600000002", false).get("is_visible")));

        // A member reads the summary with the opinion now shown.
        login("sunbg");
        // A member reopening the same meeting sees the stored summary together with the opinion
        // made visible above.
        HistoryMeetingDetailActivity memberDetail = open("600000002");
        click(memberDetail.tv_meetingSummary);
        MeetingSummaryViewActivity view = next(memberDetail, MeetingSummaryViewActivity.class);
        assertTrue(view.tv_content.getText().toString().startsWith("一、会诊报告完成率98%。"));
        assertEquals(View.VISIBLE, view.ll_suggestInfo.getVisibility());
        assertNotNull(find(view.ll_suggestList, "建议增加夜间急会诊值班。"));
    }

    @Test
    public void comperePreviewsAFirstSummaryBeforeSavingIt() {
        login("zhougl");
        HistoryMeetingDetailActivity detail = open("600000004");
        click(detail.tv_meetingSummary);
        MeetingSummaryEditActivity edit = next(detail, MeetingSummaryEditActivity.class);
        waitFor(() -> edit.meetingInfo != null);
        edit.et_meetingTitle.setText("三月信息化例会纪要");
        edit.et_content.setText("一、新系统四月上线。");
        // Preview opens the view screen with the typed text before anything is saved.
        click(edit.findViewById(R.id.tv_review));
        MeetingSummaryViewActivity view = next(edit, MeetingSummaryViewActivity.class);
        assertEquals("一、新系统四月上线。", view.tv_content.getText().toString());
    }

    /**
     * Launches the detail with the number as its business_id extra and returns it only once
     * meetingInfo is set.
     */
    private HistoryMeetingDetailActivity open(String number) {
        HistoryMeetingDetailActivity detail = launch(HistoryMeetingDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryMeetingDetailActivity.class).putExtra("business_id", number));
        waitFor(() -> detail.meetingInfo != null);
        return detail;
    }

    /** Picks a month in the statistics' year-month wheel and confirms it. */
    private void pickMonth(MeetingStatisticsActivity statistics, int year, int month) {
        click(statistics.findViewById(R.id.select_date_cl));
        // Callers pass a 1-based month and the wheel gets month - 1, so pickMonth(s, 2024, 3) sets
        // index 2; day is fixed at 1 and time at 0.
        statistics.timePickerView.wheelTime.setPicker(year, month - 1, 1, 0, 0, 0);
        click(statistics.timePickerView.findViewById(R.id.btnSubmit));
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> summary(String number, boolean theSummary) {
        Map<String, Object> m = server.store().find("vm_meetings", "business_id", number);
        for (Map<String, Object> s : (List<Map<String, Object>>) m.get("summaries")) {
            // With theSummary true this matches is_summary TRUE; with false it matches false or
            // missing, since Boolean.TRUE.equals(null) is false. The first match is returned.
            if (theSummary == Boolean.TRUE.equals(s.get("is_summary"))) {
                return s;
            }
        }
        throw new AssertionError("no " + (theSummary ? "summary" : "opinion"));
    }
}
