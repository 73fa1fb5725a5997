/*
 * Shows follow-up records in tabs, one tab per StateItem. Each tab is backed by a
 * FollowUpListFragment whose query carries a shared recent date range and that item's state. Each
 * list reports its total back through a callback that updates its own tab, and selecting a tab
 * asks that tab's list to reload. The right title button toggles a filter fragment in a separate
 * container, and confirming it posts the chosen query to the activity-scoped QueryViewModel.
 * initViews relies on mTabLayout already being bound from the layout, since it uses it directly
 * after building the lists.
 */
package com.selsatra.biz_follow_up.ui.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.biz_follow_up.R;
import com.selsatra.biz_follow_up.R2;
import com.selsatra.biz_follow_up.enumerate.StateItem;
import com.selsatra.biz_follow_up.ui.fragment.FollowUpFilterFragment;
import com.selsatra.biz_follow_up.ui.fragment.FollowUpListFragment;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.viewmodel.QueryViewModel;
import com.selsatra.model_remote_collaboration.entity.FollowUpQueryEntity;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class FollowUpMainActivity extends BaseActivity {

    @BindView(R2.id.tab_layout)
    public CommonTabLayout mTabLayout;

    /**
     * Holds the list fragments in tab order, so index i here, in tabEntities and in stateItems all
     * refer to the same tab; the capacity of 3 is only an initial size and the list grows if
     * StateItem has more values.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public final StateItem[] stateItems = StateItem.values();

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    /**
     * Created on the first filter click and then reused, so the same instance serves every later
     * opening.
     */
    public FollowUpFilterFragment filterFragment;

    /**
     * Obtained from this activity's ViewModelStore in initViews, so it lives as long as the
     * activity, across configuration changes.
     */
    public QueryViewModel queryViewModel;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_followup_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        queryViewModel = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory()).get(QueryViewModel.class);

        setTitleBarIcon(R.drawable.ic_toolbar_filter);

        // defaultType is static, so this assignment also affects any other user of
        // FilterDatePickHelper in the process; it is set before the range is read.
        FilterDatePickHelper.defaultType = 3;
        // Read once, so every tab's query starts with the same start and end.
        Pair<Long, Long> dateTimeRange = FilterDatePickHelper.getRecentRange();

        for (int i = 0; i < stateItems.length; i++) {
            tabEntities.add(new TabEntity(stateItems[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            FollowUpQueryEntity query = new FollowUpQueryEntity();
            query.setDateSL(dateTimeRange.first);
            query.setDateEL(dateTimeRange.second);
            query.setQueryState(stateItems[i].getState());

            // The anonymous callback cannot capture i because it changes, so it captures this copy
            // instead, which ties each callback to its own tab position.
            int finalI = i;
            FollowUpListFragment fragment = new FollowUpListFragment();
            Bundle args = new Bundle();
            args.putParcelable("ARG_QUERY", query);
            fragment.setArguments(args);
            fragment.callBack = new FollowUpListFragment.CallBack() {
                @Override
                public void onTotalCountChanged(int totalCount) {
                    //更新Tab上的数量显示
                    if (mTabLayout != null) {
                        // The mTabLayout null check above covers a count that arrives after unbind
                        // has cleared the field.
                        if (stateItems[finalI].getState() == 5) {
                            //已完成
                            AppHelpers.setTextConcatInt("已完成(", totalCount, ")", mTabLayout.getTitleView(finalI));
                        } else {
                            // Other states show the count as a badge, and the margin arguments
                            // shift that badge relative to the title.
                            mTabLayout.showMsg(finalI, totalCount);
                            mTabLayout.setMsgMargin(finalI, -2f, 8f);//调整偏移
                        }
                    }
                }
            };

            fragments.add(fragment);
        }

        // Called after the loop so the tab layout receives the complete, index-aligned title and
        // fragment lists and hosts the fragments in content_container.
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The cast holds because every element added above is a FollowUpListFragment;
                // reloading on select refreshes a list each time the user switches to it.
                FollowUpListFragment fragment = (FollowUpListFragment) fragments.get(position);
                fragment.reloadData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        //初始选中第二个Tab
        mTabLayout.setCurrentTab(1);
    }

    @Override
    public void onTitleRightClick(View view) {
        // Toggles the filter panel: a visible fragment in filter_container is hidden with the
        // push-down animations, otherwise the shared filter fragment is put into the container and
        // shown.
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentById(R.id.filter_container) != null && fragmentManager.findFragmentById(R.id.filter_container).isVisible()) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            if (fragment != null && fragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                transaction.hide(fragment);
                transaction.commit();
            }
        } else {
            Fragment proxyFragment = getSupportFragmentManager().findFragmentById(R.id.filter_container);
            boolean isAnimSwitch = proxyFragment != null && proxyFragment.isVisible();
            if (filterFragment == null) {
                filterFragment = new FollowUpFilterFragment();
                filterFragment.setArguments(new Bundle());
            }

            if (!filterFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (isAnimSwitch) {
                    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                            R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                } else {
                    transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                            R.anim.push_down_in, R.anim.push_down_out);
                }
                // replace removes whatever fragment occupies filter_container and adds the filter
                // fragment under the tag filter_fragment; show also reverses an earlier hide of
                // the same fragment.
                transaction.replace(R.id.filter_container, filterFragment, "filter_fragment");
                transaction.show(filterFragment);
                transaction.commit();
            }

            // The callback is reassigned on each opening, so it always refers to this activity.
            filterFragment.callBack = new FollowUpFilterFragment.CallBack() {
                @Override
                public void onFilterDismissed() {
                    getSupportFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onFilterConfirmed(FollowUpQueryEntity query) {
                    // followUpQuery may start null, so it is created on first use; postValue
                    // delivers on the main thread later, and if several values are posted before
                    // then, only the last is delivered.
                    if (queryViewModel.followUpQuery == null) {
                        queryViewModel.followUpQuery = new MutableLiveData<>();
                    }
                    queryViewModel.followUpQuery.postValue(query);
                }
            };
        }
    }
}
