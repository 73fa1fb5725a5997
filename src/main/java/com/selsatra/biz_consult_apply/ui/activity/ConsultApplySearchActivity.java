/*
 * Runs a consultation search screen with two fragment areas: content_container holds the result
 * list and search_container holds the search history. initViews puts both in place. Focusing the
 * search field hides the results and brings the history back, and losing focus removes the
 * history. A submitted search is saved to history, the result list is shown if needed, and the
 * list is reloaded with the new text. Both fragments are cached in fields and are also looked up
 * by tag, so an instance already in the fragment manager is reused rather than duplicated.
 */
package com.selsatra.biz_consult_apply.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.selsatra.biz_consult_apply.R;
import com.selsatra.biz_consult_apply.R2;
import com.selsatra.biz_consult_apply.ui.fragment.ConsultSearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ConsultHistorySearchFragment;

public class ConsultApplySearchActivity extends BaseSearchActivity {

    @BindView(R2.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;

    /**
     * Cached history fragment, set by showSearchHistory. onSearch saves the search text only when
     * this is non-null.
     */
    public ConsultHistorySearchFragment historyFragment;
    /**
     * Cached result list fragment, set by showSearchList. onSearch writes the query text into it.
     */
    public ConsultSearchListFragment searchListFragment;

    public final static int defaultIndex = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // The helper and its edit field are checked separately, so a missing helper skips both the
        // hint and the button text.
        if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
            searchBarHelper.searchEdit.setHint("请输入患者姓名、专家姓名");
        }
        if (searchBarHelper != null) {
            searchBarHelper.setRightText("搜索");
        }
        // The result list goes in first, and then the history is shown in its own container.
        showSearchList();
        // 初始显示历史
        showSearchHistory();
    }

    @Override
    public void onTitleLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Only a result fragment that is currently visible gets hidden, using the push-down
            // animation, before the history is shown.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (fragment != null && fragment.isVisible()) {
                getSupportFragmentManager().beginTransaction()
                        .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out)
                        .hide(fragment)
                        .commit();
            }
            showSearchHistory();
        } else {
            // Losing focus removes the history panel and leaves the result list as it is.
            removeSearchFragment();
        }
    }

    @Override
    public boolean onSearch(View v, String search) {
        // The base class decides whether the text counts as a search. On false nothing is saved or
        // reloaded, but the keyboard is still hidden.
        boolean isSearch = super.onSearch(v, search);
        if (isSearch) {
            if (historyFragment != null) {
                historyFragment.saveSearchHistory(search);
            }
            // The list is rebuilt only when it is missing or hidden, for example after a focus
            // change hid it. Rebuilding also removes the history panel.
            if (searchListFragment == null || !searchListFragment.isVisible()) {
                removeSearchFragment();
                showSearchList();
            }
            // Setting the query content and then reloading makes the list show results for the new
            // text.
            searchListFragment.queryEntity.setQueryContent(search);
            searchListFragment.reloadData();
        }
        hideKeyboard(v);
        // After every search attempt, focus moves from the search field to the title layout.
        mTitleCenterLLayout.requestFocus();
        return isSearch;
    }

    /**
     * show search list fragment
     */
    public final void showSearchList() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        // Any other fragment in content_container is removed before the list is placed.
        if (fragment != null && !(fragment instanceof ConsultSearchListFragment)) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .remove(fragment)
                    .commit();
        }

        // Checks the field first, then the fragment tagged SearchList, and only then creates a new
        // list with an empty argument bundle.
        if (searchListFragment == null) {
            searchListFragment = (ConsultSearchListFragment) getSupportFragmentManager()
                    .findFragmentByTag("SearchList");
            if (searchListFragment == null) {
                ConsultSearchListFragment listFragment = new ConsultSearchListFragment();
                listFragment.setArguments(new Bundle());
                searchListFragment = listFragment;
            }
        }
        // A list that is already visible is left alone, so repeated calls add no transactions.
        if (!searchListFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .replace(R.id.content_container, searchListFragment, "SearchList")
                    .show(searchListFragment)
                    .commit();
        }
    }

    /**
     * show search history fragment
     */
    public final void showSearchHistory() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment != null && !(fragment instanceof ConsultHistorySearchFragment)) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .remove(fragment)
                    .commit();
        }

        if (historyFragment == null) {
            historyFragment = (ConsultHistorySearchFragment) getSupportFragmentManager()
                    .findFragmentByTag("searchContent");
            if (historyFragment == null) {
                // A new history fragment is built with newInstance(1) only when neither the field
                // nor the searchContent tag yields one.
                historyFragment = ConsultHistorySearchFragment.newInstance(1);
            }
        }
        if (!historyFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .replace(R.id.search_container, historyFragment, "searchContent")
                    .show(historyFragment)
                    .commit();
        }
        // The callback is reassigned on every call, so a reused fragment gets it as well.
        historyFragment.callBack = new ConsultHistorySearchFragment.CallBack() {
            @Override
            public void onSearchHistoryClick(String clickedItem) {
                // A clicked history entry is written into the field, then the history panel is
                // removed, and then clearSearchText is called, in that order.
                if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
                    searchBarHelper.searchEdit.setText(clickedItem);
                }
                ConsultApplySearchActivity.this.removeSearchFragment();
                ConsultApplySearchActivity.this.clearSearchText();
            }
        };
    }

    public final void removeSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Does nothing when the search container is empty or its fragment is not visible.
        if (fragment != null && fragment.isVisible()) {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out)
                    .remove(fragment)
                    .commit();
        }
    }
}
