/*
 * Adds a title bar to the base activity. Each setContentView call builds a TitleBarHelper after
 * the layout is set, shows the bar for every activity except LoginActivity, and registers this
 * activity as the bar's click callback, so both left actions close the screen. setTitle mirrors
 * the window title into the bar's text once the helper exists. hideKeyboard is skipped while
 * finishing and fetches the input method service lazily on first use.
 */
package com.selsatra.common_ui.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.eclouddoctor.ui.activity.LoginActivity;

/**
 * 基类 Activity
 *
 */
public abstract class BaseActivity extends BaseAppCompatActivity implements TitleBarHelper.CallBack{

    public InputMethodManager inputMethodManager = null;
    public TitleBarHelper titleBarHelper;

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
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
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Before setContentView runs the helper is null, so a title set that early only reaches
        // the window; setContentView later copies getTitle() into the bar.
        if(titleBarHelper != null && titleBarHelper.titleText != null) {
            titleBarHelper.titleText.setText(title);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        boolean needsTitleBar = !(this instanceof LoginActivity);
        // A new helper is created on every setContentView call, replacing any earlier one.
        titleBarHelper = new TitleBarHelper(this);
        titleBarHelper.setTitle(needsTitleBar, getTitle(), null);
        titleBarHelper.callBack = this;
    }

    @Override
    public void onTitleLeftClick(View layoutView) {
        finish();
    }

    @Override
    public void onTitleClick(View layoutView) { }

    @Override
    public void onTitleRightClick(View layoutView) { }

    @Override
    public void onTitleLeftTextClick(View layoutView) {
        finish();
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
     * Silently ignored if called before setContentView has created the helper.
     */
    public void setTitleBarIcon(int iconResId) {
        if (titleBarHelper != null) {
            titleBarHelper.setTitleRightIcon(iconResId);
        }
    }


}
