package com.selsatra.biz_cloud_pacs.ui.fragment;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.ui.adapter.CloudDiagnosisWaitCheckListAdapter;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * 云诊断 - 待检查 列表: registered exams whose images have not been read yet (work states before
 * 2050), from the integrated query, oldest registration first. Taps, the lock dialog, the filter
 * and the total count work as on the other state tabs (CloudDiagnosisCheckListFragment, opened
 * here without ARG_QUERY); only the rows and the states queried differ.
 */
public class CloudDiagnosisWaitCheckListFragment extends CloudDiagnosisCheckListFragment {

    /** Work states of a registered exam still waiting to be checked. */
    public static final Integer[] WAIT_CHECK_STATES = new Integer[]{2010, 2020, 2030, 2040};

    @Override
    public BaseAdapter<IntegratedQueryListResp> createAdapter() {
        return new CloudDiagnosisWaitCheckListAdapter(activity);
    }

    @Override
    public Observable<? extends Collection<IntegratedQueryListResp>> requestPage(int page, int pageSize) {
        Observable<ApiPageListResult<IntegratedQueryListResp>> query =
                cloudDiagnosisManager.queryIntegratedList(queryEntity, 3, WAIT_CHECK_STATES, page, pageSize);
        return AppHelpers.applyPageListErrorTrans("查询列表失败", query.map(result -> {
            // Kept for showData, which hands the total to callBack.
            totalCount = result.getPageInfo().getTotalCount();
            return result;
        }));
    }
}
