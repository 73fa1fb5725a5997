/*
 * Lists exam records for one identity number, page by page, and lets the user mark some of them.
 * BaseLoadMoreFragment drives paging through requestPage, which asks IDCAManager's source for each
 * page of the exam list, and the items are shown through MedicalHistoryAdapter. initArguments
 * reads the identity number and earlier selections. initViews puts those selections into the
 * adapter and attaches an activity-scoped MedicalHistoryViewModel before the first load. A tapped
 * item opens its details only when its clinic type is 0.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_medical.ui.activity.IDCASExamDetailsActivity;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.MedicalHistoryAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.MedicalHistoryViewModel;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.response.IDCASExamListItemRESPEntity;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MedicalHistoryFragment extends BaseLoadMoreFragment<IDCASExamListItemRESPEntity> {

    public IDCAManager idcaManager;

    public String identityNo;

    /**
     * Items chosen before this fragment opened, read from ARG_SELECT_LIST; this may be null.
     */
    public ArrayList<IDCASExamListItemRESPEntity> selectList;

    public MedicalHistoryAdapter historyAdapter;

    /**
     * The adapter is kept in historyAdapter because the click listener and initViews need its concrete
     * type.
     */
    @Override
    public BaseAdapter<IDCASExamListItemRESPEntity> createAdapter() {
        historyAdapter = new MedicalHistoryAdapter(activity);
        return historyAdapter;
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A null item for this position means the tap is ignored.
                IDCASExamListItemRESPEntity item = historyAdapter.getItem(position);
                if (item != null) {
                    // Only clinic type 0 opens a details screen; any other type shows a toast
                    // instead.
                    if (item.getClinicType() == 0) {
                        Intent intent = new Intent(activity, IDCASExamDetailsActivity.class);
                        // The details activity gets the item's id under SERVICE_ID.
                        intent.putExtra("SERVICE_ID", item.getId());
                        startActivity(intent);
                    } else {
                        showToastMessage("敬请期待");
                    }
                }
            }
        };
    }

    @Override
    public Observable<? extends Collection<IDCASExamListItemRESPEntity>> requestPage(int page, int per_page) {
        // Every filter is null except the literal 1 and identityNo. page and per_page come
        // straight from BaseLoadMoreFragment, and applyPageListErrorTrans maps failures using the
        // given message.
        return AppHelpers.applyPageListErrorTrans(
                "获取检查列表失败", idcaManager.source.getExamList(
                        null, null, 1, identityNo, null, null,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        null, null, null, null, null, null,
                        null, null,
                        page, per_page));
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initArguments(Bundle arguments) {
        identityNo = arguments.getString("ARG_IDENTITY_NO");
        selectList = arguments.getParcelableArrayList("ARG_SELECT_LIST");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // requestPage uses idcaManager, so it must exist before reloadData at the end of
        // this method.
        idcaManager = new IDCAManager();

        // viewModel
        final MedicalHistoryViewModel viewModel = ViewModelProviders.of(getActivity()).get(MedicalHistoryViewModel.class);
        // Scoping by the activity means this fragment shares one MedicalHistoryViewModel with
        // anything else in the same activity that requests it. The adapter used here is the one
        // kept by createAdapter, so it must exist by this point.
        historyAdapter.viewModel = viewModel;

        // refresh selectList
        MedicalHistoryAdapter adapter = historyAdapter;
        List<IDCASExamListItemRESPEntity> latest = selectList;
        // Preselected items are keyed by id, so two items with the same id leave one entry, the
        // later one.
        if (CollectionVerify.isNotEmpty(latest)) {
            for (IDCASExamListItemRESPEntity item : latest) {
                adapter.selectedItems.put(item.getId(), item);
            }
        }

        // The first page loads only after the manager, view model and selections are in place.
        reloadData();
    }
}
