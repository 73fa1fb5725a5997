/*
 * Shows a paged list of specimen consultations through BaseLoadMoreFragment. requestPage queries
 * ConsultManager with the current queryEntity and records the total count from the response, and
 * showData then reports that count through callBack. The entity comes from the arguments under
 * "ARG_QUERY" and is updated in place whenever the activity-wide QueryViewModel publishes a new
 * consult query, which triggers a reload. The list also reloads on every resume, and a row click
 * opens the details screen for that item's id.
 */
package com.selsatra.biz_signspecimen.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_signspecimen.ui.activity.SignSpecimenDetailsActivity;
import com.selsatra.biz_signspecimen.ui.adapter.SignSpecimenListAdapter;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collection;

public class SignSpecimenListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    /**
     * When the query state equals this value, showData does not report the total count.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Written by requestPage from each response and read by showData, so it holds the total from
     * the latest page response.
     */
    public int totalCount;

    public CallBack callBack;
    public ConsultQueryEntity queryEntity;
    public ConsultManager consultManager;

    @Override
    public int getLayoutId() {
        return com.selsatra.biz_signspecimen.R.layout.comui_fragment_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list, for example after returning from the
        // details screen.
        reloadData();
    }

    @Override
    public void initArguments(Bundle bundle) {
        // The arguments must hold a parcelable under "ARG_QUERY"; if it is absent, queryEntity is
        // null and the first later use of it throws NullPointerException.
        queryEntity = bundle.getParcelable("ARG_QUERY");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        consultManager = new ConsultManager();
        // Scoping the model to the activity lets other screens in the same activity publish query
        // changes here. Observing with the view's lifecycle stops updates once the view is
        // destroyed, and the latest value is delivered as soon as the observer becomes active.
        ViewModelProviders.of(getActivity())
                .get(QueryViewModel.class)
                .getConsultQuery()
                .observe(getViewLifecycleOwner(), new Observer<ConsultQueryEntity>() {
                    @Override
                    public void onChanged(ConsultQueryEntity newQueryEntity) {
                        // Only the dates, the type code and the sort order are copied, so the
                        // query state from the arguments stays as it was.
                        SignSpecimenListFragment.this.queryEntity.setDateSL(
                                newQueryEntity.getDateSL());
                        SignSpecimenListFragment.this.queryEntity.setDateEL(
                                newQueryEntity.getDateEL());
                        SignSpecimenListFragment.this.queryEntity.setPSConsultTypeCode(
                                newQueryEntity.getPSConsultTypeCode());
                        SignSpecimenListFragment.this.queryEntity.setSort(
                                newQueryEntity.getSortOrder());
                        reloadData();
                    }
                });
    }

    @Override
    public BaseAdapter<ConsultListResp> createAdapter() {
        return new SignSpecimenListAdapter(activity, this);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position comes from the click listener and is looked up in the adapter's current
                // data.
                ConsultListResp item = adapter.getItem(position);
                Intent intent =
                        new Intent(activity, SignSpecimenDetailsActivity.class);
                // The details screen receives the consultation id under the key "SERVICE_ID".
                intent.putExtra("SERVICE_ID", item.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int startPage, int pageSize) {
        // The page request is wrapped by AppHelpers.applyPageListErrorTrans with the message
        // "获取会诊列表失败" (failed to get consultation list).
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", consultManager.queryPsConsults(queryEntity, startPage, pageSize)
                .flatMap(
                        new Function<ApiPageListResult<ConsultListResp>, Observable<ApiPageListResult<ConsultListResp>>>() {
                            @Override
                            public Observable<ApiPageListResult<ConsultListResp>> apply(ApiPageListResult<ConsultListResp> listResult)
                                    throws Exception {
                                // The total is stored as a side effect, and Observable.just passes
                                // the same result on unchanged.
                                SignSpecimenListFragment.this.totalCount =
                                        listResult.getPageInfo().getTotalCount();
                                return Observable.just(listResult);
                            }
                        }));
    }

    @Override
    public void showData(Collection<ConsultListResp> datas, boolean isReload, boolean isAppend) {
        // The base class shows the rows first; the count is reported afterwards, using the total
        // from the latest response.
        super.showData(datas, isReload, isAppend);
        if (callBack != null && queryEntity.getQueryState() != DEFAULT_VALUE) {
            callBack.onTotalCount(totalCount);
        }
    }

    public interface CallBack {
        /** 总数 */
        void onTotalCount(int totalCount);
    }


}
