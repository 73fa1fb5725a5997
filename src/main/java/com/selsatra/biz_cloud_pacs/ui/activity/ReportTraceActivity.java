/*
 * Shows one exam's report history: patient and exam details come straight from intent extras, and
 * the trace list is fetched once by EXAM_ID. Each response is sorted, then scanned to count
 * entries whose work state is 4030, and that count is written to the adapter before the list is
 * shown. createAdapter must run before the first response arrives, because requestData writes to
 * traceAdapter. initViews sets examId and diagnosisManager before it calls refresh.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.R2;
import com.selsatra.biz_cloud_pacs.ui.adapter.ReportTraceListAdapter;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ReportTraceResp;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * 报告流转
 */
public class ReportTraceActivity extends BaseLoadMoreActivity<ReportTraceResp> {

    @BindView(R2.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R2.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R2.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R2.id.check_info_tv)
    public TextView checkInfoTv;

    public CloudDIagnosisManager diagnosisManager;
    public String examId;

    @Override
    public Observable<? extends Collection<ReportTraceResp>> requestData(int current, int size) {
        // current and size are unused; one request returns every trace for examId. For states
        // [4030, 10, 4030] the count is 2. A list that fails isNotEmpty skips sorting and
        // counting, leaving totalRevisions at its earlier value.
        return diagnosisManager
                .getReportTraces(examId)
                .flatMap(new Function<List<ReportTraceResp>, ObservableSource<List<ReportTraceResp>>>() {
                    @Override
                    public ObservableSource<List<ReportTraceResp>> apply(@NonNull List<ReportTraceResp> list) throws Exception {
                        if (CollectionVerify.isNotEmpty(list)) {
                            // Sorts in place by ReportTraceResp's natural ordering, so the list
                            // emitted below is this same reordered list.
                            Collections.sort(list);

                            int totalRevisions = 0;
                            for (ReportTraceResp item : list) {
                                if (item.getWork_state() == 4030) {
                                    totalRevisions += 1;
                                }
                            }
                            // traceAdapter is set in createAdapter, so the adapter must exist before
                            // the first request.
                            traceAdapter.totalRevisions = totalRevisions;
                        }

                        return Observable.just(list);
                    }
                });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_report_trace;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        diagnosisManager = new CloudDIagnosisManager();

        // examId must be set before the refresh below, because requestData reads it.
        examId = getIntent().getStringExtra("EXAM_ID");
        {
            // A missing extra yields null, which is passed to setText as it is.
            String patientName = getIntent().getStringExtra("PATIENT_NAME");
            patientNameTv.setText(patientName);
        }
        {
            String patientAge = getIntent().getStringExtra("PATIENT_AGE");
            patientAgeTv.setText(patientAge);
        }
        {
            String patientSex = getIntent().getStringExtra("PATIENT_SEX");
            patientSexTv.setText(patientSex);
        }
        {
            String checkInfo = getIntent().getStringExtra("CHECK_INFO");
            checkInfoTv.setText(checkInfo);
        }

        // The first load is started here, after examId and diagnosisManager exist.
        refresh();
    }

    @Override
    public void showData(Collection<ReportTraceResp> data, boolean isRefresh, boolean isLoadFinally) {
        // isLoadFinally is always sent as false, whatever value the caller passed.
        super.showData(data, isRefresh, false);
    }

    /**
     * Typed reference to the adapter returned by createAdapter, kept so requestData can set
     * totalRevisions on it.
     */
    public ReportTraceListAdapter traceAdapter;

    @Override
    public BaseAdapter<ReportTraceResp> createAdapter() {
        traceAdapter = new ReportTraceListAdapter(this);
        return traceAdapter;
    }
}
