/*
 * Lets the user pick one doctor for a service center and hands it back to the caller as a
 * ServiceDoctorResp extra "ARG_PARAM" with RESULT_OK. The center id comes in as
 * "ARG_SERVICE_CENTER_ID" and is passed to a ChooseExpertFragment shown in content_container.
 * Picks arrive through the ChooseExpertViewModel's LiveData, which also turns the OK button on and
 * off. The search icon opens SearchExpertActivity with request code 10001, and its result is
 * returned at once.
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
import com.selsatra.biz_consult_schedule.ui.fragment.ChooseExpertFragment;
import com.selsatra.biz_consult_schedule.viewmodel.ChooseExpertViewModel;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.model_operation.response.ServiceDoctorResp;

public class ChooseExpertActivity extends BaseActivity {

    @BindView(R.id.ok_tv)
    public TextView mOkTv;
    public ChooseExpertFragment expertFragment;
    public String serviceCenterId;
    public ServiceDoctorResp selectedDoctor;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_expert;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {

        setTitleBarIcon(R.drawable.ic_toolbar_search);

        serviceCenterId = getIntent().getStringExtra("ARG_SERVICE_CENTER_ID");

        // Built on this activity's ViewModelStore, so any fragment that asks the activity's store
        // for ChooseExpertViewModel shares this instance and its LiveData.
        ChooseExpertViewModel chooseExpertViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(ChooseExpertViewModel.class);
        chooseExpertViewModel.getServiceDoctorLiveData().observe(this, new Observer<ServiceDoctorResp>() {
            @Override
            public void onChanged(ServiceDoctorResp serviceDoctorResp) {
                // A non-null doctor is stored and enables OK; null only disables OK, leaving
                // selectedDoctor at its earlier value.
                if (serviceDoctorResp != null) {
                    selectedDoctor = serviceDoctorResp;
                    mOkTv.setEnabled(true);
                } else {
                    mOkTv.setEnabled(false);
                }
            }
        });

        if (expertFragment == null) {
            // Reuse a fragment the FragmentManager restored into content_container after
            // recreation, so a second one is not added on top.
            expertFragment = (ChooseExpertFragment) getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (expertFragment == null) {
                expertFragment = ChooseExpertFragment.newInstance(serviceCenterId, null, null);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_container, expertFragment, null);
                transaction.commit();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 10001 is the search started in onTitleRightClick; its doctor skips the OK button
        // and is returned right away.
        if (requestCode == 10001 && resultCode == RESULT_OK && data != null) {
            ServiceDoctorResp info = data.getParcelableExtra("ARG_PARAM");
            selectedDoctor = info;

            onClickOk();
        }
    }

    @OnClick({R.id.ok_tv})
    public void onClickOk() {
        Intent intent = new Intent();
        intent.putExtra("ARG_PARAM", selectedDoctor);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onTitleRightClick(View clickedView) {
        Intent intent = new Intent(this, SearchExpertActivity.class);
        intent.putExtra("ARG_SERVICE_CENTER_ID", serviceCenterId);
        startActivityForResult(intent, 10001);
    }
}
