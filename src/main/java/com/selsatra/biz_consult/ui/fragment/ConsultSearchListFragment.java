/*
 * Shows the same consultation list and row click behaviour as ConsultListFragment, but with a
 * fixed query built here rather than read from arguments. The query is created in initViews with
 * query state 0 and date filter 1; every other field keeps the defaults of ConsultQueryEntity.
 * There is no view-model observation, no reload on resume and no total-count tracking or callback,
 * so pages come straight from ConsultManager with only error handling applied.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ConsultListAdapter;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class ConsultSearchListFragment extends BaseLoadMoreFragment<ConsultListResp> {
    public static final int DEFAULT_CODE = 0;

    public ConsultManager consultManager;
    public ConsultQueryEntity queryEntity;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    /**
     * Arguments are ignored because the query is built in initViews.
     */
    @Override
    public void initArguments(Bundle arguments) {

    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // requestPage reads queryEntity, so initViews must run before the first page is requested,
        // otherwise the query is still null.
        queryEntity = new ConsultQueryEntity();
        queryEntity.setQueryState(0);
        queryEntity.setFilterDate(1);

        consultManager = new ConsultManager();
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
                // The position indexes the adapter's current items, and the details screen
                // receives that item's id and kind code.
                ConsultListResp item = adapter.getItem(position);

                Intent intent = new Intent(activity, ConsultDetailsActivity.class);
                intent.putExtra("SERVICE_ID", item.getId());
                intent.putExtra("", item.getConsult_kind_code());
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int pageIndex, int pageSize) {
        // Unlike ConsultListFragment, there is no flatMap step here, so the page's total count is
        // not read.
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", consultManager.queryConsultsByReceiverType(queryEntity, pageIndex, pageSize));
    }
}
