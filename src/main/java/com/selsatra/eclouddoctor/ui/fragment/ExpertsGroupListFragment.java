/*
 * Shows a paged list of expert groups for the server ID passed in the fragment arguments, and
 * reloads it on every resume. Each page comes from CommonOperateManager.getSpecialistGroups,
 * called with that ID and an empty second argument. Tapping a row opens
 * ExpertsGroupDetailsActivity and passes the row's item along as a Parcelable.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.ExpertsGroupDetailsActivity;
import com.selsatra.eclouddoctor.ui.adapter.ExpertsGroupListAdapter;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.SpecialistGroupResp;

import io.reactivex.Observable;

import java.util.Collection;

/**
 * Function: 专家群列表
 */
public class ExpertsGroupListFragment extends BaseLoadMoreFragment<SpecialistGroupResp> {

    public static final int initialPage = 0;

    public CommonOperateManager operateManager;

    public String serverId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_experts_droup_library;
    }

    @Override
    public void initArguments(Bundle arguments) {
        // The key is read once. If it is absent, serverId stays null and that null goes into every
        // page request.
        serverId = arguments.getString("SERVER_ID");
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        // The manager is created here rather than where the field is declared, so requestPage
        // depends on initViews having run first.
        operateManager = new CommonOperateManager();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume also refreshes the list when the user comes back from the
        // details screen.
        reloadData();
    }

    @Override
    public BaseAdapter<SpecialistGroupResp> createAdapter() {
        adapter = new ExpertsGroupListAdapter(activity);
        adapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                Bundle args = new Bundle();
                // The cast works only if the adapter's items implement Parcelable; otherwise it
                // throws ClassCastException on tap.
                args.putParcelable("EXPERTS_GROUP_DTO", (Parcelable) adapter.getItem(position));
                navigateTo(ExpertsGroupDetailsActivity.class, args);
            }
        };
        return adapter;
    }

    @Override
    public Observable<? extends Collection<SpecialistGroupResp>> requestPage(int page, int pageSize) {
        return operateManager.getSpecialistGroups(serverId, "", page, pageSize);
    }
}
