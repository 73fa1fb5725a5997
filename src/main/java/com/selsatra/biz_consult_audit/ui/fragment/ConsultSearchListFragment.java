/*
 * Paged search results for the audit search screen. The query is built in initViews, not taken
 * from arguments, using state 4 and filterDate 1. The host activity sets the query text and then
 * calls reloadData. Pages come from the same manager call as the audit list but without tracking
 * the total. Tapping a row opens ConsultAuditDetailsActivity with the same extras.
 */
package com.selsatra.biz_consult_audit.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult_audit.R;
import com.selsatra.biz_consult_audit.ui.activity.ConsultAuditDetailsActivity;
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
 *  待审核搜索列表界面
 */
public class ConsultSearchListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    public static final int DEFAULT_KIND = 0;

    public ConsultManager consultManager;

    public ConsultQueryEntity queryEntity;

    /**
     * Arguments are ignored; the host supplies an empty Bundle.
     */
    @Override
    public void initArguments(Bundle bundle) {
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        // queryEntity exists only once the view is created, so the host can set its text only
        // after that.
        queryEntity = new ConsultQueryEntity();
        queryEntity.setQueryState(4);
        queryEntity.setFilterDate(1);

        consultManager = new ConsultManager();
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int pageNumber, int pageSize) {
        // Same request as ConsultAuditListFragment, but no total count is stored.
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", consultManager.queryStartType2Consults(queryEntity, pageNumber, pageSize));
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
}
