/*
 * Covers the push path from device registration to opening a screen, using PushTestCase helpers.
 * send stores a row in push_messages, deliver hands it to the app through MiPushClient, and
 * syncUntil waits for the local sync. After login, the server's push_devices row links this
 * device's registration id to the user. A delivered message shows a notification, and tapping it
 * starts OpenNotificationClickActivity. That activity picks a screen through the handlers in
 * MessageHandlerCenter by type code and category, starts it and finishes. Further tests cover the
 * sync window at a shared second, a table of type codes and their screens, a teaching-video
 * pass-through, an unknown type, a tap while the app is closed, and a main screen that is waiting
 * for login.
 */
package com.selsatra.lib_xpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.selsatra.biz_browse_web.WebViewTitleFullScreenActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCaseDiscussionDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCheckDetailsActivity;
import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.PSConsultApplyDetailsActivity;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditDetailsActivity;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleDetailsActivity;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASCaseDiscussionDetailsActivity;
import com.selsatra.biz_notify.ui.activity.NotifyDetailsActivity;
import com.selsatra.biz_referral.ui.activity.ReferralDetailsActivity;
import com.selsatra.biz_referral_audit.ui.activity.ReferralAuditDetailsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.activity.ActivityManager;
import com.selsatra.eclouddoctor.ui.activity.LoginActivity;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.activity.MessageSubActivity;
import com.selsatra.eclouddoctor.ui.activity.SplashActivity;
import com.selsatra.lib_xpush.component.MessageHandlerCenter;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.push.OpenNotificationClickActivity;
import com.selsatra.video_meeting.ui.activity.MeetingDetailsActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The device registers for push after login, a pushed message shows as a
 * notification, and tapping it opens the screen its type code names (OpenNotificationClickActivity
 * and the handlers App registers).
 */
public class PushMessageTest extends PushTestCase {

    @Test
    public void pushedMessageShowsOpensItsScreenAndIsListedInItsCategory() throws Exception {
        login("wangsq");
        MainActivity main = launch(MainActivity.class, null);
        // device login: the server links this device's registration id to the user
        waitFor(() -> MiPushClient.getRegId(app) != null
                && server.store().find("push_devices", "registration_id", MiPushClient.getRegId(app)) != null);
        // "10001" is the server id of the user logged in here, and it is the same id the messages
        // below are sent to.
        assertEquals("10001", String.valueOf(server.store().find("push_devices", "registration_id", MiPushClient.getRegId(app)).get("user_id")));

        String text = "您申请的专科会诊已排期（推送）";
        Map<String, Object> row = send("10001", 125, 15104, "50003", text);
        // deliver returns the message as pushed. Its notify id is the key for finding and later
        // missing the notification.
        MiPushMessage pushed = deliver(row);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(notifications).getNotification(pushed.getNotifyId());
        assertNotNull("notification shown", shown);
        assertEquals(text, String.valueOf(shadowOf(shown).getContentText()));

        // the arrival starts the sync; the message is listed under its category on the Message tab
        syncUntil(() -> MessagePoolManager.getInstance().tableCache.get(311) != null
                && text.equals(MessagePoolManager.getInstance().tableCache.get(311).getContent()));
        messageTabRow(main, "专科会诊");
        viewWithText(main, text);

        // Simulates the tap. The app's notification intent targets OpenNotificationClickActivity,
        // which the next started activity must be.
        MiPushClient.clickNotification(app, pushed);
        Intent trampoline = shadowOf(app).getNextStartedActivity();
        assertEquals(OpenNotificationClickActivity.class.getName(), trampoline.getComponent().getClassName());
        // create() alone runs onCreate, which starts the detail screen and finishes the
        // trampoline.
        OpenNotificationClickActivity open = Robolectric.buildActivity(OpenNotificationClickActivity.class, trampoline).create().get();
        Intent screen = shadowOf(app).getNextStartedActivity();
        // Type code 15104 with category 125 opens ConsultApplyDetailsActivity. In the table test,
        // the same code with category 124 opens PSConsultApplyDetailsActivity instead.
        assertEquals(ConsultApplyDetailsActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(50003L, screen.getLongExtra("SERVICE_ID", 0));
        assertTrue(open.isFinishing());
        // Opening the message also cancels its notification.
        assertNull("notification removed", shadowOf(notifications).getNotification(pushed.getNotifyId()));
    }

    /** A message of the same second as the newest one stored comes with the next sync (the window starts at that second). */
    @Test
    public void messageOfTheSameSecondAsTheNewestStoredOneIsSynced() throws Exception {
        login("wangsq");
        launch(MainActivity.class, null);
        waitFor(() -> MiPushClient.getRegId(app) != null);
        Map<String, Object> first = send("10001", 125, 15104, "50003", "专科会诊已排期（同一秒之一）");
        deliver(first);
        // The first message must be stored locally before the second one is sent, so that it is
        // the newest stored message.
        syncUntil(() -> onBackground(() -> AppDatabase.getInstance().getMessageDao().getMessageById(((Number) first.get("id")).longValue())) != null);
        Map<String, Object> second = send("10001", 125, 15104, "50004", "专科会诊已排期（同一秒之二）");
        // Copies the first row's create_time onto the second. A window starting after that second
        // would skip the second message.
        second.put("create_time", first.get("create_time"));  // both sent within one second
        deliver(second);
        syncUntil(() -> onBackground(() -> AppDatabase.getInstance().getMessageDao().getMessageById(((Number) second.get("id")).longValue())) != null);
    }

    /** The first registered handler that supports the type code opens its screen. */
    @Test
    public void notificationTapOpensTheScreenOfItsTypeCode() {
        launch(MessageSubActivity.class, null);
        // The app registers the handlers. The test waits for at least eight of them before any tap
        // is resolved.
        waitFor(() -> MessageHandlerCenter.getHandlers().size() >= 8);
        // Each row holds a type code, a category and the screen expected to open. All rows use
        // service id "7".
        Object[][] cases = {
                {15101, 125, ConsultAuditDetailsActivity.class},
                {15103, 125, ConsultScheduleDetailsActivity.class},
                {15104, 124, PSConsultApplyDetailsActivity.class},
                {15105, 125, ConsultApplyDetailsActivity.class},
                {15106, 126, ConsultDetailsActivity.class},
                {14101, 111, DiagnosisDetailsActivity.class},
                {14601, 910, CloudPacsCheckDetailsActivity.class},
                {18101, 103, CloudPacsCaseDiscussionDetailsActivity.class},
                {18201, 103, IDCASCaseDiscussionDetailsActivity.class},
                {19101, 400, WebViewTitleFullScreenActivity.class},
                {20101, 150, ReferralAuditDetailsActivity.class},
                {20103, 150, ReferralDetailsActivity.class},
                {21101, 102, MeetingDetailsActivity.class},
                {22101, 101, NotifyDetailsActivity.class},
        };
        for (Object[] c : cases) {
            tap("7", (Integer) c[0], (Integer) c[1]);
            // getNextStartedActivity removes the intent it returns, so each case reads only the
            // screen its own tap started.
            Intent screen = shadowOf(app).getNextStartedActivity();
            assertNotNull("a screen for " + c[0], screen);
            assertEquals("screen for " + c[0], ((Class<?>) c[2]).getName(), screen.getComponent().getClassName());
        }
    }

    /** A pass-through teaching-video message (19203, business kind 2) opens the course's page. */
    @Test
    public void teachingVideoMessageOpensItsCoursePage() throws Exception {
        login("wangsq");
        launch(MainActivity.class, null);
        waitFor(() -> MiPushClient.getRegId(app) != null);
        // Type code, category, business kind and service id travel as JSON, URL-encoded in UTF-8
        // like the messages built in MessageTabTest.
        String extras = "{\"typeCode\":19203,\"category\":400,\"businessKind\":2,\"serviceId\":\"7\"}";
        MiPushClient.pushPassThrough(app, new MiPushMessage(null, "在线教学", URLEncoder.encode(extras, "UTF-8"),
                new HashMap<String, String>(), 0));
        settle();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen for 19203", screen);
        assertEquals(WebViewTitleFullScreenActivity.class.getName(), screen.getComponent().getClassName());
        // The URL is the web address from AppPrefs, the course-detail path and the service id 7 as
        // id.
        assertEquals(AppPrefs.getString("API_WEB_ADDRESS") + "teleeducation/appEducation/courseDetail?id=7", screen.getStringExtra("url"));
    }

    /** A message whose type no handler supports opens nothing; the tap only closes the notification's screen. */
    @Test
    public void notificationOfATypeNoHandlerSupportsOpensNothing() {
        launch(MessageSubActivity.class, null);
        waitFor(() -> MessageHandlerCenter.getHandlers().size() >= 8);
        // 99999 matches no registered handler, so nothing is started, but the trampoline still
        // finishes.
        OpenNotificationClickActivity open = tap("7", 99999, 101);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(open.isFinishing());
    }

    /** When the app is not running, the tap starts it through the splash, and the main screen opens the message. */
    @Test
    public void notificationTapWithTheAppClosedOpensTheScreenAfterStart() {
        login("wangsq");
        // Marks the privacy policy as accepted, so the splash moves on instead of stopping at the
        // policy.
        AppPrefs.putBoolean("IS_READ_PRIVACY_POLICY", true);  // accepted on the first launch
        // With no current activity, the tap starts SplashActivity rather than the detail screen.
        ActivityManager.instance.currentActivity = null;  // no activity of a freshly started process yet
        tap("50003", 15106, 125);
        Intent splash = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        launch(SplashActivity.class, splash);
        Intent mainIntent = shadowOf(app).getNextStartedActivity();
        // The splash may start other activities first. They are skipped until the intent for
        // MainActivity appears, or null ends the loop.
        while (mainIntent != null && !MainActivity.class.getName().equals(mainIntent.getComponent().getClassName())) {
            mainIntent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull("main screen started", mainIntent);
        // The main screen receives the message extras through its start intent and then opens the
        // detail screen.
        launch(MainActivity.class, mainIntent);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultDetailsActivity.class.getName(), screen.getComponent().getClassName());
        assertEquals(50003L, screen.getLongExtra("SERVICE_ID", 0));
    }

    /** A message brought to the main screen while it waits for a login opens once the session is back. */
    @Test
    public void messageBroughtToTheWaitingMainScreenOpensAfterLogin() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Without a session, the main screen starts LoginActivity. started returns the started
        // intent of the given class.
        started(controller.get(), LoginActivity.class);         // no session yet
        login("wangsq");
        // newIntent delivers the message extras to the running main screen, with the same keys the
        // notification intent uses.
        controller.newIntent(new Intent(app, MainActivity.class).putExtra("service_id", "50003")
                .putExtra("type_code", 15106).putExtra("business_code", 125));
        // Waits until the session is back and the main screen has started the message's screen.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(50003L, started(controller.get(), ConsultDetailsActivity.class).getLongExtra("SERVICE_ID", 0));
        controller.pause().stop().destroy();
    }

    /** The push platform opens the notification's intent_uri: OpenNotificationClickActivity with its extras. */
    private OpenNotificationClickActivity tap(String serviceId, int typeCode, int category) {
        // Builds the intent the push platform would open: service id, type code and category under
        // the keys the trampoline reads. create() runs its onCreate.
        Intent intent = new Intent(app, OpenNotificationClickActivity.class)
                .putExtra("service_id", serviceId)
                .putExtra("type_code", typeCode)
                .putExtra("business_code", category);
        return Robolectric.buildActivity(OpenNotificationClickActivity.class, intent).create().get();
    }
}
