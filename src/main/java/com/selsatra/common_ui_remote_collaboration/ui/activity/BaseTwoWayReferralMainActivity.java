/*
 * Base activity for two-way referral screens that share a filter panel and a query view model.
 * initViews(Bundle) creates the QueryViewModel, switches the title bar's right icon to a filter
 * icon and then calls the subclass's initViews(), so the view model already exists when subclass
 * setup runs. Tapping the title's right icon toggles a ReferralFilterFragment in the filter
 * container. The fragment's callback posts the chosen filter into queryViewModel. Subclasses
 * supply their view setup and the request code handed to the filter.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.R2;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralFilterFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public abstract class BaseTwoWayReferralMainActivity extends BaseActivity {
    @BindView(R2.id.apply_img)
    public ImageView mApplyImg;
    @BindView(R2.id.tab_layout)
    public CommonTabLayout mTabLayout;

    /**
     * Scoped to this activity's ViewModelStore, so any later request for QueryViewModel from this
     * activity's store returns this same instance.
     */
    public QueryViewModel queryViewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_two_way_referral_main;
    }

    public abstract void initViews();

    @Override
    public void initViews(Bundle savedInstanceState) {
        queryViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(QueryViewModel.class);

        setTitleBarIcon(R.drawable.ic_toolbar_filter);

        initViews();
    }

    @Override
    public void onTitleRightClick(View view) {
        // If the filter panel is showing, the tap hides it with the push-down animations;
        // otherwise the else branch shows it.
        Fragment filterFragmentShown = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        if (filterFragmentShown != null && filterFragmentShown.isVisible()) {

            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (fragment != null && fragment.isVisible()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                fragmentTransaction.hide(fragment);
                fragmentTransaction.commit();
            }

        } else {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean filterFragmentVisible = fragment != null && fragment.isVisible();

            // The fragment is built once and reused on later taps, so getFilterRequestCode() is
            // read only at first creation and stored under the "CODE" argument.
            if (filterFragment == null) {
                int code = getFilterRequestCode();

                ReferralFilterFragment multiSelectFragment = new ReferralFilterFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("CODE", code);
                multiSelectFragment.setArguments(bundle);
                filterFragment = multiSelectFragment;
            }

            if (!filterFragment.isVisible()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                if (filterFragmentVisible) {
                    fragmentTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {
                    fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                }
                // replace removes any other fragment in the container before adding this one under
                // the tag "filter_fragment".
                fragmentTransaction.replace(R.id.filter_container, filterFragment, "filter_fragment");
                fragmentTransaction.show(filterFragment);
                fragmentTransaction.commit();
            }

            // A fresh callback is set on every open; it holds this activity so that filter results
            // reach this activity's queryViewModel.
            filterFragment.callBack = new ReferralFilterCallBack(this);
        }
    }

    public abstract int getFilterRequestCode();

    /**
     * Null until the filter is first opened; onTitleRightClick creates it and keeps it for reuse.
     */
    public ReferralFilterFragment filterFragment;

    static class ReferralFilterCallBack implements ReferralFilterFragment.CallBack {

        public final BaseTwoWayReferralMainActivity activity;

        public ReferralFilterCallBack(BaseTwoWayReferralMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFilterComplete(ReferralQueryEntity entity) {
            // postValue hands the entity to the LiveData asynchronously, and observers receive it
            // on the main thread.
            activity.queryViewModel.getReferralQuery().postValue(entity);
        }

        @Override
        public void onFilterDismissed() {
            // Pops the fragment back stack synchronously, before this call returns.
            activity.getSupportFragmentManager().popBackStackImmediate();
        }
    }
}
