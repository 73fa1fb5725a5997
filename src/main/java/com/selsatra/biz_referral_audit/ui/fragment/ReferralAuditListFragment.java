/*
 * Shows a paged list of referrals for audit, filtered by a query that other screens can change.
 * For each page, BaseLoadMoreFragment calls requestPage, which turns the fields of queryEntity
 * into request parameters. A flatMap step in that request saves the page's total count into
 * totalCount, and showData then reports that total through mCallBack. initArguments must supply
 * queryEntity before any page is requested. initViews creates the ReferralManager and observes the
 * activity-wide QueryViewModel, copying each new query into queryEntity and reloading.
 */
package com.selsatra.biz_referral_audit.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_referral_audit.R;
import com.selsatra.biz_referral_audit.ui.activity.ReferralAuditDetailsActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ReferralListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.Collection;

/**
 * List of referrals for audit. Pages come from requestPage(), and after each page the total count is
 * reported through mCallBack.
 */
public class ReferralAuditListFragment extends BaseLoadMoreFragment<ReferralListResp> {

    /**
     * Default for the "CODE" argument when the bundle does not carry it.
     */
    public static final int ZERO = 0;

    public ReferralQueryEntity queryEntity;
    public ReferralManager referralManager;
    /**
     * Written by each page response in requestPage() and read in showData(), so it always holds the
     * total from the latest response.
     */
    public int totalCount;
    /**
     * Read from the "CODE" argument and handed unchanged to ReferralListAdapter when the adapter
     * is created.
     */
    public int code;
    /**
     * Optional listener; while it is null, showData reports no count.
     */
    public CallBack mCallBack;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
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
                // The tapped row's id goes to ReferralAuditDetailsActivity under the "SERVICE_ID"
                // key.
                ReferralListResp item = adapter.getItem(position);
                Intent intent = new Intent();
                intent.setClass(activity, ReferralAuditDetailsActivity.class);
                intent.putExtra("SERVICE_ID", item.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the details screen refetches the list with
        // any new states.
        reloadData();
    }

    @Override
    public Observable<? extends Collection<ReferralListResp>> requestPage(int page, int rows) {
        // The manager expands the single query state into the array of statuses sent to the
        // server.
        Integer[] stateArray = referralManager.getQueryStatuses(queryEntity.getQueryState());
        long consultBeginTime = queryEntity.getDateSL();
        long consultEndTime = queryEntity.getDateEL();
        // Blank search text is sent as null rather than as an empty filter.
        String searchTerm = StringUtil.isEmpty(queryEntity.getQueryContent()) ? null : queryEntity.getQueryContent();
        String organizationID = queryEntity.getOrganizationID();

        // A day chosen as the start bound is sent as that date plus " 00:00:00" and the end as its
        // date plus " 23:59:59", so both whole days are included. A time of 0 or less sends null
        // and leaves that side open.
        String createTimeStart = consultBeginTime > 0 ? ConsultDateFormatter.formatWithSuffix(consultBeginTime, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00") : null;
        String createTimeEnd = consultEndTime > 0 ? ConsultDateFormatter.formatWithSuffix(consultEndTime, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59") : null;

        String sortOrder = queryEntity.getSortOrder();
        // The leading 2 and the null fourth argument are passed as they are; the single sort order
        // is wrapped in a one-element array.
        Observable<ApiPageListResult<ReferralListResp>> observable = referralManager.source.service.getReferralList(2, stateArray, searchTerm, null, organizationID, createTimeStart, createTimeEnd, new String[]{sortOrder}, page, rows).flatMap(new Function<ApiPageListResult<ReferralListResp>, Observable<ApiPageListResult<ReferralListResp>>>() {
            @Override
            public Observable<ApiPageListResult<ReferralListResp>> apply(ApiPageListResult<ReferralListResp> apiPageListResult) throws Exception {
                // Written before the page is passed on, so the showData call for this page reads
                // this page's total.
                totalCount = apiPageListResult.getPageInfo().getTotalCount();
                return Observable.just(apiPageListResult);
            }
        });
        // Request errors go through the shared page-list error transform with the fixed message.
        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败", observable);
    }

    @Override
    public void showData(Collection<ReferralListResp> dataList, boolean isRefresh, boolean isHasNextPage) {
        super.showData(dataList, isRefresh, isHasNextPage);
        // The count is reported only when a callback is set and the query state is not 4.
        if (mCallBack != null && queryEntity.getQueryState() != 4) {
            mCallBack.onTotalCount(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        // requestPage() and the observer below both dereference queryEntity, so "ARG_QUERY" must be
        // supplied.
        queryEntity = arguments.getParcelable("ARG_QUERY");
        code = arguments.getInt("CODE", ZERO);
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        this.referralManager = new ReferralManager();
        // The ViewModel is scoped to the host activity, so any fragment that asks the same
        // activity gets the same query LiveData.
        QueryViewModel queryViewModel = ViewModelProviders.of(ReferralAuditListFragment.this.getActivity()).get(QueryViewModel.class);
        LiveData<ReferralQueryEntity> liveData = queryViewModel.getReferralQuery();
        // Bound to the view lifecycle, so the observer is removed when the view is destroyed and
        // added again with a new view.
        liveData.observe(ReferralAuditListFragment.this.getViewLifecycleOwner(), new Observer<ReferralQueryEntity>() {
            @Override
            public void onChanged(ReferralQueryEntity consultQueryEntity) {
                // Only the date range, organization, search text and sort are copied.
                // queryEntity's own query state is left unchanged, so each fragment keeps its own
                // status filter.
                queryEntity.setDateSL(consultQueryEntity.getDateSL());
                queryEntity.setDateEL(consultQueryEntity.getDateEL());
                queryEntity.setOrganizationID(consultQueryEntity.getOrganizationID());
                queryEntity.setQueryContent(consultQueryEntity.getQueryContent());
                queryEntity.setSort(consultQueryEntity.getSortOrder());
                reloadData();
            }
        });
    }

    /**
     * Lets the host receive the total referral count after each page is shown.
     */
    public interface CallBack {
        void onTotalCount(int totalCount);
    }
}
