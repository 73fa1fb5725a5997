/*
 * Wires up a toolbar title bar found by view id: a centre title plus a left and a right group,
 * each holding an icon and a text. Clicks on these views go to whatever CallBack sits in the
 * public callBack field. The setters show or hide icons and texts, keeping each side's container
 * visible while either child shows and hiding it once both are gone. The activity constructor also
 * makes the toolbar the support action bar and finishes the activity on navigation clicks.
 */
package com.selsatra.common_ui.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.selsatra.common_ui.R;

public class TitleBarHelper {
    /**
     * Used only to resolve the back-icon theme attribute in setBackIconVisible.
     */
    public Context context;

    public Toolbar toolBar;
    public TextView titleText;
    public View titleLeftLayout;
    public TextView titleLeftText;
    public ImageView titleLeftIcon;
    public View titleRightLayout;
    public TextView titleRightText;
    public ImageView titleRightIcon;
    /**
     * Null until the caller assigns it. Every listener reads it at click time, so it can be set or
     * swapped after construction, and a null value makes clicks do nothing.
     */
    public CallBack callBack;

    /**
     * Views are found through activity.findViewById, so the content view must already be set.
     * Otherwise the toolbar lookup is null and the early return below skips all wiring.
     */
    public TitleBarHelper(AppCompatActivity activity) {
        this.context = activity;

        LinearLayout toolBarLayout = (LinearLayout) activity.findViewById(R.id.tool_bar_layout);
        this.toolBar = (Toolbar) activity.findViewById(R.id.tool_bar);
        this.titleText = (TextView) activity.findViewById(R.id.title_tv);
        this.titleLeftLayout = activity.findViewById(R.id.title_left_layout);
        this.titleLeftText = (TextView) activity.findViewById(R.id.title_left_tv);
        this.titleLeftIcon = (ImageView) activity.findViewById(R.id.title_left_icon);
        this.titleRightLayout = activity.findViewById(R.id.title_right_layout);
        this.titleRightText = (TextView) activity.findViewById(R.id.title_right_tv);
        this.titleRightIcon = (ImageView) activity.findViewById(R.id.title_right_icon);

        // Without a toolbar nothing is wired: no click listener or action bar is set. The setters
        // still act on any of the other views that were found.
        if (null == toolBar) {
            return;
        }
        if (null != titleText) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onTitleClick(view);
                    }
                }
            });
            // Copies the activity's current title into the custom title view once, at
            // construction.
            CharSequence title = activity.getTitle();
            if (null != title) {
                titleText.setText(title);
            }
        }
        // Must run before getSupportActionBar, which then returns the bar built from this toolbar.
        activity.setSupportActionBar(toolBar);
        final androidx.appcompat.app.ActionBar actionBar = activity.getSupportActionBar();
        // Navigation clicks finish the activity directly, without consulting callBack, unlike the
        // left icon and left text.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.finish();
            }
        });

        if (null != titleLeftIcon) {
            titleLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onTitleLeftClick(view);
                    }
                }
            });
        }
        if (null != titleLeftText) {
            titleLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onTitleLeftTextClick(view);
                    }
                }
            });
        }
        // Only the right container gets a listener, so onTitleRightClick receives that container
        // view rather than its icon or text.
        if (null != titleRightLayout) {
            titleRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onTitleRightClick(view);
                    }
                }
            });
        }

        // Turns off the action bar's own up arrow, title and home icon so it does not draw them
        // alongside the custom title views.
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    /**
     * Convenience setter for a common bar: back icon on or off, centre title and right text. The
     * right icon is left as it is.
     */
    public void setTitle(boolean leftIconShow, CharSequence title, CharSequence rightText) {
        setBackIconVisible(leftIconShow);
        // An empty rightText hides the right text, and also the right layout if no right icon is showing.
        setTitleRightText(rightText);
        if (null != titleText) {
            titleText.setText(title);
        }
    }

    /**
     * Resolves the themed comui_toolbar_backSrc drawable at call time, so the icon follows the
     * context's theme. Passing false maps to the -1 sentinel that hides the icon.
     */
    public final void setBackIconVisible(boolean visible) {
        if (visible) {
            TypedValue typedValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.comui_toolbar_backSrc, typedValue, true);
            setTitleLeftIcon(typedValue.resourceId);
        } else {
            setTitleLeftIcon(-1);
        }
    }

    /**
     * 设置title左边图标
     *
     * @param iconId 图标id,小于等于-1则隐藏
     */
    public void setTitleLeftIcon(int iconId) {
        // When the layout has no left icon view, the call does nothing, not even a container
        // update.
        if (null == titleLeftIcon) {
            return;
        }
        if (iconId <= -1) {
            titleLeftIcon.setVisibility(android.view.View.GONE);
            // The container is hidden only if the text is absent or GONE; an INVISIBLE text still
            // keeps it shown. For example, setTitleLeftIcon(-1) with a visible left text hides
            // just the icon.
            if (null == titleLeftText || titleLeftText.getVisibility() == android.view.View.GONE) {
                if (null != titleLeftLayout) {
                    titleLeftLayout.setVisibility(android.view.View.GONE);
                }
            }
        } else {
            // Any id from 0 up is passed straight to setImageResource. It also forces the
            // container visible, even if an earlier call had hidden it.
            titleLeftIcon.setImageResource(iconId);
            titleLeftIcon.setVisibility(View.VISIBLE);
            if (null != titleLeftLayout) {
                titleLeftLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置title右边图标
     *
     * @param iconId 图标资源ID,小于等于-1则隐藏
     */
    public void setTitleRightIcon(int iconId) {
        if (null == titleRightIcon) {
            return;
        }
        // Mirrors setTitleLeftIcon: after -1, the right container stays only while the right text
        // is visible.
        if (iconId <= -1) {
            titleRightIcon.setVisibility(android.view.View.GONE);
            if (null == titleRightText || titleRightText.getVisibility() == android.view.View.GONE) {
                if (null != titleRightLayout) {
                    titleRightLayout.setVisibility(android.view.View.GONE);
                }
            }
        } else {
            titleRightIcon.setImageResource(iconId);
            titleRightIcon.setVisibility(View.VISIBLE);
            if (null != titleRightLayout) {
                titleRightLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 设置title右边文字
     *
     * @param text 文字,为空则隐藏
     */
    public void setTitleRightText(CharSequence text) {
        if (null == titleRightText) {
            return;
        }
        // TextUtils.isEmpty treats both null and a zero-length text as empty, so "" hides the text
        // just like null.
        if (TextUtils.isEmpty(text)) {
            titleRightText.setVisibility(android.view.View.GONE);
            // Hiding the text and the icon, in either order, hides the container, because
            // whichever call comes second finds its partner GONE.
            if (null == titleRightIcon || titleRightIcon.getVisibility() == android.view.View.GONE) {
                if (null != titleRightLayout) {
                    titleRightLayout.setVisibility(android.view.View.GONE);
                }
            }
        } else {
            titleRightText.setText(text);
            titleRightText.setVisibility(View.VISIBLE);
            if (null != titleRightLayout) {
                titleRightLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Same visibility rules as setTitleRightText. textColor is a color value for setTextColor, not
     * a resource id, and is applied only when text is non-empty.
     */
    public void setTitleRightTextAndColor(CharSequence text, int textColor) {
        if (null == titleRightText) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            titleRightText.setVisibility(android.view.View.GONE);
            if (null == titleRightIcon || titleRightIcon.getVisibility() == android.view.View.GONE) {
                if (null != titleRightLayout) {
                    titleRightLayout.setVisibility(android.view.View.GONE);
                }
            }
        } else {
            titleRightText.setText(text);
            titleRightText.setTextColor(textColor);
            titleRightText.setVisibility(View.VISIBLE);
            if (null != titleRightLayout) {
                titleRightLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Finishes the given activity on either left click and ignores title and right clicks. With a
     * null activity, every hook does nothing.
     */
    public static class DefaultCallBack implements TitleBarHelper.CallBack {
        public Activity activity;

        public DefaultCallBack(Activity activity) {
            this.activity = activity;
        }

        @Override
        public void onTitleClick(View titleView) {
        }

        @Override
        public void onTitleRightClick(View rightView) {
        }

        @Override
        public void onTitleLeftTextClick(View view) {
            if (null != activity) {
                activity.finish();
            }
        }

        @Override
        public void onTitleLeftClick(View leftIcon) {
            if (null != activity) {
                activity.finish();
            }
        }
    }

    /**
     * For a title bar inside any view tree: it finds the same views under rootView but wires
     * clicks only for the title, left icon and right container. It copies no title, sets no
     * support action bar, handles no navigation clicks and does not listen on the left text.
     */
    public TitleBarHelper(Context context, View rootView) {
        this.context = context;

        this.toolBar = (Toolbar) rootView.findViewById(R.id.tool_bar);
        this.titleText = (TextView) rootView.findViewById(R.id.title_tv);
        this.titleLeftLayout = rootView.findViewById(R.id.title_left_layout);
        this.titleLeftText = (TextView) rootView.findViewById(R.id.title_left_tv);
        this.titleLeftIcon = (ImageView) rootView.findViewById(R.id.title_left_icon);
        this.titleRightLayout = rootView.findViewById(R.id.title_right_layout);
        this.titleRightText = (TextView) rootView.findViewById(R.id.title_right_tv);
        this.titleRightIcon = (ImageView) rootView.findViewById(R.id.title_right_icon);

        if (null == toolBar) {
            return;
        }
        if (null != titleText) {
            titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onTitleClick(view);
                    }
                }
            });
        }
        if (null != titleLeftIcon) {
            titleLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onTitleLeftClick(view);
                    }
                }
            });
        }
        if (null != titleRightLayout) {
            titleRightLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != callBack) {
                        callBack.onTitleRightClick(view);
                    }
                }
            });
        }
    }

    /**
     * Each hook receives the clicked view, with onTitleRightClick getting the right container.
     * Which hooks can fire depends on the constructor used.
     */
    public interface CallBack {
        void onTitleClick(View titleView);

        void onTitleRightClick(View rightView);

        void onTitleLeftTextClick(View leftIcon);

        void onTitleLeftClick(View leftIcon);
    }
}
