package com.selsatra.biz_referral;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.AppTestCase;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseTwoWayReferralMainActivity;
import com.selsatra.model_operation.response.DictResp;
import com.selsatra.model_operation.response.OfficeResp;
import com.selsatra.model_remote_collaboration.entity.ApplyRefferralPreQ;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.request.referral.AcceptanceReq;
import com.selsatra.model_remote_collaboration.request.referral.ReferralAuditReq;
import com.selsatra.model_remote_collaboration.response.referral.IllLevelsDto;
import com.selsatra.model_remote_collaboration.response.referral.ReferralInstitutionResp;

import java.util.Map;

/** What the referral tests share: the seeded sides, their steps through the app's API, and the stand-in's record. */
public abstract class ReferralScreens extends AppTestCase {

    /** Applies for referrals at the county hospital 1002 (users.json, menus.json "referral/apply"). */
    static final String APPLICANT = "13800000001";
    /** Audits the county hospital's transfers out ("referral/audit"). */
    static final String AUDITOR = "13800000002";
    /** Receives referrals at the city hospital 1001 and monitors them ("referral/into", "referral/detection"). */
    static final String RECEIVER = "13800000003";

    /** Applies, as the applicant, for an inpatient referral to the city hospital through the app's ReferralManager; returns its id. */
    protected String applied(String patient) {
        login(APPLICANT);
        ApplyRefferralPreQ q = new ApplyRefferralPreQ();
        q.refferralKind = 20;
        q.patName = patient;
        q.patSex = "女";
        q.patAge = "40";
        q.patAgeUnit = "岁";
        q.patPhone = "13900000000";
        q.inPatientNo = "ZY-1";
        q.firstDiagnosis = "胸痛待查";
        q.institutionDto = new ReferralInstitutionResp("1001", "示例市中心医院");
        q.refferralOfficeDto = new OfficeResp("2007", "心内科病区", "CARDW", "", 3);
        IllLevelsDto level = new IllLevelsDto();
        level.setCode("02");
        level.setName("二级");
        q.illLevelDto = level;
        q.refferralCuse = new DictResp("1", "进一步明确诊断");
        q.expectTime = "2030-01-02 09:00";
        new ReferralManager().applyReferral(q).blockingFirst();
        return String.valueOf(referralOf(patient).get("id"));
    }

    /** The applicant's institution passes the application in its transfer-out audit. */
    protected void audited(String id) {
        login(AUDITOR);
        AppHelpers.applyErrorTrans("", new ReferralManager().source.service.auditReferral(id, new ReferralAuditReq(id, true))).blockingFirst();
    }

    /** The receiving hospital accepts the referral. */
    protected void accepted(String id) {
        login(RECEIVER);
        AcceptanceReq req = new AcceptanceReq();
        req.setId(id);
        req.setKind(20);
        req.setAccepted(true);
        req.setReferral_visit_date("2030-01-03 10:00");
        AppHelpers.applyErrorTrans("", new ReferralManager().source.service.acceptReferral(id, req)).blockingFirst();
    }

    /** Opens one of the main screens the home tiles 205, 207, 209 and 211 start. */
    protected <T extends BaseTwoWayReferralMainActivity> T openMain(Class<T> screen, String account) {
        login(account);
        return launch(screen, null);
    }

    /** Selects a tab of a referral main screen as a user taps it. */
    protected void tab(BaseTwoWayReferralMainActivity main, int index) {
        clickUp(main.mTabLayout.getTitleView(index));
    }

    /** The stand-in's record of the newest referral of a patient. */
    protected Map<String, Object> referralOf(String patient) {
        return newestOf("referrals", patient);
    }

    protected static int state(Map<String, Object> referral) {
        return ((Number) referral.get("service_state")).intValue();
    }
}
