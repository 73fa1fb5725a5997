/*
 * Shows a paged list of consultations for a query that is built in code rather than passed in
 * arguments. initViews creates a fresh ConsultQueryEntity with fixed state and date-filter values,
 * plus the ConsultManager. requestPage sends that entity with the page bounds through the shared
 * page-list error handling. The class neither starts a load itself nor tracks a total count.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.activity.ConsultScheduleDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ConsultListAdapter;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * 描述：搜索到的会诊列表
 */
public class ConsultScheduleSearchListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    public static final int defaultPage = 0;

    public ConsultManager consultManager;
    public ConsultQueryEntity queryEntity;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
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
        // Unlike ConsultScheduleListFragment, the response goes straight to the error wrapper
        // without recording a total count.
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", consultManager.queryCenterConsults(queryEntity, pageIndex, pageCount));
    }

    @Override
    public void initArguments(Bundle arguments) {
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // A new entity is made on every initViews, so a recreated view starts from the default
        // query and drops any values set on the old one.
        queryEntity = new ConsultQueryEntity();
        queryEntity.setQueryState(7);
        queryEntity.setFilterDate(1);

        // Must be set before any load, because requestPage uses it.
        consultManager = new ConsultManager();
    }

}
