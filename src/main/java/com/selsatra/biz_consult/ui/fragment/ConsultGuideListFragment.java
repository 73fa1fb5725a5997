/*
 * Paged list of consultations fetched by receiver type and filtered by a ConsultQueryEntity from
 * the ARG_QUERY argument. initViews subscribes to the activity-scoped QueryViewModel, so filter
 * changes made elsewhere are copied into this fragment's entity and trigger a reload. The list
 * also reloads on every resume. Each page request records the server's total count, which showData
 * then reports through callBack, and tapping a row opens ConsultGuideDetailsActivity for that
 * consultation's id.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultGuideDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ConsultListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collection;

public class ConsultGuideListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    /**
     * Receives the total number of matching consultations after each page is shown.
     */
    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    public static final int DEFAULT_VALUE = 0;

    public ConsultQueryEntity queryEntity;
    public ConsultManager     consultManager;

    /**
     * Written in requestPage from the page info and read in showData, so it holds the total from
     * the latest response.
     */
    public int totalCount;

    public CallBack callBack;

    @Override
    public int getLayoutId() {
        return com.selsatra.biz_consult.R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle args) {
        queryEntity = args.getParcelable("ARG_QUERY");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        consultManager = new ConsultManager();
        // Scoped to the activity, so fragments in the same activity share one query. It is
        // observed with the view lifecycle owner, so the observer stops when this view is
        // destroyed.
        ViewModelProviders.of(getActivity()).get(QueryViewModel.class)
                .getConsultQuery().observe(getViewLifecycleOwner(), new Observer<ConsultQueryEntity>() {
            @Override
            public void onChanged(ConsultQueryEntity queryEntity) {
                // Only the date range, type, method and sort are copied; the query state and other
                // fields of this fragment's own entity are kept.
                ConsultGuideListFragment.this.queryEntity.setDateSL(queryEntity.getDateSL());
                ConsultGuideListFragment.this.queryEntity.setDateEL(queryEntity.getDateEL());
                ConsultGuideListFragment.this.queryEntity.setConsultType(queryEntity.getConsultType());
                ConsultGuideListFragment.this.queryEntity.setConsultMethod(queryEntity.getConsultMethod());
                ConsultGuideListFragment.this.queryEntity.setSort(queryEntity.getSortOrder());

                reloadData();
            }
        });
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int page, int pageSize) {
        // The flatMap passes each page through unchanged and only captures its total count before
        // the error transform is applied.
        Observable<ApiPageListResult<ConsultListResp>> observable = consultManager.queryConsultsByReceiverType(queryEntity, page, pageSize).flatMap(new Function<ApiPageListResult<ConsultListResp>, Observable<ApiPageListResult<ConsultListResp>>>() {
            @Override
            public Observable<ApiPageListResult<ConsultListResp>> apply(ApiPageListResult<ConsultListResp> result) throws Exception {
                ApiPageListResult<ConsultListResp> newResult = result;
                ConsultGuideListFragment.this.totalCount = newResult.getPageInfo().getTotalCount();
                return Observable.just(newResult);
            }
        });

        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", observable);
    }

    @Override
    public BaseAdapter<ConsultListResp> createAdapter() {
        return new ConsultListAdapter(activity, 4);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ConsultListResp listResp = adapter.getItem(position);
                Intent intent = new Intent(activity, ConsultGuideDetailsActivity.class);
                // The details screen receives the consultation id under the SERVICE_ID key.
                intent.putExtra("SERVICE_ID", listResp.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on each resume, so returning from the details screen fetches the list again.
        reloadData();
    }

    @Override
    public void showData(Collection<ConsultListResp> data, boolean isRefresh, boolean hasMore) {
        super.showData(data, isRefresh, hasMore);

        // The count is not reported when the query state is 23, the state
        // ConsultGuideSearchListFragment uses; a null callBack also skips it.
        if (callBack != null && queryEntity.getQueryState() != 23) {
            this.callBack.onTotalCount(this.totalCount);
        }
    }
}
