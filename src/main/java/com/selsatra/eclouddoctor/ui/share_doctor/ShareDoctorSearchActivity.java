/*
 * Hosts a doctor search screen with two containers. search_container holds the search history
 * fragment, and content_container holds the search result list. onSearch saves the keyword into a
 * JSON history list in AppPrefs, shows the result list, sets its keyword and reloads it. Focus on
 * the search field removes the result list and shows the history; losing focus hides the history.
 * The QR share entity from the intent is passed to a newly created result list through its
 * arguments.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseSearchActivity;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.eclouddoctor.R;

import java.util.ArrayList;
import java.util.List;

public class ShareDoctorSearchActivity extends BaseSearchActivity {

    /**
     * Cached reference; when null it is recovered by the tag "SearchList" before a new instance is
     * made, so a recreated activity does not add a second copy.
     */
    public ShareDoctorSearchListFragment searchListFragment;
    @BindView(R.id.search_title_center_llayout)
    public LinearLayout mTitleCenterLLayout;
    public TitleBarHelper titleBarHelper;
    /**
     * Read from the intent in initViews and copied only into a newly created result fragment's
     * arguments.
     */
    public ShareQREntity shareQR;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_share_doctor_search;
    }

    @Override
    public boolean needsSearchBar() {
        return false;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        // Both the helper and its edit field are checked, because either may be null on this
        // screen.
        if(null != searchBarHelper && null != searchBarHelper.searchEdit) {
            searchBarHelper.searchEdit.setHint("请输入医生姓名");
        }

        titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle(true, getTitle(), null);
        titleBarHelper.callBack = new TitleBarHelper.CallBack() {
            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onTitleLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleLeftTextClick(View view) {

            }

            @Override
            public void onTitleRightClick(View view) {

            }
        };

        // Read before showSearchListFragment, which copies it into the new fragment's arguments;
        // reading it later would pass null.
        shareQR = getIntent().getParcelableExtra("share_qr");

        showSearchListFragment();
        showHistoryFragment();
    }

    public ShareDoctorHistorySearchFragment historySearchFragment;

    /**
     * Hides any other fragment in content_container, finds or creates the result list, and adds it
     * if needed before showing it.
     */
    public final void showSearchListFragment() {
        //如果目标Container存在 而且 是其他Fragment
        Fragment target = getSupportFragmentManager().findFragmentById(R.id.content_container);
        if(null != target && !(target instanceof ShareDoctorSearchListFragment) ) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            //隐藏其他Fragment（而不是移除其他Fragment）
            transaction.hide(target);
            transaction.commit();
        }

        //如果目标Fragment不存在
        if(null == searchListFragment) {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag("SearchList");
            if(null != fragment) {
                searchListFragment = (ShareDoctorSearchListFragment) fragment;
            } else {
                searchListFragment = new ShareDoctorSearchListFragment();
                Bundle args = new Bundle();
                args.putParcelable("share_qr", shareQR);
                searchListFragment.setArguments(args);
            }
        }

        //如果目标Fragment没有显示
        if(!searchListFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            if(!searchListFragment.isAdded()) {
                transaction.add(R.id.content_container, searchListFragment, "SearchList");
            }
            transaction.show(searchListFragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onSearch(View v, String keyword) {
        // History and the result list change only when the base class reports the search as
        // handled.
        boolean result = super.onSearch(v, keyword);
        if(result) {

            //如果历史搜索Fragment 存在，添加搜索历史
            if(null != historySearchFragment) {
                // Empty keywords are not written to history.
                if(!StringUtil.isEmpty(keyword)) {
                    String json = AppPrefs.getString(historySearchFragment.historyKey);
                    Gson gson = new Gson();
                    List<String> histories;
                    try {
                        // The history is a JSON array of strings stored under the history
                        // fragment's key. A null or empty result falls through to the else branch,
                        // which starts a new list.
                        histories = gson.fromJson(json, TypeToken.getParameterized(List.class, String.class).getType());
                        //去掉重复的记录
                        if(CollectionVerify.isNotEmpty(histories)) {
                            // Only the first case-insensitive match is removed. For example,
                            // ["Wang","li"] with keyword "LI" becomes ["Wang"], and then "LI" is
                            // added at the front.
                            for(int i = 0; i < histories.size(); i++) {
                                if(keyword.equalsIgnoreCase(histories.get(i))) {
                                    histories.remove(i);
                                    break;
                                }
                            }
                        }
                        //最多保留10条，新记录放在最前
                        if(CollectionVerify.isNotEmpty(histories)) {
                            // At 10 entries the oldest (last) one is dropped before adding, so the
                            // list never grows past 10: 10 becomes 9, then 10 again.
                            if(histories.size() >= 10) {
                                histories.remove(histories.size() - 1);
                            }
                            histories.add(0, keyword);
                        } else {
                            histories = new ArrayList<>();
                            histories.add(keyword);
                        }
                    } catch (JsonSyntaxException e) {
                        histories = new ArrayList<>();
                        histories.add(keyword);
                    }
                    AppPrefs.putString(historySearchFragment.historyKey, gson.toJson(histories));
                }
            }

            //如果目标Fragment没有显示，则需要显示
            if(null == searchListFragment || !searchListFragment.isVisible()) {
                hideSearchFragment();
                showSearchListFragment();
            }

            // The keyword must be set before reloadData, because the list's requestPage reads it.
            searchListFragment.keyword = keyword;
            searchListFragment.reloadData();
        }

        //hide keyboard
        hideKeyboard(v);
        //清除焦点
        mTitleCenterLLayout.requestFocus();

        return result;
    }

    @Override
    public void onSearchFocusChange(View v, boolean focus) {
        // The content fragment is removed rather than hidden, so showSearchListFragment re-adds it
        // on the next search.
        if(focus) {
            //移除内容Fragment
            Fragment target = getSupportFragmentManager().findFragmentById(R.id.content_container);
            if(null != target && target.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                transaction.remove(target);
                transaction.commit();
            }
            showHistoryFragment();
        } else {
            hideSearchFragment();
        }
    }

    /**
     * Hides any other fragment in search_container, finds the history fragment by tag
     * "searchContent" or creates it, and shows it.
     */
    public final void showHistoryFragment() {
        //隐藏其他Fragment
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if(null != fragment && !(fragment instanceof ShareDoctorHistorySearchFragment)) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            transaction.hide(fragment);
            transaction.commit();
        }

        //显示 历史搜索Fragment
        if(null == historySearchFragment) {
            Fragment target = getSupportFragmentManager().findFragmentByTag("searchContent");
            if(null != target) {
                historySearchFragment = (ShareDoctorHistorySearchFragment)target;
            } else {
                historySearchFragment = new ShareDoctorHistorySearchFragment();
                Bundle args = new Bundle();
                historySearchFragment.setArguments(args);
            }
        }

        if(!historySearchFragment.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
            if(!historySearchFragment.isAdded()) {
                transaction.add(R.id.search_container, historySearchFragment, "searchContent");
            }
            transaction.show(historySearchFragment);
            transaction.commit();
        }

        // The callback is set again on every call, so a fragment recovered by tag also gets it.
        // Choosing a history entry puts it in the search field, hides the history and calls
        // clearSearchText.
        historySearchFragment.callBack = new ShareDoctorHistorySearchFragment.CallBack() {
            @Override
            public void onSubmit(String keyword) {
                if(null != searchBarHelper && null != searchBarHelper.searchEdit) {
                    searchBarHelper.searchEdit.setText(keyword);
                }

                //输入完成
                hideSearchFragment();
                clearSearchText();
            }
        };
    }

    /**
     * Hides whatever is visible in search_container; it does nothing when the container is empty
     * or already hidden.
     */
    public final void hideSearchFragment() {
        Fragment target = getSupportFragmentManager().findFragmentById(R.id.search_container);
        if (null != target && target.isVisible()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
            transaction.hide(target);
            transaction.commit();
        }
    }
}
