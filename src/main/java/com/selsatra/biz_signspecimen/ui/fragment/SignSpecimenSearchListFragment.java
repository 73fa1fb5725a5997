/*
 * Shows pathology consultation records in a paged, load-more list and opens a details screen for a
 * tapped record. The base class asks requestPage for each page by number and size. requestPage
 * sends the fragment's fixed query through ConsultManager and wraps the result in a page-list
 * error transform with the message "获取病理会诊列表失败". initViews creates both the query and the manager,
 * so it has to run before the first page is requested, because requestPage dereferences both
 * fields. Tapping a row reads that item from the adapter and passes its id on under the key
 * SERVICE_ID.
 */
package com.selsatra.biz_signspecimen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_signspecimen.R;
import com.selsatra.biz_signspecimen.ui.activity.SignSpecimenDetailsActivity;
import com.selsatra.biz_signspecimen.ui.adapter.SignSpecimenListAdapter;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * List of consultation records paged by the base class. Each page request passes the base class's
 * page and size to requestPage.
 */
public class SignSpecimenSearchListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    public static final int DEFAULT_POSITION = 0;

    public ConsultQueryEntity queryEntity;
    public ConsultManager consultManager;

    /**
     * Nothing is read from the arguments; the query is fixed in initViews instead.
     */
    @Override
    public void initArguments(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initViews(View root, @Nullable Bundle bundle) {
        super.initViews(root, bundle);
        // Built after super.initViews. Every page request reuses this same entity, so changing its
        // fields changes all later pages.
        queryEntity = new ConsultQueryEntity();
        // The codes 20 and 1 are sent unchanged with each request.
        queryEntity.setQueryState(20);
        queryEntity.setFilterDate(1);
        consultManager = new ConsultManager();
    }

    @Override
    public BaseAdapter<ConsultListResp> createAdapter() {
        // The adapter receives both the host activity and this fragment.
        return new SignSpecimenListAdapter(activity,this);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                // The click position is used directly as the adapter index, so it has to match the
                // adapter's item order.
                ConsultListResp resp = adapter.getItem(i);
                Intent intent = new Intent(activity, SignSpecimenDetailsActivity.class);
                intent.putExtra("SERVICE_ID",resp.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int page, int size) {
        // Page and size arrive from the base class and are passed on unchanged.
        return AppHelpers.applyPageListErrorTrans("获取病理会诊列表失败", consultManager.queryPsConsults(queryEntity, page, size));
    }
}
