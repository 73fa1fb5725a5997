/*
 * Builds the referral audit list screen with one tab and one ReferralAuditListFragment for each
 * StateItem, in enum order ALL, PENDING_CONSULTATION, HAS_CONSULTATION. Each fragment gets a query
 * with the recent date range, request_date descending sort and its tab's state code, plus the CODE
 * argument 2. Fragments report their totals through CallBack to decorate their tab, and selecting
 * a tab reloads its fragment. The first tab shown is index 1, the pending-review list.
 */
package com.selsatra.biz_referral_audit.ui.activity;

import android.os.Bundle;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_referral_audit.R;
import com.selsatra.biz_referral_audit.enumerate.StateItem;
import com.selsatra.biz_referral_audit.ui.fragment.ReferralAuditListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseTwoWayReferralMainActivity;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * 转诊审核列表页
 */
public class ReferralAuditMainActivity extends BaseTwoWayReferralMainActivity {

    @Override
    public int getFilterRequestCode() {
        // This request code matches the "CODE" value of 2 put into each list fragment's arguments
        // in initViews, and the two must stay equal.
        return 2;
    }

    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    /**
     * Tab index, fragment index and enum ordinal line up: index 0 is ALL, 1 is
     * PENDING_CONSULTATION and 2 is HAS_CONSULTATION.
     */
    public final StateItem[] stateItems = StateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
    }

    /**
     * defaultType is a static field of FilterDatePickHelper shared by every screen that uses it;
     * here it is set before the recent range is read.
     */
    @Override
    public void initViews() {
        FilterDatePickHelper.defaultType = 3;

        // The range is read once, so all three tabs query the same start and end dates.
        Pair<Long, Long> range = FilterDatePickHelper.getRecentRange();
        for (int i = 0; i < stateItems.length; i++) {
            tabEntities.add(new TabEntity(stateItems[i].getPopName(),R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            ReferralQueryEntity refQueryEntity = new ReferralQueryEntity();
            refQueryEntity.setDateSL(range.first);
            refQueryEntity.setDateEL(range.second);
            refQueryEntity.setSort("request_date", "desc");
            refQueryEntity.setQueryState(stateItems[i].getState());
            ReferralAuditListFragment stateFragment = new ReferralAuditListFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("ARG_QUERY", refQueryEntity);
            bundle.putInt("CODE", 2);
            stateFragment.setArguments(bundle);

            // Copied into a final local so that each callback keeps its own tab index rather than
            // the loop variable.
            final int index = i;
            stateFragment.mCallBack = new ReferralAuditListFragment.CallBack() {
                @Override
                public void onTotalCount(int size) {
                    // Totals can arrive when the tab layout is not available, so they are dropped
                    // in that case.
                    if (mTabLayout != null) {
                        // Only two tabs show their totals: state 5 shows a badge with the count,
                        // and state 6 rewrites its title, so a total of 12 gives 已审核(12). The ALL
                        // tab's total is not shown.
                        if (stateItems[index].getState() == 5) {
                            mTabLayout.showMsg(index, size);
                            mTabLayout.setMsgMargin(index, 8, 8);
                        }else if (stateItems[index].getState() == 6){
                            AppHelpers.setTextConcatInt("已审核(", size,")",  mTabLayout.getTitleView(index));
                        }
                    }

                }
            };

            fragments.add(stateFragment);
        }
        // Hands the tab entities and fragments to the tab layout, which hosts the selected
        // fragment in content_container.
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);

        //点击事件
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Each tab selection calls reloadData on that tab's fragment, so switching tabs
            // refreshes its list; reselecting the current tab does nothing.
            @Override
            public void onTabSelect(int position) {
                ((ReferralAuditListFragment)fragments.get(position)).reloadData();
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        //默认显示待审核数据
        mTabLayout.setCurrentTab(1);
    }
}
