/*
 * Paged consultation list built with its own query entity instead of one from arguments, with
 * query state 23 and date filter 1 fixed in initViews. Pages come from queryConsultsByReceiverType
 * with the same failure message as the main list. Tapping a row opens ConsultGuideDetailsActivity
 * with the row's id. Unlike the main list, it records no total count and does not listen for
 * shared query changes.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.activity.ConsultGuideDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ConsultListAdapter;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class ConsultGuideSearchListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    public static final int DEFAULT_VALUE = 0;

    public ConsultQueryEntity queryEntity;

    public ConsultManager     consultManager;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle args) {
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // A fresh entity is made each time the view is built, so earlier filter values are
        // discarded.
        queryEntity = new ConsultQueryEntity();
        queryEntity.setQueryState(23);
        queryEntity.setFilterDate(1);
        consultManager = new ConsultManager();
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int page, int pageSize) {
        // Goes straight to the error transform; no total count is read from the page info.
        Observable<ApiPageListResult<ConsultListResp>> observable = consultManager.queryConsultsByReceiverType(queryEntity, page, pageSize);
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
                intent.putExtra("SERVICE_ID", listResp.getId());
                // SERVICE_ID carries the tapped consultation's id, as in the main list.
                startActivity(intent);
            }
        };
    }
}
