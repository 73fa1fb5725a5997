/*
 * Pages through the history exams of one service and either opens a chosen exam's details or
 * compares one selected exam with the current one in a web viewer. requestData fetches each page
 * through diagnosisManager and records the response message in resultMessage, and that value later
 * decides which details screen a row tap opens. The title's right button switches selectMode
 * together with the adapter's selectable flag. Leaving select mode with a row chosen asks
 * discussionManager for a view URL, and CompareViewUrlConsumer opens it. initViews reads the
 * intent extras before calling refresh, because requestData depends on serviceId.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.biz_cloud_pacs.ui.adapter.CloudPacsHistoryExamAdapter;
import com.selsatra.biz_medical.ui.activity.IDCASExamDetailsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.HistoryExamListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;

public class CloudPacsHistoryExamActivity extends BaseLoadMoreActivity<HistoryExamListResp> implements IViewSelectListener {
    /**
     * Created in createAdapter and also used directly to switch selection on and off and to read
     * the chosen id.
     */
    public CloudPacsHistoryExamAdapter historyExamAdapter;
    public boolean allowCaseDiscussion;
    public CloudDIagnosisManager discussionManager;
    public CloudDIagnosisManager diagnosisManager;
    public boolean fromShare;
    /**
     * Message of the most recent page response; when it is "2", row taps open
     * IDCASExamDetailsActivity instead of the other screens.
     */
    public String resultMessage;
    /**
     * 0 when the SERVICE_ID extra is missing.
     */
    public long serviceId;
    public String examType;
    public boolean selectMode;

    @Override
    public Observable<? extends Collection<HistoryExamListResp>> requestData(int pageIndex, int pageSize) {
        // The flatMap only records the message and passes the page response on unchanged;
        // applyPageListErrorTrans attaches the failure text to errors.
        return AppHelpers.applyPageListErrorTrans("查询历史检查列表失败", this.diagnosisManager.source.getHistoryExams(this.serviceId, pageIndex, pageSize).flatMap(new Function<ApiPageListResult<HistoryExamListResp>, Observable<ApiPageListResult<HistoryExamListResp>>>() {
            @Override
            public Observable<ApiPageListResult<HistoryExamListResp>> apply(ApiPageListResult<HistoryExamListResp> resp) throws Exception {
                CloudPacsHistoryExamActivity.this.resultMessage = resp.getMsg();
                return Observable.just(resp);
            }
        }));
    }

    @Override
    public void onViewSelected(boolean show) {
        // Called through IViewSelectListener: true sets the right title to the confirm label and
        // false sets it to the cancel label, then the list is redrawn.
        String txt = show ? "确定" : "取消";
        int color = Color.parseColor("#1C8BE4");
        if (this.titleBarHelper != null) {
            this.titleBarHelper.setTitleRightTextAndColor(txt, color);
        }
        this.historyExamAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutResId() {
        return com.selsatra.common_ui_remote_collaboration.R.layout.activity_cp_history_exam;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        this.serviceId = getIntent().getLongExtra("SERVICE_ID", 0L);
        this.fromShare = getIntent().getBooleanExtra("IS_FROM_SHARE", false);
        this.examType = getIntent().getStringExtra("EXAM_TYPE");
        // Case discussion defaults to allowed when the extra is absent.
        this.allowCaseDiscussion = getIntent().getBooleanExtra("IS_ALLOW_CASE_DISCUSSION", true);
        setTitle(getIntent().getStringExtra("PATIENT_NAME") + "的历史检查");
        this.discussionManager = new CloudDIagnosisManager();
        this.diagnosisManager = new CloudDIagnosisManager();
        // The comparison button appears only for non-ecg exams with case discussion allowed; a
        // null examType counts as non-ecg.
        if (!"ecg".equalsIgnoreCase(this.examType) && this.allowCaseDiscussion) {
            int color = Color.parseColor("#1C8BE4");
            if (this.titleBarHelper != null) {
                this.titleBarHelper.setTitleRightTextAndColor("影像对比", color);
            }
        }
        // Runs last, because requestData reads serviceId, which is set above.
        refresh();
    }

    // Toggles image comparison mode; leaving it opens the viewer for the selected exam against this one.
    @Override
    public void onTitleRightClick(View view) {
        // Entering select mode makes rows selectable and returns early; the code after the if
        // handles leaving the mode.
        this.selectMode = !this.selectMode;
        if (this.selectMode) {
            int color = Color.parseColor("#1C8BE4");
            if (this.titleBarHelper != null) {
                this.titleBarHelper.setTitleRightTextAndColor("取消", color);
            }
            this.historyExamAdapter.selectable = true;
            this.historyExamAdapter.notifyDataSetChanged();
            return;
        }
        int color = Color.parseColor("#1C8BE4");
        if (this.titleBarHelper != null) {
            this.titleBarHelper.setTitleRightTextAndColor("影像对比", color);
        }
        // Any value above 0 means a row was picked; the reset to -1 below means that leaving
        // without a pick only restores the list.
        long selectedId = this.historyExamAdapter.selectedId;
        if (selectedId > 0) {
            // The parameter order is the selected exam id first, then the current service id.
            String[] params = {String.valueOf(selectedId), String.valueOf(this.serviceId)};
            showProgressDialog(true, true);
            AppHelpers.applyUiTransform(this.discussionManager.getViewUrl(params)).subscribe(new CompareViewUrlConsumer(this), new CompareViewUrlErrorConsumer(this));
        }
        // The reset runs whether or not a URL request was started; a started request keeps running
        // on its own.
        this.historyExamAdapter.selectable = false;
        this.historyExamAdapter.selectedId = -1L;
        this.historyExamAdapter.notifyDataSetChanged();
    }

    @Override
    public BaseAdapter<HistoryExamListResp> createAdapter() {
        this.historyExamAdapter = new CloudPacsHistoryExamAdapter(this, this);
        return this.historyExamAdapter;
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // While selecting, taps never navigate.
                if (CloudPacsHistoryExamActivity.this.selectMode) {
                    return;
                }
                HistoryExamListResp resp = CloudPacsHistoryExamActivity.this.adapter.getItem(position);
                Intent intentImageDiagnosis = null;
                // Checks run in order: a resultMessage of "2" wins over fromShare. The IDCAS and
                // diagnosis screens receive the id as a String, while the share screen receives it
                // as a long.
                if ("2".equalsIgnoreCase(CloudPacsHistoryExamActivity.this.resultMessage)) {
                    intentImageDiagnosis = new Intent(CloudPacsHistoryExamActivity.this.activity, IDCASExamDetailsActivity.class);
                    intentImageDiagnosis.putExtra("SERVICE_ID", String.valueOf(resp.getId()));
                } else if (CloudPacsHistoryExamActivity.this.fromShare == true) {
                    intentImageDiagnosis = new Intent(CloudPacsHistoryExamActivity.this.activity, CloudPacsShareDetailsActivity.class);
                    intentImageDiagnosis.putExtra("IS_FROM_HISTORY_EXAM", true);
                    intentImageDiagnosis.putExtra("SERVICE_ID", resp.getId());
                } else {
                    intentImageDiagnosis = new Intent(CloudPacsHistoryExamActivity.this.activity, ImageCloudDiagnosisDetailsActivity.class);
                    intentImageDiagnosis.putExtra("IS_FROM_HISTORY_EXAM", true);
                    intentImageDiagnosis.putExtra("SERVICE_ID", String.valueOf(resp.getId()));
                    intentImageDiagnosis.putExtra("IS_ALLOW_CASE_DISCUSSION", CloudPacsHistoryExamActivity.this.allowCaseDiscussion);
                    // An ecg section gets service code 113, and every other section gets 111.
                    if ("ecg".equalsIgnoreCase(resp.getService_sect_id())) {
                        intentImageDiagnosis.putExtra("SERVICE_CODE", 113);
                    } else {
                        intentImageDiagnosis.putExtra("SERVICE_CODE", 111);
                    }
                }
                CloudPacsHistoryExamActivity.this.startActivity(intentImageDiagnosis);
            }
        };
    }

    /**
     * A static nested class that holds its activity in an explicit field.
     */
    static class CompareViewUrlConsumer implements Consumer {
        public final CloudPacsHistoryExamActivity activity;

        public CompareViewUrlConsumer(CloudPacsHistoryExamActivity cloudPacsHistoryExamActivity) {
            this.activity = cloudPacsHistoryExamActivity;
        }

        @Override
        public void accept(Object viewUrl) throws Exception {
            String url = (String) viewUrl;
            // The progress dialog is hidden before the URL is checked, so it closes whether the
            // URL is empty or not.
            this.activity.showProgressDialog(false, true);
            if (!StringUtil.isEmpty(url)) {
                Intent intent = new Intent(this.activity.activity, WebViewTokenActivity.class);
                // The URL is the stored API_WEB_ADDRESS followed by "s/" and the returned path;
                // for example, a path "p1" appends "s/p1" to that address.
                intent.putExtra("url", AppPrefs.getString("API_WEB_ADDRESS") + "s/" + url);
                // The ecg check uses the list screen's examType, not the selected exam's section.
                if ("ecg".equalsIgnoreCase(this.activity.examType)) {
                    intent.putExtra("is_show_close_btn", false);
                }
                this.activity.startActivity(intent);
                return;
            }
            this.activity.showToast("暂无影像");
        }
    }

    static class CompareViewUrlErrorConsumer implements Consumer {
        public final CloudPacsHistoryExamActivity activity;

        public CompareViewUrlErrorConsumer(CloudPacsHistoryExamActivity cloudPacsHistoryExamActivity) {
            this.activity = cloudPacsHistoryExamActivity;
        }

        @Override
        public void accept(Object error) throws Exception {
            // On failure the dialog is closed and the error's message is shown as a toast.
            Throwable throwable = (Throwable) error;
            this.activity.showProgressDialog(false, true);
            this.activity.showToast(throwable.getMessage());
        }
    }
}
