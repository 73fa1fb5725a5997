/*
 * Paged list of consults for one audit state, shown as one tab of ConsultAuditMainActivity. Its
 * query comes from the ARG_QUERY argument and is later updated from the activity-scoped
 * QueryViewModel. Each page request stores the server's total in totalCount, and showData then
 * reports that total through callBack. Tapping a row opens ConsultAuditDetailsActivity with the
 * row's id and consult kind.
 */
package com.selsatra.biz_consult_audit.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult_audit.R;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditDetailsActivity;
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

/**
 *  描述 :待审核列表
 */
public class ConsultAuditListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    public static final int DEFAULT_KIND = 0;

    public ConsultManager consultManager;

    /**
     * Query for this tab: the host fixes its state, and the shared query replaces its other
     * filters.
     */
    public ConsultQueryEntity queryEntity;
    /**
     * Total from the latest page response, read by showData after each load.
     */
    public int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle bundle) {
        // The query must be supplied under ARG_QUERY, because later code uses queryEntity without
        // a null check.
        queryEntity = bundle.getParcelable("ARG_QUERY");
    }

    @Override

    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        consultManager = new ConsultManager();
        // The ViewModel is scoped to the activity, so every tab observes the same query and copies
        // it into its own queryEntity while keeping its own state. Observing with the view
        // lifecycle owner ends updates once the view is destroyed.
        ViewModelProviders.of(getActivity()).get(QueryViewModel.class).getConsultQuery().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(Object value) {
                ConsultQueryEntity query = (ConsultQueryEntity) value;
                queryEntity.setDateSL(query.getDateSL());
                queryEntity.setDateEL(query.getDateEL());
                queryEntity.setConsultType(query.getConsultType());
                queryEntity.setConsultMethod(query.getConsultMethod());
                // Copies the date range, type, method and sort; queryState and the query text are
                // left untouched.
                queryEntity.setSort(query.getSortOrder());
                reloadData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches on every resume, for example when returning from the details screen.
        reloadData();
    }

    @Override
    public void showData(Collection<ConsultListResp> dataList, boolean isHaveFootView, boolean isHavePaging) {
        super.showData(dataList, isHaveFootView, isHavePaging);
        // Tabs with state 0 never report. totalCount holds whatever the last requestPage stored
        // before this showData.
        if (callBack != null && queryEntity.getQueryState() != 0)
            callBack.onTotalCount(totalCount);
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int pageNumber, int pageSize) {
        // Wraps the manager's page call with a failure message string. The flatMap passes each
        // response through unchanged after storing its page total.
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", consultManager.queryStartType2Consults(queryEntity, pageNumber, pageSize)
                .flatMap(new Function() {
                    @Override
                    public Object apply(Object response) throws Exception {
                        BasePageListData result = (ApiPageListResult) response;
                        // Overwritten by every page, including later load-more pages.
                        totalCount = result.getPageInfo().getTotalCount();
                        return Observable.just(result);
                    }
                }));
    }

    @Override
    public BaseAdapter<ConsultListResp> createAdapter() {
        return new ConsultListAdapter(activity, 2);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Sends the tapped row's id under SERVICE_ID and its consult kind code under
                // CONSULT_KIND.
                final ConsultListResp resp = adapter.getItem(position);
                final Intent intent = new Intent(activity, ConsultAuditDetailsActivity.class);
                intent.putExtra("SERVICE_ID", resp.getId());
                intent.putExtra("CONSULT_KIND", resp.getConsult_kind_code());
                startActivity(intent);
            }
        };
    }

    /**
     * Host hook that receives the total after each load that is shown.
     */
    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    /**
     * Set by the host; while it is null, totals are not reported.
     */
    public CallBack callBack;

}
