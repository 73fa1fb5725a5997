/*
 * Shows a paged, load-more list of consultations filtered by a ConsultQueryEntity taken from the
 * fragment arguments and kept in step with an activity-scoped QueryViewModel. Each new shared
 * query copies its date, type, method and sort fields into queryEntity and reloads the list, and
 * onResume reloads as well. requestPage fetches a page by receiver type and records that page's
 * total count as it passes through. showData then reports the total to an optional CallBack, and
 * tapping a row opens ConsultDetailsActivity for that item.
 */
package com.selsatra.biz_consult.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ConsultListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class ConsultListFragment extends BaseLoadMoreFragment<ConsultListResp> {
    public static final int DEFAULT_CODE = 0;

    public ConsultManager consultManager;
    public ConsultQueryEntity queryEntity;

    /**
     * Written in requestPage and read in showData, so it holds the total from the most recent page
     * response and stays 0 until one arrives.
     */
    public int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // The observer and requestPage both dereference queryEntity without a null check, so the
        // arguments must carry a ConsultQueryEntity under this key.
        queryEntity = arguments.getParcelable("ARG_QUERY");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        consultManager = new ConsultManager();
        // Scoping to the host activity gives every fragment of that activity the same
        // QueryViewModel instance, so a query posted anywhere in the activity reaches this list.
        ViewModelProvider viewModelProvider = ViewModelProviders.of(getActivity());
        QueryViewModel consultViewModel = viewModelProvider.get(QueryViewModel.class);

        // Only these five fields are overwritten; query state and anything else keep the values
        // from the arguments. Observing with the view lifecycle owner stops delivery once the view
        // is destroyed.
        consultViewModel.getConsultQuery().observe(getViewLifecycleOwner(), q -> {
            queryEntity.setDateSL(q.getDateSL());
            queryEntity.setDateEL(q.getDateEL());
            queryEntity.setConsultType(q.getConsultType());
            queryEntity.setConsultMethod(q.getConsultMethod());
            queryEntity.setSort(q.getSortOrder());

            this.reloadData();
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        this.reloadData();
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
        // flatMap is used only to record the page's total count before the page is passed on
        // unchanged; failures are handled by applyPageListErrorTrans with the given message.
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", consultManager.queryConsultsByReceiverType(queryEntity, pageIndex, pageSize)
                .flatMap(page -> {
                    totalCount = page.getPageInfo().getTotalCount();
                    return Observable.just(page);
                }));
    }

    @Override
    public void showData(Collection<ConsultListResp> list, boolean loadSuccess, boolean isAll) {
        super.showData(list, loadSuccess, isAll);

        // A query state of 0 suppresses reporting, and so does an unset callBack.
        if (callBack != null && queryEntity.getQueryState() != 0) {
            callBack.onTotalCount(totalCount);
        }
    }

    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    /**
     * Set by the host; null means the total is never reported.
     */
    public CallBack callBack;
}
