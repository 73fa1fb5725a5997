/*
 * Lets the user pick one specialist group for a service center and returns it as a
 * SpecialistGroupResp extra "ARG_PARAM" with RESULT_OK. It reuses the activity_choose_expert
 * layout, but puts a ChooseExpertGroupFragment, given the center id through its arguments, into
 * content_container. The ChooseExpertGroupViewModel's LiveData carries the current pick and
 * toggles OK. The search icon opens SearchExpertGroupActivity with request code 10001, whose
 * result finishes this screen directly.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.fragment.ChooseExpertGroupFragment;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertGroupViewModel;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_operation.response.SpecialistGroupResp;

public class ChooseExpertGroupActivity extends BaseActivity {

    @BindView(R.id.ok_tv)
    public TextView mOkTv;

    public ChooseExpertGroupFragment expertGroupFragment;
    public SpecialistGroupResp selectedGroup;
    public String serviceCenterId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_expert;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setTitleBarIcon(R.drawable.ic_toolbar_search);

        serviceCenterId = getIntent().getStringExtra("ARG_SERVICE_CENTER_ID");

        // Scoped to this activity's ViewModelStore, so a fragment requesting
        // ChooseExpertGroupViewModel from the activity shares this instance.
        ChooseExpertGroupViewModel model = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ChooseExpertGroupViewModel.class);
        model.getSpecialistGroupLiveData().observe(this, new Observer<SpecialistGroupResp>() {
            @Override
            public void onChanged(SpecialistGroupResp serviceDoctorResp) {
                // The parameter holds a specialist group despite its name; null disables OK and
                // leaves selectedGroup unchanged.
                if (serviceDoctorResp != null) {
                    selectedGroup = serviceDoctorResp;
                    mOkTv.setEnabled(true);
                } else {
                    mOkTv.setEnabled(false);
                }
            }
        });

        if (expertGroupFragment == null) {
            // Look up a fragment restored into content_container first, so recreation does not
            // stack a second one.
            expertGroupFragment = (ChooseExpertGroupFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (expertGroupFragment == null) {
                // The center id goes in under the same "ARG_SERVICE_CENTER_ID" key this activity
                // read from its intent.
                ChooseExpertGroupFragment fragment = new ChooseExpertGroupFragment();
                Bundle args = new Bundle();
                args.putString("ARG_SERVICE_CENTER_ID", serviceCenterId);
                fragment.setArguments(args);
                expertGroupFragment = fragment;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, expertGroupFragment, null);
                transaction.commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the 10001 request from onTitleRightClick; the returned group is sent back at
        // once, without pressing OK.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            SpecialistGroupResp info = data.getParcelableExtra("ARG_PARAM");
            selectedGroup = info;

            onClickOk();
        }
    }

    @OnClick({R.id.ok_tv})
    public void onClickOk() {
        Intent intent = new Intent();
        intent.putExtra("ARG_PARAM", selectedGroup);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTitleRightClick(View clickedView) {
        Intent intent = new Intent(this, SearchExpertGroupActivity.class);
        intent.putExtra("ARG_SERVICE_CENTER_ID", serviceCenterId);
        startActivityForResult(intent, 10001);
    }
}
