package com.selsatra.common_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selsatra.common_ui.R;

/**
 * Binds a title bar with two tab titles in the middle (layout comui_layout_tab_title_bar): a left
 * area with back icon and text, the left and right tab titles, and a right area with text and two
 * icons. Exactly one tab title shows as selected. Clicks go to callBack; views missing from the
 * layout stay null and are skipped.
 */
public class TabTitleBarHelper {
    public Context context;

    public View leftLayout;
    public ImageView leftIconView;
    public TextView leftTextView;
    public TextView leftTitle;
    public TextView rightTitle;
    public View rightLayout;
    public TextView rightTextView;
    public ImageView rightIcon;
    public ImageView right1IconView;

    /**
     * While false, taps on the right tab title are ignored; clickRightTitle still selects it.
     */
    public boolean rightEnabled = true;

    /**
     * May be set any time after construction; clicks arriving while it is null are dropped.
     */
    public CallBack callBack;

    /**
     * Views are looked up through the activity, so its content view must already be set.
     */
    public TabTitleBarHelper(Activity activity) {
        this.context = activity;
        this.leftLayout = activity.findViewById(R.id.tab_bar_left_layout);
        this.leftIconView = activity.findViewById(R.id.tab_bar_left_icon);
        this.leftTextView = activity.findViewById(R.id.tab_bar_left_tv);
        this.leftTitle = activity.findViewById(R.id.tab_left_title_tv);
        this.rightTitle = activity.findViewById(R.id.tab_right_title_tv);
        this.rightLayout = activity.findViewById(R.id.tab_bar_right_layout);
        this.rightTextView = activity.findViewById(R.id.tab_bar_right_tv);
        this.rightIcon = activity.findViewById(R.id.tab_bar_right_icon);
        this.right1IconView = activity.findViewById(R.id.tab_bar_right1_icon);

        if (leftIconView != null) {
            leftIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onBarLeftClick(v);
                    }
                }
            });
        }
        if (leftTextView != null) {
            leftTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onBarLeftTextClick(v);
                    }
                }
            });
        }
        if (leftTitle != null) {
            leftTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickLeftTitle();
                }
            });
        }
        if (rightTitle != null) {
            rightTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightEnabled) {
                        clickRightTitle();
                    }
                }
            });
        }
        if (rightIcon != null) {
            rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onBarRightClick(v);
                    }
                }
            });
        }
        if (rightTextView != null) {
            rightTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onBarRightClick(v);
                    }
                }
            });
        }
        if (right1IconView != null) {
            right1IconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (callBack != null) {
                        callBack.onBarRight1Click(v);
                    }
                }
            });
        }
    }

    /**
     * The back icon; 0 or below hides it.
     */
    public void setBackIcon(int iconResId) {
        if (leftIconView == null) {
            return;
        }
        if (iconResId <= 0) {
            leftIconView.setVisibility(View.GONE);
        } else {
            leftIconView.setImageResource(iconResId);
            leftIconView.setVisibility(View.VISIBLE);
            if (leftLayout != null) {
                leftLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Selects the left tab title and reports it through onLeftTitleClick.
     */
    public void clickLeftTitle() {
        selectLeftTitle();
        if (callBack != null) {
            callBack.onLeftTitleClick(leftTitle);
        }
    }

    /**
     * Selects the right tab title and reports it through onRightTitleClick.
     */
    public void clickRightTitle() {
        selectRightTab();
        if (callBack != null) {
            callBack.onRightTitleClick(rightTitle);
        }
    }

    /**
     * Marks the left tab title selected without reporting a click.
     */
    public void selectLeftTitle() {
        setSelectedTitle(true);
    }

    /**
     * Marks the right tab title selected without reporting a click.
     */
    public void selectRightTab() {
        setSelectedTitle(false);
    }

    public void setRightEnabled(boolean enabled) {
        this.rightEnabled = enabled;
        if (rightTitle != null) {
            rightTitle.setEnabled(enabled);
        }
    }

    public final void setSelectedTitle(boolean left) {
        if (leftTitle != null) {
            leftTitle.setSelected(left);
        }
        if (rightTitle != null) {
            rightTitle.setSelected(!left);
        }
    }

    /**
     * Each method receives the view that was clicked.
     */
    public interface CallBack {
        void onBarLeftClick(View view);

        void onBarLeftTextClick(View view);

        void onBarRightClick(View view);

        void onBarRight1Click(View view);

        void onLeftTitleClick(View view);

        void onRightTitleClick(View view);
    }
}
