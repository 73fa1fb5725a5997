/*
 * Runs a consult-schedule search screen that switches between a search-history fragment and a
 * result-list fragment held in two containers. initViews sets the search bar texts and adds both
 * fragments. Gaining focus in the search field hides the list and shows history, and losing focus
 * removes history. A successful search saves the term, makes the list visible, puts the term into
 * its query and reloads it. Each fragment is taken from its field first, then by the tag
 * "searchContent" or "SearchList", and created only if both lookups fail, so instances restored by
 * the fragment manager are reused.
 */
package com.selsatra.biz_consult_schedule.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selsatra.biz_consult_schedule.R;
import com.selsatra.biz_consult_schedule.ui.fragment.ConsultScheduleSearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ConsultHistorySearchFragment;

public class ConsultScheduleSearchActivity extends BaseSearchActivity {

    public static final int TYPE_DEFAULT = 0;

    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;

    /**
     * Kept after removal from its container, so showSearchFragment can add the same instance back.
     */
    public ConsultHistorySearchFragment historySearchFragment;
    public ConsultScheduleSearchListFragment searchListFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // searchBarHelper and its edit field may be null, so each is checked before use.
        if (null != searchBarHelper && null != searchBarHelper.searchEdit) {
            searchBarHelper.searchEdit.setHint("请输入患者姓名、专家姓名");
        }
        if (null != searchBarHelper) {
            searchBarHelper.setRightText("搜索");
        }
        // Both fragments are added here: the list into content_container and history into
        // search_container.
        showContentList();
        showSearchFragment();
    }

    @Override
    public void onTitleLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public void onSearchFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // The list is hidden rather than removed, so it stays added with its loaded results
            // until it is shown again.
            Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (fragment != null && fragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                transaction.hide(fragment);
                transaction.commit();
            }

            showSearchFragment();
        } else {
            hideSearchFragment();
        }

    }

    @Override
    public boolean onSearch(View v, String search) {
        // The base result decides whether anything happens beyond hiding the keyboard; when it is
        // false, the list and history are left untouched.
        boolean result = super.onSearch(v, search);
        if (result) {
            if (null != historySearchFragment) {
                historySearchFragment.saveSearchHistory(search);
            }
            // When the list is missing or hidden, history is removed and showContentList brings
            // the list back, which also makes searchListFragment non-null for the lines below.
            if (null == searchListFragment || !searchListFragment.isVisible()) {
                hideSearchFragment();
                showContentList();
            }
            searchListFragment.queryEntity.setQueryContent(search);
            searchListFragment.reloadData();
        }
        hideKeyboard(v);
        // Moving focus to the title layout takes it off the search field.
        mTitleCenterLLayout.requestFocus();
        return result;
    }

    /**
     * Removes, rather than hides, whatever fragment is visible in search_container; the history
     * instance survives in its field.
     */
    public final void hideSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (fragment != null && fragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.remove(fragment);
            transaction.commit();

        }
    }

    public final void showSearchFragment() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Any other fragment occupying search_container is removed before history is placed there.
        if (fragment != null && !(fragment instanceof ConsultHistorySearchFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }

        if (historySearchFragment == null) {
            historySearchFragment = (ConsultHistorySearchFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (historySearchFragment == null) {
                historySearchFragment = ConsultHistorySearchFragment.newInstance(2);
            }
        }

        // The replace is committed only while history is not visible, so repeated focus gains do
        // not add it again.
        if (!historySearchFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.search_container, historySearchFragment, "searchContent");
            transaction.show(historySearchFragment);
            transaction.commit();
        }

        // Assigned on every call, so an instance found by tag gets the callback as well.
        historySearchFragment.callBack = new ConsultHistorySearchFragment.CallBack() {
            @Override
            public void onSearchHistoryClick(String searchContent) {
                if (null != searchBarHelper && null != searchBarHelper.searchEdit) {
                    searchBarHelper.searchEdit.setText(searchContent);
                }
                hideSearchFragment();
                clearSearchText();
            }
        };
    }

    public final void showContentList() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content_container);

        // Same steps as showSearchFragment, applied to content_container and the list fragment
        // under the tag SearchList.
        if (fragment != null && !(fragment instanceof ConsultScheduleSearchListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(fragment);
            transaction.commit();
        }

        if (searchListFragment == null) {
            searchListFragment = (ConsultScheduleSearchListFragment) getSupportFragmentManager().findFragmentByTag("SearchList");
            if (null == searchListFragment) {
                searchListFragment = new ConsultScheduleSearchListFragment();
                Bundle bd = new Bundle();
                // Created with an empty arguments bundle; onSearch later sets the query text
                // through queryEntity.
                searchListFragment.setArguments(bd);
            }
        }

        if (!searchListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, searchListFragment, "SearchList");
            transaction.show(searchListFragment);
            transaction.commit();
        }

    }
}
