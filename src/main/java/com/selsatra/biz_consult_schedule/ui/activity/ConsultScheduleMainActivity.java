/*
 * Builds a tabbed screen with one consult-schedule list per StateItem value. Each list fetches
 * records for its own state within a recent date range and for the server center passed in the
 * launch bundle. parseIntentExtras must run before loadData, because mServerId is copied into
 * every query. Each list reports its total through a callback that updates its own tab's badge or
 * title. Selecting a tab reloads that list, and the title's right icon opens the search screen.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.OnClick;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.enumerate.StateItem;
import com.selsatra.biz_consult_schedule.ui.fragment.ConsultScheduleListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ConsultScheduleMainActivity extends BaseConsultMainActivity {

    public String mServerId;

    public final StateItem[] states = StateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Filled in loadData in the same order as states and tabEntities, so one tab position indexes
     * all three lists alike.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);

    @Override
    public void parseIntentExtras(Bundle bundle) {
        this.mServerId = bundle.getString("SERVER_ID");
        bundle.getString("SERVER_NAME");
    }

    @OnClick
    public void onTitleRightClick(View view) {
        startActivity(new Intent(this, ConsultScheduleSearchActivity.class));
    }

    @Override
    public void loadData() {
        // Set before getRecentRange so that the range is computed with this default type.
        FilterDatePickHelper.defaultType = 3;
        Pair<Long, Long> times = FilterDatePickHelper.getRecentRange();
        for (int i = 0; i < states.length; i++) {
            tabEntities.add(new TabEntity(states[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            // Captured per iteration so that each callback updates the tab that owns its fragment.
            final int index = i;
            ConsultQueryEntity queryEntity = new ConsultQueryEntity();
            queryEntity.setDateSL(times.first);
            queryEntity.setDateEL(times.second);
            queryEntity.setFilterDate(1);
            queryEntity.setSort("request_date", "asc");
            queryEntity.setQueryState(states[i].getState());
            queryEntity.setServerCenterId(mServerId);

            ConsultScheduleListFragment fragment = new ConsultScheduleListFragment();
            Bundle bd = new Bundle();
            bd.putParcelable("ARG_QUERY", queryEntity);
            fragment.setArguments(bd);
            fragment.callBack = new ConsultScheduleListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {
                    // The update is skipped while mTabLayout is null, so a count that arrives at
                    // that point is simply dropped.
                    if (mTabLayout == null) {
                        return;
                    }
                    // Only two states show the count: state 8 as a message badge on the tab, and
                    // state 9 inside the tab title text; every other tab ignores it.
                    if (states[index].getState() == 8) {
                        mTabLayout.showMsg(index, totalCount);
                        mTabLayout.setMsgMargin(index, 8, 8);
                    } else if (states[index].getState() == 9) {
                        mTabLayout.getTitleView(index).setText("已调度(" + totalCount + ")");
                    }
                }
            };
            fragments.add(fragment);
        }
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Each selection reloads the chosen list, so switching tabs refreshes its data;
            // reselecting a tab does nothing.
            @Override
            public void onTabSelect(int position) {
                ((ConsultScheduleListFragment) fragments.get(position)).reloadData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Opens on the second tab (index 1) rather than the first.
        mTabLayout.setCurrentTab(1);
    }
}
