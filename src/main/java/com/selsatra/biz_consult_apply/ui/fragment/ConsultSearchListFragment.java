/*
 * Shows a paged list of consults using one fixed query. initViews builds that query with state 10
 * and filter date 1, and no fragment arguments are read. BaseLoadMoreFragment calls requestPage
 * for each page, and the stream goes through the shared page-list error transform. Tapping an item
 * opens the PIS or the general detail screen, each given "SERVICE_ID". Unlike
 * ConsultApplyListFragment, it does not report a total count, does not reload on resume and does
 * not observe a shared filter.
 */
package com.selsatra.biz_consult_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.PSConsultApplyDetailsActivity;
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

public class ConsultSearchListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    public static final int DEFAULT_STATE = 0;

    public ConsultQueryEntity queryEntity;

    public ConsultManager consultManager;

    @Override
    public BaseAdapter<ConsultListResp> createAdapter() {
        return new ConsultListAdapter(activity, 1);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View parent, int position) {
                ConsultListResp item = adapter.getItem(position);
                Intent intent;
                // The comparison ignores case and is called on the literal, so a null kind code
                // opens the general detail screen.
                if ("PIS".equalsIgnoreCase(item.getConsult_kind_code())) {
                    intent = new Intent(activity, PSConsultApplyDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", item.getId());
                } else {
                    intent = new Intent(activity, ConsultApplyDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", item.getId());
                }
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int page, int pageSize) {
        // requestPage relies on initViews having already created queryEntity and consultManager.
        Observable<ApiPageListResult<ConsultListResp>> listObservable = consultManager
                .queryStartType1Consults(queryEntity, page, pageSize);
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", listObservable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    /**
     * The query does not come from the arguments; initViews builds it instead.
     */
    @Override
    public void initArguments(Bundle arguments) {
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // A new entity is built each time the view is created, so a recreated view starts from the
        // same fixed query.
        queryEntity = new ConsultQueryEntity();
        queryEntity.setQueryState(10);
        queryEntity.setFilterDate(1);
        consultManager = new ConsultManager();
    }
}
