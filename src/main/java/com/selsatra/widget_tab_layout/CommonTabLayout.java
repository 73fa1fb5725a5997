/*
 * setTabData copies the entities and builds one weighted tab view per entry in tabsContainer; each
 * tab's icon, title and badge are later found again by the tags "icon", "title" and "msg".
 * currentTab is the shared index: a tap calls setCurrentTab, which restyles every tab and switches
 * fragments when fragmentChangeManager is set, and only then is the listener told. The indicator
 * is not a view but is painted in dispatchDraw along the bottom edge, under the current tab's
 * bounds.
 */
package com.selsatra.widget_tab_layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selsatra.widget_tab_layout.listener.CustomTabEntity;
import com.selsatra.widget_tab_layout.listener.OnTabSelectListener;
import com.selsatra.widget_tab_layout.utils.FragmentChangeManager;

import java.util.ArrayList;

/**
 * Row of equal-width tabs with an indicator under the current one and an optional count badge on
 * each tab. With a fragmentChangeManager, selecting a tab shows the fragment at the same index.
 */
public class CommonTabLayout extends FrameLayout {

    /**
     * Null until the four-argument setTabData creates it; while it is null, tab changes never
     * touch fragments.
     */
    public FragmentChangeManager fragmentChangeManager;

    /**
     * A copy, so later changes to the caller's list do not alter the tabs until setTabData runs
     * again.
     */
    public ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    public LinearLayout tabsContainer;
    public int currentTab;
    public OnTabSelectListener listener;

    public int textSelectColor;
    public int textUnselectColor;
    public float textSize;
    public boolean iconVisible;
    public int indicatorColor;
    public int indicatorHeight;
    public int indicatorWidth;

    public final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        textSelectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textSelectColor,
                ContextCompat.getColor(context, R.color.widget_tab_layout_text_select));
        textUnselectColor = ta.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor,
                ContextCompat.getColor(context, R.color.widget_tab_layout_text_unselect));
        // Read in pixels, with the 14sp default converted by sp(), and applied with
        // COMPLEX_UNIT_PX in createTab so it is not scaled twice.
        textSize = ta.getDimension(R.styleable.CommonTabLayout_tl_textsize, sp(14));
        iconVisible = ta.getBoolean(R.styleable.CommonTabLayout_tl_iconVisible, false);
        indicatorColor = ta.getColor(R.styleable.CommonTabLayout_tl_indicator_color,
                ContextCompat.getColor(context, R.color.widget_tab_layout_indicator));
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_height, dp(2));
        // 0 or less: the indicator spans the whole tab.
        indicatorWidth = ta.getDimensionPixelSize(R.styleable.CommonTabLayout_tl_indicator_width, 0);
        ta.recycle();

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Creates the fragment manager for the activity's fragments, then the tabs.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity,
                           int containerViewId, ArrayList<Fragment> fragments) {
        // The manager's constructor adds every fragment and shows index 0; setTabData runs next so
        // currentTab is clamped before the fragment at that index is shown.
        fragmentChangeManager = new FragmentChangeManager(activity.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(tabEntities);
        fragmentChangeManager.setFragments(currentTab);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntities) {
        if (tabEntities == null || tabEntities.isEmpty()) {
            throw new IllegalStateException("TabEntities can not be NULL or EMPTY !");
        }
        this.tabEntities.clear();
        this.tabEntities.addAll(tabEntities);
        tabsContainer.removeAllViews();
        for (int i = 0; i < this.tabEntities.size(); i++) {
            // Width 0 with weight 1 gives every tab an equal share of the row.
            tabsContainer.addView(createTab(i), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        // A still-valid current tab survives a rebuild; currentTab 3 with only 2 new tabs falls
        // back to 0.
        if (currentTab >= this.tabEntities.size()) {
            currentTab = 0;
        }
        updateTabStyles();
    }

    public View createTab(final int position) {
        Context context = getContext();
        RelativeLayout tab = new RelativeLayout(context);

        LinearLayout content = new LinearLayout(context);
        // The RelativeLayout rules below refer to the content by id, so it needs one.
        content.setId(View.generateViewId());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context);
        icon.setTag("icon");
        // GONE rather than INVISIBLE so a title without an icon is centered on its own.
        icon.setVisibility(iconVisible ? VISIBLE : GONE);
        content.addView(icon, new LinearLayout.LayoutParams(dp(20), dp(20)));
        TextView title = new TextView(context);
        title.setTag("title");
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        title.setText(tabEntities.get(position).getTabTitle());
        content.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tab.addView(content, contentParams);

        TextView msg = new TextView(context);
        msg.setTag("msg");
        msg.setGravity(Gravity.CENTER);
        msg.setTextColor(0xFFFFFFFF);
        msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        msg.setMinWidth(dp(16));
        msg.setPadding(dp(4), 0, dp(4), 0);
        GradientDrawable msgBackground = new GradientDrawable();
        msgBackground.setColor(ContextCompat.getColor(context, R.color.widget_tab_layout_msg));
        msgBackground.setCornerRadius(dp(8));
        msg.setBackground(msgBackground);
        // Hidden until showMsg is given a positive count.
        msg.setVisibility(GONE);
        RelativeLayout.LayoutParams msgParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, dp(16));
        msgParams.addRule(RelativeLayout.RIGHT_OF, content.getId());
        // Places the badge beside the title block at its top edge; setMsgMargin later offsets it
        // from there.
        msgParams.addRule(RelativeLayout.ALIGN_TOP, content.getId());
        tab.addView(msg, msgParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentTab != position) {
                    // Styles and fragment are switched before onTabSelect runs, so the listener
                    // already sees the new current tab.
                    setCurrentTab(position);
                    if (listener != null) {
                        listener.onTabSelect(position);
                    }
                } else if (listener != null) {
                    listener.onTabReselect(position);
                }
            }
        });
        return tab;
    }

    public void updateTabStyles() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            boolean selected = i == currentTab;
            TextView title = tab.findViewWithTag("title");
            title.setTextColor(selected ? textSelectColor : textUnselectColor);
            ImageView icon = tab.findViewWithTag("icon");
            CustomTabEntity entity = tabEntities.get(i);
            int iconRes = selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            // A resource id of 0 leaves whatever image the icon already shows.
            if (iconVisible && iconRes != 0) {
                icon.setImageResource(iconRes);
            }
            // The selected state lets state-list drawables on the tab follow the selection.
            tab.setSelected(selected);
        }
        // Redraws so dispatchDraw moves the indicator to the new tab.
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        // Not range-checked: an index outside the tabs leaves every tab unselected and draws no
        // indicator.
        this.currentTab = currentTab;
        updateTabStyles();
        if (fragmentChangeManager != null) {
            fragmentChangeManager.setFragments(currentTab);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public TextView getTitleView(int tab) {
        return tabsContainer.getChildAt(tab).findViewWithTag("title");
    }

    public TextView getMsgView(int tab) {
        return tabsContainer.getChildAt(tab).findViewWithTag("msg");
    }

    /**
     * Shows num on the tab's badge; 99+ above 99. A count of 0 or less hides the badge.
     */
    public void showMsg(int position, int num) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TextView msg = getMsgView(position);
        if (num <= 0) {
            msg.setVisibility(GONE);
            return;
        }
        // A count of 150 shows "99+" and a count of 7 shows "7".
        msg.setText(num > 99 ? "99+" : String.valueOf(num));
        msg.setVisibility(VISIBLE);
    }

    /**
     * Places the badge leftPadding dp right of the title and bottomPadding dp above the title's
     * top.
     */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        TextView msg = getMsgView(position);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) msg.getLayoutParams();
        params.leftMargin = dp(leftPadding);
        // A negative top margin lifts the badge above the content's top; bottomPadding 4 at
        // density 2 gives -8 px.
        params.topMargin = -dp(bottomPadding);
        // Setting the params again makes the new margins take effect in the next layout.
        msg.setLayoutParams(params);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the indicator lies on top of them.
        super.dispatchDraw(canvas);
        if (currentTab < 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        int left = tab.getLeft();
        int right = tab.getRight();
        // Narrows the bar to indicatorWidth, centered in the tab: a tab spanning 0..200 with width
        // 40 gives 80..120, and a width not smaller than the tab keeps the full span.
        if (indicatorWidth > 0 && indicatorWidth < right - left) {
            left += (right - left - indicatorWidth) / 2;
            right = left + indicatorWidth;
        }
        indicatorPaint.setColor(indicatorColor);
        canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
    }

    public int dp(float dp) {
        // Adding 0.5 rounds to the nearest pixel before truncation: 20 dp at density 1.33 gives
        // 26.6, then 27.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public float sp(float sp) {
        // Unrounded pixels, scaled by both the density and the user's font scale.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
