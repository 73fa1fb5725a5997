/*
 * Shows a paged list of cloud diagnosis dispatch tasks, filtered by the product codes from the
 * arguments and by keyword, and decides what a tap on a task does. initArguments must run before
 * requestPage, and initViews must create both managers before any page request or click, because
 * both are used without null checks. A tap goes one of three ways. A task held by another doctor
 * only shows a toast. An emergency-locked task loads its lock info, works out whether the user may
 * handle it and opens UrgentDealDialog. Any other task opens DiagnosisDetailsActivity, first
 * occupying the report when the task is not in review and the user has permission.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisDetailsActivity;
import com.selsatra.biz_diagnosis.ui.adapter.DiagnosisListAdapter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;

public class DiagnosisSearchListFragment extends BaseLoadMoreFragment<ImageCloudDiagnosisListResp> {

    /**
     * Filled from the "PRODUCT_CODE" argument and copied into an array on every page request.
     */
    public ArrayList<String> productCodes;
    /**
     * Not assigned anywhere in this class, so each query sends null unless a caller sets it first.
     */
    public String keyword;

    /**
     * Serves the list query, the lock-info lookup and report occupying.
     */
    public CloudDIagnosisManager cloudDiagnosisManager;
    /**
     * Used only for the permission check when an emergency lock belongs to another doctor.
     */
    public CommonOperateManager commonOperateManager;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle args) {
        // This argument must be present, because requestPage dereferences productCodes without a
        // null check.
        productCodes = args.getStringArrayList("PRODUCT_CODE");
    }

    @Override
    public void initViews(View viewRoot, @Nullable Bundle savedInstanceState) {
        super.initViews(viewRoot, savedInstanceState);
        // Both managers are created here, so requestPage and item clicks must not run before
        // initViews.
        cloudDiagnosisManager = new CloudDIagnosisManager();
        commonOperateManager = new CommonOperateManager();
    }

    @Override
    public Observable<? extends Collection<ImageCloudDiagnosisListResp>> requestPage(int i, int size) {
        // Only the page index and size change between calls. The four status strings and the
        // literal 2 are sent unchanged on every page.
        return cloudDiagnosisManager.queryCloudDispatchList(productCodes.toArray(new String[productCodes.size()]),
                new String[]{"111", "112", "113", "114"}, keyword, 2, i, size);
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
                ImageCloudDiagnosisListResp resp = adapter.getItem(position);
                // Blocks only when the occupant id is non-empty and differs from the current user,
                // ignoring case. A task occupied by the current user, or by nobody, passes
                // through.
                if (!StringUtil.isEmpty(resp.getOccupy_doc_id()) && !AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getOccupy_doc_id())) {
                    showToastMessage(TextBuilders.newBuilderFrom("该任务被[")
                            .append(resp.getOccupy_doc_name()).append("]医生占用").toString());
                    return;
                }
                ImageCloudDiagnosisListResp.FlagBean flag = resp.getFlags();
                // Flags may be null, and then the lock branch is skipped. A locked task returns at
                // the end of this branch and never reaches the occupy or open steps.
                if (flag != null && flag.isEmergency_lock()) {
                    AppHelpers.applyUiTransform(cloudDiagnosisManager.getExamLockInfo(resp.getId()).flatMap(new Function<ExamLockInfoResp, Observable<ExamLockInfoResp>>() {
                        @Override
                        public Observable<ExamLockInfoResp> apply(ExamLockInfoResp lockInfoResp) throws Exception {
                            // When the current user holds the lock, authority is granted without
                            // asking the server for permissions.
                            if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(lockInfoResp.getLock_doctor_id())) {
                                lockInfoResp.setAuthority(true);
                                return Observable.just(lockInfoResp);
                            } else {
                                // An exam type of "ECG", in any case, picks the ECG permission
                                // code. Every other type, including null, picks the other code.
                                String appPermCode = "ECG".equalsIgnoreCase(resp.getExamType()) ? "ecg_jjsdjs" : "ris_jjsdjs";
                                // The permission Boolean is written onto the same lock info
                                // object, so the dialog always receives the lock details whichever
                                // path set the authority.
                                return commonOperateManager.getUserPermission(null, AppPrefs.getString("SystemId"), appPermCode).flatMap(new Function<Boolean, Observable<ExamLockInfoResp>>() {
                                    @Override
                                    public Observable<ExamLockInfoResp> apply(Boolean success) throws Exception {
                                        lockInfoResp.setAuthority(success);
                                        return Observable.just(lockInfoResp);
                                    }
                                });
                            }
                        }
                    })).subscribe(new Consumer<ExamLockInfoResp>() {
                        @Override
                        public void accept(ExamLockInfoResp data) throws Exception {
                            UrgentDealDialog dialog = new UrgentDealDialog();
                            // Authority decides what the dialog lets the user do. It comes either
                            // from holding the lock or from the permission query.
                            dialog.setLockParams(resp.getId(), false, data.isAuthority());
                            dialog.setLockInfo(data.getLock_reason(), data.getLock_doctor_name(), data.getLock_time());
                            dialog.show(getParentFragmentManager(), "urgent_deal_dialog");
                            // After the dialog reports success, the list reloads so the lock
                            // change shows up.
                            dialog.callBack = new UrgentDealDialog.CallBack() {
                                @Override
                                public void onSucceeded() {
                                    reloadData();
                                }
                            };
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // Errors from the lock lookup or the permission query end here as a
                            // toast, and no dialog opens.
                            showToastMessage(throwable.getMessage());
                        }
                    });
                    return;
                }
                int state = resp.getWork_state();
                // Tasks in work state 3040, 3070 or 4020 count as review. For example, state 3070
                // skips occupying and opens the details directly at the last startActivity.
                boolean isReview = (state == 3040 || state == 3070 || state == 4020);
                // 领取任务 占用
                Intent intent = new Intent(activity, DiagnosisDetailsActivity.class);
                intent.putExtra("SERVICE_ID", resp.getId());
                // The flags travel with the intent in every branch, so the details screen receives
                // the same FlagBean that was checked above.
                intent.putExtra("EXAM_FLAG", resp.getFlags());
                if (!isReview) {
                    // A missing operate object counts the same as no permission, so the task opens
                    // read-only.
                    if (resp.getOperate() != null && resp.getOperate().isPermission()) {
                        // The second argument is true only for work state 4030. The prepared
                        // intent starts only if the server confirms the occupy, and otherwise a
                        // failure toast is shown.
                        AppHelpers.applyUiTransform(cloudDiagnosisManager.occupyReport(resp.getId(), state == 4030)).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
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
                        // Read-only path: the report is not occupied, and this flag tells the
                        // details screen so.
                        intent.putExtra("IS_VIEW_MODE", true);
                        startActivity(intent);
                    }
                } else {
                    startActivity(intent);
                }
            }
        };
    }

}
