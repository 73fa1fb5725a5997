/*
 * Builds a tabbed referral-monitoring screen with one tab and one list fragment per StateItem
 * value. Each fragment gets a query for the helper's recent date range, sorted by request date
 * descending and filtered to its state. Fragments report their total counts back through a
 * callback that updates their own tab, as a badge or inside the title. Selecting a tab reloads
 * that fragment's data, and the screen opens on position 1.
 */
package com.selsatra.common_ui_remote_collaboration.ui.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.R;
import com.selsatra.common_ui_remote_collaboration.enumerate.StateItem;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ReferralMonitorListFragment;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 转诊监测主页
 * </pre>
 */
public class ReferralMonitorActivity extends BaseTwoWayReferralMainActivity {
    public static final int INITIAL_TAB = 0;

    /**
     * The capacity of 3 is only a starting size; the list grows to one fragment per state item.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public final StateItem[] stateItems = StateItem.values();

    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mApplyImg.setVisibility(View.GONE);
    }

    @Override
    public void initViews() {
        // The static default is set before getRecentRange, so the range is computed for it; being
        // static, it stays set for any later user of the helper.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();

        for (int i = 0; i < stateItems.length; i++) {
            // The copy is effectively final, so each anonymous callback captures its own tab
            // position.
            int index = i;
            tabEntities.add(new TabEntity(stateItems[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));

            ReferralQueryEntity queryEntity = new ReferralQueryEntity();
            queryEntity.setDateSL(recentRange.first);
            queryEntity.setDateEL(recentRange.second);
            queryEntity.setSort("request_date", "desc");
            queryEntity.setQueryState(stateItems[index].getState());

            ReferralMonitorListFragment fragment = new ReferralMonitorListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_QUERY", queryEntity);
            bundle.putInt("CODE", 1);
            fragment.setArguments(bundle);
            fragment.callBack = new ReferralMonitorListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {
                    // A count can arrive after the tab layout has been released, in which case it
                    // is ignored.
                    if (mTabLayout == null) {
                        return;
                    }
                    // State 2 shows the count as a badge; state 3 writes it into the title, so a
                    // count of 12 gives "已转诊(12)". Other states leave the tab unchanged.
                    if (stateItems[index].getState() == 2) {
                        mTabLayout.showMsg(index, totalCount);
                        mTabLayout.setMsgMargin(index, 8f, 8f);
                    } else if (stateItems[index].getState() == 3) {
                        AppHelpers.setTextConcatInt("已转诊(", totalCount, ")", mTabLayout.getTitleView(index));
                    }
                }
            };
            fragments.add(fragment);
        }
        // tabEntities and fragments were filled in the same loop, so tab position i always maps to
        // fragment i.
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                ((ReferralMonitorListFragment) fragments.get(position)).reloadData();
            }
            @Override
            public void onTabReselect(int i) {
            }

        });
        // Opening on position 1 needs at least two state items.
        mTabLayout.setCurrentTab(1);
    }

    @Override
    public int getFilterRequestCode() {
        return 1;
    }
}
