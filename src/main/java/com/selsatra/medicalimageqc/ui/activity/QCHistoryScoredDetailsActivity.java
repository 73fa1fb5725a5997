/*
 * Shows the scoring details of one task for one institution and links to its evaluation screen.
 * initViews reads the task id, institution id and hospital name from the Intent and attaches a
 * ScoredDetailFragment. It then requests the scored detail into the ScoredDetailVM. The result
 * button opens QCHistoryDetailActivity with the same three extras.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.ui.fragment.ScoredDetailFragment;
import com.selsatra.medicalimageqc.ui.viewmodel.ScoredDetailVM;
import com.selsatra.model_quality.manager.QualityManager;

public class QCHistoryScoredDetailsActivity extends BaseActivity {
    public QualityManager qualityManager;
    public ScoredDetailFragment fragment;
    public ScoredDetailVM viewModel;
    public String taskId;
    public String institutionId;
    public String hospitalName;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_history_scored_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        qualityManager = new QualityManager();
        taskId = getIntent().getStringExtra("TASK_ID");
        institutionId = getIntent().getStringExtra("INSTITUTION_ID");
        hospitalName = getIntent().getStringExtra("HOSPITAL_NAME");
        setTitle(hospitalName);
        // A restored fragment in the container is reused, so a second one is not stacked after
        // recreation.
        if (fragment == null) {
            fragment = (ScoredDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (fragment == null) {
                ScoredDetailFragment scoredFragment = new ScoredDetailFragment();
                // Unlike the evaluation screen, the fragment gets an empty Bundle, so no ids are
                // passed to it here.
                scoredFragment.setArguments(new Bundle());
                fragment = scoredFragment;
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.content_container, fragment, null);
                trans.commit();
            }
        }
        // Scoped to this activity's store, so anything that requests ScoredDetailVM from the same
        // store shares the instance that receives the data.
        viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ScoredDetailVM.class);
        // The request runs only when StringUtil.isEmpty is false for both ids. Otherwise nothing loads
        // and no toast appears.
        if(!StringUtil.isEmpty(taskId) && !StringUtil.isEmpty(institutionId)) {
            // On failure, the error transform is given its message and the throwable's message is
            // shown as a toast.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取评分历史失败", qualityManager.source.service.getScoredTaskDetail(taskId, institutionId)))
                    .subscribe(data -> viewModel.getScoredDetail().postValue(data), throwable -> showToast(throwable.getMessage()));
        }
    }

    @OnClick(R.id.view_evaluation_result_tv)
    public void onclickResult(View view) {
        // The extra keys match the ones QCHistoryDetailActivity.initViews reads. There the
        // hospital name becomes the title, and the two ids drive its fragment and its request.
        Intent intent = new Intent(this, QCHistoryDetailActivity.class);
        intent.putExtra("TASK_ID", taskId);
        intent.putExtra("INSTITUTION_ID", institutionId);
        intent.putExtra("HOSPITAL_NAME", hospitalName);
        startActivity(intent);
    }
}
