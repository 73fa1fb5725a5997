package com.selsatra.biz_medical;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_medical.ui.activity.IDCASDoctorMainActivity;
import com.selsatra.biz_medical.ui.activity.IDCASManagerMainActivity;
import com.selsatra.biz_medical.ui.fragment.AdvancedSearchFragment;
import com.selsatra.biz_medical.ui.fragment.HistorySearchFragment;
import com.selsatra.widget_wheel_picker.pickerview.view.PeroidPickerView;
import com.selsatra.biz_medical.ui.fragment.ImageArchivingListFragment;

import com.selsatra.common.storage.AppPrefs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The image and report archive: the doctor's view (my patients, or the whole hospital) and the
 * manager's view (every institution of the archive system), keyword search with its history, the
 * advanced filter (time ranges, state) and saved common searches.
 */
public class ArchiveTest extends IdcasTestCase {

    @Test
    public void doctorSeesTheirOwnPatientsThenTheWholeHospital() {
        loginToArchive(DOCTOR);
        IDCASDoctorMainActivity main = launch(IDCASDoctorMainActivity.class, null);
        ImageArchivingListFragment archive = main.imageArchivingFragment;
        // Requested today, by this doctor, at their own hospital: not 张伟 (examined at the city hospital).
        assertEquals(asList("王强"), names(archive.recyclerView, R.id.patient_name_tv));
        assertEquals("为保护患者隐私，仅限访问您负责的患者所有报告", main.mTipTv.getText().toString());

        // A keyword searches every date; 郑浩 is another doctor's patient.
        search(main.searchBarHelper.searchEdit, main.searchBarHelper.rightText, "郑浩");
        assertEquals(asList(), names(archive.recyclerView, R.id.patient_name_tv));
        assertTrue(hasText(archive.emptyView, "暂无数据"));

        click(main.tabTitleBarHelper.rightTitle);
        assertEquals(asList("郑浩"), names(archive.recyclerView, R.id.patient_name_tv));
        assertEquals(View.GONE, main.mTipCl.getVisibility());

        click(main.tabTitleBarHelper.leftTitle);
        assertEquals(asList(), names(archive.recyclerView, R.id.patient_name_tv));
        assertEquals(View.VISIBLE, main.mTipCl.getVisibility());
    }

    /** The manager (IDCAS group) sees the exams of every institution of the archive system. */
    @Test
    public void managerSeesEveryInstitution() {
        loginToArchive(MANAGER);
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        RecyclerView list = main.imageArchivingListFragment.recyclerView;
        assertEquals(asList("吴芳", "刘洋", "陈刚", "王强", "张伟"), names(list, R.id.patient_name_tv));
    }

    @Test
    public void keywordSearchesAreKeptInHistoryAndRunAgain() {
        loginToArchive(DOCTOR);
        IDCASDoctorMainActivity main = launch(IDCASDoctorMainActivity.class, null);
        RecyclerView list = main.imageArchivingFragment.recyclerView;
        EditText edit = main.searchBarHelper.searchEdit;
        // 李娜's CT was done at the city hospital: the doctor sees her exams at their own hospital only.
        search(edit, main.searchBarHelper.rightText, "李娜");
        assertEquals(asList("李娜", "李娜"), names(list, R.id.patient_name_tv));
        search(edit, main.searchBarHelper.rightText, "赵敏");
        assertEquals(asList("赵敏"), names(list, R.id.patient_name_tv));

        edit.requestFocus();
        settle();
        HistorySearchFragment history = main.historySearchFragment;
        assertTrue(history.isVisible());
        assertEquals(2, history.mHistoryFL.getChildCount());
        click((View) viewWithText(main, "李娜").getParent());
        assertEquals("李娜", edit.getText().toString());
        assertEquals(asList("李娜", "李娜"), names(list, R.id.patient_name_tv));
    }

    /** The manager's history panel stays in place between two picks: the second pick runs its own keyword. */
    @Test
    public void managerPicksTwiceFromTheKeywordHistory() {
        loginToArchive(MANAGER);
        AppPrefs.putString("MEDICAL_HISTORY_RECORD", "[\"赵敏\",\"李娜\"]");
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        RecyclerView list = main.imageArchivingListFragment.recyclerView;
        EditText edit = main.searchBarHelper.searchEdit;
        edit.requestFocus();
        settle();
        HistorySearchFragment history = main.historySearchFragment;
        click((View) find(history.mHistoryFL, "赵敏").getParent());
        assertEquals(asList("赵敏"), names(list, R.id.patient_name_tv));

        edit.requestFocus();
        settle();
        assertTrue(history.isVisible());
        click((View) find(history.mHistoryFL, "李娜").getParent());
        assertEquals("李娜", edit.getText().toString());
        assertEquals(asList("李娜", "李娜", "李娜"), names(list, R.id.patient_name_tv));
    }

    @Test
    public void filterAppliesTheChosenTimeAndState() {
        loginToArchive(MANAGER);
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        RecyclerView list = main.imageArchivingListFragment.recyclerView;
        click(main.titleBarHelper.titleRightLayout);
        AdvancedSearchFragment filter = main.advancedSearchFragment;
        assertTrue(filter.isVisible());
        assertEquals(2, filter.mCheckHospitalGl.getChildCount());

        // Audited, reported today: not 吴芳 and 王强 (requested today, no report yet), nor 刘洋 (issued).
        click(filter.getView().findViewById(R.id.state_4_tv));
        click(filter.datePickHelper.reportTimeView);
        click(filter.getView().findViewById(R.id.complete_btn));
        assertFalse(filter.isVisible());
        assertEquals(asList("陈刚", "张伟"), names(list, R.id.patient_name_tv));

        // Reported from a year ago until today; the filter asks for its exam types only, so not 张伟's blood test.
        click(main.titleBarHelper.titleRightLayout);
        click(filter.datePickHelper.customDateLayout);
        PeroidPickerView picker = filter.datePickHelper.pickerView;
        scroll(picker.wheelPeriod.wvStartYear, -1);
        click(picker.findViewById(R.id.btnSubmit));
        click(filter.getView().findViewById(R.id.complete_btn));
        assertEquals(asList("陈刚", "张伟", "郑浩", "陈刚", "李娜", "李娜", "孙丽"), names(list, R.id.patient_name_tv));
    }

    @Test
    public void aRefusedCustomRangeLeavesTheTimeAsItWas() {
        loginToArchive(MANAGER);
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        RecyclerView list = main.imageArchivingListFragment.recyclerView;
        click(main.titleBarHelper.titleRightLayout);
        AdvancedSearchFragment filter = main.advancedSearchFragment;
        click(filter.getView().findViewById(R.id.state_4_tv));

        // An end a year before the start is refused.
        click(filter.datePickHelper.customDateLayout);
        PeroidPickerView picker = filter.datePickHelper.pickerView;
        scroll(picker.wheelPeriod.wvEndYear, -1);
        click(picker.findViewById(R.id.btnSubmit));
        assertEquals("您当前选择的时间无效\n结束时间应当大于开始时间", toast());

        // Audited, reported today.
        click(filter.datePickHelper.reportTimeView);
        click(filter.getView().findViewById(R.id.complete_btn));
        assertEquals(asList("陈刚", "张伟"), names(list, R.id.patient_name_tv));
    }

    /** The open filter, rebuilt from saved state after a configuration change, still takes a custom range. */
    @Test
    public void aRebuiltFilterTakesACustomRange() {
        loginToArchive(MANAGER);
        ActivityController<IDCASManagerMainActivity> controller = Robolectric.buildActivity(IDCASManagerMainActivity.class).setup();
        settle();
        click(controller.get().titleBarHelper.titleRightLayout);
        settle();
        controller.recreate();
        settle();
        try {
            AdvancedSearchFragment filter = (AdvancedSearchFragment) controller.get().getSupportFragmentManager()
                    .findFragmentByTag("Filter");
            click(filter.datePickHelper.customDateLayout);
            PeroidPickerView picker = filter.datePickHelper.pickerView;
            click(picker.findViewById(R.id.btnSubmit));
            assertFalse(picker.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aSavedCommonSearchRunsAgainUntilItIsDeleted() {
        loginToArchive(MANAGER);
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        RecyclerView list = main.imageArchivingListFragment.recyclerView;
        click(main.titleBarHelper.titleRightLayout);
        View filter = main.advancedSearchFragment.getView();
        click(filter.findViewById(R.id.state_4_tv));
        click(filter.findViewById(R.id.save_template_tv));
        Dialog save = ShadowDialog.getLatestDialog();
        click(save.findViewById(R.id.common_search_save_tv));
        assertEquals("请输入搜索名称", toast());
        ((EditText) save.findViewById(R.id.common_search_name_edt)).setText("全部已审核");
        click(save.findViewById(R.id.common_search_save_tv));
        assertEquals("常用搜索已保存", toast());

        // Chosen from the search box's panel: audited exams of any date and type.
        EditText edit = main.searchBarHelper.searchEdit;
        edit.requestFocus();
        settle();
        HistorySearchFragment panel = main.historySearchFragment;
        click(panel.mCommonFL.getChildAt(0));
        assertEquals(asList("陈刚", "张伟", "郑浩", "陈刚", "李娜", "李娜", "张伟", "孙丽"), names(list, R.id.patient_name_tv));

        edit.requestFocus();
        settle();
        assertTrue(panel.isVisible());
        assertTrue(panel.mCommonFL.getChildAt(0).performLongClick());
        settle();
        Dialog delete = ShadowDialog.getLatestDialog();
        click(delete.findViewById(R.id.delete_ok_tv));
        assertEquals(0, panel.mCommonFL.getChildCount());
        assertEquals("[]", AppPrefs.getString("MEDICAL_COMMON_RECORD"));
    }

    /** Taps the search box, types the keyword and taps the search button. */
    private void search(EditText edit, View button, String keyword) {
        edit.requestFocus();
        settle();
        edit.setText(keyword);
        click(button);
    }
}
