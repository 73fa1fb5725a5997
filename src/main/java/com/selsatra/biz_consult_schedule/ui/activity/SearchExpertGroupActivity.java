/*
 * Lets the user search one service centre's specialist groups by name and pick a group. initViews
 * reads the centre id, sets up the OK button and watches the view model's group LiveData, which
 * turns OK on or off and records selectedGroup. Each accepted search either creates a
 * ChooseExpertGroupFragment in content_container with the name filter already set, or updates the
 * filter on the existing fragment and reloads it. OK puts selectedGroup into the result and closes
 * the screen.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.fragment.ChooseExpertGroupFragment;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertGroupViewModel;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.model_operation.response.SpecialistGroupResp;

/**
 * Searches the specialist groups of a service centre by name and returns the chosen group to
 * ChooseExpertGroupActivity under "ARG_PARAM". Same flow as SearchExpertActivity, for groups.
 */
public class SearchExpertGroupActivity extends BaseSearchActivity {

    /**
     * OK stays disabled until the view model reports a non-null group.
     */
    public TextView mOkTv;

    public ChooseExpertGroupFragment expertGroupFragment;
    /**
     * Set only from the view model observer, and read by onClickOk.
     */
    public SpecialistGroupResp selectedGroup;

    /**
     * Passed to the fragment as its ARG_SERVICE_CENTER_ID argument. It is null if the extra is
     * absent.
     */
    public String serviceCenterId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search_expert;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        serviceCenterId = getIntent().getStringExtra("ARG_SERVICE_CENTER_ID");

        mOkTv = findViewById(R.id.ok_tv);
        // Starting disabled means OK cannot return a result before any group has been chosen.
        mOkTv.setEnabled(false);
        mOkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickOk();
            }
        });

        // The fragment's adapter reads the selection from this activity's view model.
        ChooseExpertGroupViewModel viewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ChooseExpertGroupViewModel.class);
        viewModel.getSpecialistGroupLiveData().observe(this, new Observer<SpecialistGroupResp>() {
            @Override
            public void onChanged(SpecialistGroupResp specialistGroupResp) {
                // A null value disables OK but keeps the previous selectedGroup.
                if (specialistGroupResp != null) {
                    selectedGroup = specialistGroupResp;
                    mOkTv.setEnabled(true);
                } else {
                    mOkTv.setEnabled(false);
                }
            }
        });

        // searchBarHelper or its edit field may be null, and each setting is skipped in that case.
        if (null != searchBarHelper && null != searchBarHelper.searchEdit) {
            searchBarHelper.searchEdit.setHint("请输入专家组名称");
        }
        if (null != searchBarHelper) {
            searchBarHelper.setRightText("搜索");
        }
    }

    @Override
    public boolean onSearch(View v, String search) {
        // The base class decides whether the search goes ahead. When it returns false the list is
        // left as it is, but the keyboard is still hidden.
        boolean result = super.onSearch(v, search);
        if (result) {
            if (null == expertGroupFragment) {
                // When the field is null, this picks up a fragment already in the container, such
                // as one the fragment manager restored after the activity was recreated.
                expertGroupFragment = (ChooseExpertGroupFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            }
            if (null == expertGroupFragment) {
                // The first search creates the list with the name filter already set; its
                // initViews loads the first page.
                ChooseExpertGroupFragment fragment = new ChooseExpertGroupFragment();
                Bundle args = new Bundle();
                args.putString("ARG_SERVICE_CENTER_ID", serviceCenterId);
                fragment.setArguments(args);
                fragment.specialtyCode = search;
                expertGroupFragment = fragment;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, expertGroupFragment, null);
                // commit schedules the transaction rather than running it at once.
                transaction.commit();
            } else {
                // specialtyCode is the fragment's name filter (contains_name).
                expertGroupFragment.specialtyCode = search;
                // Reloads with the new filter instead of building a new fragment.
                expertGroupFragment.reloadData();
            }
        }
        // Runs whether or not the base class accepted the search.
        hideKeyboard(v);
        return result;
    }

    public void onClickOk() {
        Intent data = new Intent();
        // OK is enabled only after a non-null group arrives, so selectedGroup is set whenever this
        // runs.
        data.putExtra("ARG_PARAM", selectedGroup);
        setResult(RESULT_OK, data);
        finish();
    }
}
