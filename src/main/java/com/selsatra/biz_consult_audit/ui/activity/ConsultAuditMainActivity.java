/*
 * Builds the consult audit screen with one tab per StateItem value, and each tab is backed by its
 * own ConsultAuditListFragment. Each fragment's query is preset to the recent date range,
 * ascending request_date order and that item's state. loadData fills tabEntities and fragments in
 * the same order, so one tab index picks both the StateItem and its fragment. Each fragment
 * reports its total count back through its callBack, and the activity shows that count on the tab.
 * The right title icon opens ConsultAuditSearchActivity.
 */
package com.selsatra.biz_consult_audit.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.biz_consult_audit.R;
import com.selsatra.biz_consult_audit.enumerate.StateItem;
import com.selsatra.biz_consult_audit.ui.fragment.ConsultAuditListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseConsultMainActivity;
import com.selsatra.model_remote_collaboration.entity.ConsultQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * <pre>
 *  描述 : 会诊单审核Tab页
 * </pre>
 */
public class ConsultAuditMainActivity extends BaseConsultMainActivity {

    /**
     * Fragments in tab order, so index i matches stateItems[i] and tabEntities[i]. The capacity 3
     * is only a size hint and does not limit how many tabs there are.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    /**
     * Enum order decides the order and index of every tab.
     */
    public final StateItem[] stateItems = StateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void loadData() {
        // Sets the static default on FilterDatePickHelper before getRecentRange is read, so the
        // range below follows it. Because the field is static, it stays changed for any other
        // reader.
        FilterDatePickHelper.defaultType = 3;
        // One range shared by all tabs: first is the start and second is the end.
        final Pair<Long, Long> dateRange = FilterDatePickHelper.getRecentRange();

        for (int i = 0; i < stateItems.length; i++) {
            tabEntities.add(new TabEntity(stateItems[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            ConsultQueryEntity entity = new ConsultQueryEntity();
            entity.setDateSL(dateRange.first);
            entity.setDateEL(dateRange.second);
            entity.setFilterDate(1);
            entity.setSort("request_date", "asc");
            entity.setQueryState(stateItems[i].getState());
            final ConsultAuditListFragment fragment = new ConsultAuditListFragment();
            final Bundle arguments = new Bundle();
            arguments.putParcelable("ARG_QUERY", entity);
            fragment.setArguments(arguments);
            // A fixed copy of i for the anonymous callback, because the loop variable keeps
            // changing.
            final int index = i;
            fragment.callBack = new ConsultAuditListFragment.CallBack() {
                @Override
                public void onTotalCount(int totalCount) {
                    // Skips the update if the tab layout is not available when a count arrives.
                    if (mTabLayout != null) {
                        // Only states 5 and 6 display the count, and totals for other states are
                        // ignored. State 5 shows a message badge with margins 8 and 8. State 6
                        // rewrites the title, so a total of 12 becomes 已审核(12).
                        if (stateItems[index].getState() == 5) {
                            mTabLayout.showMsg(index, totalCount);
                            mTabLayout.setMsgMargin(index, 8, 8);
                        }else if (stateItems[index].getState() == 6) {
                            AppHelpers.setTextConcatInt("已审核(", totalCount, ")", mTabLayout.getTitleView(index));
                        }
                    }
                }
            };
            fragments.add(fragment);
        }

        // Hands both lists to the tab layout, which hosts the fragments in content_container. The
        // lists must have the same length and order.
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The cast holds because the loop adds only ConsultAuditListFragment instances.
                final ConsultAuditListFragment fragment = (ConsultAuditListFragment) fragments.get(position);
                // Every tab selection refetches that tab's list and, through showData, its count.
                fragment.reloadData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Opens on index 1, the second StateItem value.
        mTabLayout.setCurrentTab(1);
    }

    @OnClick
    public void onTitleRightClick(View view) {
        // Reached through the title right icon click wired up by the view binding.
        final Intent intent = new Intent(this, ConsultAuditSearchActivity.class);
        startActivity(intent);
    }
}
