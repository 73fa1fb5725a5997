package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.CloudPacsWriteTemplateFragment;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.WriteTemplateFragment;

/**
 * Picks a report writing template. Started for a result by the report editors with the extras
 * ARG_EXAM_TYPE, KIND_CODE, ARG_SIGHT_TITLE and ARG_DIAGNOSIS_TITLE; the chosen template comes
 * back as the "TEMPLATE" extra with RESULT_OK (set by the hosted fragment). A wide screen
 * (600 dp and more) shows the template tree in columns (CloudPacsWriteTemplateFragment), a phone
 * one level at a time (WriteTemplateFragment).
 */
public class CloudPacsWriteTemplateActivity extends BaseActivity {

    /** templateType of the report writing templates (Config/WriteTempCategory/IncludeTemp). */
    public static final int REPORT_TEMPLATE_TYPE = 1;
    public static final int WIDE_SCREEN_DP = 600;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_pacs_write_template;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        setTitle("报告模板");
        if (savedInstanceState != null) {
            // The fragment manager restores the hosted fragment.
            return;
        }
        Bundle args = new Bundle();
        args.putInt("ARG_TEMPLATE_TYPE", REPORT_TEMPLATE_TYPE);
        args.putString("ARG_KIND_CODE", getIntent().getStringExtra("KIND_CODE"));
        args.putString("ARG_EXAM_TYPE", textExtra("ARG_EXAM_TYPE"));
        args.putString("ARG_SIGHT_TITLE", textExtra("ARG_SIGHT_TITLE"));
        args.putString("ARG_DIAGNOSIS_TITLE", textExtra("ARG_DIAGNOSIS_TITLE"));

        Fragment fragment;
        if (getResources().getConfiguration().screenWidthDp >= WIDE_SCREEN_DP) {
            fragment = new CloudPacsWriteTemplateFragment();
        } else {
            fragment = new WriteTemplateFragment();
        }
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.write_template_container, fragment)
                .commit();
    }

    /** The callers put TextView texts, so the extras are CharSequences. */
    public String textExtra(String key) {
        CharSequence text = getIntent().getCharSequenceExtra(key);
        return text == null ? null : text.toString();
    }
}
