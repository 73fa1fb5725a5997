/*
 * Drives link sharing end to end through the screens and checks what the in-memory server stored.
 * Three tests create share links: a manager shares one exam with an earlier exam attached and a
 * seven-day expiry, a share opened straight from an exam id gets a custom three-hour expiry, and a
 * doctor shares exams picked in their list. The fourth test reads one doctor's share list and
 * narrows it with the filter panel. Each created share is looked up by the id after the fixed link
 * prefix, and its lifetime is checked as expire_time minus create_time in milliseconds.
 */
package com.selsatra.biz_medical;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.selsatra.biz_medical.ui.activity.IDCASCaseShareActivity;
import com.selsatra.biz_medical.ui.activity.IDCASCaseShareListActivity;
import com.selsatra.biz_medical.ui.activity.IDCASDoctorMainActivity;
import com.selsatra.biz_medical.ui.activity.IDCASExamDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASHistoryListActivity;
import com.selsatra.biz_medical.ui.activity.IDCASManagerMainActivity;
import com.selsatra.biz_medical.ui.activity.ImagePendingShareListActivity;
import com.selsatra.biz_medical.ui.dialog.AdvanceShareDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing an exam outside the platform with a link that expires (with chosen earlier exams),
 * sharing exams picked in the doctor's list, and the list of my share links with its filter.
 */
public class ShareTest extends IdcasTestCase {

    @Test
    public void shareAnExamWithALinkValidForAWeek() throws Exception {
        loginToArchive(MANAGER);
        IDCASManagerMainActivity main = launch(IDCASManagerMainActivity.class, null);
        // Opening a row from the manager's archive list is what leads to the exam details screen
        // that the share menu hangs off.
        click(row(main.imageArchivingListFragment.recyclerView, "张伟"));
        IDCASExamDetailsActivity details = next(main, IDCASExamDetailsActivity.class);
        click(details.titleBarHelper.titleRightLayout);
        clickPopupItem("病例分享");
        IDCASCaseShareActivity share = next(details, IDCASCaseShareActivity.class);
        // The share screen counts the patient's other exams before any are picked; this patient is
        // expected to have two.
        assertEquals("历史检查(2)", share.historyCountTv.getText().toString());

        // Submitting before a receiver is typed must be refused with a toast, so no share is
        // created and no sheet opens.
        click(share.findViewById(R.id.ok_tv));
        assertEquals("请输入分享接收人", toast());

        // Add the earlier chest X-ray.
        click(share.historySelCountTv);
        // Robolectric only records the started intent, so the history picker is launched by hand
        // from that intent and its result intent is passed back to the share screen.
        Intent pick = shadowOf(share).getNextStartedActivityForResult().intent;
        IDCASHistoryListActivity history = launch(IDCASHistoryListActivity.class, pick);
        click(row(history.recyclerView, "胸部正位").findViewById(R.id.check_sel_img));
        click(history.findViewById(R.id.ok_tv));
        shadowOf(share).receiveResult(pick, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        settle();
        assertEquals("已选(1)", share.historySelCountTv.getText().toString());

        share.receiverEdt.setText("刘医生");
        share.shareContentEdt.setText("请会诊肺结节");
        click(share.findViewById(R.id.ok_tv));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Choosing seven days before copying fixes the expiry that is checked at the end of this
        // test.
        click(sheet.findViewById(R.id.day_7_tv));
        click(sheet.findViewById(R.id.copy_link_ll));
        assertEquals("已复制到剪切板", toast());

        String link = clipboard();
        // The share's store key is the part of the copied link after the portal prefix, so a
        // different link format would make this lookup fail.
        Map<String, Object> created = record("idcas_shares", link.substring("https://portal.example/s/".length()));
        assertEquals("outer_court", created.get("kind"));
        assertEquals("70001", created.get("observation_id"));
        assertEquals("刘医生", created.get("doctor_name"));
        assertEquals("请会诊肺结节", created.get("share_reason"));
        // Only the exam ticked in the history picker is expected as a related observation, not
        // every earlier exam.
        assertEquals(asList("70002"), created.get("related_observation_ids"));
        // Seven days is 7 × 24 × 3,600,000 = 604,800,000 ms between creation and expiry.
        assertEquals(7 * 24 * 3600_000L, millis(created.get("expire_time")) - millis(created.get("create_time")));
    }

    @Test
    public void aLinkValidForSomeHours() throws Exception {
        loginToArchive(MANAGER);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IDCASCaseShareActivity.class);
        intent.putExtra("SERVICE_ID", "70004");
        // Launching with only SERVICE_ID skips the list and details screens; the share is expected
        // to be made for exam 70004.
        IDCASCaseShareActivity share = launch(IDCASCaseShareActivity.class, intent);
        share.receiverEdt.setText("陈主任");
        click(share.findViewById(R.id.ok_tv));
        // The advanced share sheet is expected to be the only fragment attached at this point, so
        // it is taken as the first one.
        AdvanceShareDialog sheet = (AdvanceShareDialog) share.getSupportFragmentManager().getFragments().get(0);
        click(sheet.mCustomizeTimeLl);
        // The picker opens on 1 天; turned to 3 小时.
        scroll(sheet.pickerView.wvOption1, 2);
        scroll(sheet.pickerView.wvOption2, -1);
        click(sheet.pickerView.findViewById(R.id.btnSubmit));
        assertEquals("3", sheet.mTimeTv.getText().toString());
        assertEquals("小时", sheet.mTimeUnitTv.getText().toString());
        click(sheet.getDialog().findViewById(R.id.copy_link_ll));

        Map<String, Object> created = record("idcas_shares", clipboard().substring("https://portal.example/s/".length()));
        assertEquals("陈主任", created.get("doctor_name"));
        // Three hours is 3 × 3,600,000 = 10,800,000 ms.
        assertEquals(3 * 3600_000L, millis(created.get("expire_time")) - millis(created.get("create_time")));
    }

    @Test
    public void shareExamsPickedInTheDoctorsList() throws Exception {
        loginToArchive(DOCTOR);
        IDCASDoctorMainActivity main = launch(IDCASDoctorMainActivity.class, null);
        // The right title icon switches the list into selection mode, which shows the check boxes
        // and the share bar used next.
        click(main.tabTitleBarHelper.right1IconView);
        click(row(main.imageArchivingFragment.recyclerView, "王强").findViewById(R.id.check_sel_img));
        click(main.mShareLLayout.findViewById(R.id.ok_tv));
        ImagePendingShareListActivity pending = next(main, ImagePendingShareListActivity.class);
        assertNotNull(row(pending.recyclerView, "王强"));

        click(pending.titleBarHelper.titleRightLayout);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The link is read from the sheet before copying so the test can show that the clipboard
        // receives exactly the link on display.
        String link = ((TextView) sheet.findViewById(R.id.share_url_tv)).getText().toString();
        click(sheet.findViewById(R.id.share_copy_link_tv));
        assertEquals(link, clipboard());
        Map<String, Object> created = record("idcas_shares", link.substring("https://portal.example/s/".length()));
        // Shares made from the picked list are stored with kind share, unlike the outer_court kind
        // used by the single-exam share.
        assertEquals("share", created.get("kind"));
        assertEquals("70007", created.get("observation_id"));
        // No expiry is chosen here, so the default is expected to be one day, which is 86,400,000
        // ms.
        assertEquals(24 * 3600_000L, millis(created.get("expire_time")) - millis(created.get("create_time")));
    }

    @Test
    public void myShareLinksFilterByReplyAndReceiver() {
        // A plain login is enough here, because the share list does not need the archive system id
        // that loginToArchive stores.
        login(DOCTOR);
        IDCASCaseShareListActivity shares = launch(IDCASCaseShareListActivity.class, null);
        // Only this doctor's links to outside doctors, newest first.
        assertEquals(asList("    接收人：陈主任", "    接收人：刘医生"), receivers(shares));

        click(shares.titleBarHelper.titleRightLayout);
        // With the state_3 option applied, only one of the two links is expected to remain.
        click(shares.filterFragment.getView().findViewById(R.id.state_3_tv));
        click(shares.filterFragment.getView().findViewById(R.id.filter_complete));
        assertEquals(asList("    接收人：刘医生"), receivers(shares));

        click(shares.titleBarHelper.titleRightLayout);
        // The state_1 option together with a partial receiver name narrows the list to the other
        // link, so both filters take effect together.
        click(shares.filterFragment.getView().findViewById(R.id.state_1_tv));
        shares.filterFragment.receiverEdt.setText("陈");
        click(shares.filterFragment.getView().findViewById(R.id.filter_complete));
        assertEquals(asList("    接收人：陈主任"), receivers(shares));

        click(row(shares.recyclerView, "陈主任"));
        // Tapping a share row should open that share's exam, passed as SERVICE_ID in the started
        // intent.
        assertEquals("70004", started(shares).getStringExtra("SERVICE_ID"));
    }

    private List<String> receivers(IDCASCaseShareListActivity shares) {
        // The texts come back exactly as shown, with the leading spaces and the 接收人 label, which
        // is why the expected lists include them.
        return names(shares.recyclerView, R.id.receiver_tv);
    }

    private static String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the first item of the primary clip; if nothing was copied, getPrimaryClip returns
        // null and this throws.
        return clipboard.getPrimaryClip().getItemAt(0).getText().toString();
    }

    private static long millis(Object time) throws Exception {
        // Both times are parsed with the same pattern in the default time zone, so subtracting one
        // from the other gives the lifetime in milliseconds.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse((String) time).getTime();
    }
}
