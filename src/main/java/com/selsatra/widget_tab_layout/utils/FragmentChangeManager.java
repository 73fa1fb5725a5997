package com.selsatra.widget_tab_layout.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Adds every fragment to one container at once and keeps only the current one shown, so switching
 * tabs keeps each fragment's state.
 */
public class FragmentChangeManager {
    public FragmentManager fragmentManager;
    public int containerViewId;
    public ArrayList<Fragment> fragments;

    public FragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments) {
        this(fm, containerViewId, fragments, 0);
    }

    /**
     * @param currentTab the fragment shown first
     */
    public FragmentChangeManager(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragments, int currentTab) {
        this.fragmentManager = fm;
        this.containerViewId = containerViewId;
        this.fragments = fragments;
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment fragment : fragments) {
            if (!fragment.isAdded()) {
                ft.add(containerViewId, fragment);
            }
            ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
        setFragments(currentTab);
    }

    /** Shows the fragment at index and hides the others. */
    public void setFragments(int index) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (i == index) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }
}
