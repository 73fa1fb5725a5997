package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCheckDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.adapter.CloudDiagnosisWaitCheckListAdapter;
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.QueryViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * 云诊断 - 待检查 列表: registered exams whose images have not been read yet (work states before
 * 2050), from the integrated query. A tap opens the exam handling screen, or the lock dialog when
 * the exam is emergency-locked.
 */
public class CloudDiagnosisWaitCheckListFragment extends BaseLoadMoreFragment<IntegratedQueryListResp> {

    /** Work states of a registered exam still waiting to be checked. */
    public static final Integer[] WAIT_CHECK_STATES = new Integer[]{2010, 2020, 2030, 2040};

    public CloudPacsQueryEntity queryEntity;
    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager commonOperateManager;

    public CallBack callBack;
    public int totalCount;
    public int serviceCode;

    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    @Override
    public int getLayoutId() {
        return com.selsatra.biz_cloud_pacs.R.layout.comui_fragment_list;
    }

    @Override
    public BaseAdapter<IntegratedQueryListResp> createAdapter() {
        return new CloudDiagnosisWaitCheckListAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                IntegratedQueryListResp item = adapter.getItem(adapterPosition);
                IntegratedQueryListResp.FlagBean flags = item.getFlags();
                if (flags != null && flags.isEmergency_lock()) {
                    showLockDialog(item.getId());
                } else {
                    Intent intent = new Intent(activity, CloudPacsCheckDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", item.getId());
                    startActivity(intent);
                }
            }
        };
    }

    /**
     * The lock owner may always unlock; anyone else needs the emergency lock permission of the
     * service (ris_jjsdjs / ecg_jjsdjs).
     */
    public void showLockDialog(final String examId) {
        showProgress(true, null);
        Observable<ExamLockInfoResp> lockInfo = cloudDiagnosisManager.getExamLockInfo(examId).flatMap(resp -> {
            if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getLock_doctor_id())) {
                resp.setAuthority(true);
                return Observable.just(resp);
            }
            String moduleCode = serviceCode == 111 ? "ris_jjsdjs" : serviceCode == 113 ? "ecg_jjsdjs" : "";
            return commonOperateManager.getUserPermission(null, AppPrefs.getString("SystemId"), moduleCode).map(permitted -> {
                resp.setAuthority(permitted);
                return resp;
            });
        });
        AppHelpers.applyUiTransform(lockInfo).subscribe(resp -> {
            showProgress(false, null);
            UrgentDealDialog dialog = new UrgentDealDialog();
            dialog.setLockParams(examId, false, resp.isAuthority());
            dialog.setLockInfo(resp.getLock_reason(), resp.getLock_doctor_name(), resp.getLock_time());
            dialog.show(getFragmentManager(), "urgent_deal_dialog");
            dialog.callBack = new UrgentDealDialog.CallBack() {
                @Override
                public void onSucceeded() {
                    reloadData();
                }
            };
        }, throwable -> {
            showProgress(false, null);
            showToastMessage(throwable.getMessage());
        });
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

    @Override
    public void showData(Collection<IntegratedQueryListResp> beans, boolean isRefresh, boolean hasMore) {
        super.showData(beans, isRefresh, hasMore);
        if (callBack != null) {
            callBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Handling on the details screen changes states and locks.
        reloadData();
    }

    @Override
    public void initArguments(Bundle bundle) {
        serviceCode = bundle.getInt("SERVICE_CODE");
        queryEntity = new CloudPacsQueryEntity();
        FilterDatePickHelper.defaultType = 2;
        Pair<Long, Long> date = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(date.first);
        queryEntity.setDateEL(date.second);
        // Oldest registrations first: they have waited longest.
        queryEntity.setSort("reg_time", "asc");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        cloudDiagnosisManager = new CloudDIagnosisManager();
        commonOperateManager = new CommonOperateManager();

        ViewModelProviders.of(getActivity()).get(QueryViewModel.class).getCloudPacsQueryLiveData()
                .observe(getViewLifecycleOwner(), new Observer<CloudPacsQueryEntity>() {
                    @Override
                    public void onChanged(CloudPacsQueryEntity changed) {
                        queryEntity.setDateSL(changed.getDateSL());
                        queryEntity.setDateEL(changed.getDateEL());
                        queryEntity.setCheckHospitalId(changed.getCheckHospitalId());
                        queryEntity.setExamType(changed.getExamType());
                        reloadData();
                    }
                });

        loadMoreHelper.firstPageIndex = 1;
        loadMoreHelper.pageSize = 8;
    }
}
