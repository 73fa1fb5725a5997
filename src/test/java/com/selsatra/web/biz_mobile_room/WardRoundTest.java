/*
 * Drives ward rounds on top of IdcasTestCase: the inpatients of the logged-in doctor's department
 * grouped by ward, the search over that list, and a patient's exams grouped by day on a time line.
 * Every test goes through openWardRounds, which logs in and launches the main screen with
 * department and institution taken from the stored auth user info. The chosen ward is kept in
 * AppPrefs under MoblieRoom_IllArea; the first test sets it through the ward filter, while the
 * others store it beforehand so the list opens on that ward directly. Report links are checked by
 * turning the started viewer's url into a key of the idcas_shares records.
 */
package com.selsatra.web.biz_mobile_room;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_medical.IdcasTestCase;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.web.biz_mobile_room.ui.activity.MobileRoomMainActivity;
import com.selsatra.web.biz_mobile_room.ui.activity.PatDetailsInfoActivity;
import com.selsatra.web.biz_mobile_room.ui.fragment.MbExamFilterFragment;
import com.selsatra.web.biz_mobile_room.ui.fragment.MbMianFilterFragment;

import java.util.Map;

import androidx.viewpager2.adapter.AppHelpers;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Ward rounds: the inpatients of my department by ward, with a search by bed or name, and
 * a patient's exams on a time line with their reports.
 */
public class WardRoundTest extends IdcasTestCase {

    @Test
    public void inpatientsOfMyDepartmentByWardAndSearch() {
        MobileRoomMainActivity rounds = openWardRounds();
        // No ward chosen yet: the wards of 全科 at the county hospital (not 内科's 三病区) to pick from.
        MbMianFilterFragment wards = rounds.filterFragment;
        // With no stored ward, the filter fragment shows first and lists only the wards of the
        // doctor's own department.
        assertTrue(wards.isVisible());
        assertEquals(asList("一病区", "二病区"), names(wards.rv_illArea, R.id.tv_name));
        click(row(wards.rv_illArea, "一病区"));
        click(wards.getView().findViewById(R.id.filter_complete));
        assertEquals("全科-一病区", rounds.tv_title.getText().toString());
        assertEquals(asList("李娜", "王强"), names(rounds.recyclerView, R.id.tv_pName));
        // Completing the filter stores the chosen ward, which the reopening at the end of this
        // test relies on.
        assertEquals("一病区", AppPrefs.getString("MoblieRoom_IllArea"));

        search(rounds, "03");
        // The key matches only one of the two patients, and the search label then shows in the
        // title bar.
        assertEquals(asList("王强"), names(rounds.recyclerView, R.id.tv_pName));
        assertEquals(View.VISIBLE, rounds.tv_titleSearchTxt.getVisibility());
        search(rounds, "赵敏");
        // A key matching no one in the ward leaves the list empty.
        assertEquals(asList(), names(rounds.recyclerView, R.id.tv_pName));

        // The next round opens on the last ward.
        rounds = openWardRounds();
        // The fresh screen lists the same ward without the filter step, since the ward stored
        // above is still in AppPrefs.
        assertEquals(asList("李娜", "王强"), names(rounds.recyclerView, R.id.tv_pName));
    }

    @Test
    public void aPatientsExamsOnATimeLineWithTheirReports() {
        // Presetting the ward opens the list on it directly.
        AppPrefs.putString("MoblieRoom_IllArea", "一病区");
        MobileRoomMainActivity rounds = openWardRounds();
        click(row(rounds.recyclerView, "李娜"));
        PatDetailsInfoActivity patient = next(rounds, PatDetailsInfoActivity.class);
        assertEquals("01", patient.tv_pBedNum.getText().toString());
        assertEquals("性别:女", patient.tv_pSex.getText().toString());
        // The last month, newest day first: yesterday's ultrasound and ECG, then the CT the day before.
        assertEquals(2, patient.timeLines.size());
        RecyclerView exams = patient.rv_examList;
        assertNotNull(row(exams, "胆囊结石。"));
        assertNotNull(row(exams, "心电所见：", "正常心电图。"));

        click(row(exams, "胆囊结石。").findViewById(R.id.tv_imgTxtReport));
        Intent viewer = started(patient);
        assertEquals(WebViewTokenActivity.class.getName(), viewer.getComponent().getClassName());
        String url = viewer.getStringExtra("url");
        // The share key is the url with the fixed share prefix cut off; its record holds the
        // link's kind and the exam's observation_id.
        Map<String, Object> link = record("idcas_shares", url.substring("https://portal.example/s/".length()));
        assertEquals("report", link.get("kind"));
        assertEquals("70004", link.get("observation_id"));

        // Choosing the second day by its perfotm_time replaces the exam list with that day's
        // single exam.
        click(row(patient.rv_timeLine, patient.timeLines.get(1).getPerfotm_time()));
        assertNotNull(row(exams, "头颅", "颅脑CT平扫未见异常。"));
        assertEquals(1, exams.getAdapter().getItemCount());
    }

    @Test
    public void eachExamsReportOpensItsOwnLink() {
        AppPrefs.putString("MoblieRoom_IllArea", "一病区");
        MobileRoomMainActivity rounds = openWardRounds();
        click(row(rounds.recyclerView, "李娜"));
        PatDetailsInfoActivity patient = next(rounds, PatDetailsInfoActivity.class);
        click(row(patient.rv_examList, "胆囊结石。").findViewById(R.id.tv_imgTxtReport));
        // The first launch is read off here so that the url read next belongs to the second click.
        started(patient);
        click(row(patient.rv_examList, "正常心电图。").findViewById(R.id.tv_imgTxtReport));
        String url = started(patient).getStringExtra("url");
        assertEquals("70006", record("idcas_shares", url.substring("https://portal.example/s/".length())).get("observation_id"));
    }

    @Test
    public void theTimeLineCoversTheChosenRange() {
        AppPrefs.putString("MoblieRoom_IllArea", "一病区");
        MobileRoomMainActivity rounds = openWardRounds();
        click(row(rounds.recyclerView, "王强"));
        PatDetailsInfoActivity patient = next(rounds, PatDetailsInfoActivity.class);
        // The last month: today's X-ray and the MR five days ago.
        assertEquals(2, patient.timeLines.size());

        click(patient.findViewById(R.id.tv_filter));
        // The three-day range drops the older exam, leaving one day with one exam.
        click(patient.filterFragment.recent3dTv);
        click(patient.filterFragment.getView().findViewById(R.id.filter_complete));
        assertEquals(1, patient.timeLines.size());
        assertNotNull(row(patient.rv_examList, "胸部"));
        assertEquals(1, patient.rv_examList.getAdapter().getItemCount());
    }

    @Test
    public void aRefusedCustomRangeLeavesTheTimeLineAsItWas() {
        AppPrefs.putString("MoblieRoom_IllArea", "一病区");
        MobileRoomMainActivity rounds = openWardRounds();
        click(row(rounds.recyclerView, "王强"));
        PatDetailsInfoActivity patient = next(rounds, PatDetailsInfoActivity.class);
        click(patient.findViewById(R.id.tv_filter));
        MbExamFilterFragment filter = patient.filterFragment;
        // An end a year before the start is refused; the last month stays.
        click(filter.customDateLayout);
        // Scrolling the end year back by one puts the end a year before the start.
        scroll(filter.pickerView.wheelPeriod.wvEndYear, -1);
        click(filter.pickerView.findViewById(R.id.btnSubmit));
        assertEquals("您当前选择的时间无效\n结束时间应当大于开始时间", toast());
        click(filter.getView().findViewById(R.id.filter_complete));
        // The refused range is not applied, so completing the filter keeps both days of the last
        // month.
        assertEquals(2, patient.timeLines.size());
    }

    /** Logs in and opens ward rounds as the home tile (106) does: my department and institution. */
    private MobileRoomMainActivity openWardRounds() {
        // Login happens on every call, so reopening within a test also logs in again.
        login(DOCTOR);
        // Department name and institution code come from the AUTH_USER_INFO JSON kept in AppPrefs,
        // parsed into AuthUserInfoResp.
        AuthUserInfoResp me = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileRoomMainActivity.class);
        intent.putExtra("department_name", me.getOffice_name());
        intent.putExtra("organization_id", me.getInst_code());
        return launch(MobileRoomMainActivity.class, intent);
    }

    private void search(MobileRoomMainActivity rounds, String key) {
        // The search field is revealed through fl_searchContent only while hidden, so a second
        // search types into the field already open.
        if (rounds.et_titleSearch.getVisibility() != View.VISIBLE) {
            click(rounds.findViewById(R.id.fl_searchContent));
        }
        rounds.et_titleSearch.setText(key);
        click(rounds.findViewById(R.id.tv_searchButton));
    }
}
