/*
 * Builds a tabbed screen with one referral list per StateItem value and shows the list whose index
 * comes from the launching intent. Each list gets its own query entity with the helper's recent
 * date range, request_date descending order and its state. The tabs, fragments and states share
 * one index, so position i always means states[i], tabEntities[i] and fragments[i]. A fragment
 * reports its total count back through a callback, which updates its tab, and reselecting a tab
 * reloads its list.
 */
package com.selsatra.biz_referral.ui.activity;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_referral.R;
import com.selsatra.biz_referral.enumerate.StateItem;
import com.selsatra.biz_referral.ui.fragment.ReferralListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseTwoWayReferralMainActivity;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ReferralMainActivity extends BaseTwoWayReferralMainActivity {

    public static final int DEFAULT_TAB = 0;

    public String title;

    /**
     * The 3 is only an initial capacity; the loop adds one fragment per StateItem value, however
     * many there are.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public final StateItem[] states = StateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public int tabPage = 1;

    @Override
    public int getFilterRequestCode() {
        return 3;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The intent is read before super.initViews runs; a missing TAB_PAGE gives tab 1, and a
        // missing TITLE leaves title null.
        tabPage = getIntent().getIntExtra("TAB_PAGE", 1);
        title = getIntent().getStringExtra("TITLE");
        super.initViews(savedInstanceState);
    }

    @Override
    public void initViews() {
        setTitle(title);
        // The helper field is static, so this value is shared process-wide, and it is set before
        // the recent range is read.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> recentTime = FilterDatePickHelper.getRecentRange();

        // Tab entities and fragments are added in enum order, keeping tab index and list index
        // aligned for the callbacks and the reselect handler.
        for (int i=0;i<states.length;i++){
            int icon = R.drawable.ic_toolbar_search;
            tabEntities.add(new TabEntity(states[i].getPopName(), icon, icon));

            ReferralQueryEntity queryEntity = new ReferralQueryEntity();
            queryEntity.setDateSL(recentTime.first);
            queryEntity.setDateEL(recentTime.second);
            queryEntity.setSort("request_date", "desc");
            queryEntity.setQueryState(states[i].getState());

            ReferralListFragment fragment = new ReferralListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_QUERY", queryEntity);
            bundle.putInt("CODE", 3);
            fragment.setArguments(bundle);

            // The callback is an anonymous class and needs a final copy of the loop index.
            final int tabIndex = i;
            // Shows the list's total count on the matching tab
            fragment.callBack = new ReferralListFragment.CallBack() {
                @Override
                public void onCountChanged(int count) {
                    if (mTabLayout != null) {
                        // Only states 8 and 9 change the tab: 8 gets a badge with the count, 9
                        // gets the count written into its title text, and any other state leaves
                        // its tab unchanged.
                        if (states[tabIndex].getState() == 8) {
                            mTabLayout.showMsg(tabIndex, count);
                            mTabLayout.setMsgMargin(tabIndex, 8f, 8f);
                        } else if (states[tabIndex].getState() == 9) {
                            AppHelpers.setTextConcatInt("已审核(", count,")", mTabLayout.getTitleView(tabIndex));
                        }
                    }
                }
            };
            fragments.add(fragment);
        }
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // The cast holds because the loop adds only ReferralListFragment instances.
                ReferralListFragment listFragment = (ReferralListFragment) fragments.get(position);
                listFragment.reloadData();
            }
        });
        // Called after setTabData so the requested index refers to a tab that already exists.
        mTabLayout.setCurrentTab(tabPage);
    }
}
