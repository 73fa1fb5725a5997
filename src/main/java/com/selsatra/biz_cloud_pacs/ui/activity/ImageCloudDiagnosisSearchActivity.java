/*
 * Runs the search screen: a search bar, a history panel in search_container and a result list in
 * content_container, swapped with fragment transactions. initViews reads the service code and
 * doctor role from the intent, shows the list that fits the role, then shows the history panel.
 * Focusing the search box hides the list and brings up history. A submitted search removes the
 * history panel, makes sure the right list is shown, and hands that list the keyword to reload.
 * Each show method takes its fragment from its field, then from the fragment manager by tag, and
 * builds a new one only when both are empty.
 */
package com.selsatra.biz_cloud_pacs.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisHistorySearchFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisSearchCheckListFragment;
import com.selsatra.biz_cloud_pacs.ui.fragment.CloudDiagnosisSearchListFragment;
import com.selsatra.common_ui.activity.BaseSearchActivity;

public class ImageCloudDiagnosisSearchActivity extends BaseSearchActivity {
  /**
   * Receives focus after each search, which takes focus away from the search box.
   */
  @BindView(R.id.search_title_center_llayout)
  public LinearLayout mTitleCenterLLayout;

  /**
   * Cached so the panel can be removed and later added back by showHistorySearch.
   */
  public CloudDiagnosisHistorySearchFragment historySearchFragment;
  public CloudDiagnosisSearchListFragment searchListFragment;
  public CloudDiagnosisSearchCheckListFragment searchCheckListFragment;
  /**
   * Fallback for both intent extras; a doctor role of 0 selects the check list.
   */
  public static final int defaultCode = 0;
  public int serviceCode;
  public int doctorRole;

  @Override
  public boolean onSearch(View sender, String keyword) {
    // The history and the list are touched only when the base class accepts the search.
    boolean result = super.onSearch(sender, keyword);
    if (result) {
      if (historySearchFragment != null) {
        historySearchFragment.saveHistory(keyword);
      }
     // With doctorRole 6, 6 & 2 is 2, so the search list is used; with 5, 5 & 2 is 0, so the check
     // list is used.
     if ((doctorRole & 2) > 0){
       // When the list is missing or hidden (the focus handler hides it), the history panel is
       // removed and the list shown again before the keyword is set.
       if (searchListFragment == null || !searchListFragment.isVisible() ) {
         hideSearchFragment();
         showSearchList();
       }
       // The keyword goes into a field, and reloadData is called on the same instance that was
       // just shown.
       searchListFragment.searchKeyword = keyword;
       searchListFragment.reloadData();
     }else {
       if (searchCheckListFragment == null || !searchCheckListFragment.isVisible() ) {
         hideSearchFragment();
         showSearchCheckList();
       }
       searchCheckListFragment.keyword = keyword;
       searchCheckListFragment.reloadData();
     }
    }
    // Runs whether or not the search was accepted.
    hideKeyboard(sender);
    mTitleCenterLLayout.requestFocus();
    return result;
  }

  @Override
  public void onSearchFocusChange(View sender, boolean isFocus) {
    if (isFocus) {
      // hide, rather than remove, keeps the list fragment added to the manager, so the show
      // methods can display it again.
      Fragment searchContentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
      if (searchContentFragment != null && searchContentFragment.isVisible()) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Push-down animations for enter, exit, pop enter and pop exit.
        transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
        transaction.hide(searchContentFragment);
        transaction.commit();
      }
      // Shown after the list is hidden, so the history panel takes the list's place while the user
      // types.
      showHistorySearch();
    } else {
      // Losing focus removes the history panel but does not bring the list back; that happens on
      // the next search.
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
    // serviceCode must be read before the show methods run, because each new list or history
    // fragment receives it as an argument.
    serviceCode = getIntent().getIntExtra("SERVICE_CODE", defaultCode);
    doctorRole = getIntent().getIntExtra("DOCTOR_ROLE", defaultCode);
    // role bit 2 uses the search list, any other role the check list
    if ((doctorRole & 2) > 0){
      showSearchList();
    }else {
      showSearchCheckList();
    }
    // Both containers are filled at start: the list first, then the history panel.
    showHistorySearch();
  }

  @Override
  public void onTitleLeftClick(View sender) {
    onBackPressed();
  }

  public final void hideSearchFragment() {
    Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
    // Only a visible fragment is removed, and the cached field keeps the instance for reuse.
    if (searchFragment != null && searchFragment.isVisible()) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
      transaction.remove(searchFragment);
      transaction.commit();
    }
  }

  public final void showSearchCheckList() {
    Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
    // Any content fragment of another type is removed first, with a fade.
    if (contentFragment != null && !(contentFragment instanceof CloudDiagnosisSearchCheckListFragment)) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
      transaction.remove(contentFragment);
      transaction.commit();
    }

    if (searchCheckListFragment == null) {
      // Looks for a fragment the manager already holds under the tag before building a new one;
      // both list types use the tag "SearchList".
      searchCheckListFragment = (CloudDiagnosisSearchCheckListFragment) getSupportFragmentManager().findFragmentByTag("SearchList");
      if(searchCheckListFragment == null) {
        CloudDiagnosisSearchCheckListFragment fragment = new CloudDiagnosisSearchCheckListFragment();
        Bundle args = new Bundle();
        // The new fragment receives the service code through its arguments.
        args.putInt("SERVICE_CODE", serviceCode);
        fragment.setArguments(args);
        searchCheckListFragment = fragment;
      }
    }

    // replace puts this fragment into content_container under "SearchList", and show undoes an
    // earlier hide.
    if (!searchCheckListFragment.isVisible()) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
      transaction.replace(R.id.content_container, searchCheckListFragment, "SearchList");
      transaction.show(searchCheckListFragment);
      transaction.commit();
    }
  }

  public final void showHistorySearch() {
    Fragment searchFragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
    if (searchFragment != null && !(searchFragment instanceof CloudDiagnosisHistorySearchFragment)) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
      transaction.remove(searchFragment);
      transaction.commit();
    }

    if (historySearchFragment == null) {
      // The history panel uses its own tag, "searchContent", separate from the list tag.
      historySearchFragment = (CloudDiagnosisHistorySearchFragment) getSupportFragmentManager().findFragmentByTag("searchContent");
      if(historySearchFragment == null) {
        historySearchFragment = CloudDiagnosisHistorySearchFragment.newInstance(serviceCode);
      }
    }

    if (!historySearchFragment.isVisible()) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
      transaction.replace(R.id.search_container, historySearchFragment, "searchContent");
      transaction.show(historySearchFragment);
      transaction.commit();
    }

    // Assigned on every call, whether the fragment was reused or newly built.
    historySearchFragment.callBack = new CloudDiagnosisHistorySearchFragment.CallBack() {
      @Override
      public void onHistoryItemSelected(String historyName) {
        // Copies the chosen entry into the search box, then closes the history panel.
        if (searchBarHelper != null && searchBarHelper.searchEdit != null) {
          searchBarHelper.searchEdit.setText(historyName);
        }
        hideSearchFragment();
        clearSearchText();
      }
    };
  }

  /**
   * Same steps as showSearchCheckList, for the search list used when the role has bit 2 set.
   */
  public final void showSearchList() {
    Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.content_container);
    if (contentFragment != null && !(contentFragment instanceof CloudDiagnosisSearchListFragment)) {
      FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
      transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
      transaction.remove(contentFragment);
      transaction.commit();
    }

    if (searchListFragment == null) {
      searchListFragment = (CloudDiagnosisSearchListFragment) getSupportFragmentManager().findFragmentByTag("SearchList");
      if(searchListFragment == null) {
        CloudDiagnosisSearchListFragment fragment = new CloudDiagnosisSearchListFragment();
        Bundle args = new Bundle();
        args.putInt("SERVICE_CODE", serviceCode);
        fragment.setArguments(args);
        searchListFragment = fragment;
      }
    }

    // Skipped when the list is already visible, so repeated searches only reload it.
    if (!searchListFragment.isVisible()) {
    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
    transaction.replace(R.id.content_container, searchListFragment, "SearchList");
    transaction.show(searchListFragment);
    transaction.commit();
  }
  }
}
