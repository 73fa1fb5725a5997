/*
 * Runs a search screen for application forms that switches between two fragments: a search-history
 * panel in the search container and a result list in the content container. On start it reads
 * product codes from the launching intent, shows the list and then shows the history. Focusing the
 * search bar hides the content fragment and shows history, and losing focus removes history. A
 * successful search saves the keyword to history, re-shows the list if needed, then sets the
 * keyword on the list and reloads it. Both fragments are cached in fields and, when a field is
 * null, looked up by tag before a new one is built.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisHistorySearchFragment;
import com.selsatra.biz_diagnosis.R;
import com.selsatra.biz_diagnosis.ui.fragment.DiagnosisApplySearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;

import java.util.ArrayList;

/**
 * 搜索 申请单
 */
public class DiagnosisApplySearchActivity extends BaseSearchActivity {
    public static final int DEFAULT_INDEX = 0;

    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;

    /**
     * Cached history fragment; stays null until showSearchFragment first runs, which is why
     * onSearch checks it before saving history.
     */
    public CloudDiagnosisHistorySearchFragment searchFragment;
    public DiagnosisApplySearchListFragment listFragment;

    /**
     * Read from the intent extra "PRODUCT_CODE" and passed to a new list fragment under the same
     * key, so it must be set before showListFragment builds that fragment; null if the extra is
     * absent.
     */
    public ArrayList<String> productCodes;

    @Override
    public boolean onSearch(View view, String keyword) {
        // History, list and reload are touched only when the base search returns true; hiding the
        // keyboard and moving focus happen either way.
        boolean bool = super.onSearch(view, keyword);
        if (bool) {
            if (searchFragment != null) {
                searchFragment.saveHistory(keyword);
            }
            // 显示列表页，并加载数据
            if (null == listFragment || (!listFragment.isVisible())) {
                hideSearchFragment();
                showListFragment();
            }
            // The keyword is set before reloadData so the reload uses the new term.
            listFragment.keyword = keyword;
            listFragment.reloadData();
        }
        hideKeyboard(view);
        // Moves focus to the title area after every search attempt, successful or not.
        mTitleCenterLLayout.requestFocus();
        return bool;
    }

    @Override
    public void onSearchFocusChange(View v, boolean hasFocus) {
        // Gaining focus hides, rather than removes, the content fragment with push-down
        // animations, so it keeps its state and can be shown again; losing focus removes the
        // history fragment.
        if (hasFocus) {
            // 隐藏内容列表
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (contentFragment != null && contentFragment.isVisible()) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                fragmentTransaction.hide(contentFragment);
                fragmentTransaction.commit();
            }
            // 显示搜索历史
            showSearchFragment();
        } else {
            hideSearchFragment();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_cloud_diagnosis_search;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // setSearchHint
        if (null != this.searchBarHelper && null != this.searchBarHelper.searchEdit) {
            this.searchBarHelper.searchEdit.setHint("请输入患者姓名、患者编号、检查编号");
        }

        if (null != this.searchBarHelper) {
            this.searchBarHelper.setRightText("搜索");
        }

        // 参数 productCodes
        productCodes = getIntent().getStringArrayListExtra("PRODUCT_CODE");

        // 显示列表页，并加载数据
        showListFragment();

        // 显示搜索历史
        showSearchFragment();
    }


    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }

    /**
     * Removes rather than hides, detaching history from the container; showSearchFragment re-adds
     * the cached instance with replace. Does nothing if the container is empty or its fragment is
     * not visible.
     */
    public final void hideSearchFragment() {
        Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (searchFragment != null && searchFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            fragmentTransaction.remove(searchFragment);
            fragmentTransaction.commit();
        }
    }

    public final void showSearchFragment() {
        Fragment leaveFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        // Any other fragment left in the search container is removed first.
        if (leaveFragment != null && (!(leaveFragment instanceof CloudDiagnosisHistorySearchFragment))) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            fragmentTransaction.remove(leaveFragment);
            fragmentTransaction.commit();
        }

        // Falls back to the tag "searchContent" so a fragment the fragment manager restored is
        // reused when the field is null, and only then builds a new one with -1.
        if (searchFragment == null) {
            searchFragment = (CloudDiagnosisHistorySearchFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
            if (searchFragment == null) {
                searchFragment = CloudDiagnosisHistorySearchFragment.newInstance(-1);
            }
        }

        // A fragment not yet added reports isVisible false, so a new instance always goes through
        // replace.
        if (!searchFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            fragmentTransaction.replace(R.id.search_container, searchFragment, "searchContent");
            fragmentTransaction.show(searchFragment);
            fragmentTransaction.commit();
        }

        // Set on every call; choosing a history item writes it into the search field, removes the
        // history panel, then calls clearSearchText, in that order.
        searchFragment.callBack = new CloudDiagnosisHistorySearchFragment.CallBack() {
            @Override
            public void onHistoryItemSelected(String data) {
                if (null != searchBarHelper && null != searchBarHelper.searchEdit) {
                    searchBarHelper.searchEdit.setText(data);
                }
                hideSearchFragment();
                clearSearchText();
            }
        };
    }


    /**
     * Same steps as showSearchFragment for the content container under tag "SearchList"; a new
     * fragment gets productCodes in its arguments, so initViews assigns productCodes before
     * calling this.
     */
    public final void showListFragment() {
        Fragment leaveFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (leaveFragment != null && (!(leaveFragment instanceof DiagnosisApplySearchListFragment))) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            fragmentTransaction.remove(leaveFragment);
            fragmentTransaction.commit();
        }

        if (listFragment == null) {
            listFragment = (DiagnosisApplySearchListFragment) getSupportFragmentManager().findFragmentByTag("SearchList");
            if (listFragment == null) {
                // 新建 fragment
                DiagnosisApplySearchListFragment newFragment = new DiagnosisApplySearchListFragment();
                Bundle args = new Bundle();
                args.putStringArrayList("PRODUCT_CODE", productCodes);
                newFragment.setArguments(args);
                listFragment = newFragment;
            }
        }

        if (!listFragment.isVisible()) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            fragmentTransaction.replace(R.id.content_container, listFragment, "SearchList");
            fragmentTransaction.show(listFragment);
            fragmentTransaction.commit();
        }

    }

}
