/*
 * Hosts two case-share lists in one content container and switches between them with fragment
 * transactions. initViews labels the left and right tab titles, builds one CaseShareListFragment
 * per tab with ARG_QUERY set to 1 for the left tab and 0 for the right, and then calls the title
 * helper's clickLeftTitle. The two title-click callbacks pass their fragment to switchFragment
 * with a distinct tag. switchFragment keeps currentFragment as the only state shared between
 * calls.
 */
package com.selsatra.biz_case_share.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selsatra.biz_case_share.R;
import com.selsatra.biz_case_share.ui.fragment.CaseShareListFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.common_ui.utils.TabTitleBarHelper;

import java.util.List;

/**
 * 病例分享 - 主界面
 */
public class CaseShareMainActivity extends BaseTabActivity {

    /**
     * Left-tab list, created in initViews with query type 1.
     */
    public CaseShareListFragment shareToMeFragment;

    /**
     * Right-tab list, created in initViews with query type 0.
     */
    public CaseShareListFragment sharedByMeFragment;

    /**
     * Starts null and is compared by reference, so only the exact same fragment instance counts as
     * already showing.
     */
    public Fragment currentFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_case_main;
    }

    @Override
    public void initViews(Bundle bundle) {
        TabTitleBarHelper helper = this.tabTitleBarHelper;
        if (helper != null) {
            TextView leftTitleTv = helper.leftTitle;
            if (leftTitleTv != null) {
                leftTitleTv.setText("分享给我");
            }
        }
        TabTitleBarHelper helper1 = this.tabTitleBarHelper;
        if (helper1 != null) {
            TextView rightTitleTv = helper1.rightTitle;
            if (rightTitleTv != null) {
                rightTitleTv.setText("我分享的");
            }
        }

        CaseShareListFragment fragment1 = new CaseShareListFragment();
        Bundle args1 = new Bundle();
        args1.putInt("ARG_QUERY", 1);
        fragment1.setArguments(args1);
        shareToMeFragment = fragment1;

        CaseShareListFragment fragment2 = new CaseShareListFragment();
        Bundle args2 = new Bundle();
        args2.putInt("ARG_QUERY", 0);
        fragment2.setArguments(args2);
        sharedByMeFragment = fragment2;

        // Comes after both fragments are built. If a click reached switchFragment while
        // shareToMeFragment was still null, the first check would compare null with a null
        // currentFragment, return early, and show nothing.
        this.tabTitleBarHelper.clickLeftTitle();
    }

    @Override
    public void onLeftTitleClick(View view) {
        switchFragment(shareToMeFragment, R.id.content_container, "to");
    }

    @Override
    public void onRightTitleClick(View view) {
        switchFragment(sharedByMeFragment, R.id.content_container, "from");
    }

    /**
     * Hides every fragment the manager holds, then adds the target on its first showing or reveals
     * it after that. Each target needs its own tag ("to" or "from"); a fragment already holding the
     * tag is replaced.
     * Choosing the current fragment again returns at once, with no transaction.
     */
    public final synchronized void switchFragment(Fragment targetFragment, int containerId, String tag) {
        if (currentFragment == targetFragment) {
            return;
        }
        // Recorded before the transaction is built, so a repeat click on the same tab returns at
        // the first check.
        currentFragment = targetFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // The loop hides the target too when it is already added; the show call below reverses
        // that inside the same transaction.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (CollectionVerify.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }

        if (!targetFragment.isAdded()) {
            // A fragment already holding this tag is not this instance, for example one the
            // fragment manager restored. Removing it stops two fragments with one tag from sharing
            // the container.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
            if (restored != null) {
                transaction.remove(restored);
            }
            transaction.add(containerId, targetFragment, tag);
        } else {
            transaction.show(targetFragment);
        }

        transaction.commit();
    }
}
