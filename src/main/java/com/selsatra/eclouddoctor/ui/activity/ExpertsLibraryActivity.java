/*
 * Hosts two expert screens behind a two-title tab bar and swaps between them in one container.
 * parseIntentExtras reads the server id and name. initViews builds an ExpertsLibraryFragment with
 * both values and an ExpertsGroupListFragment with the id only, then drives the title helper. Each
 * title click hands its fragment to switchFragment, which tracks currentFragment and hides,
 * removes, adds or shows fragments in one transaction. Both fragments must therefore exist before
 * any title click arrives.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseTabActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.fragment.ExpertsGroupListFragment;
import com.selsatra.eclouddoctor.ui.fragment.ExpertsLibraryFragment;

import java.util.List;

/**
 * 描述：专家库
 */

public class ExpertsLibraryActivity extends BaseTabActivity {

    public String serverId;
    public String serverName;

    public ExpertsLibraryFragment libraryFragment;
    public ExpertsGroupListFragment groupListFragment;


    @Override
    public void parseIntentExtras(Bundle extras) {
        // Either value is null when its extra is absent; initViews copies whatever is here into
        // the fragment arguments.
        serverId = extras.getString("SERVER_ID");
        serverName = extras.getString("SERVER_NAME");
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        if (tabTitleBarHelper != null && tabTitleBarHelper.leftTitle != null) {
            tabTitleBarHelper.leftTitle.setText("全部专家");
        }
        if (tabTitleBarHelper != null && tabTitleBarHelper.rightTitle != null) {
            tabTitleBarHelper.rightTitle.setText("专家团队");
        }
        ExpertsLibraryFragment library = new ExpertsLibraryFragment();
        Bundle libraryArgs = new Bundle();
        libraryArgs.putString("SERVER_ID", serverId);
        libraryArgs.putString("SERVER_NAME", serverName);
        library.setArguments(libraryArgs);
        libraryFragment = library;

        ExpertsGroupListFragment groupList = new ExpertsGroupListFragment();
        Bundle groupListArgs = new Bundle();
        groupListArgs.putString("SERVER_ID", serverId);
        groupList.setArguments(groupListArgs);
        groupListFragment = groupList;

        // Both fragments are built before the helper is driven, because onLeftTitleClick and
        // onRightTitleClick pass these fields to switchFragment.
        tabTitleBarHelper.clickLeftTitle();
        tabTitleBarHelper.setRightEnabled(true);
    }

    @Override
    public void onLeftTitleClick(View v) {
        switchFragment(libraryFragment, R.id.content_container, "to");
    }

    @Override
    public void onRightTitleClick(View v) {
        switchFragment(groupListFragment, R.id.content_container, "from");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_experts_library;
    }

    public Fragment currentFragment;
    public final synchronized void switchFragment(Fragment targetFragment, int containerViewId, String tag) {
        // A repeated click on the title already shown returns here, so no empty transaction is
        // committed.
        if (currentFragment == targetFragment) return;
        currentFragment = targetFragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Every fragment the manager holds is hidden, not only the previous one, so copies
        // restored after recreation are hidden too.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (CollectionVerify.isNotEmpty(fragments)) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    transaction.hide(fragment);
                }
            }
        }
        // A fragment restored under the same tag but not this instance is removed, so two copies
        // never share the container. This happens, for example, after recreation, when initViews
        // has built new fragments.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(tag);
        if (restored != null && restored != targetFragment) {
            transaction.remove(restored);
        }
        // First-time branch: taken only when the target is not yet added. Every later switch to
        // the same fragment goes to the else branch.
        if (!targetFragment.isAdded()) {
            transaction.add(containerViewId, targetFragment, tag);
        } else {
            transaction.show(targetFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved, but
        // then the change is not kept in that saved state.
        transaction.commitAllowingStateLoss();
    }
}
