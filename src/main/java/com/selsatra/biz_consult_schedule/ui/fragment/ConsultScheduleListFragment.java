/*
 * Shows a paged list of consultations matching a ConsultQueryEntity and reports the total count to
 * an optional callback. The query comes from the ARG_QUERY argument. An observer on the
 * activity-scoped QueryViewModel copies new filter values into that same object and reloads, and
 * onResume reloads as well. Each page request stores the server's total count in totalCount as a
 * side step, and showData forwards it once the page is shown. Tapping a row starts
 * ConsultScheduleDetailsActivity with the consultation's id and kind.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ConsultListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.response.base.BasePageListData;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collection;

public class ConsultScheduleListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    public static final int defaultPage = 0;

    public ConsultManager consultManager;

    /**
     * Filled from arguments in initArguments, then changed in place by the query observer;
     * requestPage and showData both read it, so it must be non-null before either runs.
     */
    public ConsultQueryEntity queryEntity;
    /**
     * Written inside the page request and read in showData, so it holds the count from the latest
     * response.
     */
    public int totalCount;
    /**
     * Optional; when it is null, showData skips reporting the count.
     */
    public ConsultScheduleListFragment.CallBack callBack;

    @Override
    public int getLayoutId() {
        return com.selsatra.biz_consult_schedule.R.layout.comui_fragment_list;
    }

    @Override
    public void onResume() {
        // Reloading here refetches the list every time the fragment resumes, including after
        // returning from the details activity.
        super.onResume();
        reloadData();
    }

    @Override
    public BaseAdapter<ConsultListResp> createAdapter() {
        return new ConsultListAdapter(activity, 3);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ConsultListResp details = adapter.getItem(position);
                Intent intent = new Intent(activity, ConsultScheduleDetailsActivity.class);
                intent.putExtra("SERVICE_ID", details.getId());
                intent.putExtra("CONSULT_KIND", details.getConsult_kind_code());
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int pageIndex, int pageCount) {
        // The flatMap re-emits the same result unchanged and only records the total count first,
        // so totalCount is updated before the page reaches the subscriber.
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", consultManager.queryCenterConsults(queryEntity, pageIndex, pageCount).flatMap(new Function<ApiPageListResult<ConsultListResp>, Observable<ApiPageListResult<ConsultListResp>>>() {
            @Override
            public Observable<ApiPageListResult<ConsultListResp>> apply(ApiPageListResult<ConsultListResp> consultListRespApiPageListResult) throws Exception {
                // The result is read through its BasePageListData supertype to reach getPageInfo.
                BasePageListData<ConsultListResp> data = consultListRespApiPageListResult;
                totalCount = data.getPageInfo().getTotalCount();
                return Observable.just(consultListRespApiPageListResult);
            }
        }));
    }


    @Override
    public void showData(Collection<ConsultListResp> dataList, boolean isRefresh, boolean isHeader) {
        super.showData(dataList, isRefresh, isHeader);

        // A query state of 0 never reports a count; any other state reports it when a callback is
        // set.
        if (callBack != null && queryEntity.getQueryState() != 0) {
            callBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        queryEntity = arguments.getParcelable("ARG_QUERY");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        consultManager = new ConsultManager();

        QueryViewModel viewModel = ViewModelProviders.of(getActivity()).get(QueryViewModel.class);
        // Copies only the dates, type, method and sort into the existing entity, so fields it does
        // not touch, such as the query state from arguments, are kept.
        viewModel.getConsultQuery().observe(getViewLifecycleOwner(), new Observer<ConsultQueryEntity>() {
            @Override
            public void onChanged(ConsultQueryEntity consultQueryEntity) {
                queryEntity.setDateSL(consultQueryEntity.getDateSL());
                queryEntity.setDateEL(consultQueryEntity.getDateEL());
                queryEntity.setConsultType(consultQueryEntity.getConsultType());
                queryEntity.setConsultMethod(consultQueryEntity.getConsultMethod());
                queryEntity.setSort(consultQueryEntity.getSortOrder());

                reloadData();
            }
        });
    }

    public interface CallBack {
        void onTotalCount(int totalCount);
    }
}
