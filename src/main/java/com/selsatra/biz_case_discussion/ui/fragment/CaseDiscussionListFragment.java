/*
 * Shows a paged list of case discussions, filtered by the type and state taken from its arguments,
 * and opens a detail screen for a tapped item based on the item's business class type. Each page
 * request goes to the share manager's HTTP service. As each page result passes through, the
 * server's total count is stored in totalCount. Each showData call hands that count to the
 * optional callBack after the base class has shown the data. The shareManager is created in
 * initViews, and the list is reloaded every time the fragment resumes.
 */
package com.selsatra.biz_case_discussion.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_case_discussion.R;
import com.selsatra.biz_case_discussion.ui.adapter.CaseDiscussionListAdapter;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsCaseDiscussionDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASCaseDiscussionDetailsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model.base.response.base.ApiPageListResult;
import com.selsatra.model_remote_collaboration.manager.share.ShareManager;
import com.selsatra.model_remote_collaboration.response.share.CaseDiscussionListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Collection;
import java.util.List;

public class CaseDiscussionListFragment extends BaseLoadMoreFragment<CaseDiscussionListResp> {
    /**
     * Value of totalCount before any page result has been received.
     */
    public static final int DEFAULT_VALUE = 0;
    public ShareManager shareManager;
    public int argType;
    public int argState;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    /**
     * 初始化参数
     */
    @Override
    public void initArguments(Bundle bundle) {
        // Bundle.getInt returns 0 for a missing key, so a fragment created without these arguments
        // queries type 0 and state 0.
        argType = bundle.getInt("ARG_TYPE");
        argState = bundle.getInt("ARG_STATE");
    }

    @Override
    public BaseAdapter<CaseDiscussionListResp> createAdapter() {
        return new CaseDiscussionListAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The item is taken from the adapter at the clicked position; classtype 0 opens
                // the cloud PACS detail screen, 2 opens the IDCAS detail screen, 1 does nothing,
                // and any other value only shows a failure toast.
                CaseDiscussionListResp resp = adapter.getItem(position);
                if (resp.getBusiness_classtype() == 0) {
                    Intent intent = new Intent(activity, CloudPacsCaseDiscussionDetailsActivity.class);
                    // The cloud PACS screen gets its system id and an empty diagnosis mode through
                    // AppPrefs rather than the intent, and both are written before startActivity
                    // so they are in place when that screen starts; the IDCAS branch writes
                    // neither.
                    AppPrefs.putString("SystemId", resp.getBusiness_instance_id());
                    AppPrefs.putString("DiagnosisMode", "");
                    intent.putExtra("SERVICE_ID", resp.getBusiness_id());
                    intent.putExtra("CASE_ID", resp.getId());
                    startActivity(intent);
                } else if (resp.getBusiness_classtype() == 1) {
                    // no detail page is opened for this business type
                } else if (resp.getBusiness_classtype() == 2) {
                    Intent intent = new Intent(activity, IDCASCaseDiscussionDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", resp.getBusiness_id());
                    intent.putExtra("CASE_ID", resp.getId());
                    startActivity(intent);
                } else {
                    showToastMessage("查询相关业务详情失败");
                }
            }
        };
    }

    @Override
    public Observable<? extends Collection<CaseDiscussionListResp>> requestPage(int page, int pageSize) {
        // The request is wrapped with a failure message by AppHelpers.applyPageListErrorTrans;
        // page and pageSize go to the service unchanged, together with argType and argState.
        return AppHelpers.applyPageListErrorTrans("获取病例讨论列表失败", shareManager.shareSource.httpService.getCaseDiscussionList(argType, argState, page, pageSize)
                .flatMap(new Function<ApiPageListResult<CaseDiscussionListResp>, ObservableSource<? extends ApiPageListResult<CaseDiscussionListResp>>>() {
                    @Override
                    public ObservableSource<? extends ApiPageListResult<CaseDiscussionListResp>> apply(ApiPageListResult<CaseDiscussionListResp> apiPageListResult) throws Exception {
                        // The flatMap only records the server's total count and re-emits the same
                        // result, so totalCount reflects the latest response rather than the
                        // number of items loaded; for example, a first page of 10 items out of 37
                        // sets it to 37.
                        totalCount = apiPageListResult.getPageInfo().getTotalCount();
                        return Observable.just(apiPageListResult);
                    }
                }));

    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // requestPage dereferences shareManager, so no load may start before initViews has
        // run.
        shareManager = new ShareManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads after every resume, so returning from a detail screen fetches the list and the
        // count again.
        reloadData();
    }

    public interface CallBack {
        void onCountChanged(int count);
    }

    public int totalCount = DEFAULT_VALUE;
    public CallBack callBack;

    @Override
    public void showData(Collection<CaseDiscussionListResp> data, boolean reLoad, boolean hasMore) {
        super.showData(data, reLoad, hasMore);
        // callBack is optional and is set by the parent fragment; when it is null, showing data
        // only updates the list.
        if (this.callBack != null) {
            this.callBack.onCountChanged(totalCount);
        }
    }
}
