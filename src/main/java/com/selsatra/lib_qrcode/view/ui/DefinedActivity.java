/*
 * Runs a live camera scan through the scan kit's RemoteView, limited to a square in the middle of
 * the screen, and forwards each activity lifecycle call to it. The live callback and the album
 * path both go through returnResult. The first scan with non-empty text is returned under
 * SCAN_RESULT with RESULT_OK, and the activity closes. The album button picks an image, decodes it
 * with ScanUtil, and shows a message if nothing is found or the image can't be read.
 */
package com.selsatra.lib_qrcode.view.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.selsatra.lib_qrcode.R;

import java.io.IOException;

/**
 * The scan screen IntentIntegrator opens: a camera view with a square scan frame in the middle,
 * a back button, the torch and a picture from the album. The first code found is returned as an
 * HmsScan under "scanResult" with RESULT_OK; back returns RESULT_CANCELED.
 */
public class DefinedActivity extends Activity {

    /**
     * The caller reads the HmsScan from the result intent under this key.
     */
    public static final String SCAN_RESULT = "scanResult";
    /**
     * Matched in onActivityResult to recognize the album pick.
     */
    public static final int REQUEST_CODE_PHOTO = 0x1113;
    /** Side of the scan frame, in dp. */
    public static final int SCAN_FRAME_SIZE = 240;

    public FrameLayout frameLayout;
    public RemoteView remoteView;
    public TextView flushBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defined);
        frameLayout = findViewById(R.id.rim);

        // The scan frame is a square in the middle of the screen.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Converts dp to pixels, e.g. 240 dp at density 2.75 gives 660 px.
        int scanFrameSize = (int) (SCAN_FRAME_SIZE * dm.density);
        Rect rect = new Rect();
        // The square is centered on the screen; e.g. with a 1080 px width and a 660 px frame, left
        // is 540 - 330 = 210 and right is 870.
        rect.left = dm.widthPixels / 2 - scanFrameSize / 2;
        rect.right = dm.widthPixels / 2 + scanFrameSize / 2;
        rect.top = dm.heightPixels / 2 - scanFrameSize / 2;
        rect.bottom = dm.heightPixels / 2 + scanFrameSize / 2;

        // The square is passed as the bounding box, so scanning is limited to the area inside the
        // frame.
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).build();
        // RemoteView gets the saved state here, and each later lifecycle call is forwarded by the
        // overrides below.
        remoteView.onCreate(savedInstanceState);
        remoteView.setOnResultCallback(new OnResultCallback() {
            @Override
            public void onResult(HmsScan[] result) {
                returnResult(result);
            }
        });
        // Below the frame and the buttons, which the layout already holds.
        frameLayout.addView(remoteView, 0, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        flushBtn = findViewById(R.id.flush_btn);
        flushBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remoteView.switchLight();
                // After toggling, the button's selected state mirrors the light status RemoteView
                // reports, so its drawable can show on or off.
                flushBtn.setSelected(remoteView.getLightStatus());
            }
        });
        findViewById(R.id.img_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // Sets the data URI and the image type filter together for the picker.
                pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
            }
        });
    }

    /** Hands the first code with text back to the caller and closes; nothing found keeps scanning. */
    public final boolean returnResult(HmsScan[] result) {
        // Only the first scan is examined; a null, empty or blank-text result counts as nothing
        // found and leaves scanning running.
        if (result != null && result.length > 0 && result[0] != null
                && !TextUtils.isEmpty(result[0].getOriginalValue())) {
            Intent intent = new Intent();
            intent.putExtra(SCAN_RESULT, result[0]);
            setResult(RESULT_OK, intent);
            finish();
            // The return value lets the album path tell success from failure.
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a URI, is ignored and scanning goes on.
        if (requestCode == REQUEST_CODE_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // Reading the bitmap can throw IOException, which is handled by the catch below.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                HmsScan[] result = ScanUtil.decodeWithBitmap(this, bitmap, new HmsScanAnalyzerOptions.Creator().create());
                // If returnResult finds nothing, a message is shown and the activity stays open.
                if (!returnResult(result)) {
                    Toast.makeText(this, "图片中未识别到二维码", Toast.LENGTH_SHORT).show();
                }
            } catch (IOException e) {
                // A read failure shows a different message and the activity stays open.
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // RemoteView's camera follows the activity's start, resume, pause, stop and destroy
        // through these forwarded calls.
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        remoteView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        remoteView.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        remoteView.onDestroy();
    }
}
