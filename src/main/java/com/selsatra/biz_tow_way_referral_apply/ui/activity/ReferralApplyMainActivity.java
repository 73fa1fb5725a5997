/*
 * Lists two-way referral applications in three tabs, one per StateItem, and lets the user start a
 * new outpatient or hospital referral. The no-argument initViews builds one
 * ReferralApplyListFragment per state, each with a query sharing the same recent date range, and
 * hands them to the tab layout. It then opens the pending tab first. Each fragment reports its
 * count back through a callback that updates its own tab's badge or title. Selecting a tab reloads
 * that tab's fragment.
 */
package com.selsatra.biz_tow_way_referral_apply.ui.activity;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.biz_tow_way_referral_apply.R;
import com.selsatra.biz_tow_way_referral_apply.R2;
import com.selsatra.biz_tow_way_referral_apply.enumerate.StateItem;
import com.selsatra.biz_tow_way_referral_apply.ui.dialog.ReferralApplyDialog;
import com.selsatra.biz_tow_way_referral_apply.ui.fragment.ReferralApplyListFragment;
import com.selsatra.common_ui_askdoctor.utils.FilterDatePickHelper;
import com.selsatra.common_ui_remote_collaboration.ui.activity.ApplyRefferralStepActivity;
import com.selsatra.common_ui_remote_collaboration.ui.activity.BaseTwoWayReferralMainActivity;
import com.selsatra.model_remote_collaboration.entity.ReferralQueryEntity;
import com.selsatra.widget_tab_layout.entity.TabEntity;
import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class ReferralApplyMainActivity extends BaseTwoWayReferralMainActivity {

    public static final int DEFAULT_POSITION = 0;

    /**
     * Capacity 3 matches the three StateItem values; a tab's index equals its index in stateItems.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>(3);
    public final StateItem[] stateItems = StateItem.values();
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);

        // The inherited apply image is hidden; the title's right image is wired to onClickApply
        // below.
        mApplyImg.setVisibility(View.GONE);
    }

    @OnClick(R2.id.title_right_img)
    public void onClickApply(View v) {
        // A bottom-anchored dialog offering the two referral kinds; width and height are passed as
        // 0.
        ReferralApplyDialog dialog = new ReferralApplyDialog();
        dialog.width = 0;
        dialog.height = 0;
        dialog.gravityBottom = true;
        dialog.show(getSupportFragmentManager(), "deal_dialog");
        dialog.callBack = new ReferralApplyDialog.CallBack() {

            @Override
            public void onApplyOutPatient() {
                Bundle bundle = new Bundle();
                // Outpatient starts the apply steps with kind 10, hospital with kind 20.
                bundle.putInt("RefferralKind", 10);
                startActivityWithExtras(ApplyRefferralStepActivity.class, bundle);
            }

            @Override
            public void onApplyHospital() {
                Bundle bundle = new Bundle();
                bundle.putInt("RefferralKind", 20);
                startActivityWithExtras(ApplyRefferralStepActivity.class, bundle);
            }
        };
    }

    @Override
    public void initViews() {
        // This field is static, so type 3 stays set for every later user of FilterDatePickHelper.
        // It is set before the recent range is read.
        FilterDatePickHelper.defaultType = 3;
        // The range is computed once and shared by all three queries.
        Pair<Long, Long> recentRange = FilterDatePickHelper.getRecentRange();
        for (int i = 0; i < stateItems.length; i++) {
            int icon = R.drawable.ic_toolbar_search;
            tabEntities.add(new TabEntity(stateItems[i].getPopName(), icon, icon));

            ReferralQueryEntity queryEntity = new ReferralQueryEntity();
            queryEntity.setDateSL(recentRange.first);
            queryEntity.setDateEL(recentRange.second);
            queryEntity.setSort("request_date","desc");
            // Only the state differs between tabs: 1, 2 or 3, taken from StateItem.
            queryEntity.setQueryState(stateItems[i].getState());
            ReferralApplyListFragment goFragment = new ReferralApplyListFragment();
            Bundle args = new Bundle();
            args.putParcelable("ARG_QUERY", queryEntity);
            // CODE 1 equals the value getFilterRequestCode returns.
            args.putInt("CODE", 1);
            goFragment.setArguments(args);
            // Copied because the anonymous callback needs an effectively final index.
            int index = i;
            goFragment.callBack = new ReferralApplyListFragment.CallBack() {
                @Override
                public void onCountLoaded(int count) {
                    if (mTabLayout == null) {
                        return;
                    }
                    // The pending tab shows the count as a badge, and the referred tab rewrites
                    // its title, so a count of 4 gives 已转诊(4). The all tab ignores the count.
                    if (stateItems[index].getState() == 2) {
                        mTabLayout.showMsg(index, count);
                        mTabLayout.setMsgMargin(index, 8.0F, 8.0F);
                    } else if (stateItems[index].getState() == 3) {
                        AppHelpers.setTextConcatInt("已转诊(", count, ")", mTabLayout.getTitleView(index));
                    }
                }
            };
            fragments.add(goFragment);
        }
        mTabLayout.setTabData(tabEntities, this, R.id.content_container, fragments);
        // 点击事件
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Every selection reloads that tab's list; reselecting the current tab does
                // nothing.
                ReferralApplyListFragment fragment = (ReferralApplyListFragment) fragments.get(position);
                fragment.reloadData();
            }
        });
        // Index 1 is PENDING_CONSULTATION in StateItem order.
        mTabLayout.setCurrentTab(1);
    }

    @Override
    public int getFilterRequestCode() {
        // The same value as CODE in each fragment's arguments.
        return 1;
    }

}
