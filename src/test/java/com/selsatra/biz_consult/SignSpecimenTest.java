/*
 * Tests the pathology centre's specimen screens as the dispatcher, with consultation 50013 to sign
 * for and 50014 to send back. Each outcome is checked through the consultation's service_state and
 * its nested specimen map. openSpecimen goes from the main list to a patient's details screen, and
 * specimen() reads the nested map. The return screen checks the courier company and then the
 * reason. Opened with no specimen info, it asks for the return address.
 */
package com.selsatra.biz_consult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.selsatra.biz_signspecimen.ui.activity.SignSpecimenDetailsActivity;
import com.selsatra.biz_signspecimen.ui.activity.SignSpecimenMainActivity;
import com.selsatra.biz_signspecimen.ui.activity.SpecimenBackInfoActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.EditAddressActivity;

import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The pathology centre signs for a specimen sent with an application, or sends it back. */
public class SignSpecimenTest extends ConsultScreens {

    /**
     * Signing sets the consultation to 15 and the specimen to 20, and records the logged-in
     * dispatcher as signer. The sign button is then hidden.
     */
    @Test
    public void specimenIsSignedFor() {
        login(DISPATCHER);
        SignSpecimenDetailsActivity details = openSpecimen("褚标本");
        press(id(details, "sign_tv"));
        click(id(top(), "ok_tv"));

        Map<String, Object> consult = server.store().get("consultations", 50013);
        assertEquals("the specimen has arrived", 15, state(consult));
        assertEquals(20, ((Number) specimen(consult).get("state")).intValue());
        assertEquals("钱调度", specimen(consult).get("signer_name"));
        assertEquals("no second signing is offered", View.GONE, details.mSignTv.getVisibility());
    }

    @Test
    public void returnedSpecimenNeedsTheExpressAndAReason() {
        login(DISPATCHER);
        SignSpecimenDetailsActivity details = openSpecimen("卫寄回");
        // The return screen fills in the applicant's return address from the consultation.
        press(id(details, "back_tv"));
        SpecimenBackInfoActivity back = next(details, SpecimenBackInfoActivity.class);
        assertEquals("the applicant's return address is proposed", "王申请", text(id(back, "back_user_name_tv")));
        // The checks run in order. The first press stops at the missing courier company, and the
        // second, with a number already typed, stops at the missing reason.
        press(id(back, "ok_tv"));
        assertEquals("请选择快递公司", toast());
        click(id(back, "back_express_company_tv"));
        // choose() picks the courier entry by its text from the list that the company field
        // opened.
        choose("中国邮政EMS");
        type(id(back, "back_express_no_edt"), "EMS9014");
        press(id(back, "ok_tv"));
        assertEquals("请填写退回原因", toast());
        type(id(back, "back_reason_edt"), "切片破损，无法诊断");
        click(id(back, "ok_tv"));
        assertTrue(back.isFinishing());

        // The return sets the consultation to -15 and the specimen to 30, and keeps the courier
        // number.
        Map<String, Object> consult = server.store().get("consultations", 50014);
        assertEquals("sent back", -15, state(consult));
        assertEquals(30, ((Number) specimen(consult).get("state")).intValue());
        assertEquals("EMS9014", specimen(consult).get("back_express_no"));
    }

    /**
     * The return screen is launched directly with SERVICE_ID 50014L, without coming from the
     * details screen. Even with company, number and reason filled, submission is refused with a
     * request to complete the return info, and the screen stays open.
     */
    @Test
    public void returnWithoutSpecimenInfoAsksForTheAddress() {
        login(DISPATCHER);
        SpecimenBackInfoActivity back = launch(SpecimenBackInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecimenBackInfoActivity.class).putExtra("SERVICE_ID", 50014L));
        click(id(back, "back_express_company_tv"));
        choose("中国邮政EMS");
        type(id(back, "back_express_no_edt"), "EMS9014");
        type(id(back, "back_reason_edt"), "切片破损，无法诊断");
        click(id(back, "ok_tv"));
        assertEquals("请完善寄回信息", toast());
        assertFalse(back.isFinishing());
        // The address edit button is the way out of that refusal, and it leads to
        // EditAddressActivity.
        press(id(back, "back_address_edit_tv"));
        started(back, EditAddressActivity.class);
    }

    private SignSpecimenDetailsActivity openSpecimen(String patient) {
        SignSpecimenMainActivity specimens = launch(SignSpecimenMainActivity.class, null);
        tapRow(specimens, patient);
        return next(specimens, SignSpecimenDetailsActivity.class);
    }

    /**
     * The specimen is a map nested under "specimen" in the consultation, cast without a check.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> specimen(Map<String, Object> consult) {
        return (Map<String, Object>) consult.get("specimen");
    }
}
