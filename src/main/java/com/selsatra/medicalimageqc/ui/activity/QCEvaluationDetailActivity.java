/*
 * Shows and edits one institution's quality-control evaluation for a task, using ids passed in the
 * intent. It hosts a QCHistoryDetailFragment in content_container and feeds it through
 * EvaluationDetailVM. The ViewModel gets its data either from a locally saved draft or from the
 * server, depending on taskState. The fragment builds the request that is either stored as a draft
 * in AppPrefs or submitted with updateEvaluation. A successful submit closes the screen and posts
 * QcAssessmentFinishEvent.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.ui.fragment.QCHistoryDetailFragment;
import com.selsatra.medicalimageqc.ui.viewmodel.EvaluationDetailVM;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_quality.event.QcAssessmentFinishEvent;
import com.selsatra.model_quality.manager.QualityManager;
import com.selsatra.model_quality.request.EvaluatedDetailsReq;
import com.selsatra.model_quality.response.EvaluatedHistoryDetailsResp;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class QCEvaluationDetailActivity extends BaseActivity {

    public String taskId;
    public String institutionId;
    public String hospitalName;

    /**
     * Read with a default of 0, so a missing extra takes the local draft path below.
     */
    public int taskState;
    public QualityManager qualityManager;
    public QCHistoryDetailFragment historyDetailFragment;
    public EvaluationDetailVM viewModel;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluation_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        qualityManager = new QualityManager();
        taskId = getIntent().getStringExtra("TASK_ID");
        institutionId = getIntent().getStringExtra("INSTITUTION_ID");
        hospitalName = getIntent().getStringExtra("HOSPITAL_NAME");
        taskState = getIntent().getIntExtra("TASK_STATE", 0);
        setTitle(hospitalName);
        // The fragment already in content_container is looked up first, so after recreation the
        // restored fragment is kept. Only when none exists is a new one created, carrying TASK_ID
        // and INSTITUTION_ID as arguments.
        if (historyDetailFragment == null) {
            historyDetailFragment = (QCHistoryDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (historyDetailFragment == null) {
                QCHistoryDetailFragment fragment = new QCHistoryDetailFragment();
                Bundle arguments = new Bundle();
                arguments.putString("TASK_ID", taskId);
                arguments.putString("INSTITUTION_ID", institutionId);
                fragment.setArguments(arguments);
                historyDetailFragment = fragment;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, historyDetailFragment, null);
                transaction.commit();
            }
        }
        // Obtained from this activity's ViewModelStore, so the same EvaluationDetailVM instance is
        // returned across configuration changes.
        viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(EvaluationDetailVM.class);
        // Below 25 the details come only from a locally saved draft; at 25 or above they are
        // fetched from the server.
        if (taskState < 25) {
            // The draft key is the user guid, task id and institution id joined by underscores,
            // e.g. "u1_t9_i3". onClickTempStorage builds it the same way, and the two must stay in
            // step for a draft to be found.
            String savedKey = AccountSource.INSTANCE.getUserGuid() + "_" + taskId + "_" + institutionId;
            String cacheJson = AppPrefs.getString(savedKey);
            // With no draft nothing is posted, so the evaluation detail keeps whatever value it
            // already had.
            if (!StringUtil.isEmpty(cacheJson)) {
                EvaluatedDetailsReq request = AppHelpers.fromJsonString(cacheJson, EvaluatedDetailsReq.class);
                // Only highlight, question and suggestion are carried from the draft request into
                // the response object.
                EvaluatedHistoryDetailsResp details = new EvaluatedHistoryDetailsResp();
                details.setHighlight(request.getHighlight());
                details.setQuestion(request.getQuestion());
                details.setSuggestion(request.getSuggestion());
                // postValue hands the value to the main thread asynchronously, so observers
                // receive it after initViews returns.
                viewModel.getEvaluationDetail().postValue(details);
            }
        } else {
            AppHelpers.applyUiTransform(qualityManager.getInstitutionEvaluation(taskId, institutionId)).subscribe(new Consumer<EvaluatedHistoryDetailsResp>() {
                @Override
                public void accept(EvaluatedHistoryDetailsResp resp) throws Exception {
                    viewModel.getEvaluationDetail().postValue(resp);

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // A failed load only shows the error message; no draft is used as a fallback.
                    showToast(throwable.getMessage());
                }
            });
        }
    }


    @OnClick(R.id.temp_storage_tv)
    public void onClickTempStorage() {
        // Nothing is saved when the fragment builds no request. Otherwise the request is stored as
        // Gson JSON, replacing any earlier draft under the same key that initViews reads back.
        if (historyDetailFragment.buildEvaluationRequest() != null) {
            EvaluatedDetailsReq request = historyDetailFragment.buildEvaluationRequest();
            String savedKey = AccountSource.INSTANCE.getUserGuid() + "_" + taskId + "_" + institutionId;
            String cacheJson = new Gson().toJson(request);
            AppPrefs.putString(savedKey, cacheJson);
            showToast("暂存成功");
        }
    }

    @OnClick(R.id.submit_evaluation_tv)
    public void onClickRevise() {
        if (historyDetailFragment != null && historyDetailFragment.buildEvaluationRequest() != null) {
            // The progress dialog is closed on both the success and the error path.
            showProgressDialog(true, true, "提交中...");
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("提交机构质控评估信息失败", qualityManager.source.service.updateEvaluation(historyDetailFragment.buildEvaluationRequest())))
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean aBoolean) throws Exception {
                            showProgressDialog(false, true);
                            // On true the screen closes and a QcAssessmentFinishEvent goes out. On
                            // false it stays open with its current input.
                            if (aBoolean) {
                                showToast("提交成功");
                                finish();
                                //更新待质控列表
                                EventBus.getDefault().post(new QcAssessmentFinishEvent());
                            } else {
                                showToast("提交失败");
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showProgressDialog(false, true);
                            showToast(throwable.getMessage());
                        }
                    });
        }
    }
}
