/*
 * Shows a paged list of integrated cloud-diagnosis exam records for one query tab. initArguments
 * builds the shared query entity from bundle arguments and a recent date range. initViews creates
 * the managers, starts paging at page 1 with 8 rows, and reloads whenever the activity's
 * QueryViewModel publishes new filters. requestPage turns queryType into a status-code filter and
 * records the server's total count, which showData then passes to the optional CallBack. Tapping
 * an emergency-locked row fetches lock details and the user's authority and opens an
 * urgent-handling dialog; tapping any other row opens the details activity.
 */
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
import com.selsatra.biz_cloud_pacs.ui.adapter.CloudDiagnosisCheckListAdapter;
import com.selsatra.biz_cloud_pacs.ui.dialog.ReportPrintDialog;
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.QueryViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.IntegratedQueryListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;

//云诊断集成查询列表
public class CloudDiagnosisCheckListFragment extends BaseLoadMoreFragment<IntegratedQueryListResp> {

    public static final int ORIGIN_INDEX = 0;
    /**
     * Created in initArguments, partly overwritten by the ViewModel observer, and passed to every
     * queryIntegratedList call.
     */
    public CloudPacsQueryEntity queryEntity;
    /**
     * Assigned in initViews; requestPage and the lock check dereference it, so initViews must run
     * before the first load or click.
     */
    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager commonOperateManager;

    /**
     * Optional listener; when set, it receives totalCount after every showData, on both refresh
     * and load-more.
     */
    public CallBack callBack;
    /**
     * Read from ARG_QUERY; it picks the status codes in requestPage and the sort direction in
     * initArguments.
     */
    public int queryType;
    /**
     * Written inside requestPage's stream and read in showData, so it always holds the total from
     * the most recently received page.
     */
    public int totalCount;
    /**
     * Only 111 and 113 map to a permission module code in the lock check; any other value sends an
     * empty code.
     */
    public int serviceCode;

    @Override
    public BaseAdapter<IntegratedQueryListResp> createAdapter() {
        CloudDiagnosisCheckListAdapter adapter = new CloudDiagnosisCheckListAdapter(activity);
        adapter.reportPrintListener = new CloudDiagnosisCheckListAdapter.OnReportPrintClickListener() {
            @Override
            public void onReportPrintClick(int adapterPosition) {
                // Looks the row up through the fragment's adapter field, not the local variable,
                // so it depends on the base class storing the adapter returned here.
                IntegratedQueryListResp item = CloudDiagnosisCheckListFragment.this.adapter.getItem(adapterPosition);
                String id = item.getId();
                String patientName = item.getPatientName();

                ReportPrintDialog dialog = new ReportPrintDialog();
                dialog.reportId = id;
                dialog.patientName = patientName;
                // 300 by 244 dp are converted to pixels and become the dialog's size, not the
                // screen's.
                int screenWidth = ScreenUtil.dp2px(activity, 300);//单位：dp
                int screenHeight = ScreenUtil.dp2px(activity, 244);//单位：dp
                dialog.width = screenWidth;
                dialog.height = screenHeight;
                dialog.show(getFragmentManager(), "report_print_dialog");
                // Success only shows a toast; unlike urgent handling, printing does not reload the
                // list.
                dialog.callBack = new ReportPrintDialog.CallBack() {
                    @Override
                    public void onComplete() {
                        showToastMessage("报告打印成功");
                    }
                };
            }
        };
        return adapter;
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int adapterPosition) {
                IntegratedQueryListResp item = adapter.getItem(adapterPosition);

                //lock检查
                IntegratedQueryListResp.FlagBean flags = item.getFlags();
                boolean isLock;
                // A row with no flags counts as unlocked and goes straight to the details screen.
                if (flags != null) {
                    isLock = flags.isEmergency_lock();
                } else {
                    isLock = false;
                }

                //已锁定
                if (isLock) {
                    String serviceId = item.getId();
                    // Both the success and the error consumer hide this progress indicator again.
                    showProgress(true, null);
                    //用户是否匹配
                    Observable<ExamLockInfoResp> examLockInfoObs = cloudDiagnosisManager.getExamLockInfo(serviceId);
                    // Attaches an authority flag to the lock info: true when the current user
                    // holds the lock, otherwise the result of a permission lookup.
                    Observable<ExamLockInfoResp> flatMap = examLockInfoObs.flatMap((Function<ExamLockInfoResp, Observable<ExamLockInfoResp>>) resp -> {
                        //锁定医生和当前医生是否同一人
                        boolean userMatch = AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getLock_doctor_id());
                        if (!userMatch) {
                            //查询拥有紧急处理添加的权限
                            String moduleCode;
                            // For example, serviceCode 111 asks for "ris_jjsdjs" and 113 for
                            // "ecg_jjsdjs".
                            if (serviceCode == 111) {
                                moduleCode = "ris_jjsdjs";
                            }
                            else if (serviceCode == 113) {
                                moduleCode = "ecg_jjsdjs";
                            }
                            else {
                                moduleCode = "";
                            }
                            // The permission query uses the SystemId stored in AppPrefs, and its
                            // boolean becomes the response's authority before the response is
                            // passed on.
                            return commonOperateManager.getUserPermission(null, AppPrefs.getString("SystemId"), moduleCode).flatMap(aBoolean -> {
                                resp.setAuthority(aBoolean);
                                return Observable.just(resp);
                            });
                        } else {
                            resp.setAuthority(true);
                            return Observable.just(resp);
                        }
                    });
                    // Failures from either the lock-info call or the permission call reach the
                    // second consumer, which shows the throwable's message.
                    AppHelpers.applyUiTransform(flatMap).subscribe((Consumer<ExamLockInfoResp>) resp -> {
                        showProgress(false, null);

                        UrgentDealDialog dialog = new UrgentDealDialog();
                        // The dialog gets the service id and the resolved authority, then the
                        // reason, doctor and time for display; a successful handling reloads the
                        // list.
                        dialog.setLockParams(serviceId, false, resp.isAuthority());
                        dialog.setLockInfo(resp.getLock_reason(), resp.getLock_doctor_name(), resp.getLock_time());
                        dialog.show(getFragmentManager(), "urgent_deal_dialog");
                        dialog.callBack = new UrgentDealDialog.CallBack() {
                            @Override
                            public void onSucceeded() {
                                reloadData();
                            }
                        };
                    }, (Consumer<Throwable>) throwable -> {
                        showProgress(false, null);
                        showToastMessage(throwable.getMessage());
                    });
                }
                //未锁定
                else {
                    // Unlocked rows open the details screen keyed by the item id under SERVICE_ID.
                    Intent intent = new Intent(activity, CloudPacsCheckDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", item.getId());
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public Observable<? extends Collection<IntegratedQueryListResp>> requestPage(int pageIndex, int pageSize) {
        // For example, queryType 5 sends {3050, 3070, 4020}; any type other than 4, 5 or 7 sends
        // null.
        Integer[] statusCodes = null;
        switch (queryType) {
            case 4:
                statusCodes = new Integer[]{2050, 2060, 2070, 2080, 2090, 3020, 3030, 3040};
                break;
            case 5:
                statusCodes = new Integer[]{3050, 3070, 4020};
                break;
            case 7:
                statusCodes = new Integer[]{3080, 4030};
                break;
        }
        // pageIndex starts at 1 and pageSize is 8, as set in initViews.
        Observable<ApiPageListResult<IntegratedQueryListResp>> query = cloudDiagnosisManager.queryIntegratedList(queryEntity, 3, statusCodes, pageIndex, pageSize);
        // Request errors are turned into page-list errors carrying the message "查询列表失败".
        return AppHelpers.applyPageListErrorTrans("查询列表失败", query.flatMap((Function<ApiPageListResult<IntegratedQueryListResp>,
                Observable<ApiPageListResult<IntegratedQueryListResp>>>) pageListResultApiResp -> {
            // The total is copied as a side effect while the page passes through unchanged.
            totalCount = pageListResultApiResp.getPageInfo().getTotalCount();
            return Observable.just(pageListResultApiResp);
        }));
    }

    @Override
    public int getLayoutId() {
        return com.selsatra.biz_cloud_pacs.R.layout.comui_fragment_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the fragment resumes, for example after returning from the details
        // screen, so statuses changed elsewhere show up.
        reloadData();
    }

    @Override
    public void showData(Collection<IntegratedQueryListResp> beans, boolean isRefresh, boolean hasMore) {
        // The count is reported after the rows are handed to the base class.
        super.showData(beans, isRefresh, hasMore);
        if (callBack != null) {
            callBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, which leaves statusCodes null in
        // requestPage.
        queryType = bundle.getInt("ARG_QUERY");
        serviceCode = bundle.getInt("SERVICE_CODE");
        // Defaults to false, which clears the hospital filter in the else branch below.
        boolean onlyQueryLocal = bundle.getBoolean("ONLY_QUERY_LOCAL_HOSPITAL", false);
        queryEntity = new CloudPacsQueryEntity();
        // defaultType is a static field, so setting it before getRecentRange also changes the
        // helper's default for every other caller.
        FilterDatePickHelper.defaultType = 2;
        Pair<Long, Long> date = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(date.first);
        queryEntity.setDateEL(date.second);
        if (onlyQueryLocal) {
            String authUserInfoStr = AppPrefs.getString("AUTH_USER_INFO");
            // The cached auth JSON is parsed; if it yields null, the hospital id is left as the
            // new entity has it.
            AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(authUserInfoStr, AuthUserInfoResp.class);
            if (authUserInfoResp != null) {
                queryEntity.setCheckHospitalId(authUserInfoResp.getInst_id());
            }
        }
        else {
            queryEntity.setCheckHospitalId(null);
        }

        // Type 7 lists the newest registrations first; every other type lists the oldest first.
        if (queryType == 7) {
            queryEntity.setSort("reg_time", "desc");
        }
        else {
            queryEntity.setSort("reg_time", "asc");
        }
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        this.cloudDiagnosisManager = new CloudDIagnosisManager();
        this.commonOperateManager = new CommonOperateManager();

        //query
        ViewModelProviders.of(getActivity()).get(QueryViewModel.class).getCloudPacsQueryLiveData()
                .observe(getViewLifecycleOwner(), new Observer<CloudPacsQueryEntity>() {
            @Override
            public void onChanged(CloudPacsQueryEntity changedQueryEntity) {
                // Only dates, hospital and exam type are copied; the sort order set in
                // initArguments stays in place.
                CloudDiagnosisCheckListFragment.this.queryEntity.setDateSL(changedQueryEntity.getDateSL());
                CloudDiagnosisCheckListFragment.this.queryEntity.setDateEL(changedQueryEntity.getDateEL());
                CloudDiagnosisCheckListFragment.this.queryEntity.setCheckHospitalId(changedQueryEntity.getCheckHospitalId());
                CloudDiagnosisCheckListFragment.this.queryEntity.setExamType(changedQueryEntity.getExamType());

                reloadData();
            }
        });

        // Pages are numbered from 1 and hold 8 rows each, matching the parameters requestPage
        // receives.
        loadMoreHelper.firstPageIndex = 1;
        loadMoreHelper.pageSize = 8;
    }

    /**
     * Lets the host receive the server-reported total record count after each page is shown.
     */
    public interface CallBack {
        void onTotalCount(int totalCount);
    }
}
