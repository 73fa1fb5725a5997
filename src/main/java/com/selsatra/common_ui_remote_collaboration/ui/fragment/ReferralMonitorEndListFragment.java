/*
 * Shows a paged list of referrals fetched with the manager service's getArrivedReferralList
 * request. The results are filtered by a query that starts as the recent date range, sorted by
 * request_date descending. initViews creates the manager and the default query, then observes the
 * activity-scoped QueryViewModel. Filter changes made elsewhere in the activity are copied into
 * this fragment's query and trigger a reload. Each page request reads the current query, formats
 * the date bounds and hands the call to AppHelpers.applyPageListErrorTrans. Tapping a row opens
 * ReferralMonitorManagerDetailActivity for that referral's id, and every onResume reloads the
 * list.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ReferralMonitorManagerDetailActivity;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ReferralListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collection;

public class ReferralMonitorEndListFragment extends BaseLoadMoreFragment<ReferralListResp> {
    /**
     * Fallback used when the CODE argument is absent.
     */
    public static final int DEFAULT_CODE = 0;

    /**
     * Read from arguments in initArguments and handed to ReferralListAdapter when createAdapter
     * runs.
     */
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

                Intent intent = new Intent(activity, ReferralMonitorManagerDetailActivity.class);
                intent.putExtra("SERVICE_ID",entity.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ReferralListResp>> requestPage(int page, int size) {
        int queryType = 10;//查询的类型
        // The statuses sent to the server come from the manager for this fixed query type, not
        // from the query's own state.
        Integer[] statuses = referralManager.getQueryStatuses(queryType);

        long dateSL =queryEntity.getDateSL();
        long dateEL = queryEntity.getDateEL();

        // Empty search text is sent as null, so the request carries no content filter.
        String queryContent = null;
        if (!StringUtil.isEmpty(queryEntity.getQueryContent())) {
            queryContent = queryEntity.getQueryContent();
        }

        // A non-positive date means no bound: the string stays null and that end of the range is
        // sent as null; a positive value is formatted with YMD_FORMAT.
        String sl = null;
        if (dateSL >0) {
            sl = DateFormats.getTimeStr(dateSL, DateFormats.YMD_FORMAT);
        }
        String el = null;
        if (dateEL >0) {
            el = DateFormats.getTimeStr(dateEL, DateFormats.YMD_FORMAT);
        }

        String sortOrder = queryEntity.getSortOrder();
        String orgID = queryEntity.getOrganizationID();

        // The sort order goes as a one-element array and page and size pass through unchanged. The
        // flatMap re-emits each result as it is, and the wrapper is given the failure message for
        // this list.
        return AppHelpers.applyPageListErrorTrans("获取转诊列表失败",
                referralManager.source.service.getArrivedReferralList(3,statuses,queryContent,null,orgID,
                        sl,el,new String[]{sortOrder},true,page,size).flatMap((Function<ApiPageListResult<ReferralListResp>, ObservableSource<ApiPageListResult<ReferralListResp>>>) apiPageListResult -> {
                    apiPageListResult.getPageInfo().getTotalCount();
                    return Observable.just(apiPageListResult);
                })
        );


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

        // defaultType is static, so this value is shared with every other user of
        // FilterDatePickHelper; it is assigned before the recent range is fetched.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();

        referralManager = new ReferralManager();
        // Assigns a new query holding the recent range, request_date descending and query state 9;
        // whatever queryEntity held before is discarded.
        queryEntity = new ReferralQueryEntity();
        queryEntity.setDateSL(recentRange.first);
        queryEntity.setDateEL(recentRange.second);
        queryEntity.setSort("request_date", "desc");
        queryEntity.setQueryState(9);

        // 添加数据变化监听
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        // Scoped to the activity, so fragments in the same activity share this QueryViewModel and
        // see the same query updates.
        QueryViewModel queryViewModel = viewModelProvider.get(QueryViewModel.class);
        // Observing with the view lifecycle owner stops delivery once the view is destroyed, so a
        // recreated view does not pile up observers.
        queryViewModel.getReferralQuery().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                ReferralQueryEntity queryEntity = (ReferralQueryEntity)value;
                Log.i("ReferralMonitorEnd", "onChanged: query数据发生改变了");

                // Only the dates, organization, search text and sort are copied into this
                // fragment's own query object, which is kept; its query state is left unchanged.
                ReferralMonitorEndListFragment.this.queryEntity.setDateSL(queryEntity.getDateSL());
                ReferralMonitorEndListFragment.this.queryEntity.setDateEL(queryEntity.getDateEL());
                ReferralMonitorEndListFragment.this.queryEntity.setOrganizationID(queryEntity.getOrganizationID());
                ReferralMonitorEndListFragment.this.queryEntity.setQueryContent(queryEntity.getQueryContent());
                ReferralMonitorEndListFragment.this.queryEntity.setSort(queryEntity.getSortOrder());
                reloadData();
            }
        });
    }

    public interface CallBack {}

}
