package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.model_remote_collaboration.manager.referral.ReferralManager;

import io.reactivex.disposables.Disposable;

/**
 * @Description 转诊过程
 */
public class ReferralTrackActivity extends BaseActivity {
    /**
     * Binds to consult_track_gridlayout, so the layout must define that id even though the field
     * is a LinearLayout.
     */
    @BindView(R2.id.consult_track_gridlayout)
    public LinearLayout mContentLayout;

    public ReferralManager referralManager;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Held so onDestroy can dispose the request; stays null until initViews subscribes.
     */
    public Disposable disposable;
    @Override
    public int getLayoutResId() {
        return R.layout.actiivity_consult_track;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // With no service_id extra, null is passed to the request unchanged.
        String serviceId = getIntent().getStringExtra("service_id");

        referralManager = new ReferralManager();
        disposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取转诊过程失败",
                        referralManager.source.service.getReferralProcesses(serviceId)))
                .subscribe(new ReferralTrackActivity$1(this), new ReferralTrackActivity$2(this));
    }


    @Override
    public void onDestroy() {
        // Covers destruction before initViews has run.
        if (disposable != null){
            disposable.dispose();
        }
        super.onDestroy();
    }

}
