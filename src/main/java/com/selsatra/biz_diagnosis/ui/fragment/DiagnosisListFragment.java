/*
 * Shows a paged list of cloud diagnosis orders for one work state and decides what a tap on a row
 * does. Arguments supply the state and the first query. A QueryViewModel shared through the
 * activity then pushes filter changes, which are copied into queryEntity and followed by
 * reloadData; reloadData also runs on every onResume. requestPage turns the state into a query
 * code, loads pages of 8 starting at page 1 and stores the server's total, which showData passes
 * to callBack. A tap either loads emergency lock info and shows UrgentDealDialog, or opens
 * DiagnosisDetailsActivity in edit, occupied or view-only mode. The static nested classes hold the
 * same lock, permission and occupy steps as named types.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog;
import com.selsatra.biz_cloud_pacs.ui.viewmodel.QueryViewModel;
import com.selsatra.biz_diagnosis.R;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisDetailsActivity;
import com.selsatra.biz_diagnosis.ui.adapter.DiagnosisListAdapter;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collection;

import app.text.TextBuilders;

public class DiagnosisListFragment extends BaseLoadMoreFragment<ImageCloudDiagnosisListResp> {

    public static final int DEFAULT_INDEX = 0;

    public CloudDIagnosisManager cloudDiagnosisManager;
    public CommonOperateManager commonOperateManager;

    /**
     * Set by requestPage from each response's page info and read by showData; stays 0 until the
     * first response arrives.
     */
    public int totalCount;

    /**
     * Work-state code from ARG_STATE; it picks the sort order in initArguments and the list filter
     * value in requestPage.
     */
    public int state;

    /**
     * Query sent with every page request. It is built as a new entity, so setSort and later filter
     * updates change this fragment's own query rather than the object from the arguments.
     */
    public CloudPacsQueryEntity queryEntity;

    /**
     * Optional listener told the total after every showData; while it is null, no one is notified.
     */
    public CallBack callBack;

    public interface CallBack {
        void onTotalCountChanged(int totalCount);
    }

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

        // Runs the query again each time the fragment resumes, including on return from
        // DiagnosisDetailsActivity.
        reloadData();
    }

    @Override
    public void showData(Collection<ImageCloudDiagnosisListResp> items, boolean isFirstPage, boolean hasMore) {
        super.showData(items, isFirstPage, hasMore);

        // totalCount is whatever requestPage last stored, so the number reported is the server's
        // total for the query, not the size of items.
        if (callBack != null) {
            callBack.onTotalCountChanged(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle argumentsBundle) {
        // getInt gives 0 when ARG_STATE is absent, which falls to the default mapping in
        // requestPage. ARG_QUERY must be present: getParcelable returns null otherwise and the
        // next line throws a NullPointerException.
        state = argumentsBundle.getInt("ARG_STATE");
        CloudPacsQueryEntity queryData = argumentsBundle.getParcelable("ARG_QUERY");
        queryEntity = new CloudPacsQueryEntity();
        queryEntity.setDateSL(queryData.getDateSL());
        queryEntity.setDateEL(queryData.getDateEL());
        queryEntity.setProductCodes(queryData.getProductCodes());
        // State 7 lists the most recently requested orders first; every other state lists them
        // oldest first.
        if (state == 7) {
            queryEntity.setSort("requested_time", "desc");
        } else {
            queryEntity.setSort("requested_time", "asc");
        }
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        cloudDiagnosisManager = new CloudDIagnosisManager();
        commonOperateManager = new CommonOperateManager();
        // The ViewModel is scoped to the host activity, so every fragment of that activity that
        // uses it shares the same query LiveData. The observer is tied to the view lifecycle, and
        // LiveData hands it the current value as soon as the view is active, so a query set
        // earlier also triggers a reload.
        QueryViewModel pathQueryViewModel = ViewModelProviders.of(getActivity()).get(QueryViewModel.class);
        pathQueryViewModel.getCloudPacsQueryLiveData().observe(getViewLifecycleOwner(), data -> {
            // Updates take hospital and exam type as well, which initArguments does not copy. The
            // sort set from the state is left as it was.
            queryEntity.setDateSL(data.getDateSL());
            queryEntity.setDateEL(data.getDateEL());
            queryEntity.setCheckHospitalId(data.getCheckHospitalId());
            queryEntity.setExamType(data.getExamType());
            queryEntity.setProductCodes(data.getProductCodes());
            reloadData();
        });

        // Pages are numbered from 1 with 8 rows each, so the second request asks for page 2, rows
        // 9 to 16.
        loadMoreHelper.firstPageIndex = 1;
        loadMoreHelper.pageSize = 8;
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
                ImageCloudDiagnosisListResp item = adapter.getItem(position);
                // Rows whose flags are null count as not locked.
                boolean emergencyLock = false;
                if (item.getFlags() != null) {
                    emergencyLock = item.getFlags().isEmergency_lock();
                }
                // A locked row never opens the details page. Its lock info is loaded, and the
                // user's authority over the lock is resolved before the dialog is shown.
                if (emergencyLock) {
                    //查询影像的紧急执行相关信息
                    Observable<ExamLockInfoResp> observable = cloudDiagnosisManager.getExamLockInfo(item.getId())
                            .flatMap(new Function<ExamLockInfoResp, Observable<ExamLockInfoResp>>() {
                                @Override
                                public Observable<ExamLockInfoResp> apply(ExamLockInfoResp resp) throws Exception {
                                    // Whoever holds the lock gets authority without a server
                                    // check. Anyone else needs a permission from
                                    // getUserPermission: one code for ECG exams (case-insensitive)
                                    // and another for all other exam types. The Boolean it returns
                                    // becomes resp's authority.
                                    if (AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getLock_doctor_id())) {
                                        resp.setAuthority(true);
                                        return Observable.just(resp);
                                    }

                                    String permissionCode = "ECG".equalsIgnoreCase(item.getExamType()) ? "ecg_jjsdjs" : "ris_jjsdjs";
                                    return commonOperateManager.getUserPermission(null, AppPrefs.getString("SystemId"), permissionCode).flatMap(b -> {
                                        resp.setAuthority(b);
                                        return Observable.just(resp);
                                    });
                                }
                            });
                    AppHelpers.applyUiTransform(observable).subscribe(resp -> {
                        UrgentDealDialog dialog = new UrgentDealDialog();
                        // The dialog is always given false as the second lock parameter here. When
                        // it reports success, the list is reloaded.
                        dialog.setLockParams(item.getId(), false, resp.isAuthority());
                        dialog.setLockInfo(resp.getLock_reason(), resp.getLock_doctor_name(), resp.getLock_time());
                        dialog.show(getFragmentManager(), "urgent_deal_dialog");
                        dialog.callBack = () -> reloadData();
                    }, throwable -> showToastMessage(throwable.getMessage()));
                    return;
                }
                boolean actualEdit;
                int state = item.getWork_state();
                //跳转到诊断详情页面
                Intent intent = new Intent(activity, DiagnosisDetailsActivity.class);
                // Only work states 3040, 3070 and 4020 open for editing. For example, 4030 falls
                // into view mode and is passed to occupyReport with fromMeeting true.
                actualEdit = state == 3040 || state == 3070 || state == 4020;

                intent.putExtra("SERVICE_ID", item.getId());
                intent.putExtra("EXAM_FLAG", item.getFlags());
                boolean viewMode = !actualEdit;
                boolean fromMeeting = state == 4030;

                // In view mode, rows whose operate permission is set first try to occupy the
                // report. A true result opens the details page without IS_VIEW_MODE, and false
                // shows a toast. Rows without that permission open directly with IS_VIEW_MODE
                // true.
                if (viewMode) {
                    //判断服务单是否占用前，先判断系统辅助判读权限是否开启，如果权限未开启则，限制为单纯的查看
                    if (item.getOperate() != null
                            && item.getOperate().isPermission()) {
                        AppHelpers.applyUiTransform(cloudDiagnosisManager.occupyReport(item.getId(), fromMeeting)).
                                subscribe(occupied -> {
                                    if (occupied) {
                                        //打开被占用的服务单
                                        startActivity(intent);
                                    } else {
                                        // The generic "taken by another doctor" toast is shown
                                        // when the occupier id is empty or equals the current
                                        // user. Otherwise the toast names the occupying doctor in
                                        // brackets.
                                        if (StringUtil.isEmpty(item.getOccupy_doc_id())
                                                || AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(item.getOccupy_doc_id())) {
                                            showToastMessage("该任务已被其他医生占用");
                                        } else {
                                            showToastMessage(TextBuilders.newBuilderFrom("该任务被[")
                                                    .append(item.getOccupy_doc_name()).append("]医生占用").toString());
                                        }
                                    }
                                }, throwable -> {
                                    showToastMessage(throwable.getMessage());
                                });
                    } else {
                        intent.putExtra("IS_VIEW_MODE", true);
                        startActivity(intent);
                    }
                } else {
                    // Edit states open the details page directly, with no occupy call.
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public Observable<? extends Collection<ImageCloudDiagnosisListResp>> requestPage(int firstPageIndex, int page) {
        int value;
        // The state maps to the query value as follows: 2, and any state not listed, gives 1; 4
        // gives 2; 5 gives 3; 7 gives 6. For example, state 5 requests with value 3. default comes
        // first and falls into case 2.
        switch (state) {
            default:
                /* fall through */
            case 2:
                value = 1;
                break;
            case 4:
                value = 2;
                break;
            case 5:
                value = 3;
                break;
            case 7:
                value = 6;
                break;
        }
        // The four code strings and the 2 are the same for every state. Only value, the paging
        // arguments and queryEntity change between calls.
        Observable<ApiPageListResult<ImageCloudDiagnosisListResp>> observable = cloudDiagnosisManager.queryDiagnosisList(queryEntity, new String[]{"111", "112", "113", "114"}, 2, value, firstPageIndex, page)
                .flatMap(new Function<ApiPageListResult<ImageCloudDiagnosisListResp>, Observable<ApiPageListResult<ImageCloudDiagnosisListResp>>>() {
                    @Override
                    public Observable<ApiPageListResult<ImageCloudDiagnosisListResp>> apply(ApiPageListResult<ImageCloudDiagnosisListResp> imageCloudDiagnosisListResp) throws Exception {
                        // Stores the total before passing the result on unchanged. A response
                        // without page info throws here, and the error travels down the stream.
                        totalCount = imageCloudDiagnosisListResp.getPageInfo().getTotalCount();
                        return Observable.just(imageCloudDiagnosisListResp);
                    }
                });
        // Failures are handled by applyPageListErrorTrans with the message 查询列表失败 ("query list
        // failed").
        return AppHelpers.applyPageListErrorTrans("查询列表失败", observable);
    }

    /**
     * Does the same job as the subscriber of the lock-info observable in createItemClickListener:
     * shows UrgentDealDialog with the lock details. It differs in passing its stored actualEdit to
     * setLockParams instead of false.
     */
    static class LockInfoConsumer implements io.reactivex.functions.Consumer<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp> {
        public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;
        public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item;
        public final boolean actualEdit;

        public LockInfoConsumer(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item, boolean actualEdit) {
            this.fragment = fragment;
            this.item = item;
            this.actualEdit = actualEdit;
        }

        @java.lang.Override
        public void accept(com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp data) throws java.lang.Exception {
            com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog dialog = new com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog();
            dialog.setLockParams(this.item.getId(), this.actualEdit, data.isAuthority());
            dialog.setLockInfo(data.getLock_reason(), data.getLock_doctor_name(), data.getLock_time());
            dialog.show(this.fragment.getFragmentManager(), "urgent_deal_dialog");
            // The callback reaches the fragment through this consumer and reloads the list once
            // the dialog reports success.
            dialog.callBack = new UrgentDealCallBack(this);
        }
    }

    static class UrgentDealCallBack implements com.selsatra.biz_cloud_pacs.ui.dialog.UrgentDealDialog.CallBack {
        public final LockInfoConsumer lockInfoConsumer;

        public UrgentDealCallBack(LockInfoConsumer lockInfoConsumer) {
            this.lockInfoConsumer = lockInfoConsumer;
        }

        @java.lang.Override
        public void onSucceeded() {
            this.lockInfoConsumer.fragment.reloadData();
        }
    }

    /**
     * Shows the error's message as a toast, as the lock-info error lambda does.
     */
    static class LockInfoErrorConsumer implements io.reactivex.functions.Consumer<java.lang.Throwable> {
        public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;

        public LockInfoErrorConsumer(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment) {
            this.fragment = fragment;
        }

        @java.lang.Override
        public void accept(java.lang.Throwable throwable) throws java.lang.Exception {
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }

    /**
     * Named form of the authority step used in createItemClickListener: the lock holder gets
     * authority at once, and any other user is checked with the ECG or non-ECG permission code.
     */
    static class LockInfoFunction implements io.reactivex.functions.Function<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp, io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp>> {
        public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;
        public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item;

        public LockInfoFunction(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item) {
            this.fragment = fragment;
            this.item = item;
        }

        @java.lang.Override
        public io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp> apply(com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp resp) throws java.lang.Exception {
            if (com.selsatra.model_account.AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(resp.getLock_doctor_id())) {
                resp.setAuthority(true);
                return io.reactivex.Observable.just(resp);
            }

            java.lang.String permissionCode = "ECG".equalsIgnoreCase(this.item.getExamType()) ? "ecg_jjsdjs" : "ris_jjsdjs";
            // LockPermissionFunction writes the returned Boolean into resp.
            return this.fragment.commonOperateManager.getUserPermission(null, com.selsatra.common.storage.AppPrefs.getString("SystemId"), permissionCode).flatMap(new LockPermissionFunction(this, resp));
        }
    }

    /**
     * Copies the permission result into the captured resp as its authority and emits that same
     * object.
     */
    static class LockPermissionFunction implements io.reactivex.functions.Function<java.lang.Boolean, io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp>> {
        public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp resp;

        public LockPermissionFunction(LockInfoFunction lockInfoFunction, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp resp) {
            this.resp = resp;
        }

        @java.lang.Override
        public io.reactivex.Observable<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ExamLockInfoResp> apply(java.lang.Boolean b) throws java.lang.Exception {
            this.resp.setAuthority(b);
            return io.reactivex.Observable.just(this.resp);
        }
    }

    /**
     * Named form of the occupy handler: true opens the prepared intent, and false chooses between
     * the generic toast and the one naming the occupying doctor.
     */
    static class OccupyReportConsumer implements io.reactivex.functions.Consumer<java.lang.Boolean> {
        public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;
        public final android.content.Intent intent;
        public final com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item;

        public OccupyReportConsumer(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment, android.content.Intent intent, com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp item) {
            this.fragment = fragment;
            this.intent = intent;
            this.item = item;
        }

        @java.lang.Override
        public void accept(java.lang.Boolean occupied) throws java.lang.Exception {
            if (occupied) {
                //打开被占用的服务单
                this.fragment.startActivity(this.intent);
            } else {
                // The generic toast is used when the occupier id is empty or matches the current
                // user; any other id produces a toast with the occupier's name.
                if (com.selsatra.common.utils.StringUtil.isEmpty(this.item.getOccupy_doc_id())
                        || com.selsatra.model_account.AccountSource.INSTANCE.getUserGuid().equalsIgnoreCase(this.item.getOccupy_doc_id())) {
                    this.fragment.showToastMessage("该任务已被其他医生占用");
                } else {
                    this.fragment.showToastMessage(app.text.TextBuilders.newBuilderFrom("该任务被[")
                            .append(this.item.getOccupy_doc_name()).append("]医生占用").toString());
                }
            }
        }
    }

    /**
     * Shows the occupy error's message as a toast.
     */
    static class OccupyReportErrorConsumer implements io.reactivex.functions.Consumer<java.lang.Throwable> {
        public final com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment;

        public OccupyReportErrorConsumer(com.selsatra.biz_diagnosis.ui.fragment.DiagnosisListFragment fragment) {
            this.fragment = fragment;
        }

        @java.lang.Override
        public void accept(java.lang.Throwable throwable) throws java.lang.Exception {
            this.fragment.showToastMessage(throwable.getMessage());
        }
    }

    static class DiagnosisListConsumer implements io.reactivex.functions.Consumer<java.util.Collection<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp>> {

        DiagnosisListConsumer() {
        }

        @java.lang.Override
        public void accept(java.util.Collection<com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp> imageCloudDiagnosisListResp) throws java.lang.Exception {
            throw null;
        }
    }

    static class DiagnosisListErrorConsumer implements io.reactivex.functions.Consumer<java.lang.Throwable> {

        @java.lang.Override
        public void accept(java.lang.Throwable throwable) throws java.lang.Exception {
        }
    }
}
