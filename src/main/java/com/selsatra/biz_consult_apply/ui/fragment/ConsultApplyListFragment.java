/*
 * Shows a paged list of consults fetched with a ConsultQueryEntity. BaseLoadMoreFragment drives
 * the list through requestPage and showData. newInstance stores the query and the evaluate flag as
 * arguments, and initArguments reads them back. initViews creates the manager and observes the
 * activity-scoped QueryViewModel, so filter changes are merged into this fragment's query and
 * trigger a reload. Each page response records the total count, and showData passes it to callBack
 * unless the query state is DEFAULT_STATE. Tapping an item opens an evaluation, PIS or general
 * detail screen, each given "SERVICE_ID".
 */
package com.selsatra.biz_consult_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.ConsultApplyEvaluateDetailsActivity;
import com.selsatra.biz_consult_apply.ui.activity.PSConsultApplyDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ConsultListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.model_remote_collaboration.manager.consult.ConsultManager;
import com.selsatra.model_remote_collaboration.response.consult.ConsultListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collection;

public class ConsultApplyListFragment extends BaseLoadMoreFragment<ConsultListResp> {

    /**
     * When the query has this state, showData does not report the total count.
     */
    public static final int DEFAULT_STATE = 0;

    /**
     * The bundle keys must match the ones read in initArguments.
     */
    public static ConsultApplyListFragment newInstance(ConsultQueryEntity entity,boolean isEvaluate) {
        ConsultApplyListFragment fragment = new ConsultApplyListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("ARG_QUERY", entity);
        bundle.putBoolean("IS_EVALUATE",isEvaluate);
        fragment.setArguments(bundle);
        return fragment;
    }

    public interface CallBack {
        void onTotalCount(int totalCount);
    }

    public CallBack callBack;
    public ConsultQueryEntity queryEntity;
    public boolean isEvaluate;//是否是会诊评价列表

    public ConsultManager consultManager;

    /**
     * requestPage sets this from each page response and showData reads it, so it holds the total
     * from the latest response.
     */
    public int totalCount;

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
                // The evaluate flag is checked first, so in an evaluation list every item opens
                // the evaluation screen whatever its kind code.
                if(isEvaluate){
                    intent = new Intent(activity, ConsultApplyEvaluateDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", item.getId());
                }else{
                    // The comparison ignores case and is called on the literal, so "pis" opens the
                    // PIS screen and a null code opens the general one.
                    if ("PIS".equalsIgnoreCase(item.getConsult_kind_code())) {
                        intent = new Intent(activity, PSConsultApplyDetailsActivity.class);
                        intent.putExtra("SERVICE_ID", item.getId());
                    } else {
                        intent = new Intent(activity, ConsultApplyDetailsActivity.class);
                        intent.putExtra("SERVICE_ID", item.getId());
                    }
                }
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ConsultListResp>> requestPage(int page, int pageSize) {
        Observable<ApiPageListResult<ConsultListResp>> listObservable = consultManager
                .queryStartType1Consults(queryEntity, page, pageSize)
                .flatMap(new Function<ApiPageListResult<ConsultListResp>, ObservableSource<ApiPageListResult<ConsultListResp>>>() {
                    @Override
                    public ObservableSource<ApiPageListResult<ConsultListResp>> apply(ApiPageListResult<ConsultListResp> response) throws Exception {
                        // The flatMap only records the total before passing the same response on
                        // unchanged.
                        totalCount = response.getPageInfo().getTotalCount();
                        return Observable.just(response);
                    }
                });

        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", listObservable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads every time the fragment resumes, for example on return from a detail
        // screen opened by a tap.
        reloadData();
    }

    @Override
    public void showData(Collection<ConsultListResp> data, boolean hasMoreData, boolean isRefresh) {
        super.showData(data, hasMoreData, isRefresh);
        // The base class shows the data first. totalCount was set while the response passed
        // through requestPage. queryEntity must already be set from the arguments.
        if (callBack != null && queryEntity.getQueryState() != DEFAULT_STATE) {
            callBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        queryEntity = arguments.getParcelable("ARG_QUERY");
        isEvaluate = arguments.getBoolean("IS_EVALUATE");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        consultManager = new ConsultManager();
        // The ViewModel is scoped to the activity, so every fragment of that activity observes the
        // same query. Observing with the view's lifecycle owner ends the subscription when the
        // view is destroyed.
        ViewModelProviders.of(getActivity())
                .get(QueryViewModel.class)
                .getConsultQuery()
                .observe(getViewLifecycleOwner(), new Observer<ConsultQueryEntity>() {
                    @Override
                    public void onChanged(@Nullable ConsultQueryEntity consultQueryEntity) {
                        // Only the dates, type, method and sort are copied, so the fragment keeps
                        // its own query state. The incoming entity is dereferenced without a null
                        // check.
                        queryEntity.setDateSL(consultQueryEntity.getDateSL());
                        queryEntity.setDateEL(consultQueryEntity.getDateEL());
                        queryEntity.setConsultType(consultQueryEntity.getConsultType());
                        queryEntity.setConsultMethod(consultQueryEntity.getConsultMethod());
                        queryEntity.setSort(consultQueryEntity.getSortOrder());
                        reloadData();
                    }
                });
    }
}
