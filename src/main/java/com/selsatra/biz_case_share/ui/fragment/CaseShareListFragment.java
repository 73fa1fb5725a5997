/*
 * Loads one paged list of case shares and opens a details screen when a row is tapped. The query
 * type comes from the ARG_QUERY argument. It goes to the adapter, where it chooses the shown name,
 * and to every page request. initViews creates the ShareManager and then reloads the data, so
 * pages are fetched through requestPage only after the manager exists. A tap branches on business
 * class type: 0 opens the cloud PACS share details, 2 opens the case discussion details, and any
 * other value does nothing.
 */
package com.selsatra.biz_case_share.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_case_share.R;
import com.selsatra.biz_case_share.ui.adapter.CaseShareListAdapter;
import com.selsatra.biz_cloud_pacs.ui.activity.CloudPacsShareDetailsActivity;
import com.selsatra.biz_medical.ui.activity.IDCASCaseDiscussionDetailsActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_remote_collaboration.manager.share.ShareManager;
import com.selsatra.model_remote_collaboration.response.share.ShareListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.Collection;

public class CaseShareListFragment extends BaseLoadMoreFragment<ShareListResp> {

    /**
     * Equals the value getInt returns when ARG_QUERY is absent from the arguments.
     */
    public static final int DEFAULT_QUERY = 0;

    /**
     * Set from ARG_QUERY: 1 selects shares made to the user, and 0 selects shares the user made,
     * matching the main activity's tabs.
     */
    public int queryType;

    public ShareManager shareManager;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // Reads the key under the same name the main activity uses when it builds the arguments.
        queryType = arguments.getInt("ARG_QUERY");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);

        // Created before reloadData, because requestPage reads shareManager and would
        // otherwise fail.
        shareManager = new ShareManager();

        reloadData();
    }

    @Override
    public BaseAdapter<ShareListResp> createAdapter() {
        return new CaseShareListAdapter(activity, queryType);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                ShareListResp resp = adapter.getItem(position);
                if (resp.getBusiness_classtype() == 0) { // PACS 病例
                    Intent intent = new Intent(activity, CloudPacsShareDetailsActivity.class);
                    // Stores the business instance id as a string under "SystemId" and sets
                    // "DiagnosisMode" to an empty string, both before the details screen starts.
                    AppPrefs.putString("SystemId", String.valueOf(resp.getBusiness_instance_id()));
                    AppPrefs.putString("DiagnosisMode", "");
                    // True only for query type 1; the type-0 list passes false.
                    intent.putExtra("IS_FROM_HISTORY_EXAM", queryType == 1);
                    intent.putExtra("SERVICE_ID", resp.getBusiness_id());
                    startActivity(intent);
                } else if (resp.getBusiness_classtype() == 2) {
                    Intent intent = new Intent(activity, IDCASCaseDiscussionDetailsActivity.class);
                    intent.putExtra("SERVICE_ID", resp.getBusiness_id());
                    intent.putExtra("CASE_ID", resp.getId());
                    startActivity(intent);
                }
            }
        };
    }

    @Override
    public Observable<? extends Collection<ShareListResp>> requestPage(int pageIndex, int pageSize) {
        // Asks the service for one page by query type, page index and page size. The result passes
        // through the list error transform with the message "获取病例分享列表失败".
        return AppHelpers.applyPageListErrorTrans("获取病例分享列表失败", shareManager.shareSource.httpService.getShareList(queryType, pageIndex, pageSize));
    }
}
