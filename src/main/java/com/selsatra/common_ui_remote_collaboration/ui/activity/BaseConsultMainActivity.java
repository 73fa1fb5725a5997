/*
 * Abstract base for consult list screens that sets up the title bar, gets a QueryViewModel from
 * this activity's store, and ends initViews by calling the subclass's loadData. The title
 * sub-right button toggles a filter fragment in the filter_container slot. The filter's completion
 * callback posts the chosen ConsultQueryEntity to the view model's consult query live data, which
 * is how filter choices reach whatever observes it.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.selsatra.common_ui.activity.BaseAppCompatActivity;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ConsultFilterFragment;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;

public abstract class BaseConsultMainActivity extends BaseAppCompatActivity {

    @BindView(R.id.title_tv)
    public TextView titleTv;
    @BindView(R.id.title_left_icon)
    public ImageView leftTitleImg;
    @BindView(R.id.title_right_icon)
    public ImageView rightTitleImg;
    @BindView(R.id.title_sub_right_icon)
    public ImageView subRightTitleImg;
    @BindView(R.id.tab_layout)
    public CommonTabLayout mTabLayout;
    @BindView(R.id.apply_img)
    public ImageView mApplyImg;

    public ConsultFilterFragment filterFragment;

    public QueryViewModel queryViewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_main;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Created before loadData runs, so subclasses can already use queryViewModel inside
        // loadData.
        queryViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(QueryViewModel.class);

        titleTv.setText(getTitle());
        rightTitleImg.setImageResource(R.drawable.ic_toolbar_search);
        subRightTitleImg.setImageResource(R.drawable.ic_toolbar_filter);

        // Called last, after the title text and the icons have been set.
        loadData();
    }

    /**
     * Subclasses load their list content here; it runs once for each initViews call.
     */
    public abstract void loadData();

    @OnClick
    public void onTitleLeftClick(View v) {
        finish();
    }

    /**
     * If a visible fragment sits in filter_container, it is hidden with the push-down animations;
     * otherwise the filter is opened, so repeated taps toggle it.
     */
    @OnClick
    public void onTitleSubRightClick(View v) {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        boolean isVisible = fragment != null && fragment.isVisible();
        if (isVisible) {
            Fragment serviceListFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean bServiceListVisible = serviceListFragment != null && serviceListFragment.isVisible();
            if (bServiceListVisible) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                ft.hide(serviceListFragment);
                ft.commit();
            }
        } else {
            showFilterFragment();
        }
    }

    /**
     * Keeps one ConsultFilterFragment for each activity instance and puts it into the container
     * with replace. A fade is used when another fragment is already showing there, and the
     * push-down when the slot is empty or hidden.
     */
    public void showFilterFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
        boolean isVisible = fragment != null && fragment.isVisible();
        if (filterFragment == null) {
            filterFragment = new ConsultFilterFragment();
            Bundle bundle = new Bundle();
            filterFragment.setArguments(bundle);
        }

        // The transaction is skipped while the filter is already visible, but the callback below
        // is still assigned again.
        if (!filterFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (isVisible) {
                transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            } else {
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            }
            transaction.replace(R.id.filter_container, filterFragment, "filter_fragment");
            transaction.show(filterFragment);
            transaction.commit();
        }
        // The callback is assigned on every call, replacing any earlier one on the same fragment.
        filterFragment.callBack = new ConsultFilterFragment.CallBack() {
            @Override
            public void onFilterComplete(ConsultQueryEntity consultQueryEntity) {
                // postValue hands the query to observers of getConsultQuery on the main thread.
                queryViewModel.getConsultQuery().postValue(consultQueryEntity);
            }

            @Override
            public void onFilterDismissed() {
                getSupportFragmentManager().popBackStackImmediate();
            }
        };
    }
}
