package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.selsatra.eclouddoctor.ui.activity.ExpertsGroupDetailsActivity;

/**
 * A specialist group's details while picking a group for a consultation application
 * (ExpertGroupListActivity): the experts library's group screen, given the group under
 * "EXPERT_DTO", with a title-bar "选择" that returns the group under the same key with RESULT_OK.
 */
public class ExpertGroupDetailsActivity extends ExpertsGroupDetailsActivity {

    @Override
    public void parseIntentExtras(Bundle bundle) {
        group = bundle.getParcelable("EXPERT_DTO");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        setTitle("专家组详情");
        if (group != null && titleBarHelper != null) {
            titleBarHelper.setTitleRightText("选择");
        }
    }

    @Override
    public void onTitleRightClick(View layoutView) {
        if (group == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("EXPERT_DTO", group);
        setResult(RESULT_OK, data);
        finish();
    }
}
