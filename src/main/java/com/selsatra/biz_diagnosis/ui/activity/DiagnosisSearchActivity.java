/*
 * Runs the diagnosis search screen by swapping fragments in two containers: content_container
 * holds the result list and search_container overlays the keyword history. Product codes come from
 * the launching intent and reach the list fragment through its arguments, so they are read before
 * the list is first shown. Focusing the search box hides the results and shows history, while a
 * successful search saves the keyword, brings the list back and reloads it with that keyword. Both
 * fragments are also looked up by tag, so a fragment the manager already holds is reused rather
 * than duplicated.
 */
package com.selsatra.biz_diagnosis.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisHistorySearchFragment;
import com.selsatra.biz_diagnosis.R;
import com.selsatra.biz_diagnosis.ui.fragment.DiagnosisSearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;

import java.util.ArrayList;

public class DiagnosisSearchActivity extends BaseSearchActivity {

    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;

    public static final int DEFAULT_INDEX = 0;

    public DiagnosisSearchListFragment searchListFragment;
    public CloudDiagnosisHistorySearchFragment historyFragment;
    public ArrayList<String> productCodes;

    @Override
    public boolean onSearch(View v, String query) {
        // Only a search the base class accepts saves history and reloads the list; the keyboard
        // and focus are handled either way.
        boolean success = super.onSearch(v, query);
        if (success) {
            if (historyFragment != null) {
                historyFragment.saveHistory(query);
            }
            // When the list is missing or hidden, the history overlay is removed and
            // showSearchList puts the list back; that call always assigns searchListFragment, so
            // the lines below never see null.
            if (searchListFragment == null || !searchListFragment.isVisible()) {
                hideSearchFragment();
                showSearchList();
            }

            searchListFragment.keyword = query;
            searchListFragment.reloadData();
        }
        hideKeyboard(v);
        mTitleCenterLLayout.requestFocus();
        return success;
    }

    @Override
    public void onSearchFocusChange(View v, boolean hasFocus) {
        // Gaining focus hides the result list and shows history, while losing it only removes the
        // history overlay, so the list stays hidden until showSearchList runs again.
        if (hasFocus) {
            Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
            if (contentFragment != null && contentFragment.isVisible()) {
                getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                        R.anim.push_down_in, R.anim.push_down_out).hide(contentFragment).commit();
            }
            showSearchHistory();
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
        if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
            searchBarHelper.searchEdit.setHint("请输入患者姓名、患者编号、检查编号");
        }
        if (searchBarHelper != null) {
            searchBarHelper.setRightText("搜索");
        }
        // Read before showSearchList, which copies this list into a new fragment's arguments; the
        // value is null if the caller left the extra out.
        productCodes = getIntent().getStringArrayListExtra("PRODUCT_CODE");
        showSearchList();
        showSearchHistory();
    }

    @Override
    public void onTitleLeftClick(View v) {
        onBackPressed();
    }

    /**
     * Removes the overlay rather than hiding it, so the next showSearchHistory puts it in afresh.
     */
    public final void hideSearchFragment() {
        Fragment f = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (f != null && f.isVisible()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out,
                    R.anim.push_down_in, R.anim.push_down_out).remove(f).commit();
        }
    }

    public final void showSearchHistory() {
        Fragment searchF = getSupportFragmentManager().findFragmentById(
                R.id.search_container);
        // Any other fragment in the overlay container is removed first.
        if (searchF != null && !(searchF instanceof CloudDiagnosisHistorySearchFragment)) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out).remove(searchF).commit();
        }
        // Reuse order: the field, then a fragment the manager holds under the tag searchContent,
        // then a new instance.
        if (historyFragment == null) {
            historyFragment = (CloudDiagnosisHistorySearchFragment) getSupportFragmentManager().findFragmentByTag(
                    "searchContent");
            if (historyFragment == null) {
                historyFragment = CloudDiagnosisHistorySearchFragment.newInstance(-1);
            }
        }
        if (!historyFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .replace(R.id.search_container,
                            historyFragment, "searchContent").show(historyFragment).commit();
        }
        // Assigned on every call, so the callback always points at this activity instance.
        historyFragment.callBack = new CloudDiagnosisHistorySearchFragment.CallBack() {
            @Override
            public void onHistoryItemSelected(String keyword) {
                if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
                    searchBarHelper.searchEdit.setText(keyword);
                }
                hideSearchFragment();
                // The chosen keyword is put in the box first, so clearSearchText uses it.
                clearSearchText();
            }
        };
    }

    public final void showSearchList() {
        // Follows the same pattern for the result list under the tag SearchList, and a newly
        // created list gets productCodes in its arguments.
        Fragment mainF = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if (mainF != null && !(mainF instanceof DiagnosisSearchListFragment)) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out).remove(mainF).commit();
        }
        if (searchListFragment == null) {
            searchListFragment = (DiagnosisSearchListFragment) getSupportFragmentManager().findFragmentByTag(
                    "SearchList");
            if (searchListFragment == null) {
                DiagnosisSearchListFragment listFragment = new DiagnosisSearchListFragment();
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("PRODUCT_CODE", productCodes);
                listFragment.setArguments(bundle);
                searchListFragment = listFragment;
            }
        }
        if (!searchListFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out,
                    R.anim.comui_alpha_in, R.anim.comui_alpha_out)
                    .replace(R.id.content_container,
                            searchListFragment, "SearchList")
                    .show(searchListFragment).commit();
        }
    }
}
