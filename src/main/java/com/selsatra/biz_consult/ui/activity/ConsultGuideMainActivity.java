/*
 * Builds a tabbed screen with one ConsultGuideListFragment per StateGuideItem value. Each fragment
 * gets its own ConsultQueryEntity that filters by that state over one shared recent date range,
 * sorted by request_date ascending. loadData fills tabEntities and fragments in the same order as
 * stateItems, so one index means the same state in all three, and hands both lists to mTabLayout.
 * Each fragment reports its total through a callback that updates the matching tab, and selecting
 * a tab makes that fragment reload. The title's right icon opens ConsultGuideSearchActivity.
 */
package com.selsatra.biz_consult.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.enumerate.StateGuideItem;
import com.selsatra.biz_consult.ui.fragment.ConsultGuideListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ConsultGuideMainActivity extends BaseConsultMainActivity {

    /**
     * Holds only ConsultGuideListFragment instances, which the cast in onTabSelect relies on. The
     * 3 is only an initial capacity; the list grows to the number of states.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public final StateGuideItem[] stateItems = StateGuideItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @OnClick
    public void onTitleRightClick(View v) {
        startActivity(new Intent(this, ConsultGuideSearchActivity.class));
    }

    @Override
    public void loadData() {
        // Static field of FilterDatePickHelper, written before getRecentRange is called on the
        // next line.
        FilterDatePickHelper.defaultType = 3;
        // The range is read once and copied into every tab's query, so all tabs cover the same
        // dates.
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
        for (int i = 0; i < stateItems.length; i++) {
            tabEntities.add(new TabEntity(stateItems[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            ConsultQueryEntity queryEntity = new ConsultQueryEntity();
            queryEntity.setDateSL(recentRange.first);
            queryEntity.setDateEL(recentRange.second);
            queryEntity.setFilterDate(1);
            queryEntity.setSort("request_date", "asc");
            queryEntity.setQueryState(stateItems[i].getState());
            ConsultGuideListFragment fragment = new ConsultGuideListFragment();
            Bundle bundle = new Bundle();
            // The fragment receives its query through its arguments under the key ARG_QUERY.
            bundle.putParcelable("ARG_QUERY", queryEntity);
            fragment.setArguments(bundle);
            // Copies the loop index into a final local so the callback, which can run later,
            // updates the tab at this fragment's own index.
            final int position = i;
            fragment.callBack = new ConsultGuideListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {
                    // When mTabLayout is null at the moment the count arrives, the count is
                    // dropped.
                    if (mTabLayout != null) {
                        // For the state with code 25, the count goes into the tab title as the
                        // label followed by the number in parentheses. Every other state shows it
                        // as a message badge placed with margins -2 and 8.
                        if (stateItems[position].getState() == 25) {
                            AppHelpers.setTextConcatInt("已评估(", totalCount, ")", mTabLayout.getTitleView(position));
                        } else {
                            mTabLayout.showMsg(position, totalCount);
                            mTabLayout.setMsgMargin(position, -2.0f, 8.0f);
                        }
                    }
                }
            };
            fragments.add(fragment);
        }
        // Tabs and fragments are passed as parallel lists, with the fragments hosted in
        // content_container. Each call of loadData appends to both lists without clearing them, so
        // they match stateItems only after a single call.
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            // Selecting a tab reloads that tab's fragment. Reselecting the current tab does
            // nothing.
            @Override
            public void onTabSelect(int position) {
                ((ConsultGuideListFragment) fragments.get(position)).reloadData();
            }
        });
        // Starts on index 1, the second entry of stateItems.
        mTabLayout.setCurrentTab(1);
    }
}
