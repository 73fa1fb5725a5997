/*
 * Shows a paged list of referrals from ReferralManager.queryReferrals, using the query passed in
 * the ARG_QUERY argument. It reports the server's total count to an optional CallBack. Each page
 * request stores the total from the response's page info in totalCount, so showData can pass it on
 * unless the query state is 1. Filter changes posted to the activity-scoped QueryViewModel are
 * copied into the query and trigger a reload, as does every onResume. Tapping a row opens
 * ReferralMonitorDetailActivity for that referral's id.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralMonitorDetailActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ReferralListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collection;

public class ReferralMonitorListFragment extends BaseLoadMoreFragment<ReferralListResp> {
    /**
     * Total from the page info of the latest response that passed through requestPage; it is zero
     * until the first response arrives.
     */
    public int totalCount;
    public static final int DEFAULT_CODE = 0;
    
    /**
     * Optional listener; while it is null, no count is reported.
     */
    public CallBack callBack;

    public int sourceCode = DEFAULT_CODE;

    public ReferralManager referralManager;
    public ReferralQueryEntity queryEntity;

    @Override
    public BaseAdapter<ReferralListResp> createAdapter() {
        return new ReferralListAdapter(activity,sourceCode);
    }


    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override public void onItemClick(View view, int position) {
                // position indexes the adapter's items, and only the item's id is forwarded, under
                // SERVICE_ID.
                ReferralListResp entity = adapter.getItem(position);

                Intent intent = new Intent(activity, ReferralMonitorDetailActivity.class);
                intent.putExtra("SERVICE_ID",entity.getId());
                intent.putExtra("SERVICE_ID", entity.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ReferralListResp>> requestPage(int page, int size) {
        // The flatMap records the total and then re-emits the result unchanged, so totalCount
        // follows the most recent response. The wrapper is given the failure message for this
        // list.
        return AppHelpers.applyPageListErrorTrans("获取转诊列表失败",
                referralManager.queryReferrals(queryEntity, page, size).flatMap((Function<ApiPageListResult<ReferralListResp>, ObservableSource<ApiPageListResult<ReferralListResp>>>) apiPageListResult -> {
                    totalCount = apiPageListResult.getPageInfo().getTotalCount();
                    return Observable.just(apiPageListResult);
                }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the detail screen,
        // using whatever query is current at that moment.
        reloadData();
    }

    @Override
    public void showData(@Nullable Collection<ReferralListResp> data, boolean isSwipeRefresh, boolean hasMore) {
        super.showData(data, isSwipeRefresh, hasMore);
        //获取数据成功后回调
        if (null != callBack&&queryEntity.getQueryState() != 1) {
            callBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        //获取查询的条件
        queryEntity = arguments.getParcelable("ARG_QUERY");
        sourceCode = arguments.getInt("CODE", DEFAULT_CODE);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        referralManager = new ReferralManager();

        // 添加数据变化监听
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        QueryViewModel queryViewModel = viewModelProvider.get(QueryViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so a
        // recreated view does not pile up observers.
        queryViewModel.getReferralQuery().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                ReferralQueryEntity queryEntity = (ReferralQueryEntity)value;
                // Only the dates, organization, search text and sort are copied into the existing
                // query, which keeps the query state that showData checks.
                ReferralMonitorListFragment.this.queryEntity.setDateSL(queryEntity.getDateSL());
                ReferralMonitorListFragment.this.queryEntity.setDateEL(queryEntity.getDateEL());
                ReferralMonitorListFragment.this.queryEntity.setOrganizationID(queryEntity.getOrganizationID());
                ReferralMonitorListFragment.this.queryEntity.setQueryContent(queryEntity.getQueryContent());
                ReferralMonitorListFragment.this.queryEntity.setSort(queryEntity.getSortOrder());
                reloadData();
            }
        });
    }

    /**
     * Receives the total referral count after data has been shown, unless the query state is 1.
     */
    public interface CallBack{
        void onTotalCount(int totalCount);
    }

}
