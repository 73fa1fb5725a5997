/*
 * Runs the consultation search screen, swapping fragments between content_container, which holds
 * the result list, and search_container, which holds the history panel. initViews shows the list
 * and then the history panel. Field focus hides the list and brings up history, and losing focus
 * removes history. When the base class accepts a keyword, it is saved to history, the list is
 * brought back if needed, and the list's query gets the keyword and reloads. The cached fields,
 * backed by fragment tags, keep one instance of each panel.
 */
package com.selsatra.biz_consult.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selsatra.biz_consult.R;
import com.selsatra.biz_consult.ui.fragment.ConsultSearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ConsultHistorySearchFragment;

public class ConsultSearchActivity extends BaseSearchActivity {

    public static final int DEFAULT_STATE = 0;
    /**
     * Set by the view binding. Receives focus at the end of each onSearch.
     */
    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;

    /**
     * Null until showHistoryFragment or showSearchListFragment first fills them.
     */
    public ConsultHistorySearchFragment historyFragment;
    public ConsultSearchListFragment searchListFragment;

    @Override
    public void onSearchFocusChange(View view, boolean hasFocus) {
        // The list is hidden rather than removed, so its instance and data survive and
        // showSearchListFragment can show it again.
        if (hasFocus) {
            Fragment listFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (listFragment != null && listFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                transaction.hide(listFragment);
                transaction.commit();
            }
            showHistoryFragment();
        } else {
            // Only the history panel is removed on focus loss. The list stays hidden until an
            // accepted search.
            hideSearchFragment();
        }
    }

    @Override
    public boolean onSearch(View view, String keyword) {
        // When the base class returns false, history and the list are left untouched, but the
        // keyboard still closes and focus still moves.
        boolean inputSearch = super.onSearch(view, keyword);
        if (inputSearch) {
            if (historyFragment != null) {
                historyFragment.saveSearchHistory(keyword);
            }
            // The history panel is removed and the list shown only when the list is not already
            // visible.
            if (searchListFragment == null || !searchListFragment.isVisible()) {
                hideSearchFragment();
                showSearchListFragment();
            }
            // searchListFragment is non-null here because showSearchListFragment has run. The
            // keyword overwrites the previous query content before the reload.
            searchListFragment.queryEntity.setQueryContent(keyword);
            searchListFragment.reloadData();
        }
        hideKeyboard(view);
        // Moves focus to the title layout whether or not the search was accepted.
        mTitleCenterLLayout.requestFocus();
        return inputSearch;
    }

    /**
     * Removes the fragment currently visible in search_container, using the push-down animation.
     * An empty or invisible container is left alone.
     */
    public final void hideSearchFragment() {
        Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchFragment != null && searchFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.remove(searchFragment);
            transaction.commit();
        }
    }

    /**
     * Empties search_container of any non-history fragment, then shows the history panel from the
     * field, the searchContent tag or a new newInstance(4), in that order.
     */
    public final void showHistoryFragment() {
        Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchFragment != null && !(searchFragment instanceof ConsultHistorySearchFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(searchFragment);
            transaction.commit();
        }

        if (historyFragment == null) {
            historyFragment = (ConsultHistorySearchFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (historyFragment == null) {
                historyFragment = ConsultHistorySearchFragment.newInstance(4);
            }
        }

        // When the panel is already visible it is not added again.
        if (!historyFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.search_container, historyFragment, "searchContent");
            transaction.show(historyFragment);
            transaction.commit();
        }
        // The callback is reassigned on every call, so a panel restored by tag is wired too. A
        // history click fills the search field and removes the panel.
        historyFragment.callBack = new ConsultHistorySearchFragment.CallBack() {
            @Override
            public void onSearchHistoryClick(String keyword) {
                if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
                    searchBarHelper.searchEdit.setText(keyword);
                }
                hideSearchFragment();
                clearSearchText();
            }
        };
    }

    /**
     * Mirrors showHistoryFragment for content_container. The list comes from the field, else the
     * SearchList tag, else a new instance with an empty Bundle.
     */
    public final void showSearchListFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (fragment != null && !(fragment instanceof ConsultSearchListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }

        if (searchListFragment == null) {
            searchListFragment = (ConsultSearchListFragment) getSupportFragmentManager().findFragmentByTag("SearchList");
            if (searchListFragment == null) {
                searchListFragment = new ConsultSearchListFragment();
                searchListFragment.setArguments(new Bundle());
            }
        }

        // Replacing with the same hidden instance and then showing it is what reveals the list
        // again after a focus change hid it.
        if (!searchListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, searchListFragment, "SearchList");
            transaction.show(searchListFragment);
            transaction.commit();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_search;
    }

    @Override
    public void initViews(Bundle bundle) {
        // searchBarHelper may be null. The hint and right text are only set when it exists.
        if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
            searchBarHelper.searchEdit.setHint("请输入患者姓名、专家姓名");
        }
        if (searchBarHelper != null) {
            searchBarHelper.setRightText("搜索");
        }
        // The list is placed first and the history panel second, so both containers are populated
        // on open.
        showSearchListFragment();
        showHistoryFragment();
    }

    /**
     * The title's left button acts as back.
     */
    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }
}
