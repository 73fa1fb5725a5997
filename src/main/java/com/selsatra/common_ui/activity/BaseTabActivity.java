/*
 * Base for screens with a tab-style title bar. setContentView creates a TabTitleBarHelper,
 * resolves the back icon from the theme attribute comui_toolbar_backSrc and registers this
 * activity as the bar's callback, where both left actions finish the screen. setLeftIcon and
 * setRightIcon show or hide an icon and collapse the surrounding layout when its text is hidden
 * too.
 */
package com.selsatra.common_ui.activity;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common_ui.R;
import com.selsatra.common_ui.utils.TabTitleBarHelper;

/**
 * 基类 Activity
 *
 */
public abstract class BaseTabActivity extends BaseAppCompatActivity implements TabTitleBarHelper.CallBack {

    public InputMethodManager inputMethodManager = null;
    public TabTitleBarHelper tabTitleBarHelper;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);

        tabTitleBarHelper = new TabTitleBarHelper(this);
        // 从主题中读取返回图标
        TypedValue value = new TypedValue();
        // resolveAttribute fills value; if the theme lacks the attribute, resourceId keeps its
        // default of 0, and that is what setBackIcon receives.
        tabTitleBarHelper.context.getTheme().resolveAttribute(R.attr.comui_toolbar_backSrc, value, true);
        tabTitleBarHelper.setBackIcon(value.resourceId);
        tabTitleBarHelper.callBack = this;
    }

    @Override
    public void onBarLeftClick(View layoutView) {
        finish();
    }

    @Override
    public void onBarLeftTextClick(View layoutView) {
        finish();
    }

    @Override
    public void onBarRightClick(View layoutView) { }

    @Override
    public void onBarRight1Click(View layoutView) { }

    @Override
    public void onLeftTitleClick(View layoutView) { }

    @Override
    public void onRightTitleClick(View layoutView) { }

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

    public void setLeftIcon(int iconResId) {
        // Does nothing before setContentView, when the helper does not exist yet.
        if (tabTitleBarHelper != null) {
            ImageView iconView = tabTitleBarHelper.leftIconView;
            if (iconView != null) {
                // Any negative id hides the icon. For example, -1 hides it and, if the left text
                // is absent or GONE, hides the whole left layout too. Zero or positive ids are set
                // as the image and force both icon and layout visible.
                if (iconResId <= -1) {
                    iconView.setVisibility(View.GONE);
                    // 文字也不可见时隐藏整个区域
                    TextView textView = tabTitleBarHelper.leftTextView;
                    if (textView == null || textView.getVisibility() == View.GONE) {
                        View layout = tabTitleBarHelper.leftLayout;
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    iconView.setImageResource(iconResId);
                    tabTitleBarHelper.leftIconView.setVisibility(View.VISIBLE);
                    View layout = tabTitleBarHelper.leftLayout;
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Mirrors setLeftIcon for the right side, using the helper's rightIcon, rightTextView and
     * rightLayout.
     */
    public void setRightIcon(int iconResId) {
        if (tabTitleBarHelper != null) {
            ImageView iconView = tabTitleBarHelper.rightIcon;
            if (iconView != null) {
                if (iconResId <= -1) {
                    iconView.setVisibility(View.GONE);
                    // 文字也不可见时隐藏整个区域
                    TextView textView = tabTitleBarHelper.rightTextView;
                    if (textView == null || textView.getVisibility() == View.GONE) {
                        View layout = tabTitleBarHelper.rightLayout;
                        if (layout != null) {
                            layout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    iconView.setImageResource(iconResId);
                    tabTitleBarHelper.rightIcon.setVisibility(View.VISIBLE);
                    View layout = tabTitleBarHelper.rightLayout;
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
