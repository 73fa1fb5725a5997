/*
 * Shows two tabs that each hold a CaseDiscussionMainFragment, told apart by the ARG_QUERY
 * argument: 1 for the left tab, titled as invitations received, and 2 for the right tab, titled as
 * invitations sent. initViews builds both fragments and then triggers the left title click. Each
 * title click calls switchFragment, which hides every fragment in the manager and shows or adds
 * the chosen one under its tag. currentFragment records the visible fragment so repeated clicks on
 * the same tab do nothing.
 */
package com.selsatra.biz_case_discussion.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selsatra.biz_case_discussion.R;
import com.selsatra.biz_case_discussion.ui.fragment.CaseDiscussionMainFragment;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common_ui.activity.BaseTabActivity;

import java.util.List;

public class CaseDiscussionMainActivity extends BaseTabActivity {
    public CaseDiscussionMainFragment receivedInvitesFragment;
    public CaseDiscussionMainFragment sentInvitesFragment;
    public Fragment currentFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_case_discussion_main;
    }

    @Override
    public void initViews(final Bundle savedInstanceState) {
        if (tabTitleBarHelper != null && tabTitleBarHelper.leftTitle != null) {
            tabTitleBarHelper.leftTitle.setText("邀请我的");
        }
        if (tabTitleBarHelper != null && tabTitleBarHelper.rightTitle != null) {
            tabTitleBarHelper.rightTitle.setText("我邀请的");
        }

        CaseDiscussionMainFragment receivedInvitesFragment = new CaseDiscussionMainFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("ARG_QUERY", 1);
        receivedInvitesFragment.setArguments(arguments);
        this.receivedInvitesFragment = receivedInvitesFragment;

        CaseDiscussionMainFragment sentInvitesFragment = new CaseDiscussionMainFragment();
        Bundle arguments2 = new Bundle();
        arguments2.putInt("ARG_QUERY", 2);
        sentInvitesFragment.setArguments(arguments2);
        this.sentInvitesFragment = sentInvitesFragment;

        // Runs after both fields are set, since the tab click handlers pass these fields to
        // switchFragment.
        tabTitleBarHelper.clickLeftTitle();
    }

    @Override
    public void onLeftTitleClick(View view) {
        switchFragment(receivedInvitesFragment, R.id.content_container, "to");
    }

    @Override
    public void onRightTitleClick(View view) {
        switchFragment(sentInvitesFragment, R.id.content_container, "from");
    }

    public final synchronized void switchFragment(Fragment fragment, int containResId, String tag) {
        if (currentFragment == fragment) {
            return;
        }
        currentFragment = fragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        List<Fragment> allFragment = getSupportFragmentManager().getFragments();
        if (CollectionVerify.isNotEmpty(allFragment)) {
            for (Fragment appFragment : allFragment) {
                if (appFragment != null) {
                    ft.hide(appFragment);
                }
            }
        }

        // Looked up before the add: a fragment left under this tag, such as one the manager
        // restored, is removed so the new instance does not sit beside an older one with the same
        // tag.
        Fragment confirmFragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            if (confirmFragment != null) {
                ft.remove(confirmFragment);
            }
            ft.add(containResId, fragment, tag);
        }
        // Unlike commit, this does not throw when the activity state is already saved; the switch
        // can then be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
