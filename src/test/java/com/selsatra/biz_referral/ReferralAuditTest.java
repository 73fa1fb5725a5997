/*
 * Checks the transfer-out audit screens of the applying hospital. The list splits applications
 * awaiting audit from audited ones by tab, and the detail screen approves or rejects through a
 * dialog. Each action is checked both in the stored state (10 for passed, -2 for rejected, 5 for
 * untouched) and in which audit buttons stay visible.
 */
package com.selsatra.biz_referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.selsatra.biz_referral_audit.ui.activity.ReferralAuditDetailsActivity;
import com.selsatra.biz_referral_audit.ui.activity.ReferralAuditMainActivity;

import org.junit.Test;

/** The transfer-out audit (home tile 207), as zhaosh of the county hospital that applied. */
public class ReferralAuditTest extends ReferralScreens {

    /**
     * An unaudited application appears on the first tab, and an audited one appears only on tab 2.
     */
    @Test
    public void listsApplicationsAwaitingTheAudit() {
        applied("庚待审");
        String done = applied("辛已审");
        audited(done);

        ReferralAuditMainActivity main = openMain(ReferralAuditMainActivity.class, AUDITOR);
        View screen = main.getWindow().getDecorView();
        assertNotNull(rowWithText(screen, "庚待审"));
        assertNull(rowWithText(screen, "辛已审"));
        tab(main, 2);
        assertNotNull(rowWithText(screen, "辛已审"));
        assertNull(rowWithText(screen, "庚待审"));
    }

    @Test
    public void approvesAnApplication() {
        applied("壬通过");
        ReferralAuditMainActivity main = openMain(ReferralAuditMainActivity.class, AUDITOR);
        tapRow(main.getWindow().getDecorView(), "壬通过");
        ReferralAuditDetailsActivity details = next(main, ReferralAuditDetailsActivity.class);
        // Approving takes the pass button plus the dialog's OK. Afterwards the pass button hides
        // and the reject button stays.
        click(id(details, "audit_pass_tv"));
        click(id(top(), "ok_tv"));

        assertEquals(10, state(referralOf("壬通过")));
        assertEquals("转出审核通过", text(id(details, "state_tv")));
        assertEquals("only a rejection is left", View.GONE, details.mAuditPassTv.getVisibility());
        assertEquals(View.VISIBLE, details.mAuditNotPassTv.getVisibility());
    }

    @Test
    public void rejectionNeedsAReasonAndCanBeApprovedLater() {
        applied("癸驳回");
        ReferralAuditMainActivity main = openMain(ReferralAuditMainActivity.class, AUDITOR);
        tapRow(main.getWindow().getDecorView(), "癸驳回");
        ReferralAuditDetailsActivity details = next(main, ReferralAuditDetailsActivity.class);

        // OK without a reason leaves the state at 5. With a reason, the state becomes -2, the
        // reason is stored as remark, and the reject button hides.
        click(id(details, "audit_not_pass_tv"));
        click(id(top(), "ok_tv"));
        assertEquals("请输入驳回原因", toast());
        assertEquals(5, state(referralOf("癸驳回")));
        type(id(top(), "deal_content_ed"), "资料不全");
        click(id(top(), "ok_tv"));
        assertEquals(-2, state(referralOf("癸驳回")));
        assertEquals("资料不全", referralOf("癸驳回").get("remark"));
        assertEquals(View.GONE, details.mAuditNotPassTv.getVisibility());

        // A rejected application can still be passed later through the same dialog.
        click(details.mAuditPassTv);
        click(id(top(), "ok_tv"));
        assertEquals(10, state(referralOf("癸驳回")));
    }
}
