/*
 * A paged list of cloud diagnosis exams, with item clicks that open the details screen, the
 * urgent-lock dialog or an edit session. initArguments builds queryEntity from the arguments
 * (recent date range, optional own-hospital filter, sort direction). initViews creates both
 * managers and merges filter changes from the activity-wide QueryViewModel into queryEntity before
 * reloading. requestPage turns queryType and queryEntity into list request parameters and records
 * the server's total, which showData then passes to callBack. queryEntity is created in
 * initArguments and the managers in initViews, so both must run before requestPage or a click.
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

import app.text.TextBuilders;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.adapter.CloudDiagnosisListAdapter;
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.QueryViewModel;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.enumerate.EditPermissionEntity;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.BasePageListData;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.text.SimpleDateFormat;
import java.util.Collection;

public class CloudDiagnosisListFragment extends BaseLoadMoreFragment<ImageCloudDiagnosisListResp> {
    public static final int ZERO_VALUE = 0x0;

    public int queryType;

    /**
     * Overwritten by requestPage from the page info of each response, so it holds the total
     * reported by the most recent page request.
     */
    public int totalCount;
    /**
     * Optional listener; while null, showData skips the total-count report.
     */
    public CallBack callBack;

    /**
     * Also selects the serviceCodes filter in requestPage and the role and permission mask used on
     * click; any other value leaves serviceCodes[0] null and canEdit false.
     */
    public int serviceCode; // 111 ris 113 ecg
    /**
     * Created once in initArguments and then changed in place by the filter observer; requestPage
     * reads it for every page.
     */
    public CloudPacsQueryEntity queryEntity; // 查询条件
    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager commonOperateManager;

    // 权限管理
    public int doctorRole;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so the list is fresh after returning from the details screen.
        reloadData();
    }

    @Override
    public void showData(@Nullable Collection<ImageCloudDiagnosisListResp> data, boolean refresh, boolean hasMore) {
        super.showData(data, refresh, hasMore);

        // Reports whatever total the last page response stored in totalCount.
        if (callBack != null) callBack.onTotalCount(totalCount);
    }

    @Override
    public void initArguments(Bundle arguments) {
        // queryType selects the status filter in requestPage and the sort direction below: 7
        // lists newest first, all others oldest first.
        queryType = arguments.getInt("ARG_QUERY");

        serviceCode = arguments.getInt("SERVICE_CODE");
        // Defaults to false when the argument is absent, which leaves the hospital filter null.
        boolean onlyQueryLocalHospital = arguments.getBoolean("ONLY_QUERY_LOCAL_HOSPITAL", false);

        doctorRole = arguments.getInt("DOCTOR_ROLE", 0);

        queryEntity = new CloudPacsQueryEntity();

        // 默认查询近期日期范围
        FilterDatePickHelper.defaultType = 2;
        // defaultType is static, so setting it here also affects any other user of
        // FilterDatePickHelper; the pair holds the start and end values that requestPage formats
        // as days.
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
        queryEntity.setDateSL(recentRange.first);
        queryEntity.setDateEL(recentRange.second);

        // 默认查询本院
        if (onlyQueryLocalHospital) {
            // The cached account JSON is parsed here; if parsing yields null, no hospital id is
            // set.
            String userInfoText = AppPrefs.getString("AUTH_USER_INFO");
            AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(userInfoText, AuthUserInfoResp.class);
            if (authUserInfoResp != null) queryEntity.setCheckHospitalId(authUserInfoResp.getInst_id());
        } else {
            queryEntity.setCheckHospitalId(null);
        }

        // Example: queryType 7 sorts by observation_start_time descending, while 4, 5 or any other
        // value sorts ascending.
        if (queryType == 7) {
            queryEntity.setSort("observation_start_time", "desc");
        } else {
            queryEntity.setSort("observation_start_time", "asc");
        }
    }

    @Override
    public void initViews(View contentView, @Nullable Bundle savedInstanceState) {
        super.initViews(contentView, savedInstanceState);

        // Both managers exist only after initViews, and requestPage and the click handler
        // dereference them.
        cloudDiagnosisManager = new CloudDIagnosisManager();
        commonOperateManager = new CommonOperateManager();

        // The ViewModel is scoped to the activity, so filters set elsewhere reach this fragment.
        // Only dates, hospital and exam type are copied, which keeps this fragment's own sort. The
        // parameter shadows the field, hence the qualified this.
        ViewModelProviders.of(getActivity()).get(QueryViewModel.class)
                .getCloudPacsQueryLiveData().observe(getViewLifecycleOwner(), new Observer<CloudPacsQueryEntity>() {
            @Override
            public void onChanged(CloudPacsQueryEntity queryEntity) {
                CloudDiagnosisListFragment.this.queryEntity.setDateSL(queryEntity.getDateSL());
                CloudDiagnosisListFragment.this.queryEntity.setDateEL(queryEntity.getDateEL());
                CloudDiagnosisListFragment.this.queryEntity.setCheckHospitalId(queryEntity.getCheckHospitalId());
                CloudDiagnosisListFragment.this.queryEntity.setExamType(queryEntity.getExamType());
                reloadData();
            }
        });

        // Pages are numbered from 1 and hold 8 items.
        loadMoreHelper.firstPageIndex = 1;
        loadMoreHelper.pageSize = 8;
    }

    @Override
    public BaseAdapter<ImageCloudDiagnosisListResp> createAdapter() {
        return new CloudDiagnosisListAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                final ImageCloudDiagnosisListResp item = adapter.getItem(position);
                ImageCloudDiagnosisListResp.FlagBean exam_flag = item.getFlags();
                // Emergency-locked items open the lock dialog instead of the details screen.
                if (exam_flag != null && exam_flag.isEmergency_lock()) {
                    final String id = item.getId();
                    AppHelpers.applyUiTransform(cloudDiagnosisManager.getExamLockInfo(id).flatMap(new Function<ExamLockInfoResp, ObservableSource<ExamLockInfoResp>>() {
                                @Override
                                public ObservableSource<ExamLockInfoResp> apply(final ExamLockInfoResp lockInfoResp) throws Exception {
                                    // The lock holder gets authority without a permission request.
                                    // Other users are checked against a role chosen by
                                    // serviceCode, which is an empty string for codes other than
                                    // 111 and 113.
                                    if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(lockInfoResp.getLock_doctor_id())) {
                                        lockInfoResp.setAuthority(true);
                                        return Observable.just(lockInfoResp);
                                    } else {

                                        String docRole = "";
                                        if (serviceCode == 111) {
                                            docRole = "ris_jjsdjs";
                                        } else if (serviceCode == 113) {
                                            docRole = "ecg_jjsdjs";
                                        }
                                        return commonOperateManager.getUserPermission(null, AppPrefs.getString("SystemId"), docRole).flatMap(new Function<Boolean, ObservableSource<ExamLockInfoResp>>() {
                                            @Override
                                            public ObservableSource<ExamLockInfoResp> apply(Boolean aBoolean) throws Exception {
                                                lockInfoResp.setAuthority(aBoolean);
                                                return Observable.just(lockInfoResp);
                                            }
                                        });
                                    }
                                }
                            }))
                            .subscribe(new Consumer<ExamLockInfoResp>() {
                                @Override
                                public void accept(ExamLockInfoResp examLockInfoResp) throws Exception {
                                    final UrgentDealDialog urgentDealDialog = new UrgentDealDialog();
                                    urgentDealDialog.setLockParams(id, false, examLockInfoResp.isAuthority());
                                    urgentDealDialog.setLockInfo(examLockInfoResp.getLock_reason(), examLockInfoResp.getLock_doctor_name(), examLockInfoResp.getLock_time());
                                    urgentDealDialog.show(getFragmentManager(), "urgent_deal_dialog");
                                    // The callback is attached after show; a successful urgent
                                    // action reloads the list.
                                    urgentDealDialog.callBack = new UrgentDealDialog.CallBack() {
                                        @Override
                                        public void onSucceeded() {
                                            reloadData();
                                        }
                                    };
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    // A failure of either the lock-info or the permission request
                                    // ends here and is shown as a toast.
                                    showToastMessage(throwable.getMessage());
                                }
                            });
                } else {
                    int workState = item.getWork_state();
                    // States 3040, 3070 and 4020 open the details screen directly, without the
                    // view-mode extra and without occupying the report.
                    final boolean isViewOnly = workState == 3040
                            || workState == 3070
                            || workState == 4020;

                    final Intent intent = new Intent(activity, ImageCloudDiagnosisDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", item.getId());
                    intent.putExtra("EXAM_FLAG", item.getFlags());
                    intent.putExtra("SERVICE_CODE", serviceCode);
                    intent.putExtra("DOCTOR_ROLE", doctorRole);
                    if (item.getFlags() != null) {
                        intent.putExtra("IS_URGENT", item.getFlags().isUrgent()); // 加急标识
                    }

                    // Only state 4030 sends true as the read flag to occupyReport.
                    boolean isReadReport = workState == 4030;
                    if (isViewOnly) {
                        startActivity(intent);
                    } else {
                        // 根据工作状态和检查类型判断是否可编辑
                        String examType = item.getExamType();
                        String principalId = item.getResult_principal_id();
                        String reviseId = item.getResult_revise_id();
                        int permission;
                        // Permission bits by state: 2050–3040 gives 1 and 3050–3070 gives 2. In
                        // 3080–4030 the result is 4 if the current user is the editor, else 8;
                        // other states give 0. Example: state 3090 with reviseId equal to the user
                        // guid gives 4.
                        if (workState >= 2050 && workState <= 3040) {
                            permission = 1;
                        } else if (workState >= 3050 && workState <= 3070) {
                            permission = 2;
                        } else if (workState >= 3080 && workState <= 4030) {
                            // The principal doctor edits in state 3080, or in 4020 when no reviser
                            // is set; otherwise the reviser is the editor.
                            String editorId = workState == 3080 || (workState == 4020 && StringUtil.isEmpty(reviseId))
                                    ? principalId : reviseId;
                            permission = AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(editorId) ? 4 : 8;
                        } else {
                            permission = 0;
                        }

                        boolean canEdit;
                        if (serviceCode == 111) {
                            // Editing is allowed when the state bit appears in the mask for the
                            // item's exam type. ECG service 113 uses the "ECG" mask. Example: bit
                            // 2 against mask 3 gives true.
                            canEdit = (permission & EditPermissionEntity.instance.getPermission(examType)) > 0;
                        } else {
                            canEdit = serviceCode == 113 && (permission & EditPermissionEntity.instance.getPermission("ECG")) > 0;
                        }

                        // Non-editable items open read-only and skip occupying the report.
                        if (!canEdit) {
                            intent.putExtra("IS_VIEW_MODE", true);
                            startActivity(intent);
                            return;
                        }

                        // 占用
                        AppHelpers.applyUiTransform(cloudDiagnosisManager.occupyReport(item.getId(), isReadReport))
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            startActivity(intent);
                                        } else if (StringUtil.isEmpty(item.getOccupy_doc_id())
                                                || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(item.getOccupy_doc_id())) {
                                            showToastMessage("该任务已被其他医生占用");
                                        } else {
                                            showToastMessage(TextBuilders.newBuilderFrom("该任务被[").append(item.getOccupy_doc_name()).append("]医生占用").toString());
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        showToastMessage(throwable.getMessage());
                                    }
                                });
                    }
                }

            }
        };
    }

    @Override
    public Observable<? extends Collection<ImageCloudDiagnosisListResp>> requestPage(int pageIndex, int pageSize) {
        int status;
        // Maps queryType to the server status: 4 becomes 2, 5 becomes 3, 7 becomes 6, and anything
        // else becomes 1.
        switch (queryType) {
            case 4:
                status = 2;
                break;
            case 5:
                status = 3;
                break;
            case 7:
                status = 6;
                break;
            default:
                status = 1;
                break;
        }

        // One-element array; its element stays null unless serviceCode is 113 or 111.
        String [] serviceCodes = new String[1];
        if (serviceCode == 113) serviceCodes[0] = "113";
        else if (serviceCode == 111) serviceCodes[0] = "111";

        SimpleDateFormat format = DateFormats.YMD_FORMAT;
        String startDate = format.format(queryEntity.getDateSL());
        String endDate = format.format(queryEntity.getDateEL());
        String[] examType = queryEntity.getExamType();

        // The times appended to the dates make the whole end day part of the range. Failures are
        // wrapped with the given list-failure message.
        return AppHelpers.applyPageListErrorTrans("查询列表失败", cloudDiagnosisManager.source.getImageDiagnosisList(examType, queryEntity.getProductCodes(), serviceCodes,
                TextBuilders.concat(startDate, " 00:00:00"), TextBuilders.concat(endDate, " 23:59:59"), null, null, 3, status,
                queryEntity.getCheckHospitalId(), queryEntity.getSortOrder(), pageIndex, pageSize).flatMap(new Function<ApiPageListResult<ImageCloudDiagnosisListResp>, ObservableSource<ApiPageListResult<ImageCloudDiagnosisListResp>>>() {
            @Override
            public ObservableSource<ApiPageListResult<ImageCloudDiagnosisListResp>> apply(ApiPageListResult<ImageCloudDiagnosisListResp> examRespApiPageListResult) throws Exception {
                BasePageListData pageListData = examRespApiPageListResult;
                // Stored as a side effect before the page is emitted, which lets the following
                // showData report it.
                totalCount = pageListData.getPageInfo().getTotalCount();
                return Observable.just(examRespApiPageListResult);
            }
        }));

    }

    /**
     * Receives the total after each showData.
     */
    public interface CallBack {
        void onTotalCount(int totalCount);
    }

}
