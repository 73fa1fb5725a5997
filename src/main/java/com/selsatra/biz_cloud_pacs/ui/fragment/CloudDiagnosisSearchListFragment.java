/*
 * Shows a paged, keyword-searchable list of cloud-diagnosis dispatch records for one service code
 * (111 or 113) and decides what a tap on a record does. A record held by another doctor only shows
 * a toast. An emergency-locked record loads its lock info and the user's authority, then opens
 * UrgentDealDialog. Any other record opens ImageCloudDiagnosisDetailsActivity, either directly or,
 * when edit rights apply, after occupying the report. The service code chosen in initArguments
 * steers the query, the permission name and the edit-permission lookup.
 */
package com.selsatra.biz_cloud_pacs.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.activity.ImageCloudDiagnosisDetailsActivity;
import com.selsatra.biz_cloud_pacs.ui.adapter.CloudDiagnosisListAdapter;
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.enumerate.EditPermissionEntity;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;

/**
 * Fills the BaseLoadMoreFragment hooks for layout, adapter, page request and item clicks, all
 * working on ImageCloudDiagnosisListResp rows.
 */
public class CloudDiagnosisSearchListFragment extends BaseLoadMoreFragment<ImageCloudDiagnosisListResp> {

    public static final int UNSET_CODE = 0;
    /**
     * Only 111 and 113 have meaning below; any other value gives a null service type, an empty
     * permission name and no edit rights.
     */
    public int serviceCode;
    /**
     * Public and never set here, so whatever the caller assigns, null included, is sent unchanged
     * with every page request.
     */
    public String searchKeyword;
    /**
     * Created in initViews, so page requests and click handling must not run before initViews.
     */
    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager commonOperateManager;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle savedInstanceState) {
        // Bundle.getInt returns 0 for a missing key, which equals UNSET_CODE and leads to the null
        // service type in requestPage.
        serviceCode = savedInstanceState.getInt("SERVICE_CODE");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        cloudDiagnosisManager = new CloudDIagnosisManager();
        commonOperateManager = new CommonOperateManager();
    }

    @Override
    public BaseAdapter<ImageCloudDiagnosisListResp> createAdapter() {
        return new CloudDiagnosisListAdapter(activity);
    }

    @Override
    public Observable<? extends Collection<ImageCloudDiagnosisListResp>> requestPage(int page, int per_page_record_count) {
        // For example, serviceCode 113 gives the filter array {"113"}, while an unset code 0 gives
        // an array holding one null element.
        String service_type = null;
        if (serviceCode == 113) {
            service_type = "113";
        } else if (serviceCode == 111) {
            service_type = "111";
        }
        return cloudDiagnosisManager.queryCloudDispatchList(null, new String[]{service_type},
                searchKeyword, 3, page, per_page_record_count);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // A record is free when its occupying doctor id is empty. Otherwise only that
                // doctor, compared case-insensitively with the current user, may go further.
                ImageCloudDiagnosisListResp item = adapter.getItem(position);
                if (!StringUtil.isEmpty(item.getOccupy_doc_id())) {
                    String userId = AccountSource.INSTANCE.getUserGuid();
                    if (!userId.equalsIgnoreCase(item.getOccupy_doc_id())) {
                        // 不是占用人, 不能操作此记录
                        showToastMessage(new StringBuilder().append("该任务被[").append(item.getOccupy_doc_name()).append("]医生占用").toString());
                        return;
                    }
                    // 是占用人, 可以操作此记录
                }
                // 接收处理 判断是否紧急结束，如果禁忌症结束弹出dialog
                ImageCloudDiagnosisListResp.FlagBean flagBean = item.getFlags();
                // For an emergency-locked record the dialog replaces opening the details screen,
                // which is why this branch returns.
                if (flagBean != null && flagBean.isEmergency_lock()) {
                    // 紧急锁定
                    final String id = item.getId();
                    // Loads the lock info, then fills its authority flag: true for the doctor who
                    // set the lock, otherwise the result of the service-specific permission query.
                    AppHelpers.applyUiTransform(cloudDiagnosisManager.getExamLockInfo(id).flatMap(new Function<ExamLockInfoResp, ObservableSource<ExamLockInfoResp>>() {
                        @Override
                        public ObservableSource<ExamLockInfoResp> apply(final ExamLockInfoResp rst) throws Exception {
                            if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(rst.getLock_doctor_id())) {
                                // 是禁忌结束人
                                rst.setAuthority(true);
                                return Observable.just(rst);
                            } else {
                                String user_right = "";
                                if (serviceCode == 111) {
                                    user_right = "ris_jjsdjs";
                                } else if (serviceCode == 113) {
                                    user_right = "ecg_jjsdjs";
                                }
                                // The module id is read from stored preferences under "SystemId"
                                // on each click, not cached.
                                String module_id = AppPrefs.getString("SystemId");
                                return commonOperateManager.getUserPermission(null, module_id, user_right).flatMap(new Function<Boolean, ObservableSource<ExamLockInfoResp>>() {
                                    @Override
                                    public ObservableSource<ExamLockInfoResp> apply(final Boolean rstBoolean) throws Exception {
                                        // The permission result is written onto the same lock-info
                                        // object that was loaded, so the subscriber gets lock
                                        // details and authority together.
                                        rst.setAuthority(rstBoolean);
                                        return Observable.just(rst);
                                    }
                                });
                            }
                        }
                    })).subscribe(new Consumer<ExamLockInfoResp>() {
                        @Override
                        public void accept(ExamLockInfoResp rst) throws Exception {
                            UrgentDealDialog dialog = new UrgentDealDialog();
                            dialog.setLockParams(id, false, rst.isAuthority());
                            dialog.setLockInfo(rst.getLock_reason(), rst.getLock_doctor_name(), rst.getLock_time());
                            dialog.show(getFragmentManager(), "urgent_deal_dialog");
                            // The callback is set right after show; a successful action reloads
                            // the whole list so the lock state shown is current.
                            dialog.callBack = new UrgentDealDialog.CallBack() {

                                @Override
                                public void onSucceeded() {
                                    // 刷新列表
                                    reloadData();
                                }
                            };
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            showToastMessage(throwable.getMessage());
                        }
                    });
                    return;
                }
                // Each click computes the view mode from the work state. States 3040, 3070 and
                // 4020 count as view mode. The flag is then negated, so it reaches the helper as
                // "may edit".
                int workState = item.getWork_state();
                Intent intent = new Intent(activity, ImageCloudDiagnosisDetailsActivity.class);
                boolean isViewMode = false;
                if (workState == 3040 || workState == 3070
                        || workState == 4020) {
                    isViewMode = true;
                }
                intent.putExtra("SERVICE_ID", item.getId());
                // EXAM_FLAG can be null here, while IS_URGENT is only added when flags exist.
                intent.putExtra("EXAM_FLAG", item.getFlags());
                intent.putExtra("SERVICE_CODE", serviceCode);
                if (item.getFlags() != null) {
                    intent.putExtra("IS_URGENT", item.getFlags().isUrgent());
                }
                // Example: state 3040 sets view mode true, which becomes false here, so the
                // details screen opens directly. State 4030 becomes true and also marks the
                // appraising case.
                isViewMode = !isViewMode;
                startActivity(item, isViewMode, workState == 4030, intent);
            }
        };
    }

    /**
     * Private overload of the framework's startActivity(Intent), which it calls on each path. An
     * intent opened straight from a view-mode state carries no IS_VIEW_MODE extra.
     */
    private void startActivity(ImageCloudDiagnosisListResp item, boolean editReport, boolean isApparisedating, final Intent intent) {
        if (editReport) {
            int flow = getFlow(item);
            String exam_type = item.getExamType();
            String principalId = item.getResult_principal_id();
            String reviewId = item.getResult_revise_id();

            // The code is a single bit (1, 2, 4 or 8, or 0 when the flow is unknown). It is ANDed
            // with the permission mask for the exam type, or for "ECG" on service 113.
            int code = getPermissionCode(flow, item.getWork_state(), principalId, reviewId);

            // Example: state 3060 gives flow 2 and code 2; a mask of 3 gives 3 & 2 = 2, so the
            // report is occupied. A code of 0, or another service code, always falls through to
            // read-only.
            if (((serviceCode == 111) && ((EditPermissionEntity.instance.getPermission(exam_type) & code) > 0))
                    || ((serviceCode == 113) && ((EditPermissionEntity.instance.getPermission("ECG") & code) > 0))
            )
            {
                // 先占用报告，再打开报告
                AppHelpers.applyUiTransform(cloudDiagnosisManager.occupyReport(item.getId(), isApparisedating)).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean rst) throws Exception {
                        // A false result leaves the screen unopened and only shows a toast.
                        if (rst) {
                            startActivity(intent);
                        } else {
                            showToastMessage("报告占用失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        showToastMessage(throwable.getMessage());
                    }
                });
            } else {
                // Without a matching permission bit the same screen opens read-only.
                intent.putExtra("IS_VIEW_MODE", true);
                startActivity(intent);
            }
        } else {
            startActivity(intent);
        }
    }

    /**
     * Maps work-state ranges to flows. For example, 3040 gives 1, 3070 gives 2 and 4030 gives 3.
     * States below 2050, above 4030 or in the gaps (such as 3045) give 0.
     */
    private int getFlow(ImageCloudDiagnosisListResp bean) {
        int state = bean.getWork_state();
        if (state >= 2050 && state <= 3040) {
            return 1;
        }
        if (state >= 3050 && state <= 3070) {
            return 2;
        }
        if (state >= 3080 && state <= 4030) {
            return 3;
        }
        return 0;
    }

    /**
     * Flows 1 and 2 map straight to bits 1 and 2. Flow 3 picks bit 4 when the current user is the
     * responsible doctor for that state, otherwise bit 8.
     */
    private int getPermissionCode(int flow, int state, String principalId, String reviewId) {
        int code = 0;
        if (flow == 1) {
            code = 1;
        } else if (flow == 2) {
            code = 2;
        } else if (flow == 3) {
            boolean isRepulseing;
            // 3080, or 4020 without a reviser, is checked against the principal; otherwise against the reviser
            if (state == 3080 || (state == 4020 && StringUtil.isEmpty(reviewId))) {
                isRepulseing = AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(principalId);
            } else {
                isRepulseing = AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(reviewId);
            }
            // Example: state 4020 with no reviser, and the user equal to the principal, gives 4;
            // any other user gives 8.
            if (isRepulseing) {
                code = 4;
            } else {
                code = 8;
            }
        }
        return code;
    }
}
