/*
 * Shows the saved evaluation of one quality-control task for one institution and lets the user
 * resubmit it. initViews reads the task id, institution id and hospital name from the launching
 * Intent and attaches a QCHistoryDetailFragment that carries the two ids. It then fetches the
 * evaluation details, sets whether the revise button is visible, and posts one response to the
 * EvaluationDetailVM. The revise button asks the fragment for a request, submits it, and closes
 * the screen only when the server returns true.
 */
package com.selsatra.medicalimageqc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.medicalimageqc.R;
import com.selsatra.medicalimageqc.ui.fragment.QCHistoryDetailFragment;
import com.selsatra.medicalimageqc.ui.viewmodel.EvaluationDetailVM;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_quality.manager.QualityManager;
import com.selsatra.model_quality.response.EvaluatedHistoryDetailsResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

public class QCHistoryDetailActivity extends BaseActivity {
    @BindView(R.id.revise_evaluation_tv)
    public TextView mReviseEvaluationTv;
    public QualityManager qualityManager;
    /**
     * Obtained from this activity's ViewModelStore, so anything that asks that store for
     * EvaluationDetailVM gets this same instance and sees the posted details.
     */
    public EvaluationDetailVM viewModel;
    public QCHistoryDetailFragment fragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_evaluation_history_details;
    }

    /**
     * Both ids are Intent extras and are null when the launcher omits them; they are passed
     * unchanged to the fragment and to both service calls.
     */
    public String taskId;
    public String institutionId;

    @Override
    public void initViews(Bundle savedInstanceState) {
        qualityManager = new QualityManager();
        taskId = getIntent().getStringExtra("TASK_ID");
        institutionId = getIntent().getStringExtra("INSTITUTION_ID");
        setTitle(getIntent().getStringExtra("HOSPITAL_NAME"));

        // After the activity is recreated, the FragmentManager may already hold the old fragment
        // in the container, so reuse it instead of adding a second copy.
        if (fragment == null) {
            fragment = (QCHistoryDetailFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (fragment == null) {
                QCHistoryDetailFragment detailFragment = new QCHistoryDetailFragment();
                Bundle args = new Bundle();
                // The ids go in as fragment arguments, which the FragmentManager keeps when it
                // restores the fragment.
                args.putString("TASK_ID", taskId);
                args.putString("INSTITUTION_ID", institutionId);
                detailFragment.setArguments(args);
                fragment = detailFragment;
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.content_container, fragment, null);
                trans.commit();
            }
        }

        AuthUserInfoResp authInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        if(authInfo != null){
            "QualityCenter".equalsIgnoreCase(authInfo.getPrm_groups());
        }
        viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(EvaluationDetailVM.class);
        // The failure message is passed to the error transform, and the throwable's message is
        // shown as a toast in the subscribe error handler.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取质控机构评分评估意见信息失败", qualityManager.source.service.getEvaluationDetails(taskId, institutionId)))
                .flatMap((Function<List<EvaluatedHistoryDetailsResp>, ObservableSource<EvaluatedHistoryDetailsResp>>) data -> {
                    // Only the first element is used. For example, a list whose first item has
                    // can_update false hides the button, and the other items are ignored.
                    if (CollectionVerify.isNotEmpty(data)) {
                        EvaluatedHistoryDetailsResp resp = data.get(0);
                        if (resp.isCan_update()) {
                            mReviseEvaluationTv.setVisibility(View.VISIBLE);
                        } else {
                            mReviseEvaluationTv.setVisibility(View.GONE);
                        }
                        return Observable.just(data.get(0));
                    } else {
                        // An empty list still shows the revise button and posts a blank response,
                        // so observers always get a value.
                        mReviseEvaluationTv.setVisibility(View.VISIBLE);
                        return Observable.just(new EvaluatedHistoryDetailsResp());
                    }
                })
                .subscribe(data -> viewModel.getEvaluationDetail().postValue(data),  throwable -> showToast(throwable.getMessage()));
    }

    @OnClick(R.id.revise_evaluation_tv)
    public void onClickRevise() {
        // buildEvaluationRequest is called once here as a guard and again below for the request
        // body. When it returns null, nothing is submitted and no message appears.
        if(fragment != null && fragment.buildEvaluationRequest() != null){
            showProgressDialog(true, true, "提交中...");
            AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("修改机构质控评估信息失败", qualityManager.source.service.submitEvaluation(fragment.buildEvaluationRequest())))
                    .subscribe(flag -> {
                        // The progress dialog is dismissed on success, on a false result and on
                        // error, so it never stays open.
                        showProgressDialog(false, true);
                        if (flag) {
                            showToast("提交成功");
                            finish();
                        }else{
                            showToast("提交失败");
                        }
                    }, throwable -> {
                        showProgressDialog(false, true);
                        showToast(throwable.getMessage());
                    });
        }
    }
}
