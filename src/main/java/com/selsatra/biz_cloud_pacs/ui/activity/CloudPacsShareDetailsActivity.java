package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisExamInfoFragment;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.ExamInfoViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;

import io.reactivex.Observable;

/**
 * Detail screen for a shared exam. It publishes exam info through a view model, hosts the
 * exam-info fragment, and enables image browsing once a viewer path arrives.
 */
public class CloudPacsShareDetailsActivity extends BaseActivity {
    public CloudDiagnosisExamInfoFragment examInfoFragment;
    public CloudDIagnosisManager mManager;

    @BindView(R.id.image_browse_tv)
    public TextView mImageBrowseTv;
    public String sectId;
    public boolean fromHistoryExam;
    public String imagePath;
    public ExamInfoViewModel viewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_pacs_share_details;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        String serviceId = getIntent().getStringExtra("SERVICE_ID");
        this.fromHistoryExam = getIntent().getBooleanExtra("IS_FROM_HISTORY_EXAM", false);
        this.viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExamInfoViewModel.class);
        this.mManager = new CloudDIagnosisManager();
        // Only the info handlers hide this dialog; the viewer URL request never does.
        showProgressDialog(true, true);
        // When opened from the history list, only the exam info is fetched. Otherwise serviceId
        // must parse as a long, or Long.parseLong throws before any request is made.
        if (this.fromHistoryExam) {
            AppHelpers.applyUiTransform(this.mManager.getExamInfo(serviceId)).subscribe(new CloudPacsShareDetailsActivity$1(this), new CloudPacsShareDetailsActivity$2(this));
        } else {
            // Loads the history exam count together with the exam info.
            AppHelpers.applyUiTransform(Observable.zip(AppHelpers.applyPageListErrorTrans("查询历史检查列表失败", this.mManager.source.getHistoryExams(Long.parseLong(serviceId), 1, 1)).onErrorReturn(new CloudPacsShareDetailsActivity$6(this)),
                    this.mManager.getExamInfo(serviceId).onErrorReturn(new CloudPacsShareDetailsActivity$7(this)),
                    new CloudPacsShareDetailsActivity$5(this)))
                    .subscribe(new CloudPacsShareDetailsActivity$3(this), new CloudPacsShareDetailsActivity$4(this));
        }
        // Runs on both paths, independently of the info request. Its result decides whether the
        // browse button is enabled.
        AppHelpers.applyUiTransform(this.mManager.getViewUrl(new String[]{serviceId})).subscribe(new CloudPacsShareDetailsActivity$8(this), new CloudPacsShareDetailsActivity$9(this));
    }

    /**
     * Reuses a fragment already in content_container and adds a new one only when none is found.
     * Once the field is set, later calls do nothing.
     */
    public static void ensureExamInfoFragment(CloudPacsShareDetailsActivity activity) {
        if (activity.examInfoFragment == null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            activity.examInfoFragment = (CloudDiagnosisExamInfoFragment) manager.findFragmentById(R.id.content_container);
            if (activity.examInfoFragment == null) {
                activity.examInfoFragment = CloudDiagnosisExamInfoFragment.newInstance(true, true);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, activity.examInfoFragment, null);
                transaction.commit();
            }
        }
    }

    /**
     * Opens this exam's viewer path. ECG exams open without the close button.
     */
    @OnClick
    public void onClickImageBrowse() {
        // imagePath stays null if the viewer URL request fails, so the toast is shown.
        if (!StringUtil.isEmpty(this.imagePath)) {
            Intent intent = new Intent(this.activity, WebViewTokenActivity.class);
            intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "s/" + this.imagePath);
            if ("ecg".equalsIgnoreCase(this.sectId)) {
                intent.putExtra("is_show_close_btn", false);
            }
            startActivity(intent);
            return;
        }
        showToast("暂无影像");
    }
}
