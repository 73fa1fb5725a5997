package com.selsatra.biz_cloud_pacs;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selsatra.AppTestCase;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisMainActivity;
import com.selsatra.common.storage.AppPrefs;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class CloudPacsReportTest extends AppTestCase {

    @Test
    public void explore() {
        login("13800000005");
        AppPrefs.putString("SystemId", "5001");
        AppPrefs.putString("DiagnosisMode", "");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageCloudDiagnosisMainActivity.class);
        intent.putExtra("SERVICE_CODE", 111);
        intent.putExtra("DOCTOR_ROLE", 3);
        ImageCloudDiagnosisMainActivity a = launch(ImageCloudDiagnosisMainActivity.class, intent);
        dump(a.getWindow().getDecorView(), "");
    }

    private static void dump(View v, String indent) {
        String t = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        String id = v.getId() > 0 ? safeName(v) : "";
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + (v.isShown() ? "" : " (hidden)") + t);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                dump(((ViewGroup) v).getChildAt(i), indent + "  ");
            }
        }
    }

    private static String safeName(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }
}
