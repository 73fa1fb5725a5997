/*
 * A search screen that switches between a history panel in search_container and a result list in
 * content_container. It swaps fragments as the search field gains or loses focus and when a
 * keyword is submitted. Both fragments are cached in fields and also looked up by tag in the
 * fragment manager, so a fragment already held by the manager is reused rather than added twice. A
 * submitted keyword is saved to history, written into the list fragment's query and reloaded;
 * picking a history entry fills the search field instead. Each fragment change is its own
 * committed transaction with its own animation.
 */
package com.selsatra.biz_signspecimen.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selsatra.biz_signspecimen.R;
import com.selsatra.biz_signspecimen.ui.fragment.SignSpecimenSearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.common_ui.utils.SearchBarHelper;
import com.selsatra.common_ui_remote_collaboration.ui.fragment.ConsultHistorySearchFragment;

public class SignSpecimenSearchActivity extends BaseSearchActivity {
    public ConsultHistorySearchFragment historySearchFragment;
    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;
    public SignSpecimenSearchListFragment searchListFragment;

    /**
     * The base class decides whether the keyword is accepted, and history and results are updated
     * only then. The keyboard is hidden and focus moved either way, and the base result is
     * returned unchanged.
     */
    @Override
    public boolean onSearch(View view, String keyword) {
        boolean onSearch = super.onSearch(view, keyword);
        if (onSearch) {
            ConsultHistorySearchFragment consultHistorySearchFragment = this.historySearchFragment;
            if (consultHistorySearchFragment != null) {
                consultHistorySearchFragment.saveSearchHistory(keyword);
            }
            Fragment listFragment = this.searchListFragment;
            // If the list is missing or not visible, the history panel is removed and the list
            // shown. Calling showSearchList also ensures searchListFragment is non-null for the
            // lines below.
            if (listFragment == null || !listFragment.isVisible()) {
                hideSearchHistory();
                showSearchList();
            }
            SignSpecimenSearchListFragment signSpecimenSearchListFragment = this.searchListFragment;
            signSpecimenSearchListFragment.queryEntity.setQueryContent(keyword);
            signSpecimenSearchListFragment.reloadData();
        }
        hideKeyboard(view);
        // Putting focus on the title layout takes it away from the search field.
        this.mTitleCenterLLayout.requestFocus();
        return onSearch;
    }

    @Override
    public void onSearchFocusChange(View view, boolean hasFocus) {
        // Gaining focus hides whatever is visible in the content area and brings up history.
        // Losing focus only removes the history panel and leaves the content area as it was.
        if (hasFocus) {
            Fragment content = getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (content != null && content.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                transaction.hide(content);
                transaction.commit();
            }
            showSearchHistory();
            return;
        }
        hideSearchHistory();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_consult_search;
    }

    /**
     * Sets the search hint and the right-hand button text, each only when the helper and its edit
     * field exist. It then shows the list before the history panel.
     */
    @Override
    public void initViews(Bundle bundle) {
        SearchBarHelper searchBarHelper = this.searchBarHelper;
        if (searchBarHelper != null) {
            EditText searchEdit = searchBarHelper.searchEdit;
            if (searchEdit != null) {
                searchEdit.setHint("请输入患者姓名、专家姓名");
            }
        }
        SearchBarHelper searchBarHelper2 = this.searchBarHelper;
        if (searchBarHelper2 != null) {
            searchBarHelper2.setRightText("搜索");
        }
        showSearchList();
        showSearchHistory();
    }

    @Override
    public void onTitleLeftClick(View view) {
        onBackPressed();
    }

    /**
     * Removes the history fragment rather than hiding it, so showSearchHistory must place it again
     * through a replace transaction.
     */
    public final void hideSearchHistory() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (current != null && current.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.remove(current);
            transaction.commit();
        }
    }

    public final void showSearchHistory() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Removes a fragment of another type from the history container before the history
        // fragment is placed there.
        if (current != null && !(current instanceof ConsultHistorySearchFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(current);
            transaction.commit();
        }
        // Tries the cached field first, then the fragment manager by tag, and only then creates a
        // new instance with argument 2.
        if (this.historySearchFragment == null) {
            this.historySearchFragment = (ConsultHistorySearchFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (this.historySearchFragment == null) {
                this.historySearchFragment = ConsultHistorySearchFragment.newInstance(2);
            }
        }
        if (!this.historySearchFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.search_container, this.historySearchFragment, "searchContent");
            transaction.show(this.historySearchFragment);
            transaction.commit();
        }
        // Reassigned on every call. A tapped entry is written into the search field; then the
        // history panel is removed and clearSearchText is called.
        this.historySearchFragment.callBack = new ConsultHistorySearchFragment.CallBack() {

            @Override
            public void onSearchHistoryClick(String keyword) {
                SearchBarHelper searchBarHelper = SignSpecimenSearchActivity.this.searchBarHelper;
                if (searchBarHelper != null) {
                    EditText searchEdit = searchBarHelper.searchEdit;
                    if (searchEdit != null) {
                        searchEdit.setText(keyword);
                    }
                }
                SignSpecimenSearchActivity.this.hideSearchHistory();
                SignSpecimenSearchActivity.this.clearSearchText();
            }
        };
    }

    /**
     * Works like showSearchHistory, but for the result list. It removes a fragment of another
     * type, then reuses the cached or tagged list fragment or builds one with empty arguments. It
     * replaces the container content only when the list is not already visible.
     */
    public final void showSearchList() {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (current != null && !(current instanceof SignSpecimenSearchListFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.remove(current);
            transaction.commit();
        }
        if (this.searchListFragment == null) {
            this.searchListFragment = (SignSpecimenSearchListFragment) getSupportFragmentManager().findFragmentByTag("SearchList");
            if (this.searchListFragment == null) {
                this.searchListFragment = new SignSpecimenSearchListFragment();
                this.searchListFragment.setArguments(new Bundle());
            }
        }
        if (!this.searchListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.replace(R.id.content_container, this.searchListFragment, "SearchList");
            transaction.show(this.searchListFragment);
            transaction.commit();
        }
    }
}
