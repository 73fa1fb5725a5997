/*
 * A paged list of follow-ups filtered by a FollowUpQueryEntity taken from the fragment arguments.
 * requestPage turns the entity's state, date range and names into a call to the follow-up service,
 * and records the response's total count on the way through. showData passes that count to
 * callBack. An activity-scoped QueryViewModel LiveData pushes new dates and names into the entity
 * and reloads the list. The list is also reloaded on every resume.
 */
package com.selsatra.biz_follow_up.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_follow_up.R;
import com.selsatra.biz_follow_up.ui.activity.FollowUpDetailActivity;
import com.selsatra.biz_follow_up.ui.adapter.FollowUpListAdapter;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.FollowUpQueryEntity;
import com.selsatra.model_remote_collaboration.manager.follow_up.FollowUpManager;
import com.selsatra.model_remote_collaboration.manager.follow_up.FollowUpSource;
import com.selsatra.model_remote_collaboration.response.consult.FollowUpListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import androidx.viewpager2.adapter.AppHelpers;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collection;

public class FollowUpListFragment extends BaseLoadMoreFragment<FollowUpListResp> {

    public static final int INITIAL_PAGE = 0;

    public FollowUpManager followUpManager;
    public FollowUpQueryEntity queryEntity;

    public CallBack callBack;

    public interface CallBack {

        void onTotalCountChanged(int totalCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public BaseAdapter<FollowUpListResp> createAdapter() {
        return new FollowUpListAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The detail screen receives only the item's id under the "FOLLOW_UP_ID" key.
                FollowUpListResp resp = adapter.getItem(position);
                Intent intent = new Intent(activity, FollowUpDetailActivity.class);
                intent.putExtra("FOLLOW_UP_ID", resp.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list, for example after returning from
        // FollowUpDetailActivity.
        reloadData();
    }

    /**
     * Set in requestPage's flatMap and read in showData, so it holds the total from the most
     * recent response.
     */
    public int totalCount;

    @Override
    public Observable<? extends Collection<FollowUpListResp>> requestPage(int pageIndex, int pageSize) {
        // Map the selected tab to the follow-up states to query; 0 means all states
        int queryState = queryEntity.getQueryState();
        // State 0 sends all four state codes, and 2 to 5 each send one. State 1 and any other
        // value send null states.
        Integer[] states;
        switch (queryState) {
            case 0:
                states = new Integer[]{1000, 2000, 3000, 4000};
                break;
            case 2:
                states = new Integer[]{1000};
                break;
            case 3:
                states = new Integer[]{2000};
                break;
            case 4:
                states = new Integer[]{3000};
                break;
            case 5:
                states = new Integer[]{4000};
                break;
            default:
                states = null;
                break;
        }
        long dateSL = queryEntity.getDateSL();
        long dateEL = queryEntity.getDateEL();
        String startTime = null;
        // A date of 0 or less adds no bound. A positive start is formatted as that day plus "
        // 00:00:00", and an end as that day plus " 23:59:59", so both whole days are inside the
        // range.
        if (dateSL > 0L) {
            startTime = ConsultDateFormatter.formatWithSuffix(dateSL, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00");
        }
        String endTime = null;
        if (dateEL > 0L) {
            endTime = ConsultDateFormatter.formatWithSuffix(dateEL, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59");
        }
        FollowUpSource source = followUpManager.source;
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败",
                source.service.getFollowUpList(states, queryEntity.getPatientName(), startTime, endTime,
                        queryEntity.getDoctorName(), pageIndex, pageSize)
                        .flatMap(new Function<ApiPageListResult<FollowUpListResp>, ObservableSource<ApiPageListResult<FollowUpListResp>>>() {

                            @Override
                            public ObservableSource<ApiPageListResult<FollowUpListResp>> apply(ApiPageListResult<FollowUpListResp> t) throws Exception {
                                // This flatMap only records the total as a side effect and passes
                                // the page on unchanged; it expects getPageInfo() to be non-null.
                                totalCount = t.getPageInfo().getTotalCount();
                                return Observable.just(t);
                            }
                        }));
    }

    @Override
    public void showData(Collection<FollowUpListResp> collection, boolean refresh, boolean hasMore) {
        super.showData(collection, refresh, hasMore);

        // The all-states tab (state 0) never reports a count; only the single-state tabs do.
        if (callBack != null && queryEntity.getQueryState() != 0) {
            callBack.onTotalCountChanged(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle bundle) {

        // The query must be supplied as a Parcelable under "ARG_QUERY", because requestPage reads
        // queryEntity without a null check.
        queryEntity = bundle.getParcelable("ARG_QUERY");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        followUpManager = new FollowUpManager();

        // The ViewModel is scoped to the activity, so every fragment in it shares followUpQuery;
        // the first fragment to get here creates the LiveData.
        QueryViewModel queryViewModel = ViewModelProviders.of(getActivity()).get(QueryViewModel.class);
        if (queryViewModel.followUpQuery == null) {
            queryViewModel.followUpQuery = new MutableLiveData<>();
        }
        // Observing with the view lifecycle owner means a value already posted is delivered again
        // each time the view is recreated. Only dates and names are copied, so each fragment keeps
        // the queryState given in its arguments.
        queryViewModel.followUpQuery.observe(getViewLifecycleOwner(), new Observer<FollowUpQueryEntity>() {
            @Override
            public void onChanged(FollowUpQueryEntity query) {

                queryEntity.setDateSL(query.getDateSL());
                queryEntity.setDateEL(query.getDateEL());
                queryEntity.setDoctorName(query.getDoctorName());
                queryEntity.setPatientName(query.getPatientName());

                reloadData();
            }
        });

    }
}
