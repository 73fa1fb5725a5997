/*
 * Shows a paged list of specialist groups for one service center, and repaints the rows whenever
 * the activity-scoped ChooseExpertGroupViewModel posts a new group. initArguments reads the center
 * id. requestPage passes it, with specialtyCode and the page bounds, to CommonOperateManager.
 * initViews wires the shared view model into the adapter before calling reloadData.
 */
package com.selsatra.biz_consult_schedule.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.adapter.ChooseExpertGroupAdapter;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertGroupViewModel;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.SpecialistGroupResp;

import io.reactivex.Observable;

import java.util.Collection;

public class ChooseExpertGroupFragment extends BaseLoadMoreFragment<SpecialistGroupResp> {

    public static final int defaultPage = 0;
    private static final String ARG_SERVICE_CENTER_ID = "ARG_SERVICE_CENTER_ID";

    public CommonOperateManager operateManager;
    public String specialtyCode;

    public String serviceCenterId;

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public BaseAdapter<SpecialistGroupResp> createAdapter() {
        // The returned adapter is a ChooseExpertGroupAdapter, which is what makes the cast in
        // initViews valid.
        return new ChooseExpertGroupAdapter(activity);
    }

    @Override
    public Observable<? extends Collection<SpecialistGroupResp>> requestPage(int pageIndex, int pageCount) {
        return operateManager.getSpecialistGroups(serviceCenterId, specialtyCode, pageIndex, pageCount);
    }

    @Override
    public void initArguments(Bundle arguments) {
        // Uses the same key string as ChooseExpertFragment, so one Bundle can feed either
        // fragment.
        serviceCenterId = arguments.getString(ARG_SERVICE_CENTER_ID);
    }

    @Override
    public void initViews(View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);

        // Must be created before reloadData, since requestPage calls it.
        operateManager = new CommonOperateManager();

        final ChooseExpertGroupViewModel viewModel = ViewModelProviders.of(getActivity()).get(ChooseExpertGroupViewModel.class);
        ((ChooseExpertGroupAdapter) adapter).viewModel = viewModel;

        // Observing with the view lifecycle owner stops updates when the view is destroyed, so a
        // rebuilt view does not pile up duplicate observers.
        viewModel.getSpecialistGroupLiveData().observe(getViewLifecycleOwner(), new Observer<SpecialistGroupResp>() {
            @Override
            public void onChanged(SpecialistGroupResp specialistGroupResp) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        reloadData();

    }
}
