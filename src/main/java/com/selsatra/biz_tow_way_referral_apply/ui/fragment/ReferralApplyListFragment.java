/*
 * Shows a paged list of referrals for the query from the fragment arguments, loaded through
 * ReferralManager. Filter changes arrive through an activity-scoped QueryViewModel; each one is
 * copied into queryEntity and triggers a reload. Every page request also records the server's
 * total count, which showData then passes to the optional callBack. Tapping a row opens the
 * details activity with that referral's id.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_tow_way_referral_apply.ui.activity.ReferralApplyDetailsActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ReferralListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collection;

public class ReferralApplyListFragment extends BaseLoadMoreFragment<ReferralListResp> {

    public ReferralManager referralManager;
    public ReferralQueryEntity queryEntity;

    /**
     * Fallback when the arguments carry no "CODE" entry.
     */
    public static final int defaultCode = 0;
    public int code = defaultCode;
    public int totalCount;

    @Override
    public int getLayoutId() {
        return com.selsatra.biz_tow_way_referral_apply.R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // This same object is mutated by the view-model observer and sent with every page request.
        this.queryEntity = arguments.getParcelable("ARG_QUERY");
        this.code = arguments.getInt("CODE", defaultCode);
    }

    @Override
    public void initViews(View parentView, @Nullable Bundle savedInstanceState) {
        super.initViews(parentView, savedInstanceState);
        referralManager = new ReferralManager();

        // Taking the view model from the activity lets filter changes made elsewhere in that
        // activity reach this fragment.
        QueryViewModel viewModel = ViewModelProviders.of(getActivity()).get(QueryViewModel.class);
        viewModel.getReferralQuery().observe(getViewLifecycleOwner(), new Observer<ReferralQueryEntity>() {
            @Override
            public void onChanged(@Nullable ReferralQueryEntity entity) {
                // Only these five fields are copied, so others such as the query state keep their
                // values from the arguments; the sort is taken from getSortOrder.
                queryEntity.setDateSL(entity.getDateSL());
                queryEntity.setDateEL(entity.getDateEL());
                queryEntity.setOrganizationID(entity.getOrganizationID());
                queryEntity.setQueryContent(entity.getQueryContent());
                queryEntity.setSort(entity.getSortOrder());
                reloadData();
            }
        });
    }

    @Override
    public BaseAdapter<ReferralListResp> createAdapter() {
        return new ReferralListAdapter(activity, code);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                ReferralListResp data = adapter.getItem(position);
                Intent intent = new Intent(activity, ReferralApplyDetailsActivity.class);
                intent.putExtra("SERVICE_ID", data.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume refreshes the list whenever the fragment returns to the
        // foreground, for example after the details activity is closed.
        reloadData();
    }

    @Override
    public Observable<? extends Collection<ReferralListResp>> requestPage(int page, int pageSize) {
        Observable<ApiPageListResult<ReferralListResp>> observable = referralManager
                .queryReferrals(queryEntity, page, pageSize)
                .flatMap(new Function<ApiPageListResult<ReferralListResp>, Observable<ApiPageListResult<ReferralListResp>>>() {
                    @Override
                    public Observable<ApiPageListResult<ReferralListResp>> apply(ApiPageListResult<ReferralListResp> result) throws Exception {
                        // Stored before the page reaches showData, so showData reports the total
                        // of the latest request, not the size of the page.
                        totalCount = result.getPageInfo().getTotalCount();
                        return Observable.just(result);
                    }
                });
        return AppHelpers.applyPageListErrorTrans("获取转诊列表失败", observable);
    }

    @Override
    public void showData(Collection<ReferralListResp> data, boolean isRefresh, boolean initWithParams) {
        super.showData(data, isRefresh, initWithParams);
        // Runs each time data is shown, for first pages and later pages alike, but is skipped when
        // the query state equals 1 or no callBack is set.
        if (null != callBack && queryEntity.getQueryState() != 1) {
            callBack.onCountLoaded(totalCount);
        }
    }

    /* ------------------------------------------ some sub-class ------------------------------------------ */
    public interface CallBack {
        void onCountLoaded(int count);
    }

    /**
     * Assigned by whoever owns this fragment; while it is null, counts are not reported.
     */
    public CallBack callBack;
}
