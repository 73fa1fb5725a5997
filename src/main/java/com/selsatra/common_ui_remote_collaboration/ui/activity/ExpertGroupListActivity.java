/*
 * Shows a paged list of specialist groups for one service center and hands the chosen group back
 * to the caller under the "EXPERT_DTO" key. initViews creates the data source and a view model
 * shared with the adapter, and that view model's selection drives the confirm button and the list
 * redraw. Tapping a row opens the details screen for request 1001. The activity ends with
 * RESULT_OK when a group comes back from that screen or when confirm is tapped.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.adapter.ExpertGroupAdapter;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.ExpertGroupViewModel;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.SpecialistGroupResp;

import io.reactivex.Observable;

import java.util.Collection;

public class ExpertGroupListActivity extends BaseLoadMoreActivity<SpecialistGroupResp> {

    public static final int INITIAL_POSITION = 0;

    @BindView(R.id.ok_tv)
    public TextView mOkTv;

    /**
     * Read from the intent extras and passed to every page request.
     */
    public String serviceCenterId;

    /**
     * The group returned by onclick_confirm; it may still be null if none was passed in or picked.
     */
    public SpecialistGroupResp selectedGroup;

    public CommonOperateManager operateManager;

    @Override
    public Observable<? extends Collection<SpecialistGroupResp>> requestData(int page, int pageSize) {
        // Every page is fetched for the stored service center with an empty string as the second
        // argument; operateManager must exist first.
        return operateManager.getSpecialistGroups(serviceCenterId, "", page, pageSize);
    }

    @Override
    public void parseIntentExtras(Bundle extras) {
        // Extras must be non-null; if a key is missing, the field is left null.
        serviceCenterId = extras.getString("ARG_SERVICE_CENTER_ID");
        selectedGroup = extras.getParcelable("EXPERT_DTO");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_apply_consultation_experts_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // Created before refresh() at the end of initViews, because requestData depends on it.
        operateManager = new CommonOperateManager();

        // Scoped to this activity's store, so the adapter and the observer below share one
        // instance.
        ExpertGroupViewModel viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ExpertGroupViewModel.class);
        // The confirm button is only enabled while a group is selected
        viewModel.getSpecialistGroup().observe(this, (Observer<SpecialistGroupResp>) specialistGroupResp -> {
            if (specialistGroupResp != null) {
                selectedGroup = specialistGroupResp;
                mOkTv.setEnabled(true);
            } else {
                mOkTv.setEnabled(false);
            }
            // Redraws every row after any change, including a cleared selection.
            adapter.notifyDataSetChanged();
        });

        // The pre-selection only works if parseIntentExtras has already filled selectedGroup;
        // seeding the live data makes the observer run and enable confirm.
        if (selectedGroup != null) {
            viewModel.getSpecialistGroup().setValue(selectedGroup);
        }

        ((ExpertGroupAdapter) adapter).viewModel = viewModel;

        // A tap opens the details screen instead of selecting the row directly.
        adapter.itemClickListener = new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                SpecialistGroupResp specialistGroupResp = adapter.getItem(position);

                Bundle bundle = new Bundle();
                bundle.putParcelable("EXPERT_DTO", specialistGroupResp);
                // Request code 1001 must match the check in onActivityResult.
                startActivityForResultWithExtras(ExpertGroupDetailsActivity.class, 1001, bundle);
            }
        };

        refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A group chosen on the details screen is confirmed right away
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            SpecialistGroupResp specialistDTO = data.getParcelableExtra("EXPERT_DTO");
            if (specialistDTO != null) {
                selectedGroup = specialistDTO;

                // A null view is fine because onclick_confirm never reads its argument.
                onclick_confirm(null);
            }
        }
    }

    @OnClick(R.id.ok_tv)
    public void onclick_confirm(View v) {
        Intent data = new Intent();
        // Uses the same key parseIntentExtras reads, so a caller can pass this result back in to
        // preselect it.
        data.putExtra("EXPERT_DTO", selectedGroup);

        setResult(RESULT_OK, data);

        finish();
    }

    @Override
    public BaseAdapter<SpecialistGroupResp> createAdapter() {
        // Must be an ExpertGroupAdapter, because initViews casts the adapter to assign its view
        // model.
        return new ExpertGroupAdapter(activity);
    }
}
