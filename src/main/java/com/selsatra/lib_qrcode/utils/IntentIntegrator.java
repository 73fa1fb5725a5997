/*
 * Launches a scan screen for a result and turns the returned intent into an IntentResult. A caller
 * builds an integrator from an Activity, or from a Fragment through forFragment. It then fills
 * extras, may set activityClass, and calls startScan. The result arrives in onActivityResult,
 * where parseActivityResult reads the HmsScan parcelable stored under "scanResult".
 */
package com.selsatra.lib_qrcode.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.huawei.hms.ml.scan.HmsScan;
import com.selsatra.lib_qrcode.view.ui.DefinedActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"unused", "UnusedReturnValue"})
public class IntentIntegrator {

    public final Activity activity;
    // startScan copies these into the scan intent. Integer, Long, Boolean, Double, Float and
    // Bundle values keep their type, and anything else is sent as its toString().
    public final Map<String,Object> extras;
    public int requestCode;
    // Activity launched for scanning; defaults to DefinedActivity
    public Class<?> activityClass;
    // When forFragment sets this, startScan launches through the fragment, so the result returns
    // to the fragment instead of the activity.
    public Fragment fragment;

    /**
     * @param activity {@link Activity} invoking the integration
     */
    public IntentIntegrator(Activity activity) {
        this.extras = new HashMap<>(3);
        // Default request code, the same constant that parseActivityResult checks.
        this.requestCode = 0xC0DE;
        this.activity = activity;
    }


    /**
     * Parses the scan result delivered to onActivityResult.
     *
     * @param requestCode requestCode of the activity start
     * @param intent is result intent
     * @return {@link IntentResult} object, or null if the request code is not ours
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {

        // Any other request code gives null, so callers can tell the result belongs to another
        // request. A non-OK result code gives an empty IntentResult instead.
        if (requestCode == 0xC0DE) {
            if (resultCode == Activity.RESULT_OK) {
                String contents = null;
                String formatName = null;
                byte[] rawBytes = null;

                // Only the original value and its bytes are taken from the scan. The format name
                // and the remaining IntentResult fields are passed as null.
                HmsScan scan = intent.getParcelableExtra("scanResult");
                contents = scan.getOriginalValue();
                rawBytes = scan.getOriginValueByte();
                return new IntentResult(contents, formatName, rawBytes, null, null, null);
            } else {
                return new IntentResult();
            }
        } else {
            return null;
        }
    }

    @TargetApi(11)
    public static IntentIntegrator forFragment(Fragment fragment) {
        IntentIntegrator integrator = new IntentIntegrator(fragment.getActivity());
        integrator.fragment = fragment;
        return integrator;
    }


    /**
     * Starts an activity the user uses to scan and decode a barcode.
     */
    public final void startScan() {
        final Activity thisActivity = activity;
        if (activityClass == null) {
            // The default screen is picked lazily and stays stored on the integrator for later
            // calls.
            activityClass = DefinedActivity.class;
        }
        Intent intentScan = new Intent(thisActivity, activityClass);
        // If the scan activity is already in the task, the activities above it are finished and it
        // is brought forward rather than stacking a new copy.
        intentScan.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        for (Map.Entry<String, Object> entry : extras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // Kind of hacky
            if (value instanceof Integer) {
                intentScan.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intentScan.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intentScan.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intentScan.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intentScan.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intentScan.putExtra(key, (Bundle) value);
            } else {
                // Strings and all other types fall through to toString(), so the receiver reads
                // them back as String extras.
                intentScan.putExtra(key, value.toString());
            }
        }
        if (fragment != null) {
            fragment.startActivityForResult(intentScan, requestCode);
        } else {
            activity.startActivityForResult(intentScan, requestCode);
        }
    }

}
