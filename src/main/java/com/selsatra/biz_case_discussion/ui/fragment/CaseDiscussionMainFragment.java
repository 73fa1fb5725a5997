/*
 * Builds a tab bar with one tab per StateItem value, each backed by its own
 * CaseDiscussionListFragment that queries argQuery as its type and the item's state. Each child
 * reports its total count through a callback. The count appears in the tab title for state 2 and
 * as a message badge on the tab for every other state. The child fragments are switched inside
 * content_container by a FragmentChangeManager, and reselecting a tab reloads its list.
 */
package com.selsatra.biz_case_discussion.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.BindView;

import com.selsatra.biz_case_discussion.R;
import com.selsatra.biz_case_discussion.R2;
import com.selsatra.biz_case_discussion.enumerate.StateItem;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.widget_tab_layout.CommonTabLayout;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;
import com.selsatra.widget_tab_layout.utils.FragmentChangeManager;

import java.util.ArrayList;

public class CaseDiscussionMainFragment extends BaseFragment {
    @BindView(R2.id.tab_layout)
    public CommonTabLayout mTabLayout;
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public ArrayList<Fragment> fragments = new ArrayList<>(2);
    public final StateItem[] stateItems = StateItem.values();
    public int argQuery;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_case_discussion_list;
    }

    /**
     * 初始化参数
     */
    @Override
    public void initArguments(Bundle bundle) {
        argQuery = bundle.getInt("ARG_QUERY");
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        for (int i = 0; i < stateItems.length; i++) {
            tabEntities.add(new TabEntity(stateItems[i].getPopName(), R.drawable.ic_toolbar_search, R.drawable.ic_toolbar_search));
            int argType = this.argQuery;
            int argState = stateItems[i].getState();
            CaseDiscussionListFragment caseDiscussionListFragment = new CaseDiscussionListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("ARG_TYPE", argType);
            bundle.putInt("ARG_STATE", argState);
            caseDiscussionListFragment.setArguments(bundle);
            // The loop index is copied to an effectively final local so the anonymous callback can
            // capture it; it is also the tab position, since tabs and fragments are added in the
            // same order.
            int finalI = i;
            caseDiscussionListFragment.callBack = new CaseDiscussionListFragment.CallBack() {
                @Override
                public void onCountChanged(int count) {
                    if (stateItems[finalI].getState() == 2){
                        // The view binding's unbind sets mTabLayout to null, so a count that
                        // arrives after that is ignored.
                        if (mTabLayout != null) {
                            AppHelpers.setTextConcatInt("已完成(", count, ")", mTabLayout.getTitleView(finalI));
                        }
                    } else {
                        if (mTabLayout != null) {
                            mTabLayout.showMsg(finalI, count);
                            mTabLayout.setMsgMargin(finalI, -2,8);
                        }
                    }
                }
            };
            fragments.add(caseDiscussionListFragment);
        }

        // The change manager is assigned before setTabData and setCurrentTab(0), and its fragment
        // list is in the same order as tabEntities, so tab position i corresponds to
        // fragments.get(i).
        mTabLayout.fragmentChangeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.content_container, fragments);
        mTabLayout.setTabData(tabEntities);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
                // The cast holds because the loop above adds only CaseDiscussionListFragment
                // instances.
                CaseDiscussionListFragment fragment = (CaseDiscussionListFragment) fragments.get(position);
                fragment.reloadData();
            }
        });
        mTabLayout.setCurrentTab(0);
    }

}
