/*
 * Shows a paged search over cloud-dispatched diagnosis items, using the same row adapter and the
 * same details navigation as the apply list. initArguments reads the product codes, and initViews
 * creates the manager that requestPage needs. Each page request sends those codes, a fixed list of
 * four codes, the keyword and the paging values straight to queryCloudDispatchList, with no extra
 * mapping or total tracking.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisDetailsActivity;
import com.selsatra.biz_diagnosis.ui.adapter.DiagnosisListAdapter;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;

public class DiagnosisApplySearchListFragment extends BaseLoadMoreFragment<ImageCloudDiagnosisListResp> {
    public static final int defaultValue = 0;
    public CloudDIagnosisManager manager;
    /**
     * Passed unchanged as the search text on every page request.
     */
    public String keyword;
    /**
     * Read from the PRODUCT_CODE argument. requestPage converts it to an array, so it must be
     * non-null before the first page is requested.
     */
    public ArrayList<String> productCodes;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public BaseAdapter<ImageCloudDiagnosisListResp> createAdapter() {
        return new DiagnosisListAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ImageCloudDiagnosisListResp diagnosisListResp = adapter.getItem(position);

                ImageCloudDiagnosisListResp.FlagBean flagBean = diagnosisListResp.getFlags();
                boolean isLocked = false;
                if (null != flagBean && flagBean.isEmergency_lock()) {
                    isLocked = true;
                }

                // Opens the details screen read-only, marked as coming from the apply list, with
                // the item's service id and flags.
                Intent intent = new Intent(activity, DiagnosisDetailsActivity.class);
                intent.putExtra("SERVICE_ID", diagnosisListResp.getId());
                intent.putExtra("EXAM_FLAG", diagnosisListResp.getFlags());
                intent.putExtra("IS_VIEW_MODE", true);
                intent.putExtra("IS_FROM_DIAGNOSIS_APPLY", true);
                startActivity(intent);
            }

        };
    }

    @Override
    public Observable<? extends Collection<ImageCloudDiagnosisListResp>> requestPage(int pageNo, int pageSize) {
        // The manager's Observable is returned as-is, so paging, errors and display are handled by
        // BaseLoadMoreFragment.
        return manager.queryCloudDispatchList(productCodes.toArray(new String[productCodes.size()]), new String[]{"111", "112", "113", "114"}, keyword, 1, pageNo, pageSize);
    }

    @Override
    public void initArguments(Bundle arg) {
        productCodes = arg.getStringArrayList("PRODUCT_CODE");
    }

    @Override
    public void initViews(View v, @Nullable Bundle savedInstanceState) {
        super.initViews(v, savedInstanceState);
        // Created here after the base views are set up; requestPage depends on it, so loading must
        // not start before this line runs.
        manager = new CloudDIagnosisManager();
        CommonOperateManager chargingManager = new CommonOperateManager();
    }
}
