/*
 * Builds a row whose content fills the width while the two menu strips are laid out outside its
 * bounds, one left of zero and one past the right edge. Opening a menu just scrolls the whole
 * group: a positive scrollX reveals the right strip and a negative one the left.
 * onInterceptTouchEvent stores where each gesture starts in downX, downY and downScrollX and
 * decides whether to take a horizontal drag. onTouchEvent reads that shared state to move scrollX
 * and to snap open or shut on release.
 */
package com.selsatra.widget_swipe_recyclerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row holder of a SwipeRecyclerView: the row's own view with a right menu beyond its right edge
 * and a left menu beyond its left edge. Dragging the row sideways scrolls a menu into view; it
 * stays open past half its width and closes otherwise. While a menu is open, a tap on the row
 * closes it.
 */
public class SwipeMenuLayout extends ViewGroup {

    public final View contentView;
    public final LinearLayout leftMenuView;
    public final LinearLayout rightMenuView;

    public final int touchSlop;
    public float downX;
    public float downY;
    public int downScrollX;
    /**
     * Set once a move passes touchSlop; on release it decides whether to snap the scroll or treat
     * the gesture as a tap.
     */
    public boolean dragging;

    public SwipeMenuLayout(Context context, View contentView) {
        super(context);
        this.contentView = contentView;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        ViewGroup.LayoutParams contentParams = contentView.getLayoutParams();
        MarginLayoutParams params;
        // Margins from the content's own params are kept so onMeasure and onLayout can apply them;
        // with no params at all the height falls back to WRAP_CONTENT.
        if (contentParams instanceof MarginLayoutParams) {
            params = new MarginLayoutParams((MarginLayoutParams) contentParams);
        } else {
            params = new MarginLayoutParams(LayoutParams.MATCH_PARENT,
                    contentParams == null ? LayoutParams.WRAP_CONTENT : contentParams.height);
        }
        // The width is forced to MATCH_PARENT so the content spans the row and the menus start
        // right at its edges.
        params.width = LayoutParams.MATCH_PARENT;
        addView(contentView, params);
        leftMenuView = new LinearLayout(context);
        rightMenuView = new LinearLayout(context);
        addView(leftMenuView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(rightMenuView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds both menus; itemClick receives each menu item click.
     */
    public void setMenus(SwipeMenu leftMenu, SwipeMenu rightMenu, final OnMenuItemClick itemClick) {
        // The scroll is reset before refilling so the row does not keep an open offset sized for
        // the previous menus.
        scrollTo(0, 0);
        fillMenu(leftMenuView, leftMenu, SwipeRecyclerView.LEFT_DIRECTION, itemClick);
        fillMenu(rightMenuView, rightMenu, SwipeRecyclerView.RIGHT_DIRECTION, itemClick);
    }

    public void fillMenu(LinearLayout menuView, SwipeMenu menu, final int direction, final OnMenuItemClick itemClick) {
        menuView.removeAllViews();
        for (int i = 0; i < menu.menuItems.size(); i++) {
            SwipeMenuItem item = menu.menuItems.get(i);
            TextView itemView = new TextView(getContext());
            itemView.setGravity(Gravity.CENTER);
            itemView.setText(item.text);
            itemView.setTextColor(item.textColor);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
            itemView.setBackground(item.background);
            // A final copy of the loop counter for the listener to capture; the bridge reports it
            // with direction, which is LEFT_DIRECTION (1) or RIGHT_DIRECTION (-1).
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClick != null) {
                        itemClick.onClick(new SwipeMenuBridge(SwipeMenuLayout.this, direction, index));
                    }
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, item.height));
        }
    }

    public interface OnMenuItemClick {
        void onClick(SwipeMenuBridge bridge);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
        int width = contentView.getMeasuredWidth() + params.leftMargin + params.rightMargin;
        int height = contentView.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(contentView.getMeasuredHeight(), MeasureSpec.EXACTLY);
        // UNSPECIFIED lets each strip be as wide as all its items together, and that width is both
        // the drag limit and the open offset on its side.
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        leftMenuView.measure(menuWidthSpec, menuHeightSpec);
        rightMenuView.measure(menuWidthSpec, menuHeightSpec);
        // The height is the content plus its vertical margins and is not resolved against
        // heightMeasureSpec, so the row is always as tall as its content.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        MarginLayoutParams params = (MarginLayoutParams) contentView.getLayoutParams();
        int top = params.topMargin;
        int bottom = top + contentView.getMeasuredHeight();
        contentView.layout(params.leftMargin, top, params.leftMargin + contentView.getMeasuredWidth(), bottom);
        // Both strips lie outside 0..width and are seen only once scrollX shifts them in; with a
        // 1080 px row and a 240 px right strip, the strip spans 1080..1320 and scrollX 240 brings
        // it fully on screen.
        leftMenuView.layout(-leftMenuView.getMeasuredWidth(), top, 0, bottom);
        rightMenuView.layout(width, top, width + rightMenuView.getMeasuredWidth(), bottom);
    }

    public boolean hasMenu() {
        return leftMenuView.getChildCount() > 0 || rightMenuView.getChildCount() > 0;
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public void openRightMenu() {
        scrollTo(rightMenuView.getMeasuredWidth(), 0);
    }

    public void openLeftMenu() {
        scrollTo(-leftMenuView.getMeasuredWidth(), 0);
    }

    public void closeMenu() {
        scrollTo(0, 0);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // The casts to MarginLayoutParams in onMeasure and onLayout rely on this; other params
        // passed to addView are converted by generateLayoutParams.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Rows without menu items leave touch handling to the default ViewGroup behavior.
        if (!hasMenu()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downScrollX = getScrollX();
                dragging = false;
                // A touch on the row while a menu is open only closes the menu.
                return isMenuOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // Only a mostly horizontal move past the slop is taken from the children; vertical
                // moves stay with the parent list so it can scroll.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    // Keeps the parent RecyclerView from intercepting the rest of this gesture
                    // until up or cancel releases it.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    public boolean isOnContent(float x) {
        int scrollX = getScrollX();
        // ev.getX() is relative to this view's left edge, and adding scrollX maps it onto the
        // content, which spans 0..getWidth(). With a 240 px right menu open on a 1080 px row, x
        // 900 maps to 1140 and lands on the menu, while x 500 maps to 740 and is intercepted to
        // close it.
        return x + scrollX >= 0 && x + scrollX <= getWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!hasMenu()) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Claiming the down keeps later moves coming here when no child took the touch;
                // the down coordinates were already stored by onInterceptTouchEvent.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Moving the finger left makes dx negative and scrollX larger: downScrollX 0
                    // and dx -150 give 150, which the clamp keeps within -leftWidth..rightWidth.
                    int x = (int) (downScrollX - dx);
                    x = Math.max(-leftMenuView.getMeasuredWidth(), Math.min(rightMenuView.getMeasuredWidth(), x));
                    scrollTo(x, 0);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    // A tap closes an open menu; otherwise it is a click on the row.
                    if (isMenuOpen()) {
                        closeMenu();
                    } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        performClick();
                    }
                } else {
                    int scrollX = getScrollX();
                    // Half the strip width is the snap point: with a 240 px right menu, releasing
                    // at 150 opens it to 240 and releasing at 100 closes it. A side with no items
                    // has width 0, so the clamp never lets scrollX move toward it.
                    if (scrollX > 0 && scrollX > rightMenuView.getMeasuredWidth() / 2) {
                        openRightMenu();
                    } else if (scrollX < 0 && -scrollX > leftMenuView.getMeasuredWidth() / 2) {
                        openLeftMenu();
                    } else {
                        closeMenu();
                    }
                }
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
            }
            default:
                return true;
        }
    }
}
