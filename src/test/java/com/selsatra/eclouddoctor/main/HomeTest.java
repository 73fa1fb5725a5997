/*
 * Tests the main screen: the home tab's profile and tiles per account, the announcement ticker, QR
 * scanning and where each kind of code leads, web and Flutter tiles, a tap on every tile the app
 * can build, and the me tab. home() logs in, launches MainActivity, waits until the tile adapter
 * has its groups, and records the screen so leaveMainScreens can unregister its home fragment from
 * EventBus after the test. leave and tileCodes are static so ExpertsTest can reuse them. clickTile
 * maps a tile code to its position in the adapter's groups and taps that row. scan runs the full
 * round trip through the scanner activity and returns the intent home starts with the result.
 * Tests that add rows to the server store remove them in finally so later tests see only the
 * seeded data.
 */
package com.selsatra.eclouddoctor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.selsatra.AppTestCase;
import com.selsatra.biz_browse_web.WebViewTitleFullScreenActivity;
import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_browse_web.WeiXinTitleActivity;
import com.selsatra.biz_case_discussion_create.ui.activity.CaseDiscussionApplyActivity;
import com.selsatra.biz_notify.ui.activity.NotifyDetailsActivity;
import com.selsatra.common.security.Des;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.eclouddoctor.model.domain.ServiceGroup;
import com.selsatra.eclouddoctor.model.utils.ServiceItemUtils;
import com.selsatra.eclouddoctor.ui.activity.AboutUsActivity;
import com.selsatra.eclouddoctor.ui.activity.CloudManagerActivity;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.activity.RemoteWardActivity;
import com.selsatra.eclouddoctor.ui.activity.ScanCodeLoginConfirmActivity;
import com.selsatra.eclouddoctor.ui.activity.SettingActivity;
import com.selsatra.eclouddoctor.ui.dialog.OrganizationSelectDialog;
import com.selsatra.eclouddoctor.ui.fragment.HomeFragment3;
import com.selsatra.lib_qrcode.view.ui.DefinedActivity;
import com.selsatra.video_meeting.ui.activity.AddMeetingActivity;
import com.selsatra.model_operation.response.ConfigSettingResp;
import com.selsatra.model_operation.response.OwnMenuListResp;

import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The main screen: home tab (profile, tiles, ticker, QR scan, web tiles) and the me tab. */
public class HomeTest extends AppTestCase {

    @Test
    public void homeShowsTheDoctorAndTheTilesOfHisMenus() {
        // The cloud name must be set before launch; the home header shows it after a prefix, and
        // that text is tapped below.
        AppPrefs.putString("PUBLIC_CLOUD_NAME", "示例云");
        MainActivity main = home("wangsq");
        assertEquals("王申请", main.homeFragment.doctorNameTv.getText().toString());
        assertEquals("县医院", main.homeFragment.hospitalTv.getText().toString());
        // apply role: teaching, consult, diagnosis, referral apply, ward rounds, storage, follow-up,
        // experts; the county hospital shows meetings and announcements, not case discussion.
        assertEquals(Arrays.asList(400, 200, 111, 1000, 205, 800, 102, 320, 212, 600, 700, 900, 1000, 1100),
                tileCodes(main.homeFragment));
        viewWithText(main, "会诊预约");
        // Tapping the current cloud label starts the cloud manager screen.
        click(viewWithText(main, "当前：示例云"));
        assertEquals(CloudManagerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tickerOpensTheAnnouncement() {
        MainActivity main = home("wangsq");
        View ticker = main.homeFragment.vsl_notift_list;
        assertEquals(View.VISIBLE, ticker.getVisibility());
        // The ticker's first child is the first announcement shown; tapping it opens the details
        // screen with its id in the NotifyId extra.
        click(((android.view.ViewGroup) ticker).getChildAt(0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(NotifyDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertNotNull(opened.getStringExtra("NotifyId"));
    }

    @Test
    public void scanningACaseCodeOpensACaseDiscussionForItsPatient() {
        MainActivity main = home("zhougl");
        // A business type 2 code carrying a business id opens the case discussion form with the
        // patient's name and sex looked up and passed as extras.
        Intent opened = scan(main, "{\"business_type\":2,\"business_id\":\"70001\"}");
        assertEquals(CaseDiscussionApplyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("张伟", opened.getStringExtra("PATIENT_NAME"));
        assertEquals("男", opened.getStringExtra("PATIENT_SEX"));
    }

    @Test
    public void otherScannedCodesGoToTheirScreens() {
        MainActivity main = home("wangsq");
        // Each row holds the scanned text, the expected activity class, an extra key and that
        // extra's expected value: a plain URL, then JSON codes of business types 100, 400 and 111.
        String[][] cases = {
                {"https://portal.example/page?id=1", WebViewTokenActivity.class.getName(), "url", "https://portal.example/page?id=1"},
                {"{\"business_type\":100,\"business_id\":\"m-1\"}", AddMeetingActivity.class.getName(), "service_id", "m-1"},
                {"{\"business_type\":400,\"url\":\"https://portal.example/live\"}", WebViewTokenActivity.class.getName(), "url",
                        "https://portal.example/live"},
                {"{\"business_type\":111,\"business_id\":\"880001\"}", CaseDiscussionApplyActivity.class.getName(), "PATIENT_NAME",
                        "张建国"}};
        for (String[] c : cases) {
            Intent opened = scan(main, c[0]);
            // The scanned text is the assertion message, so a failure names its case.
            assertEquals(c[0], c[1], opened.getComponent().getClassName());
            assertEquals(c[0], c[3], opened.getStringExtra(c[2]));
        }
    }

    @Test
    public void scanningAComputerLoginCodeAndConfirmingLogsTheComputerIn() {
        MainActivity main = home("wangsq");
        // nanoTime makes the token unique, so qr_codes records left by earlier runs cannot affect
        // this one.
        String token = "pc" + System.nanoTime();
        Intent opened = scan(main, token);
        assertEquals(ScanCodeLoginConfirmActivity.class.getName(), opened.getComponent().getClassName());

        ScanCodeLoginConfirmActivity confirm = launch(ScanCodeLoginConfirmActivity.class, opened);
        click(confirm.findViewById(com.selsatra.eclouddoctor.R.id.ok_tv));
        Map<String, Object> qr = server.store().get("qr_codes", token);
        // Confirming moves the code's state in the store to 2 and finishes the confirm screen.
        assertEquals(2L, ((Number) qr.get("state")).longValue());
        assertTrue(confirm.isFinishing());

        // the same code a second time: the server refuses, the page stays for another try
        ScanCodeLoginConfirmActivity again = launch(ScanCodeLoginConfirmActivity.class, opened);
        click(again.findViewById(com.selsatra.eclouddoctor.R.id.ok_tv));
        assertFalse(again.isFinishing());
        assertTrue(toast().contains("二维码已使用"));
    }

    @Test
    public void internationalImagingOpensTheSignedInLink() {
        // The address must be set before home is built, since the home fragment shows the image on
        // that basis.
        AppPrefs.putString("API_INTERNATIONAL_MEDICAL_ADDRESS", "https://imaging.example/");
        MainActivity main = home("wangsq");
        HomeFragment3 homeFragment = main.homeFragment;
        assertEquals(View.VISIBLE, homeFragment.internationalMedicalImg.getVisibility());
        click(homeFragment.internationalMedicalImg);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewTitleFullScreenActivity.class.getName(), opened.getComponent().getClassName());
        String url = opened.getStringExtra("url");
        // startsWith leaves room for more query parameters; the user name and phone are each
        // DES-encrypted with the same key and hex-encoded.
        assertTrue(url, url.startsWith("https://imaging.example/ThirdRedirect/ThirdJoinTeach?username="
                + Des.encryptToHex("王申请", "CHANGEME") + "&userphone=" + Des.encryptToHex("13800000001", "CHANGEME")));
    }

    @Test
    public void onlineTeachingOpensTheCentresVideosAndAsksWhenThereAreSeveral() {
        MainActivity main = home("wangsq");
        clickTile(main.homeFragment, 400);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewTitleFullScreenActivity.class.getName(), opened.getComponent().getClassName());
        // With a single teaching centre, the tile opens the video page directly with no picker.
        assertEquals("https://portal.example/teleeducation/appEducation/videoPlay?teachCenterId=1001",
                opened.getStringExtra("url"));

        // a second teaching centre (institution 1002's own, for this test only): the user picks one
        Map<String, Object> centre = new LinkedHashMap<>();
        centre.put("id", 3901);
        centre.put("name", "县医院教学点");
        centre.put("institution_id", 1002);
        Map<String, Object> cooperation = new LinkedHashMap<>();
        cooperation.put("id", 3901);
        cooperation.put("service_center_id", 3901);
        cooperation.put("institution_id", 1002);
        cooperation.put("category", 2);
        // The added centre and its cooperation row give institution 1002 a second centre, so the
        // next tap shows the picker dialog.
        server.store().put("service_centers", centre);
        server.store().put("service_cooperations", cooperation);
        try {
            clickTile(main.homeFragment, 400);
            OrganizationSelectDialog dialog = (OrganizationSelectDialog) main.getSupportFragmentManager()
                    .findFragmentByTag("select_dialog");
            RecyclerView list = dialog.mOrganizationRv;
            assertEquals(2, list.getAdapter().getItemCount());
            View ok = dialog.getView().findViewById(com.selsatra.eclouddoctor.R.id.ok_tv);
            // Confirming with no row chosen only shows a toast and opens nothing.
            click(ok);
            assertEquals("请选择所属机构", ShadowToast.getTextOfLatestToast());
            click(holder(list, 1).itemView);
            click(ok);
            // The URL carries 1002, the added row's institution_id, not its centre id 3901.
            assertEquals("https://portal.example/teleeducation/appEducation/videoPlay?teachCenterId=1002",
                    shadowOf(main).getNextStartedActivity().getStringExtra("url"));
        } finally {
            // Both rows are removed even when an assertion fails, so later tests see only the
            // seeded centres.
            server.store().remove("service_cooperations", 3901);
            server.store().remove("service_centers", 3901);
        }
    }

    @Test
    public void qualityAndHospitalReportTilesOpenTheirPages() {
        MainActivity main = home("zhougl");
        clickTile(main.homeFragment, 330);
        Intent quality = shadowOf(main).getNextStartedActivity();
        assertEquals("https://portal.example/sharevisit/mobile/system/dataquality", quality.getStringExtra("url"));
        WebViewTitleFullScreenActivity page = launch(WebViewTitleFullScreenActivity.class, quality);
        // The web screen loads exactly the URL from its intent.
        assertEquals("https://portal.example/sharevisit/mobile/system/dataquality", page.webView.getUrl());
        viewWithText(page, "质量报告");
        clickTile(main.homeFragment, 170);
        Intent report = shadowOf(main).getNextStartedActivity();
        // substring(7) drops the seven characters before the token itself; the ward test below
        // gets the same token by splitting on the space.
        String token = AppPrefs.getString("USER_OIDC_AUTH_TKEN", "").substring(7);
        assertEquals("https://portal.example/hospital-report/#/login?access_token=" + token, report.getStringExtra("url"));
    }

    @Test
    public void wardRoundsTileOpensTheFlutterScreenFedWithTheSession() {
        MainActivity main = home("wangsq");
        clickTile(main.homeFragment, 800);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(RemoteWardActivity.class.getName(), opened.getComponent().getClassName());
        RemoteWardActivity ward = launch(RemoteWardActivity.class, opened);
        // assertSame shows the ward screen reuses the engine cached under this key instead of
        // creating its own.
        assertSame(FlutterEngineCache.getInstance().get("flutter_engine"), ward.getFlutterEngine());

        // the Dart side asks for the session, then opens a web page
        DartExecutor dart = ward.getFlutterEngine().getDartExecutor();
        Object[] answer = new Object[1];
        // The call goes over the channel as the Dart side would send it. answer[0] is read right
        // after each call, so the test relies on the reply arriving before invokeMethod returns.
        dart.invokeMethod("EW.FlutterToNativeChannel", new MethodCall("refreshInitializeDataFromMainProject", null), answer(answer));
        // The reply is a JSON string whose content object carries the API host, the tenancy id and
        // the access token.
        JsonObject content = JsonParser.parseString((String) answer[0]).getAsJsonObject().getAsJsonObject("content");
        assertEquals("https://portal.example/api/", content.get("apiHost").getAsString());
        assertEquals("1", content.get("tenancyId").getAsString());
        assertEquals(AppPrefs.getString("USER_OIDC_AUTH_TKEN").split(" ")[1], content.get("accessTokenFromMainProject").getAsString());

        Map<String, Object> args = new LinkedHashMap<>();
        args.put("url", "https://portal.example/ward/1");
        dart.invokeMethod("EW.FlutterToNativeChannel", new MethodCall("routeToNewWebPage", args), answer(answer));
        // A handled routeToNewWebPage replies with "0" and starts the web screen with the given
        // URL.
        assertEquals("0", answer[0]);
        Intent web = shadowOf(ward).getNextStartedActivity();
        assertEquals(WebViewTokenActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://portal.example/ward/1", web.getStringExtra("url"));
        dart.invokeMethod("EW.FlutterToNativeChannel", new MethodCall("closePage", null), answer(answer));
        // Methods the native side does not handle reply notImplemented, which the Result records
        // as that text.
        assertEquals("notImplemented", answer[0]);
    }

    /**
     * Wraps a one-element array so the anonymous Result can hand the reply back to the test; each
     * call overwrites the previous value.
     */
    private static MethodChannel.Result answer(Object[] answer) {
        return new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void notImplemented() {
                answer[0] = "notImplemented";
            }
        };
    }

    /** Every menu name ServiceItemUtils turns into a tile, one system each. */
    private static final String ALL_MENUS = "["
            + "{name:RIS,path:cloudpacs,system_id:'5001',children:[{name:RISIndex}]},"
            + "{name:ECGIS,path:cloudpacs,system_id:'5002',children:[{name:ECGIndex}]},"
            + "{name:IDCAS,path:idcas,system_id:'5003',children:[{name:org-archive-record},{name:'report-quality/index'}]},"
            + "{name:Telemedicine,children:[{name:Diagnosis,children:[{name:DiagnosisApplyList},{name:DiagnosisTaskList}]},"
            + "{name:Consult,children:[{name:ConsultApplyList},{name:ConsultAuditList},{name:ConsultDispatchList},"
            + "{name:ConsultTaskList},{name:SignSpecimen},{name:AssessmentList}]},{name:ClinicDistanceEducation},"
            + "{name:Referral,children:[{name:ReferralRollOutApplyList},{name:ReferralRollOutAuditList},"
            + "{name:ReferralIntoAuditList},{name:Detection},{name:applyDetection}]},"
            + "{name:wardRounds,children:[{name:WardRoundsApplicationList}]},{name:followUp},{name:expertsIndex}]},"
            + "{name:DMS_RIS,system_id:'6001',children:[{name:Website,children:[{name:WebsiteContentList}]}]},"
            + "{name:quality,children:[{name:QualityFlight}]}]";

    /** Tiles the home screen builds but has no case for: a tap does nothing. */
    private static final List<Integer> NO_SCREEN = Arrays.asList(107, 208, 210, 900, 1000);

    @Test
    public void everyTileTheAppCanBuildOpensADeclaredScreen() throws Exception {
        MainActivity main = home("wangsq");
        // Gson's fromJson on a string parses leniently, which lets the menu names go unquoted here
        // and in ALL_MENUS.
        ConfigSettingResp config = new Gson().fromJson("{menu_display:[CaseDiscussion,VideoMeeting,Announcement]}",
                ConfigSettingResp.class);
        // The report address is set before the tiles are tapped.
        AppPrefs.putString("API_HOSPITAL_REPORT_ADDRESS", "https://portal.example/hospital-report/");
        List<OwnMenuListResp> menus = new Gson().fromJson(ALL_MENUS, new TypeToken<List<OwnMenuListResp>>() { }.getType());
        HomeFragment3 homeFragment = main.homeFragment;
        // Replacing the adapter's groups directly builds tiles from ALL_MENUS instead of the
        // account's own menus; notifyDataSetChanged rebinds the rows.
        homeFragment.serviceItemAdapter.groups = ServiceItemUtils.formatTransformAllService(menus, config);
        homeFragment.serviceItemAdapter.notifyDataSetChanged();
        List<Integer> codes = tileCodes(homeFragment);
        // A TreeSet comparison ignores order and duplicates, so it checks only which codes appear.
        assertEquals(new TreeSet<>(Arrays.asList(102, 103, 107, 111, 112, 170, 180, 190, 200, 201, 202, 203, 204,
                205, 207, 208, 209, 210, 211, 212, 213, 320, 330, 400, 500, 600, 700, 800, 900, 1000, 1100)),
                new TreeSet<>(codes));
        PackageManager packages = main.getPackageManager();
        for (int i = 0; i < codes.size(); i++) {
            // Each position is tapped in order; getNextStartedActivity removes the intent it
            // returns, so a tile that opens nothing yields null rather than an earlier tile's
            // intent.
            click(holder(homeFragment.myServiceRv, i).itemView);
            Intent opened = shadowOf(main).getNextStartedActivity();
            if (NO_SCREEN.contains(codes.get(i))) {
                assertNull("tile " + codes.get(i), opened);
            } else {
                assertNotNull("tile " + codes.get(i) + " opens a screen", opened);
                // getActivityInfo throws NameNotFoundException for a component missing from the
                // manifest, so an undeclared screen fails the test.
                assertNotNull(packages.getActivityInfo(opened.getComponent(), 0));
            }
        }
    }

    /** A systemproof menu that comes without children of its own builds the tiles of the menus beside it. */
    @Test
    public void systemproofMenuWithoutChildrenStillBuildsTheTiles() {
        List<OwnMenuListResp> menus = new Gson().fromJson("[{name:IDCAS,path:idcas,system_id:'5003',"
                + "children:[{name:systemproof},{name:'report-quality/index'}]}]", new TypeToken<List<OwnMenuListResp>>() { }.getType());
        List<Integer> codes = new ArrayList<>();
        // A null config is passed, so only the menus decide the tiles.
        for (ServiceGroup group : ServiceItemUtils.formatTransformAllService(menus, null)) {
            codes.add(group.getType());
        }
        // Four tiles come from one system: code 1000 twice, with 330 and 900 between them.
        assertEquals(Arrays.asList(1000, 330, 900, 1000), codes);
    }

    @Test
    public void meTabShowsTheProfileAndOpensSettingsAndAbout() {
        MainActivity main = home("lizj");
        // Switching to the me tab shows the profile fragment.
        click(main.meTab);
        View me = main.meFragment.getView();
        assertTrue(me.isShown());
        assertEquals("李专家", main.meFragment.doctorNameTv.getText().toString());
        assertEquals("主任医师", main.meFragment.doctorTitleTv.getText().toString());
        click(me.findViewById(com.selsatra.eclouddoctor.R.id.setting_cl));
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(com.selsatra.eclouddoctor.R.id.about_us_cl));
        assertEquals(AboutUsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(me.findViewById(com.selsatra.eclouddoctor.R.id.feedback_cl));
        Intent feedback = shadowOf(main).getNextStartedActivity();
        assertEquals(WeiXinTitleActivity.class.getName(), feedback.getComponent().getClassName());
        // The feedback page receives the user's display name in the name extra.
        assertEquals("李专家", feedback.getStringExtra("name"));
        click(main.homeTab);
        assertTrue(main.homeFragment.getView().isShown());
        // Switching back to the home tab hides the me fragment's view again.
        assertFalse(me.isShown());
    }

    // ------------------------------------------------------------------------------------------

    private final List<MainActivity> mains = new ArrayList<>();

    /**
     * Nothing destroys the screens a test opened, so their home tabs would stay on the app's event
     * bus and reload on every later test's login: let go of them as their onDestroy does.
     */
    @After
    public void leaveMainScreens() {
        leave(mains);
    }

    /**
     * homeFragment can be null when the screen never created it, and the isRegistered check skips
     * fragments that are not on the bus.
     */
    static void leave(List<MainActivity> mains) {
        for (MainActivity main : mains) {
            if (main.homeFragment != null && EventBus.getDefault().isRegistered(main.homeFragment)) {
                EventBus.getDefault().unregister(main.homeFragment);
            }
        }
    }

    /** Logs in and opens the main screen on its home tab, with the tiles loaded. */
    private MainActivity home(String account) {
        login(account);
        MainActivity main = launch(MainActivity.class, null);
        mains.add(main);
        // Waits until the tiles' groups are set; settle then runs the remaining queued work, such
        // as the ticker and profile loads.
        waitFor(() -> main.homeFragment.serviceItemAdapter.groups != null);
        settle();
        return main;
    }

    static List<Integer> tileCodes(HomeFragment3 home) {
        List<Integer> codes = new ArrayList<>();
        for (ServiceGroup g : home.serviceItemAdapter.groups) {
            codes.add(g.getType());
        }
        return codes;
    }

    /** Taps the home tile of the code as a user does. */
    void clickTile(HomeFragment3 home, int code) {
        int position = tileCodes(home).indexOf(code);
        // -1 means the account has no tile with that code; the message names the code.
        assertTrue("tile " + code, position >= 0);
        click(holder(home.myServiceRv, position).itemView);
    }

    /**
     * Taps Scan on home, holds the code in front of the scan screen's camera, hands the scan
     * screen's answer back to home and returns what home opened with it.
     */
    private Intent scan(MainActivity main, String code) {
        click(main.findViewById(com.selsatra.eclouddoctor.R.id.qr_scan_img));
        // Home starts the scanner for a result, and the shadow holds the request so the result can
        // be delivered back to it.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DefinedActivity.class.getName(), request.intent.getComponent().getClassName());
        // setScanText sets the text the scan library reports; the finally block resets it so no
        // later test scans a leftover code.
        ScanUtil.setScanText(code);
        try {
            DefinedActivity scanner = launch(DefinedActivity.class, request.intent);
            // the camera view looks at a frame every 300 ms
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertTrue(scanner.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            // receiveResult delivers the scanner's result intent to home as the system would when
            // the scanner finishes.
            shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(scanner).getResultIntent());
        } finally {
            ScanUtil.setScanText(null);
        }
        settle();
        // Returns the intent home started in answer to the code, or null if it started nothing.
        return shadowOf(main).getNextStartedActivity();
    }
}
