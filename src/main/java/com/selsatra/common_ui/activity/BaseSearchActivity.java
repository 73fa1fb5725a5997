/*
 * Base for search screens. After the layout is set, a SearchBarHelper is created with its back
 * icon enabled for every activity except IDCASManagerMainActivity, and this activity becomes its
 * callback, so both left actions finish the screen. onSearch rejects empty keys with a toast;
 * otherwise it hides the keyboard and returns true. Toasts go through the shared Toasts utility
 * with the application context instead of the base class's custom toast. On API 23 and later the
 * status bar is switched to light mode.
 */
package com.selsatra.common_ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.selsatra.biz_medical.ui.activity.IDCASManagerMainActivity;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.utils.SearchBarHelper;

/**
 * 基类 SearchView
 *
 */
public abstract class BaseSearchActivity extends BaseAppCompatActivity implements SearchBarHelper.CallBack {

    public InputMethodManager inputMethodManager = null;
    public SearchBarHelper searchBarHelper;

    @Override
    public void onDestroy() {
        // Dismisses any progress dialog before destruction; passing false only triggers dismissal.
        showProgressDialog(false, true);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        searchBarHelper = new SearchBarHelper(this);
        // This value controls only the back icon; the search bar itself is always created.
        boolean needsTitleBar = needsSearchBar();
        searchBarHelper.setBackIconEnabled(needsTitleBar, null);
        searchBarHelper.callBack = this;
    }

    @Override
    public void onTitleLeftClick(View layoutView) {
        finish();
    }

    @Override
    public void onTitleLeftTextClick(View layoutView) {
        finish();
    }

    @Override
    public boolean onSearch(View sender, String key) {
        // The boolean result goes back to SearchBarHelper; a null or empty key gives false and
        // leaves the keyboard open.
        if (TextUtils.isEmpty(key)) {
            Toasts.show(getApplicationContext(), "请输入搜索内容", Toast.LENGTH_SHORT);
            return false;
        } else {
            hideKeyboard(sender);
            return true;
        }
    }

    /**
     * 是否启用搜索栏的返回图标
     *
     * @return true 启用  false 不启用
     */
    public boolean needsSearchBar() {
        return !(this instanceof IDCASManagerMainActivity);
    }

    public void hideKeyboard(View editView) {
        // 如果已经 finish Activity，则不再执行 hideKeyboard 操作了
        if (this.isFinishing()) {
            return;
        }
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(editView.getWindowToken(), 0);
    }

    /**
     * Clearing works by triggering the bar's performRightClick, and does nothing before
     * setContentView.
     */
    public void clearSearchText() {
        if (searchBarHelper != null) {
            searchBarHelper.performRightClick();
        }
    }


    /**
     * Toast Tips
     * @param msg
     */
    @Override
    public void showToast(final String msg) {
        // Uses the application context, so unlike the base class's toast it skips the
        // isActivityInvalid check.
        Toasts.show(getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置状态栏为浅色模式
        if (Build.VERSION.SDK_INT >= 23) {
            View decor = getWindow().getDecorView();
            if (decor != null) {
                // ORs the light-status-bar flag into the existing visibility bits so other flags
                // are kept.
                int ui = decor.getSystemUiVisibility();
                ui |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decor.setSystemUiVisibility(ui);
            }
        }
    }



    @Override
    public void onSearchFocusChange(View v, boolean hasFocus) { }

    @Override
    public void onSearchTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public boolean onConditionClick(View sender) {
        return false;
    }
}
