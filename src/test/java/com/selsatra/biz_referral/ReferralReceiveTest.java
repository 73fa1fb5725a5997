/*
 * Covers the receiving hospital's screens. The list shows a referral only after the sender's
 * audit, and the detail screen accepts, refuses or marks a patient as missed. Accepting and
 * refusing go through a second screen and marking missed goes through a dialog; refusing and
 * marking missed reject an empty reason with a toast. The states asserted are those stored: 10
 * awaiting, 20 accepted, -3 refused and -4 missed.
 */
package com.selsatra.biz_referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatra.biz_referral.ui.activity.ReferralAcceptDetailsActivity;
import com.selsatra.biz_referral.ui.activity.ReferralDetailsActivity;
import com.selsatra.biz_referral.ui.activity.ReferralMainActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Incoming referrals (home tile 209), as qiandd of the city hospital they are sent to: accept, refuse, mark missed. */
public class ReferralReceiveTest extends ReferralScreens {

    /**
     * An application not yet audited stays off the list. The audited one shows the applying
     * institution's name in its row.
     */
    @Test
    public void listsReferralsThatPassedTheTransferOutAudit() {
        applied("子未审");
        audited(applied("丑待收"));

        ReferralMainActivity main = openMain(ReferralMainActivity.class, RECEIVER);
        View screen = main.getWindow().getDecorView();
        assertNotNull(rowWithText(screen, "丑待收"));
        assertNotNull(find(rowWithText(screen, "丑待收"), "申请机构：示例县人民医院"));
        assertNull("not yet passed by the sender's audit", rowWithText(screen, "子未审"));
    }

    @Test
    public void acceptsAReferral() {
        audited(applied("寅接收"));
        ReferralMainActivity main = openMain(ReferralMainActivity.class, RECEIVER);
        tapRow(main.getWindow().getDecorView(), "寅接收");
        ReferralDetailsActivity details = next(main, ReferralDetailsActivity.class);
        // Agreeing opens the accept screen with the office already filled. The patient level, an
        // entry time from the picker and a remark are set before OK, which closes the screen.
        click(details.mAgreeTv);
        ReferralAcceptDetailsActivity accept = next(details, ReferralAcceptDetailsActivity.class);
        assertEquals("心内科病区", text(id(id(accept, "to_department_cl"), "to_department_tv")));
        click(id(accept, "level_name_cl"));
        choose("危重病人");
        click(id(accept, "enter_hospital_cl"));
        click(id(top(), "btnSubmit"));
        type(id(accept, "remark_edt"), "请携带既往检查资料");
        click(id(accept, "ok_tv"));
        assertTrue(accept.isFinishing());

        // The level picked is stored both as code B and by its name, and the visit date equals the
        // entry time shown on screen.
        Map<String, Object> r = referralOf("寅接收");
        assertEquals(20, state(r));
        assertEquals("B", r.get("iiiness_level_code"));
        assertEquals("危重病人", r.get("iiiness_level_name"));
        assertEquals(text(id(accept, "enter_hospital_tv")), r.get("referral_visit_date"));
        assertEquals("请携带既往检查资料", r.get("remark"));
    }

    @Test
    public void refusalNeedsAReason() {
        String id = applied("卯拒收");
        audited(id);
        login(RECEIVER);
        ReferralDetailsActivity details = launch(ReferralDetailsActivity.class, detailsIntent(id));
        click(details.mRefuseTv);
        ReferralAcceptDetailsActivity refuse = next(details, ReferralAcceptDetailsActivity.class);
        // OK without a refusal reason shows a toast and leaves the state at 10. With a reason, the
        // state becomes -3 and the reason is kept as remark.
        click(id(refuse, "ok_tv"));
        assertEquals("请填写拒绝转入原因", toast());
        assertEquals(10, state(referralOf("卯拒收")));
        type(id(refuse, "reason_edt"), "床位已满");
        click(id(refuse, "ok_tv"));
        assertEquals(-3, state(referralOf("卯拒收")));
        assertEquals("床位已满", referralOf("卯拒收").get("remark"));
    }

    @Test
    public void marksAnAcceptedPatientWhoDidNotComeAsMissed() {
        String id = applied("辰爽约");
        audited(id);
        accepted(id);
        ReferralDetailsActivity details = launch(ReferralDetailsActivity.class, detailsIntent(id));
        // For an accepted referral, the agree button is hidden and only marking missed is offered.
        assertEquals(View.GONE, details.mAgreeTv.getVisibility());
        assertEquals(View.VISIBLE, details.mMissTv.getVisibility());

        click(details.mMissTv);
        // The dialog's patient line joins name, sex and age, each separated by two spaces.
        assertEquals("辰爽约  女  40岁", text(id(top(), "patient_info_tv")));
        click(id(top(), "ok_tv"));
        assertEquals("请输入爽约原因", toast());
        type(id(top(), "deal_content_ed"), "患者未按时到院");
        click(id(top(), "ok_tv"));

        // The reason goes to miss_reason rather than remark, and the missed button hides once the
        // patient is marked.
        assertEquals(-4, state(referralOf("辰爽约")));
        assertEquals("患者未按时到院", referralOf("辰爽约").get("miss_reason"));
        assertEquals(View.GONE, details.mMissTv.getVisibility());
    }

    /**
     * SERVICE_ID carries the record id, and the receiver's detail screen loads that record.
     */
    private static Intent detailsIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralDetailsActivity.class);
        intent.putExtra("SERVICE_ID", id);
        return intent;
    }
}
