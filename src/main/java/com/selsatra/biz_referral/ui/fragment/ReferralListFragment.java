/*
 * Shows one paged referral list for a single query state, filled by requests built from its query
 * entity. Each response stores its total count, and showData passes that total to the callback,
 * except for state 7. A filter shared through the activity's QueryViewModel is copied into the
 * query. The list reloads on resume, on every filter change, and when the owner calls reloadData.
 */
package com.selsatra.biz_referral.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_consult.ui.activity.ConsultDateFormatter;
import com.selsatra.biz_referral.R;
import com.selsatra.biz_referral.ui.activity.ReferralDetailsActivity;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ReferralListAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralSource;
import com.selsatra.model_remote_collaboration.response.referral.ReferralListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class ReferralListFragment extends BaseLoadMoreFragment<ReferralListResp> {

    public static final int DEFAULT_CODE = 0;

    public ReferralQueryEntity queryEntity;
    /**
     * Passed to the adapter; 0 when the CODE argument is absent.
     */
    public int listCode;

    public CallBack callBack;

    public ReferralManager referralManager;
    /**
     * Written as each page response arrives; showData reports the last stored value.
     */
    public int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads on every resume, not only on first display.
        reloadData();
    }

    @Override
    public void showData(Collection<ReferralListResp> data, boolean isFirstPager, boolean isEndPage) {
        super.showData(data, isFirstPager, isEndPage);
        // A list for state 7 never reports its count.
        if (callBack != null && queryEntity.getQueryState() != 7) {
            callBack.onCountChanged(totalCount);
        }
    }

    @Override
    public void initArguments(Bundle arguments) {
        queryEntity = arguments.getParcelable("ARG_QUERY");
        listCode = arguments.getInt("CODE", DEFAULT_CODE);
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        referralManager = new ReferralManager();

        // The QueryViewModel comes from the owner returned by getActivity(), so one filter change reaches
        // every list fragment sharing that owner.
        ViewModelProviders.of(getActivity())
                .get(QueryViewModel.class)
                .getReferralQuery()
                .observe(getViewLifecycleOwner(), new Observer<ReferralQueryEntity>() {
                    @Override
                    public void onChanged(ReferralQueryEntity data) {
                        // The query state is not copied, so each fragment keeps its own state
                        // while sharing dates, organization, keyword and sort order.
                        queryEntity.setDateSL(data.getDateSL());
                        queryEntity.setDateEL(data.getDateEL());
                        queryEntity.setOrganizationID(data.getOrganizationID());
                        queryEntity.setQueryContent(data.getQueryContent());
                        queryEntity.setSort(data.getSortOrder());
                        reloadData();
                    }
                });
    }

    @Override
    public BaseAdapter<ReferralListResp> createAdapter() {
        return new ReferralListAdapter(activity, listCode);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is read from the adapter at click time, so the position must refer to
                // the adapter's current data.
                ReferralListResp resp = adapter.getItem(position);

                Intent intent = new Intent(activity, ReferralDetailsActivity.class);
                intent.putExtra("SERVICE_ID", resp.getId());
                startActivity(intent);
            }
        };
    }

    @Override
    public Observable<? extends Collection<ReferralListResp>> requestPage(int page, int pageSize) {
        // The manager maps one query state to the array of statuses sent to the service.
        Integer[] status = referralManager.getQueryStatuses(queryEntity.getQueryState());
        long startTime = queryEntity.getDateSL();
        long endTime = queryEntity.getDateEL();
        // A null or empty keyword is sent as null.
        final String keyword = StringUtil.isEmpty(queryEntity.getQueryContent()) ? null : queryEntity.getQueryContent();
        // A positive time becomes that day formatted as a date plus " 00:00:00", and the end time
        // gets " 23:59:59", so the range covers whole days; a time of 0 or less sends null, which
        // leaves that side open.
        String startTimeStr = startTime > 0 ? ConsultDateFormatter.formatWithSuffix(startTime, DateFormats.YMD_FORMAT, new StringBuilder(), " 00:00:00") : null;
        String endTimeStr = endTime > 0 ? ConsultDateFormatter.formatWithSuffix(endTime, DateFormats.YMD_FORMAT, new StringBuilder(), " 23:59:59") : null;
        String sortStr = queryEntity.getSortOrder();
        ReferralSource source = referralManager.source;
        // The service takes an array of sort keys; only the one current order is sent.
        String[] sorts = {sortStr};

        return AppHelpers.applyPageListErrorTrans("获取会诊列表失败",
                source.service.getReferralList(3, status, keyword, queryEntity.getOrganizationID(), null,
                        startTimeStr, endTimeStr, sorts, page, pageSize)
                        .flatMap(r -> {
                            totalCount = r.getPageInfo().getTotalCount();
                            // The response passes through unchanged; the flatMap only records its
                            // total count.
                            return Observable.just(r);
                        }));
    }

    public interface CallBack {

        void onCountChanged(int count);
    }
}
