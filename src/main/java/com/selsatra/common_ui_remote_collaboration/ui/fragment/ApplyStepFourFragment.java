/*
 * Gives BaseFragment a layout resource id through getLayoutId and leaves initViews empty, so this
 * fragment adds no view setup of its own.
 */
package com.selsatra.common_ui_remote_collaboration.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.common_ui_remote_collaboration.R;

public class ApplyStepFourFragment extends BaseFragment {

    @Override
    public int getLayoutId() {
        return R.layout.fragment_apply_consultation_step_4;
    }

    @Override
    public void initViews(View view, @Nullable Bundle bundle) {

    }

}
