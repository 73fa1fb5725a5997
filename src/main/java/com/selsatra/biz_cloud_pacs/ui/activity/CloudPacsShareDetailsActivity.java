/*
 * Shows a shared exam's details in an embedded fragment and opens its images in a web viewer.
 * initViews starts two independent requests. The first fetches the exam info, either alone when
 * the screen was opened from the history list, or zipped with a one-item history page that sets
 * the history count. The second fetches the view URL, which is stored in imagePath and enables the
 * browse button. The exam info reaches the fragment through the activity-scoped
 * ExamInfoViewModel's LiveData, and ensureExamInfoFragment attaches the fragment once, after the
 * value is posted. The browse button's label depends on whether the section id is ecg.
 */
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
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisExamInfoResp;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collections;
import java.util.List;

public class CloudPacsShareDetailsActivity extends BaseActivity {
    /**
     * Filled in lazily by ensureExamInfoFragment; null until the first exam-info result arrives.
     */
    public CloudDiagnosisExamInfoFragment examInfoFragment;
    public CloudDIagnosisManager mManager;

    @BindView(R.id.image_browse_tv)
    public TextView mImageBrowseTv;
    /**
     * Assigned only by HistoryExamInfoConsumer; until then it is null, which the ecg check treats
     * as non-ecg.
     */
    public String sectId;
    public boolean fromHistoryExam;
    /**
     * Set by ViewUrlConsumer; it stays null if that request has not finished or has failed, so
     * taps only show the toast.
     */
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
        // Scoped to this activity's ViewModelStore, so every lookup made with that store gets the
        // same ExamInfoViewModel instance.
        this.viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExamInfoViewModel.class);
        this.mManager = new CloudDIagnosisManager();
        // The dialog is closed only by the exam-info consumers; the view-URL request never touches
        // it.
        showProgressDialog(true, true);
        // In the else branch, each zipped source has an onErrorReturn fallback, so a failure in
        // one source still lets zip combine both results. serviceId must parse as a long there, or
        // parseLong throws.
        if (this.fromHistoryExam) {
            AppHelpers.applyUiTransform(this.mManager.getExamInfo(serviceId)).subscribe(new HistoryExamInfoConsumer(this), new HistoryExamInfoErrorConsumer(this));
        } else {
            // Loads the history exam count together with the exam info.
            AppHelpers.applyUiTransform(Observable.zip(AppHelpers.applyPageListErrorTrans("查询历史检查列表失败", this.mManager.source.getHistoryExams(Long.parseLong(serviceId), 1, 1)).onErrorReturn(new HistoryListFallbackFunction(this)),
                    this.mManager.getExamInfo(serviceId).onErrorReturn(new ExamInfoFallbackFunction(this)),
                    new HistoryCountZipFunction(this)))
                    .subscribe(new ExamInfoConsumer(this), new ExamInfoErrorConsumer(this));
        }
        // Runs alongside the exam-info request in every case; its errors are ignored.
        AppHelpers.applyUiTransform(this.mManager.getViewUrl(new String[]{serviceId})).subscribe(new ViewUrlConsumer(this), new ViewUrlErrorConsumer(this));
    }

    public static void ensureExamInfoFragment(CloudPacsShareDetailsActivity activity) {
        // An existing fragment is reused in this order: first the field, then the one the
        // FragmentManager already holds in content_container (for example after the activity is
        // recreated). Only when neither exists is a new fragment created.
        if (activity.examInfoFragment == null) {
            FragmentManager manager = activity.getSupportFragmentManager();
            activity.examInfoFragment = (CloudDiagnosisExamInfoFragment) manager.findFragmentById(R.id.content_container);
            if (activity.examInfoFragment == null) {
                activity.examInfoFragment = CloudDiagnosisExamInfoFragment.newInstance(true, true);
                FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, activity.examInfoFragment, null);
                // commit schedules the transaction, so the fragment is attached after this method
                // returns.
                transaction.commit();
            }
        }
    }

    @OnClick
    public void onClickImageBrowse() {
        // A null or empty path shows the no-image toast instead of opening the viewer.
        if (!StringUtil.isEmpty(this.imagePath)) {
            Intent intent = new Intent(this.activity, WebViewTokenActivity.class);
            intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "s/" + this.imagePath);
            // Only the history path sets sectId, so on the zip path the close button is never
            // hidden.
            if ("ecg".equalsIgnoreCase(this.sectId)) {
                intent.putExtra("is_show_close_btn", false);
            }
            startActivity(intent);
            return;
        }
        showToast("暂无影像");
    }

    static class HistoryExamInfoConsumer implements Consumer<ImageCloudDiagnosisExamInfoResp> {
        public final CloudPacsShareDetailsActivity activity;

        public HistoryExamInfoConsumer(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
            this.activity = cloudPacsShareDetailsActivity;
        }

        @Override
        public void accept(ImageCloudDiagnosisExamInfoResp resp) throws Exception {
            // If resp is null, labelling and posting are skipped but the fragment is still
            // attached.
            this.activity.showProgressDialog(false, true);
            if (resp != null) {
                this.activity.sectId = resp.getService_sect_id();
                if ("ecg".equalsIgnoreCase(this.activity.sectId)) {
                    this.activity.mImageBrowseTv.setText("波形浏览");
                } else {
                    this.activity.mImageBrowseTv.setText("影像浏览");
                }
                // postValue delivers the value to observers on the main thread later on; any
                // observer that attaches afterwards receives the latest value.
                this.activity.viewModel.getExamInfoLiveData().postValue(resp);
            }
            CloudPacsShareDetailsActivity.ensureExamInfoFragment(this.activity);
        }
    }

    static class HistoryExamInfoErrorConsumer implements Consumer<Throwable> {
        public final CloudPacsShareDetailsActivity activity;

        public HistoryExamInfoErrorConsumer(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
            this.activity = cloudPacsShareDetailsActivity;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // On failure no fragment is attached; only the dialog is closed and the message is
            // shown.
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }
    }

    static class ExamInfoConsumer implements Consumer<ImageCloudDiagnosisExamInfoResp> {
        public final CloudPacsShareDetailsActivity activity;

        public ExamInfoConsumer(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
            this.activity = cloudPacsShareDetailsActivity;
        }

        @Override
        public void accept(ImageCloudDiagnosisExamInfoResp resp) throws Exception {
            this.activity.showProgressDialog(false, true);
            // Because of the fallbacks, resp may be an empty ImageCloudDiagnosisExamInfoResp, so
            // the fragment can appear with blank info.
            this.activity.viewModel.getExamInfoLiveData().postValue(resp);
            CloudPacsShareDetailsActivity.ensureExamInfoFragment(this.activity);
        }
    }

    static class ExamInfoErrorConsumer implements Consumer<Throwable> {
        public final CloudPacsShareDetailsActivity activity;

        public ExamInfoErrorConsumer(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
            this.activity = cloudPacsShareDetailsActivity;
        }

        @Override
        public void accept(Throwable throwable) throws Exception {
            // Both zipped sources recover from their own errors, so this runs only for failures
            // outside them, such as in the zip function or the UI transform.
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }
    }

    static class HistoryCountZipFunction implements BiFunction<List<HistoryExamListResp>, ImageCloudDiagnosisExamInfoResp, ImageCloudDiagnosisExamInfoResp> {
        public final CloudPacsShareDetailsActivity activity;

        public HistoryCountZipFunction(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
            this.activity = cloudPacsShareDetailsActivity;
        }

        @Override
        public ImageCloudDiagnosisExamInfoResp apply(List<HistoryExamListResp> listHistory, ImageCloudDiagnosisExamInfoResp infoResp) throws Exception {
            int historyExamCount;
            // The history page is requested with size 1. A list with one entry gives a count of 1,
            // and an empty list, including the fallback, gives 0.
            if (CollectionVerify.isNotEmpty(listHistory) && !this.activity.fromHistoryExam) {
                historyExamCount = listHistory.size();
            } else {
                historyExamCount = 0;
            }
            if (infoResp != null) {
                infoResp.setHistoryExamCount(historyExamCount);
                // The browse label is set here because the zip path never runs
                // HistoryExamInfoConsumer, where the history path sets it.
                if ("ecg".equalsIgnoreCase(infoResp.getService_sect_id())) {
                    this.activity.mImageBrowseTv.setText("波形浏览");
                } else {
                    this.activity.mImageBrowseTv.setText("影像浏览");
                }
            }
            return infoResp;
        }
    }

    static class HistoryListFallbackFunction implements Function<Throwable, List<HistoryExamListResp>> {
        public HistoryListFallbackFunction(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        }

        @Override
        public List<HistoryExamListResp> apply(Throwable throwable) throws Exception {
            // A failed history request becomes an empty list, which leads to a history count of 0
            // rather than an error.
            return Collections.emptyList();
        }
    }

    static class ExamInfoFallbackFunction implements Function<Throwable, ImageCloudDiagnosisExamInfoResp> {
        public ExamInfoFallbackFunction(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        }

        @Override
        public ImageCloudDiagnosisExamInfoResp apply(Throwable throwable) throws Exception {
            // A failed exam-info request becomes an empty response, so zip still emits a value and
            // the fragment is still shown.
            return new ImageCloudDiagnosisExamInfoResp();
        }
    }

    static class ViewUrlConsumer implements Consumer<String> {
        public final CloudPacsShareDetailsActivity activity;

        public ViewUrlConsumer(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
            this.activity = cloudPacsShareDetailsActivity;
        }

        @Override
        public void accept(String path) throws Exception {
            this.activity.imagePath = path;
            // An empty or null path disables the browse button; any other path enables it.
            this.activity.mImageBrowseTv.setEnabled(!StringUtil.isEmpty(path));
        }
    }

    static class ViewUrlErrorConsumer implements Consumer<Throwable> {
        public ViewUrlErrorConsumer(CloudPacsShareDetailsActivity cloudPacsShareDetailsActivity) {
        }

        /**
         * Errors are swallowed: imagePath stays null and the button keeps its current enabled
         * state.
         */
        @Override
        public void accept(Throwable throwable) throws Exception {
        }
    }
}
