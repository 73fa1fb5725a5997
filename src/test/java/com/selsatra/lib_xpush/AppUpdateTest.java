/*
 * Checks the app-update flow of the model_update module against the server store. The main screen
 * shows an UpdateDialogFragment that offers the server's version. Confirming it downloads the APK
 * through DownloadService and starts the package installer. managerOn builds an UpdateAppManager
 * directly, so version checks can run on any screen. UpdateDialogFragment.isShowing is static
 * state shared by every test and is reset before each one. One test changes the version held in
 * the software_products row with id 2 and restores it to "1.1" afterwards.
 */
package com.selsatra.lib_xpush;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.selsatra.AppTestCase;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.activity.MessageSubActivity;
import com.selsatra.model_update.R;
import com.selsatra.model_update.UpdateAppManager;
import com.selsatra.model_update.UpdateDialogFragment;
import com.selsatra.model_update.service.DownloadService;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The main screen checks for an app update, offers the server's newer version and downloads it. */
public class AppUpdateTest extends AppTestCase {

    @Before
    public void noUpdateOnScreen() {
        // the update dialogs of earlier tests' main screens went with those screens
        UpdateDialogFragment.isShowing = false;
    }

    @Test
    public void mainScreenOffersTheNewerVersionAndDownloadsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        login("zhougl");
        // DownloadService binds as the system would bind it
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.onBind(null));
        MainActivity main = launch(MainActivity.class, null);
        // The update check answers asynchronously, so the test polls until the fragment tagged
        // "dialog" exists, then lets pending work settle.
        waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        settle();
        View offer = ((UpdateDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        // The offered version 1.1 is the server's product version, which the third test restores
        // after changing it.
        assertEquals("是否升级到1.1版本？", ((TextView) offer.findViewById(R.id.model_update_title_tv)).getText().toString());

        click(offer.findViewById(R.id.model_update_ok_btn));
        // isShowing goes back to false once the download has finished and the dialog has closed.
        waitFor(() -> !UpdateDialogFragment.isShowing);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The downloaded file is named after the version, "update_1.1.apk", in the external cache
        // dir. Its bytes must equal the APK resource the server serves.
        File apk = new File(main.getExternalCacheDir(), "update_1.1.apk");
        try (InputStream served = getClass().getClassLoader().getResourceAsStream("standin/files/eclouddoctor-1.1.apk")) {
            assertArrayEquals(readAll(served), Files.readAllBytes(apk.toPath()));
        }
        assertFalse(DownloadService.isRunning);
    }

    @Test
    public void noUpdateIsOfferedWhenTheServerVersionIsNotNewer() {
        login("zhougl");
        MessageSubActivity screen = launch(MessageSubActivity.class, null);
        UpdateAppManager manager = managerOn(screen);
        // Passing "1.1", the same version the server holds, must give isUpdate() false and show no
        // dialog.
        manager.checkUpdate("1.1");
        // updateAppBean stays null until the server's answer has been parsed.
        waitFor(() -> manager.updateAppBean != null);
        settle();
        assertFalse(manager.updateAppBean.isUpdate());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void aVersionWithMoreDigitsInAPartIsNewer() {
        login("zhougl");
        UpdateAppManager manager = managerOn(launch(MessageSubActivity.class, null));
        // The finally block below restores "1.1" even if the wait times out, because later tests
        // expect that version.
        server.store().get("software_products", 2).put("version", "1.10");
        try {
            // Server "1.10" against current "1.9": the asserted result needs part-by-part numeric
            // order, where 10 > 9. Plain string order would rank "1.10" below "1.9".
            manager.checkUpdate("1.9");
            waitFor(() -> manager.updateAppBean != null);
        } finally {
            server.store().get("software_products", 2).put("version", "1.1");
        }
        assertTrue(manager.updateAppBean.isUpdate());
    }

    /** An update manager as the app builds one, on screen, against the configured server. */
    private static UpdateAppManager managerOn(MessageSubActivity screen) {
        // Fields are set the way the app's builder would set them. baseUrl is the API address kept
        // in AppPrefs, and downloads go to the screen's cache dir.
        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
        builder.activity = screen;
        builder.baseUrl = AppPrefs.getString("API_ADDRESS");
        builder.targetPath = screen.getCacheDir().getAbsolutePath();
        return new UpdateAppManager(builder, null);
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // Reads in 8 KB chunks until read returns -1. The caller's try-with-resources closes the
        // stream.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
