/*
 * Search screen for consult audit, built from a search bar, a history panel and a result list.
 * While the field has focus, a ConsultHistorySearchFragment is shown in R.id.search_container. A
 * ConsultSearchListFragment in R.id.content_container holds the results. Submitting a query saves
 * it to history, makes sure the result list is showing, puts the text into the list's queryEntity
 * and reloads it. Focus then moves to the title layout. Both fragments are cached in fields and
 * also looked up by tag, so an instance already in the FragmentManager is reused instead of being
 * created again.
 */
package com.selsatra.biz_consult_audit.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.selsatra.biz_consult_audit.R;
import com.selsatra.biz_consult_audit.ui.fragment.ConsultSearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ConsultHistorySearchFragment;

/**
 *  待审核搜索界面
 */
public class ConsultAuditSearchActivity extends BaseSearchActivity {

    /**
     * Takes focus after each search so that focus leaves the search field.
     */
    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;

    /**
     * Cached fragment instances reused by showSearchHistory and showSearchList; each stays null
     * until that method first runs.
     */
    public ConsultHistorySearchFragment historyFragment;
    public ConsultSearchListFragment searchListFragment;

    public static final int DEFAULT_KIND = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // searchBarHelper is inherited and null-checked, as is its EditText, before the hint and
        // right text are set.
        if (searchBarHelper != null) {
            EditText searchEdit = searchBarHelper.searchEdit;
            if (searchEdit != null) {
                searchEdit.setHint("请输入患者姓名、专家姓名");
            }
        }
        if (searchBarHelper != null) {
            searchBarHelper.setRightText("搜索");
        }

        // Result list first, then history, so both containers are filled when the screen opens.
        showSearchList();
        showSearchHistory();
    }

    //左上角title点击事件
    @Override
    public void onTitleLeftClick(View view) {
        onBackPressed();
    }

    @Override
    public boolean onSearch(View view, String content) {
        // The base class result decides whether the search goes ahead. On false, nothing is saved
        // or reloaded, but the keyboard is still hidden and focus still moves.
        boolean overOnSearch = super.onSearch(view, content);
        if (overOnSearch) {
            if (historyFragment != null)
                historyFragment.saveSearchHistory(content);
            // If the result list is missing or hidden, for example after a focus change hid the
            // content, the history panel is removed and the list is put back before its query
            // changes.
            if (searchListFragment == null || !searchListFragment.isVisible()) {
                removeSearchFragment();
                showSearchList();
            }
            // Only the query text changes; the state 4 and filterDate 1 set by the fragment stay
            // as they are.
            searchListFragment.queryEntity.setQueryContent(content);
            searchListFragment.reloadData();
        }

        hideKeyboard(view);
        mTitleCenterLLayout.requestFocus();
        return overOnSearch;
    }

    @Override
    public void onSearchFocusChange(View view, boolean hasFocus) {
        // Gaining focus hides the visible content fragment with a slide animation and shows
        // history. Losing focus removes the history panel and leaves the content container as it
        // is.
        if (hasFocus) {
            // 隐藏内容Fragment
            FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment content = fragmentManager.findFragmentById(R.id.content_container);
            if (content != null && content.isVisible()) {
                fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out)
                        .hide(content)
                        .commit();
            }
            showSearchHistory();
        } else {
            removeSearchFragment();
        }
    }

    /**
     * Removes the fragment in search_container only when it is visible; a hidden or absent one is
     * left alone.
     */
    public final void removeSearchFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment search = fragmentManager.findFragmentById(R.id.search_container);
        // 将Fragment删除掉
        if (search != null && search.isVisible()) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out)
                    .remove(search)
                    .commit();
        }
    }

    /**
     * Makes sure search_container holds the history fragment. Any other fragment there is removed
     * first. The cached or tagged instance is reused, or a new one is made with argument 2, and it
     * is only put in place when not already visible.
     */
    public final void showSearchHistory() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment search = fragmentManager.findFragmentById(R.id.search_container);
        // 如果搜索框容器不是 ConsultHistorySearchFragment, 删除容器下的fragment
        if (search != null && !(search instanceof ConsultHistorySearchFragment)) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .remove(search)
                    .commit();
        }
        // 获取复用 ConsultHistorySearchFragment
        if (historyFragment == null)
            historyFragment = (ConsultHistorySearchFragment) fragmentManager.findFragmentByTag("searchContent");
        // The callback is assigned again on every call, so the latest assignment replaces any
        // earlier one.
        if (historyFragment == null)
            historyFragment = ConsultHistorySearchFragment.newInstance(2);
        // 将 ConsultHistorySearchFragment 放入容器内显示
        if (!historyFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .replace(R.id.search_container, historyFragment, "searchContent")
                    .show(historyFragment)
                    .commit();
        }
        // 设置点击回调
        historyFragment.callBack = new ConsultHistorySearchFragment.CallBack() {
            @Override
            public void onSearchHistoryClick(String historyWord) {
                // A tapped history word is put into the search field, then the history panel is
                // removed and clearSearchText runs.
                if (searchBarHelper != null) {
                    EditText searchEdit = searchBarHelper.searchEdit;
                    if (searchEdit != null) {
                        searchEdit.setText(historyWord);
                    }
                }
                removeSearchFragment();
                clearSearchText();
            }
        };
    }

    /**
     * Same reuse pattern as showSearchHistory, applied to content_container with the tag
     * SearchList. A new list fragment gets an empty arguments Bundle.
     */
    public final void showSearchList() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment content = fragmentManager.findFragmentById(R.id.content_container);
        // 如果内容容器不是 ConsultSearchListFragment, 删除容器下的fragment
        if (content != null && !(content instanceof ConsultSearchListFragment)) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .remove(content)
                    .commit();
        }
        // 获取复用 ConsultSearchListFragment
        if (searchListFragment == null)
            searchListFragment = (ConsultSearchListFragment) fragmentManager.findFragmentByTag("SearchList");
        if (searchListFragment == null ) {
            searchListFragment = new ConsultSearchListFragment();
            searchListFragment.setArguments(new Bundle());
        }
        // 将 ConsultSearchListFragment 放入容器内显示
        if (!searchListFragment.isVisible()) {
            fragmentManager.beginTransaction()
                    .setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .replace(R.id.content_container, searchListFragment, "SearchList")
                    .show(searchListFragment)
                    .commit();
        }
    }

}
