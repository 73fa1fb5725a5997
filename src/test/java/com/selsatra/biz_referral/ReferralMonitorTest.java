/*
 * Tests the ambulance monitor. The crew's map screen starts and ends the transport, a location
 * service uploads positions on the way, and a manager's screen traces the route. The device
 * position is faked through the location SDK's static location: moveTo sets it, each test starts
 * at the same point, and that point becomes the departure position. Robolectric only records
 * started services, so the test takes the intent the map started and drives the service with a
 * ServiceController, which the After method destroys. Departure and arrival are also reported
 * straight through the server API where screens are not under test.
 */
package com.selsatra.biz_referral;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager2.adapter.AppHelpers;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralMonitorActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralMonitorDetailActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralMonitorManagerDetailActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralTrackActivity;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralMonitorMapLocationFragment;
import com.selsatra.common_ui_remote_collaboration.ui.service.ReferralLocationService;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

/**
 * Referral monitoring (home tile 211), as qiandd of the receiving hospital, whose phone rides with the
 * ambulance: the transport starts and ends on the referral's map, and the app uploads the ambulance's
 * position in between.
 */
public class ReferralMonitorTest extends ReferralScreens {

    /** Sees every referral of the city hospital on the monitor too ("referral/detection" in menus.json). */
    static final String ADMIN = "13800000006";

    /**
     * Only tests that run the upload service set this, so the After method knows whether there is
     * a service to destroy.
     */
    private ServiceController<ReferralLocationService> service;

    /**
     * Runs before every test. It sets the privacy agreement and location permissions and places
     * the device at the point that departed also uses as the ambulance's origin.
     */
    @Before
    public void deviceReady() {
        // What MainActivity does at the app's start; the user has allowed location.
        LocationClient.setAgreePrivacy(true);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        moveTo(28.546, 115.944);
    }

    /**
     * Clearing the SDK's static location keeps one test's position from reaching the next.
     */
    @After
    public void stopService() {
        if (service != null) {
            service.destroy();
        }
        LocationClient.setLocation(null);
    }

    /**
     * A referral that was audited but not accepted shows on the first tab, and an accepted one
     * shows only on tab 2.
     */
    @Test
    public void listsReferralsOnTheirWayToTheHospital() {
        String id = applied("巳监测");
        audited(id);
        accepted(id);
        audited(applied("午未收"));

        ReferralMonitorActivity main = openMain(ReferralMonitorActivity.class, RECEIVER);
        View screen = main.getWindow().getDecorView();
        assertNull(rowWithText(screen, "巳监测"));
        assertNotNull(rowWithText(screen, "午未收"));
        tab(main, 2);
        assertNotNull("accepted referrals are the ones transferred", rowWithText(screen, "巳监测"));
    }

    /**
     * The crew presses one button twice: first to depart, then to arrive. The referral ends in
     * state 30, and tracking lists all four events.
     */
    @Test
    public void crewStartsAndEndsTheTransportOnTheMap() {
        String id = applied("未转运");
        audited(id);
        accepted(id);
        ReferralMonitorActivity main = openMain(ReferralMonitorActivity.class, RECEIVER);
        tab(main, 2);
        tapRow(main.getWindow().getDecorView(), "未转运");
        ReferralMonitorDetailActivity details = next(main, ReferralMonitorDetailActivity.class);
        click(details.tabTitleBarHelper.rightTitle);
        ReferralMonitorMapLocationFragment map = details.mapLocationFragment;
        assertEquals("出发", text(map.tv_monitorBtn));

        // Departing stores the ambulance's origin from the current device position, switches the
        // button to arrive, and shows the remaining mileage.
        click(map.tv_monitorBtn);
        assertEquals("已出发", toast());
        assertEquals("到达", text(map.tv_monitorBtn));
        Map<String, Object> ambulance = server.store().get("referral_ambulances", id);
        assertEquals(28.546, ((Number) ambulance.get("origin_lat")).doubleValue(), 1e-9);
        assertTrue(text(map.tv_mileage).startsWith("剩余里程："));

        // The device moves before arriving. Arriving stops uploading and shows the arrival time
        // exactly as the server stored it.
        moveTo(28.6829, 115.858);
        click(map.tv_monitorBtn);
        assertEquals("已到达，定位上报已停止", toast());
        assertEquals(30, state(referralOf("未转运")));
        assertEquals(View.VISIBLE, map.ctl_locationInfo.getVisibility());
        assertEquals(String.valueOf(server.store().get("referral_ambulances", id).get("arrived_time")), text(map.tv_timeArrive));

        click(details.tabTitleBarHelper.rightIcon);
        clickPopupItem("转诊跟踪");
        ReferralTrackActivity track = next(details, ReferralTrackActivity.class);
        View rows = id(track, "consult_track_gridlayout");
        for (String step : new String[]{"提交转诊申请", "转出审核通过", "救护车出发", "救护车到达，患者已转入"}) {
            assertNotNull(step, find(rows, step));
        }
    }

    /**
     * A position the SDK reports while the service runs must reach the server and then appear in
     * the route the monitor draws.
     */
    @Test
    public void positionsUploadedOnTheWayShowOnTheMonitor() {
        String id = departed("申途中");
        service = serviceStartedByTheMap(id);

        moveTo(28.61, 115.90);
        // Uploads happen asynchronously, so the test polls until the last stored point has the new
        // latitude.
        waitFor(() -> {
            List<Map<String, Object>> points = points(id);
            return ((Number) points.get(points.size() - 1).get("latitude")).doubleValue() == 28.61;
        });

        // The route is checked by a user who sees all of the city hospital's referrals, on a
        // freshly launched detail screen.
        login(ADMIN);
        ReferralMonitorDetailActivity monitor = launch(ReferralMonitorDetailActivity.class, monitorIntent(id));
        click(monitor.tabTitleBarHelper.rightTitle);
        boolean throughUploaded = false;
        // Every waypoint of every driving step is scanned, and a single one equal to the uploaded
        // position is enough.
        for (Object step : monitor.mapLocationFragment.routeLine.getAllStep()) {
            for (LatLng p : ((DrivingRouteLine.DrivingStep) step).getWayPoints()) {
                throughUploaded |= p.latitude == 28.61 && p.longitude == 115.90;
            }
        }
        assertTrue("the route drawn runs through the uploaded position", throughUploaded);
    }

    /**
     * Once the server holds the arrival, the running service must stop at its next position and
     * add no further point.
     */
    @Test
    public void uploadingStopsOnceTheAmbulanceHasArrived() {
        String id = departed("酉到达");
        service = serviceStartedByTheMap(id);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();

        Map<String, Object> at = new HashMap<>();
        at.put("latitude", 28.6829);
        at.put("longitude", 115.858);
        // The arrival goes straight through the API, so only the service can notice it.
        // blockingFirst waits for the answer before the device moves.
        AppHelpers.applyErrorTrans("", new ReferralManager().source.service.reportAmbulanceArrival(id, at)).blockingFirst();
        moveTo(28.68, 115.86);
        waitFor(() -> {
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            return stopped != null && ReferralLocationService.class.getName().equals(stopped.getComponent().getClassName());
        });
        // The count must still be 2, so the position reported after the arrival was not uploaded.
        assertEquals("no position after the arrival", 2, points(id).size());
    }

    /**
     * The crew screen is opened first on this phone. The manager's trace map must then centre on
     * latitude 28.546, the position set in deviceReady.
     */
    @Test
    public void theTrackMapOpensWhereThisPhoneLastSawTheAmbulance() {
        String id = departed("戌定位");
        ReferralMonitorDetailActivity crew = launch(ReferralMonitorDetailActivity.class, monitorIntent(id));
        click(crew.tabTitleBarHelper.rightTitle);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralMonitorManagerDetailActivity.class);
        intent.putExtra("SERVICE_ID", id);
        ReferralMonitorManagerDetailActivity manager = launch(ReferralMonitorManagerDetailActivity.class, intent);
        click(manager.tabTitleBarHelper.rightTitle);
        LatLng target = manager.arriveMapFragment.baiduMap.getMapStatus().target;
        assertNotNull("the map is centred on the saved position", target);
        assertEquals(28.546, target.latitude, 1e-9);
    }

    /**
     * The trace request goes out with press, and the screen is destroyed before settle lets the
     * answer arrive. That late answer must not raise the still-monitoring toast.
     */
    @Test
    public void aTraceAnsweredAfterTheSystemEndedTheScreenShowsNothing() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralMonitorManagerDetailActivity.class);
        intent.putExtra("SERVICE_ID", departed("亥离开"));
        ActivityController<ReferralMonitorManagerDetailActivity> screen = Robolectric.buildActivity(ReferralMonitorManagerDetailActivity.class, intent).setup();
        settle();
        press(screen.get().tabTitleBarHelper.rightTitle);
        // The user turns to another app before the trace comes back, and Android ends the screen.
        screen.pause().stop().destroy();
        settle();
        assertNotEquals("当前还在转诊监测中，状态未更新", newToast());
    }

    /** An accepted referral whose ambulance the crew (qiandd) has sent off from the county hospital. */
    private String departed(String patient) {
        // Takes a referral up to acceptance, then records departure from the starting position
        // through the API. Returns the record id.
        String id = applied(patient);
        audited(id);
        accepted(id);
        Map<String, Object> at = new HashMap<>();
        at.put("latitude", 28.546);
        at.put("longitude", 115.944);
        AppHelpers.applyErrorTrans("", new ReferralManager().source.service.updateReferralAmbulance(id, at)).blockingFirst();
        return id;
    }

    /** The crew opens the referral's map while on the way; the map starts the upload service 3 s later. */
    private ServiceController<ReferralLocationService> serviceStartedByTheMap(String id) {
        // The arrive label shows the screen treats the transport as under way. later(3000) covers
        // the delay before the map starts the service, and the started intent must name the
        // referral in its ReferralId extra.
        ReferralMonitorDetailActivity details = launch(ReferralMonitorDetailActivity.class, monitorIntent(id));
        click(details.tabTitleBarHelper.rightTitle);
        assertEquals("到达", text(details.mapLocationFragment.tv_monitorBtn));
        later(3000);
        Intent started = shadowOf(details).getNextStartedService();
        assertNotNull("the upload service was started", started);
        assertEquals(id, started.getStringExtra("ReferralId"));
        // The service is built from the recorded intent, created, and given one start command with
        // flags 0 and start id 1.
        return Robolectric.buildService(ReferralLocationService.class, started).create().startCommand(0, 1);
    }

    private static Intent monitorIntent(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferralMonitorDetailActivity.class);
        intent.putExtra("SERVICE_ID", id);
        return intent;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> points(String id) {
        // The points list is read from the ambulance record kept under the referral id, with an
        // unchecked cast.
        return (List<Map<String, Object>>) server.store().get("referral_ambulances", id).get("points");
    }

    /** The device's position, as the location SDK reports it. */
    private void moveTo(double latitude, double longitude) {
        // The position is set as a static on LocationClient, so it holds for every screen and
        // service until it is replaced or cleared in stopService.
        BDLocation location = new BDLocation();
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationClient.setLocation(location);
        settle();
    }
}
