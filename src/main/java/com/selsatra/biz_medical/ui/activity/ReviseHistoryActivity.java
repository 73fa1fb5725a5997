/*
 * Shows one exam's revision history as a single list. initViews reads the exam id and four display
 * strings from the intent, fills the bound TextViews, then calls refresh, and requestData fetches
 * the history for examId from the service. Paging is disabled in both directions: requestData
 * ignores page and pageSize, and showData forces hasMore to false.
 */
package com.selsatra.biz_medical.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.biz_medical.R;
import com.selsatra.biz_medical.ui.adapter.IDCASReviseHistoryListAdapter;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCSAReviseHistoryResp;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * 修订历史
 */
public class ReviseHistoryActivity extends BaseLoadMoreActivity<IDCSAReviseHistoryResp> {

    /**
     * These four views are assigned by ReviseHistoryActivity_ViewBinding and written once in
     * initViews.
     */
    @BindView(R.id.patient_name_tv)
    public TextView patientNameTv;
    @BindView(R.id.patient_sex_tv)
    public TextView patientSexTv;
    @BindView(R.id.patient_age_tv)
    public TextView patientAgeTv;
    @BindView(R.id.check_info_tv)
    public TextView checkInfoTv;

    public IDCAManager manager;
    public String examId;

    @Override
    public Observable<? extends Collection<IDCSAReviseHistoryResp>> requestData(int page, int pageSize) {
        // The same request is sent for every page, since only examId varies.
        return AppHelpers.applyDataErrorTrans("获取修订历史列表", manager.source.service.getExamResults(examId, 1));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_revise_history;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        manager = new IDCAManager();
        // examId has to be read before refresh, because requestData uses it.
        examId = getIntent().getStringExtra("EXAM_ID");
        patientNameTv.setText(getIntent().getStringExtra("PATIENT_NAME"));
        patientAgeTv.setText(getIntent().getStringExtra("PATIENT_AGE"));
        patientSexTv.setText(getIntent().getStringExtra("PATIENT_SEX"));
        checkInfoTv.setText(getIntent().getStringExtra("CHECK_INFO"));
        refresh();
    }

    @Override
    public void showData(Collection<IDCSAReviseHistoryResp> data, boolean isRefresh, boolean hasMore) {
        //没有分页
        super.showData(data, isRefresh, false);
    }

    @Override
    public BaseAdapter<IDCSAReviseHistoryResp> createAdapter() {
        return new IDCASReviseHistoryListAdapter(this);
    }
}
