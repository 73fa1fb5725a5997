/*
 * Shows a paged list of diagnosis applications filtered by a list state and a shared query.
 * initArguments copies the date range and product codes from the arguments and picks the sort
 * order. initViews creates the manager, sets paging to start at page 1 with 8 items, and follows
 * the activity's QueryViewModel so that filter changes update the query and reload. requestPage
 * maps the state to a work-state code, records the server's total count as pages arrive, and
 * showData passes that total to the optional callBack. Tapping a row opens
 * DiagnosisDetailsActivity in view mode.
 */
package com.selsatra.biz_diagnosis.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_cloud_pacs.ui.viewmodel.QueryViewModel;
import com.selsatra.biz_diagnosis.ui.activity.DiagnosisDetailsActivity;
import com.selsatra.biz_diagnosis.ui.adapter.DiagnosisListAdapter;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.BasePageListData;
import com.selsatra.model_remote_collaboration.entity.CloudPacsQueryEntity;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.response.image_cloud_diagnosis.ImageCloudDiagnosisListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Collection;

public class DiagnosisApplyListFragment extends BaseLoadMoreFragment<ImageCloudDiagnosisListResp> {
    /**
     * A state equal to this value keeps the default query work state of 1.
     */
    public static final int defaultValue = 0;
    /**
     * Optional listener; while it is null, showData skips reporting the total.
     */
    public CallBack callBack;
    public CloudDIagnosisManager manager;
    public int state;
    /**
     * Written in requestPage's flatMap when each page arrives and read by showData.
     */
    public int totalCount;
    /**
     * Built in initArguments and updated in place by the QueryViewModel observer, so the next
     * requestPage uses the newest filters.
     */
    public CloudPacsQueryEntity queryEntity;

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

                // The details screen gets the service id and the item's flags, and is opened
                // read-only as coming from the apply list.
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
        // Map the list state to the work state sent with the query
        int state_ = 1;
        // For example, state 2 sends work state 2, state 3 sends 6, and 0 or any other value sends
        // 1.
        if (state != defaultValue) {
            if (state == 2) {
                state_ = 2;
            } else if (state == 3) {
                state_ = 6;
            }
        }

        // Errors on the request are passed through applyPageListErrorTrans with a fixed failure
        // message. The query always sends the same four codes and the value 1, alongside the
        // mapped state and the paging values.
        return AppHelpers.applyPageListErrorTrans("查询列表失败",
                manager.queryDiagnosisList(queryEntity, new String[]{"111", "112", "113", "114"}, 1, state_, pageNo, pageSize)
                        .flatMap(new Function() {
                            @Override
                            public Object apply(Object o) throws Exception {
                                // The result is treated as an ApiPageListResult. Its total count
                                // is saved before the page is re-emitted unchanged, so the total
                                // is in place by the time showData reports it.
                                BasePageListData pageListData = (ApiPageListResult) o;
                                DiagnosisApplyListFragment.this.totalCount = pageListData.getPageInfo().getTotalCount();
                                return Observable.just(pageListData);
                            }
                        }));
    }

    @Override
    public int getLayoutId() {
        return com.selsatra.biz_diagnosis.R.layout.comui_fragment_list;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, including the return from the details screen, so
        // changes made there appear in the list.
        reloadData();
    }

    @Override
    public void showData(Collection<ImageCloudDiagnosisListResp> list, boolean isRefresh, boolean isNoMoreData) {
        super.showData(list, isRefresh, isNoMoreData);
        if (callBack != null) {
            callBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle arg) {
        // The arguments must contain ARG_QUERY, because the parcelable is used without a null
        // check. Only its dates and product codes are copied into a new entity.
        state = arg.getInt("ARG_STATE");
        CloudPacsQueryEntity intentQuery = arg.getParcelable("ARG_QUERY");
        queryEntity = new CloudPacsQueryEntity();
        queryEntity.setDateSL(intentQuery.getDateSL());
        queryEntity.setDateEL(intentQuery.getDateEL());
        queryEntity.setProductCodes(intentQuery.getProductCodes());
        // State 3 lists the newest requests first; every other state lists the oldest first.
        if (state == 3) {
            queryEntity.setSort("requested_time", "desc");
        } else {
            queryEntity.setSort("requested_time", "asc");
        }
    }

    @Override
    public void initViews(View v, @Nullable Bundle savedInstanceState) {
        super.initViews(v, savedInstanceState);
        // requestPage uses this manager, so pages can only be requested after initViews has run.
        manager = new CloudDIagnosisManager();
        // The ViewModel is scoped to the activity, so every list fragment in that activity
        // receives the same filter updates.
        QueryViewModel queryViewModel = ViewModelProviders.of(getActivity()).get(QueryViewModel.class);
        queryViewModel.getCloudPacsQueryLiveData()
                .observe(getViewLifecycleOwner(), new Observer() {
                    @Override
                    public void onChanged(Object o) {
                        CloudPacsQueryEntity entity = (CloudPacsQueryEntity) o;

                        // Dates, hospital, exam type and product codes are replaced, while the
                        // sort chosen in initArguments is kept; the reload then fetches from the
                        // first page again.
                        queryEntity.setDateSL(entity.getDateSL());
                        queryEntity.setDateEL(entity.getDateEL());
                        queryEntity.setCheckHospitalId(entity.getCheckHospitalId());
                        queryEntity.setExamType(entity.getExamType());
                        queryEntity.setProductCodes(entity.getProductCodes());
                        reloadData();
                    }
                });

        // Pages are numbered from 1 and hold 8 items each; the same values reach requestPage as
        // pageNo and pageSize.
        loadMoreHelper.firstPageIndex = 1;
        loadMoreHelper.pageSize = 8;
    }

    /**
     * Receives the server's total item count after each page is shown.
     */
    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    static class DiagnosisApplyListConsumer implements Consumer<Collection<ImageCloudDiagnosisListResp>> {
        @Override
        public void accept(Collection<ImageCloudDiagnosisListResp> imageCloudDiagnosisListResps)
                throws Exception {
            throw null;
        }
    }

    static class DiagnosisApplyListErrorConsumer implements Consumer<Throwable> {
        @Override
        public void accept(Throwable throwable) throws Exception {
        }
    }
}
