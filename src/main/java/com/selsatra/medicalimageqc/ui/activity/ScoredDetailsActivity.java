/*
 * Shows the scoring details of one task at one institution. It reads the task and institution
 * identifiers from the launching bundle, hosts a ScoredDetailFragment in the content container,
 * and requests the scored task detail through QualityManager's service. The result is posted into
 * the ScoredDetailVM LiveData. The assessment button reads that value to open
 * QCEvaluationDetailActivity with the task's state. The activity is registered on the default
 * EventBus from initViews until onDestroy, and it closes itself when a QcAssessmentFinishEvent
 * arrives.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.R2;
import com.selsatra.medicalimageqc.ui.fragment.ScoredDetailFragment;
import com.selsatra.medicalimageqc.ui.viewmodel.ScoredDetailVM;
import com.selsatra.model_quality.event.QcAssessmentFinishEvent;
import com.selsatra.model_quality.manager.QualityManager;
import com.selsatra.model_quality.response.ScoredTaskDetialDto;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScoredDetailsActivity extends BaseActivity {

    public ScoredDetailVM viewModel;
    public ScoredDetailFragment detailFragment;

    public String taskId;
    public String institutionId;
    public String institutionName;

    public QualityManager qualityManager;

    @Override
    public void parseIntentExtras(Bundle bundle) {
        // Bundle.getString returns null for a missing key. These mixed-case keys differ from the
        // upper-case keys this screen writes for the next one.
        taskId = bundle.getString("Task_Id");
        institutionId = bundle.getString("Institution_Id");
        institutionName = bundle.getString("Institution_Name");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scored_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // A new QualityManager is created on every initViews call, and its source.service supplies
        // the detail request below.
        qualityManager = new QualityManager();

        // The title is replaced only when an institution name is present; otherwise the default
        // title stays.
        if (!StringUtil.isEmpty(institutionName))
            setTitle(institutionName);

        if (detailFragment == null) {
            // After recreation the fragment manager restores the fragment in content_container, so
            // looking it up first avoids adding a second copy. A new fragment is created and
            // committed only when none is found.
            detailFragment = (ScoredDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (detailFragment == null) {
                detailFragment = new ScoredDetailFragment();
                detailFragment.setArguments(new Bundle());
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_container, detailFragment, null);
                fragmentTransaction.commit();
            }
        }
        // The provider is keyed on this activity's ViewModelStore, so the same ScoredDetailVM
        // instance survives a configuration change.
        viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ScoredDetailVM.class);

        // The request needs both identifiers; if either is empty, no fetch is made.
        if (!StringUtil.isEmpty(taskId) && !StringUtil.isEmpty(institutionId)) {
            // The service call is wrapped by applyDataErrorTrans with a fixed failure message,
            // then by applyUiTransform. On success the DTO goes into the view model; on error the
            // throwable's message is shown as a toast.
            AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取评分历史失败", qualityManager.source.service.getScoredTaskDetail(taskId, institutionId)))
                    .subscribe(scoredTaskDetialDto -> {
                        // postValue works from any thread, because it delivers the value to
                        // observers on the main thread.
                        viewModel.getScoredDetail().postValue(scoredTaskDetialDto);
                    }, throwable -> {
                        showToast(throwable.getMessage());
                    });
        }

        // This is paired with unregister in onDestroy. EventBus throws if the same object is
        // registered twice, so initViews must run once per instance.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. Any QcAssessmentFinishEvent posted while this screen is registered
     * finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginInvalidEvent(QcAssessmentFinishEvent event) {
        finish();
    }

    @OnClick(R2.id.tv_assessment)
    public void onclick_assessment(View v) {
        // Does nothing until the detail request has delivered a value, because the task state
        // passed on below comes from it.
        ScoredTaskDetialDto taskDetail = viewModel.getScoredDetail().getValue();
        if (taskDetail == null)
            return;

        Bundle extras = new Bundle();
        // The next screen receives upper-case keys, with the institution name stored under
        // HOSPITAL_NAME.
        extras.putString("TASK_ID", taskId);
        extras.putString("INSTITUTION_ID", institutionId);
        extras.putString("HOSPITAL_NAME", institutionName);
        extras.putInt("TASK_STATE", taskDetail.getState());

        startActivityWithExtras(QCEvaluationDetailActivity.class, extras);
    }
}
