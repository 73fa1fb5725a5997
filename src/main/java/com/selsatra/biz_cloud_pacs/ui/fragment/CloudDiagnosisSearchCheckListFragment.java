/*
 * A paged list fragment that searches exams by keyword and opens them. Each page is fetched
 * through the manager's HTTP service, using the keyword and a date range that ends today. Tapping
 * an item opens the details activity directly, unless the item carries an emergency lock flag. In
 * that case a chain runs: fetch the lock info, decide authority in ExamLockCheckFunction, then
 * show a dialog in ExamLockConsumer, with LockErrorConsumer handling failures. The adapter's print
 * button opens a report print dialog. Both managers are created in initViews, so paging and clicks
 * depend on that step having run.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCheckDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.adapter.CloudDiagnosisCheckListAdapter;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReportPrintDialog;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class CloudDiagnosisSearchCheckListFragment extends BaseLoadMoreFragment<IntegratedQueryListResp> {

    public static final int DEFAULT_CODE = 0;
    // 数据参数
    public int serviceCode;
    // 查询参数
    public String keyword;

    /**
     * Created in initViews. requestPage and the lock chain both dereference it, so neither may run
     * before that.
     */
    public CloudDIagnosisManager cloudDiagnosisManager;
    /**
     * Read by ExamLockCheckFunction to look up the user's permission for an exam locked by another
     * doctor.
     */
    public CommonOperateManager operateManager;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle bundle) {
        // getInt returns 0 when the key is missing. That value matches neither code that
        // ExamLockCheckFunction tests, so such a fragment queries with an empty lock code.
        serviceCode = bundle.getInt("SERVICE_CODE");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        cloudDiagnosisManager = new CloudDIagnosisManager();
        operateManager = new CommonOperateManager();
    }


    @Override
    public BaseAdapter<IntegratedQueryListResp> createAdapter() {
        CloudDiagnosisCheckListAdapter adapter = new CloudDiagnosisCheckListAdapter(activity);
        // The callback receives only a position, so the item is read back through the fragment's
        // adapter field.
        adapter.reportPrintListener = new CloudDiagnosisCheckListAdapter.OnReportPrintClickListener() {
            @Override
            public void onReportPrintClick(int position) {
                IntegratedQueryListResp resp = CloudDiagnosisSearchCheckListFragment.this.adapter.getItem(position);
                showReportPrintDialog(resp.getId(), resp.getPatientName());
            }
        };
        return adapter;
    }

    /**
     * 显示报告打印dialog
     */
    private void showReportPrintDialog(String reportId, String patientName) {
        ReportPrintDialog dialog = new ReportPrintDialog();
        dialog.reportId = reportId;
        dialog.patientName = patientName;
        // The fixed dialog size in dp is converted to pixels for this screen. For example, 300 dp
        // at a density of 2 gives 600 px.
        int width = ScreenUtil.dp2px(activity, 300.0F);
        int height = ScreenUtil.dp2px(activity, 244.0F);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getFragmentManager(), "report_print_dialog");
        dialog.callBack = new ReportPrintDialog.CallBack() {
            @Override
            public void onComplete() {
                showToastMessage("报告打印成功");
            }
        };
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                IntegratedQueryListResp bean = adapter.getItem(position);
                // getFlags() may be null, and items without flags take the direct-open branch.
                if (bean.getFlags() != null && bean.getFlags().isEmergency_lock()) {
                    String serviceId = bean.getId();
                    // Whichever consumer handles the result or the error hides this progress
                    // indicator again.
                    showProgress(true, null);
                    // The false passed to ExamLockConsumer becomes the dialog's emergency-lock
                    // parameter.
                    AppHelpers.applyUiTransform(cloudDiagnosisManager.getExamLockInfo(serviceId)
                            .flatMap(new ExamLockCheckFunction(CloudDiagnosisSearchCheckListFragment.this)))
                            .subscribe(new ExamLockConsumer(CloudDiagnosisSearchCheckListFragment.this, serviceId, false), new LockErrorConsumer(CloudDiagnosisSearchCheckListFragment.this));
                } else {
                    // Exams without a lock open the details screen, keyed by the item's id.
                    Intent intent = new Intent(activity, CloudPacsCheckDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", bean.getId());
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public Observable<? extends Collection<IntegratedQueryListResp>> requestPage(int pageNum, int pageSize) {
        // Today's date in the YMD format, so each query covers everything from a fixed earliest
        // date up to today.
        String endDate = DateFormats.YMD_FORMAT.format(System.currentTimeMillis());
        // Failures are mapped with this message. keyword is passed as it stands, which includes
        // null while no search text has been set.
        return AppHelpers.applyPageListErrorTrans("查询列表失败",
                cloudDiagnosisManager.source.httpService.queryIntegratedList(keyword, null, 2, "1900-01-01", endDate, null, null, null, pageNum, pageSize));
    }
}
