/*
 * Shows a paged list of infectious-disease report cards for the service id passed in the intent.
 * The load-more base class drives paging: it calls requestData with page and size, shows the rows
 * through the adapter from createAdapter, and dispatches taps to the listener from
 * getItemClickListener. The list reloads on every resume. The title's right button opens the add
 * screen with the same "USER_INFO" and "SERVICE_ID" extras, and a tapped row opens its details
 * screen.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.adapter.DiseaseReportListAdapter;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_remote_collaboration.entity.ImageCloudDiagnosisUserInfoEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.DiseaseReportReq;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.DiseaseReportListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * 传染病报卡列表
 */
public class DiseaseReportCardActivity extends BaseLoadMoreActivity<DiseaseReportListResp> {

    /**
     * Read from the intent and passed unchanged to both the add and the details screen under the
     * same "USER_INFO" key.
     */
    public ImageCloudDiagnosisUserInfoEntity userInfo;
    public CloudDIagnosisManager diagnosisManager;
    public String serviceId;
    public final static int DEFAULT_INDEX = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_precautions;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        int end = Color.parseColor("#1C8BE4");
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightTextAndColor("新增", end);
        }

        // These keys match the ones the add screen reads, so both screens work on the same service
        // and patient.
        serviceId = getIntent().getStringExtra("SERVICE_ID");
        userInfo = getIntent().getParcelableExtra("USER_INFO");
        diagnosisManager = new CloudDIagnosisManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and again whenever this screen returns to the front, so a card
        // submitted on the add screen shows up after that screen finishes.
        refresh();
    }

    @Override
    public void onTitleRightClick(View v) {
        Intent intent = new Intent(this, DiseaseReportCardAddDetailsActivity.class);
        intent.putExtra("USER_INFO", userInfo);
        intent.putExtra("SERVICE_ID", serviceId);
        startActivity(intent);
    }

    @Override
    public Observable<? extends Collection<DiseaseReportListResp>> requestData(int page, int pageSize) {
        // The base class supplies page and pageSize. The service call is wrapped together with the
        // message to show if loading fails.
        return AppHelpers.applyPageListErrorTrans("获取疾病报卡失败", diagnosisManager.source.httpService.getDiseaseReports(serviceId, page, pageSize));
    }

    @Override
    public BaseAdapter<DiseaseReportListResp> createAdapter() {
        return new DiseaseReportListAdapter(this);
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                DiseaseReportListResp reportListResp = adapter.getItem(position);
                // Rebuilds a request from the tapped row, including its id and display texts. The
                // details screen then gets the codes and labels, the row's reported flag under
                // "STATE", and the raw row itself.
                DiseaseReportReq req = new DiseaseReportReq(serviceId, reportListResp.getDisease_code(), reportListResp.getDisease_name(), reportListResp.getDisease_class(), reportListResp.getCase_type());
                req.setId(reportListResp.getId());
                req.setCase_type_text(reportListResp.getCase_type_text());
                req.setDisease_class_text(reportListResp.getDisease_class_text());
                Intent intent = new Intent(DiseaseReportCardActivity.this.activity, DiseaseReportCardDetailsActivity.class);
                intent.putExtra("USER_INFO", userInfo);
                intent.putExtra("DISEASE_INFO", req);
                intent.putExtra("STATE", reportListResp.getReported_flag());
                intent.putExtra("DISEASE_SUBMIT_INFO", reportListResp);
                startActivity(intent);
            }
        };
    }

}
