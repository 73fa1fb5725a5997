package com.selsatra.common_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common_ui.R;

/**
 * Binds the search bar of a screen (layout comui_layout_search_bar) and routes its events to
 * callBack: the back icon and left text, the condition view, typing and focus in the search box,
 * and a search from the right button or the keyboard's search key. Views missing from the layout
 * stay null and are skipped.
 */
public class SearchBarHelper {
    public Context context;

    public ImageView backIcon;
    public TextView leftText;
    public TextView conditionView;
    public EditText searchEdit;
    public TextView rightText;
    /**
     * May be set any time after construction; events arriving while it is null are dropped.
     */
    public CallBack callBack;

    /**
     * Views are looked up through the activity, so its content view must already be set.
     */
    public SearchBarHelper(Activity activity) {
        this.context = activity;
        this.backIcon = activity.findViewById(R.id.search_back_icon);
        this.leftText = activity.findViewById(R.id.search_left_tv);
        this.conditionView = activity.findViewById(R.id.search_condition_tv);
        this.searchEdit = activity.findViewById(R.id.search_edit);
        this.rightText = activity.findViewById(R.id.search_right_tv);

        if (backIcon != null) {
            backIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onTitleLeftClick(v);
                    }
                }
            });
        }
        if (leftText != null) {
            leftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onTitleLeftTextClick(v);
                    }
                }
            });
        }
        if (conditionView != null) {
            conditionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onConditionClick(v);
                    }
                }
            });
        }
        if (rightText != null) {
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(v);
                }
            });
        }
        if (searchEdit != null) {
            searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                            && event.getAction() == KeyEvent.ACTION_DOWN)) {
                        search(v);
                        return true;
                    }
                    return false;
                }
            });
            searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (callBack != null) {
                        callBack.onSearchFocusChange(v, hasFocus);
                    }
                }
            });
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (callBack != null) {
                        callBack.onSearchTextChanged(s, start, before, count);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }
    }

    /**
     * Hands the search box text, trimmed, to callBack.onSearch.
     */
    public void search(View sender) {
        if (callBack == null) {
            return;
        }
        String key = searchEdit == null ? "" : searchEdit.getText().toString().trim();
        callBack.onSearch(sender, key);
    }

    /**
     * Shows or hides the back icon; leftText, when not empty, is shown beside it.
     */
    public void setBackIconEnabled(boolean enabled, CharSequence leftText) {
        if (backIcon != null) {
            backIcon.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (this.leftText != null) {
            if (TextUtils.isEmpty(leftText)) {
                this.leftText.setVisibility(View.GONE);
            } else {
                this.leftText.setText(leftText);
                this.leftText.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Text of the right button; empty text hides it.
     */
    public void setRightText(CharSequence text) {
        if (rightText == null) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            rightText.setVisibility(View.GONE);
        } else {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs the right button's action, a search with the current text, as if it were tapped.
     */
    public void performRightClick() {
        if (rightText != null) {
            rightText.performClick();
        } else {
            search(searchEdit);
        }
    }

    public interface CallBack {
        void onTitleLeftClick(View view);

        void onTitleLeftTextClick(View view);

        /**
         * @return true when the search was accepted
         */
        boolean onSearch(View sender, String key);

        void onSearchFocusChange(View view, boolean hasFocus);

        /**
         * Called on each change of the search text.
         */
        void onSearchTextChanged(CharSequence s, int start, int before, int count);

        /**
         * @return true when the click was handled
         */
        boolean onConditionClick(View sender);
    }
}
