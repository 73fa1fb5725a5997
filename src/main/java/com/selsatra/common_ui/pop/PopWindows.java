/*
 * Configures and shows a PopupWindow anchored to a view. Callers fill public fields or use the
 * chaining setters (a list with an adapter, a string array, or a list with a Cancel button), then
 * call show(). show() inflates the content view once, wires list clicks, OK/Cancel buttons or
 * search input, dims the activity window by alpha, and builds a new PopupWindow. It then places
 * the window according to position, and restores the window alpha when the popup is dismissed.
 */
package com.selsatra.common_ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.R;
import com.selsatra.common_ui.adapter.BaseListAdapter;

import java.util.List;

public class PopWindows {

    /**
     * The handler receives the popup itself, so it can dismiss it after handling the click.
     */
    public interface ItemClick {
        void onItemClick(PopupWindow popupWindow, AdapterView<?> parent, int position);
    }

    /**
     * Cancel reports position -1. OK reports the selectedPosition of a
     * BasePopOkAndCancelListAdapter.
     */
    public interface ItemOkAndCancelClick {
        void onOkAndCancelClick(PopupWindow popupWindow, AdapterView<?> parent, int position);
    }

    /**
     * Called on every text change in the search layout. The returned list replaces the adapter's
     * items.
     */
    public interface ItemSearch<T> {
        List<T> search(String searchWord);
    }

    public interface OnClickPopWindowSideListener {
        void onInsideTouch();
        void onOutsideTouch();
    }


    public Activity activity;
    public ItemClick itemClickListener;
    public ItemOkAndCancelClick okCancelClickListener;
    public ItemSearch searchListener;
    public OnPopWindowDismissListener onPopWindowDismissListener;
    public OnClickPopWindowSideListener sideClickListener;
    public View anchor;
    public int layoutRes;
    public int width;
    public int height;
    /**
     * -1 means no background was chosen, and show() then falls back to a transparent drawable.
     */
    public int backgroundRes = -1;
    public Postion position = Postion.bottom;
    /**
     * Applied to the whole activity window while the popup is showing. 1 leaves it undimmed, and
     * dismissal restores 1.
     */
    public float alpha = 1;
    public boolean isList;
    /**
     * Only checked when isList is false, and it expects an adapter and a layout with list_view,
     * ok_tv and cancel_tv.
     */
    public boolean showOkCancel;
    public ListAdapter adapter;
    /**
     * When set before show(), inflation is skipped along with the Cancel and search wiring. After
     * the first show() it keeps the inflated view, so later calls reuse it.
     */
    public View contentView;
    /**
     * xOffset is used only by bottom_center. yOffset is used by bottom_center and view_top.
     */
    public int xOffset = 0;
    public int yOffset = 0;
    public PopupWindow popupWindow;

    public PopWindows(Activity activity, View anchor){
        this.activity = activity;
        this.anchor = anchor;
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // -1 means no layout. With no contentView either, show() creates nothing.
        layoutRes = -1;
        isList = false;
    }
    /**
     * Clears the adapter before adding, so the popup shows exactly dataList.
     */
    public <T> PopWindows setListData(List<T> dataList, BaseListAdapter<T> adapter, ItemClick itemClickListener) {
        isList = true;
        layoutRes = R.layout.comui_pop_content_layout2;
        adapter.clearItems();
        adapter.addItems(dataList);
        this.adapter = adapter;
        this.itemClickListener = itemClickListener;

        return this;
    }
    /**
     * Wraps the strings in an ArrayAdapter that inflates simpleListItem for each row.
     */
    public PopWindows setItems(String[] items, ItemClick itemClickListener, int simpleListItem) {
        isList = true;
        layoutRes = R.layout.comui_pop_content_layout;
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, simpleListItem);
        adapter.addAll(items);
        this.adapter = adapter;
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * Items are appended to whatever the adapter already holds, with no clearing. The cancel
     * layout gets its Cancel button wired to dismiss in show().
     */
    public <T> PopWindows setListWithCancel(List<T> dataList, BaseListAdapter<T> adapter, ItemClick itemClickListener) {
        isList = true;
        layoutRes = R.layout.comui_pop_content_cancel_layout;
        adapter.addItems(dataList);
        this.adapter = adapter;
        this.itemClickListener = itemClickListener;
        return this;
    }

    /**
     * 设定PopupWindow 一级背景的透明度
     */
    public final void setWindowAlpha(Activity mActivity, float alpha) {
        // show() calls this with alpha and adds FLAG_DIM_BEHIND. The dismiss listener calls it
        // with 1 and clears the flag.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = alpha;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }

    public interface OnPopWindowDismissListener {
        void onDismiss();
    }

    /**
     * show() handles all six values, each in its own branch.
     */
    public enum Postion {
        screen_bottom, // 屏幕最底
        screen_center, // 屏幕中间
        bottom, // 底部往下
        bottom_center, // 底部中间
        view_top, // view顶部
        center, // 窗口中间
    }

    public PopupWindow show() {
        // 没有内容视图且未指定布局时不创建弹窗
        if (contentView != null || layoutRes != -1) {
            // Inflation happens only on the first show(), so these listeners are attached once to
            // that view.
            if (contentView == null) {
                contentView = LayoutInflater.from(activity).inflate(layoutRes, null);

                // 取消
                if (layoutRes == R.layout.comui_pop_content_cancel_layout) {
                    View viewById = contentView.findViewById(R.id.cancel_tv);
                    viewById.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow != null && popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                }

                // 设置背景色
                if (backgroundRes != -1) {
                    contentView.setBackgroundColor(Color.parseColor("#00000000"));
                }

                // 支持搜索查询
                if (layoutRes == R.layout.comui_pop_content_search_and_ok_cancel) {
                    View viewById = contentView.findViewById(R.id.et_search);
                    EditText editText = (EditText)viewById;
                    editText.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (searchListener != null) {
                                List list = searchListener.search(s.toString());
                                final BaseListAdapter adapter = (BaseListAdapter) PopWindows.this.adapter;
                                adapter.clearItems();
                                // An empty or null result only clears the list, so an explicit
                                // refresh is made. The other branch relies on addItems to refresh.
                                if (list == null || list.size() == 0) {
                                    adapter.notifyDataSetChanged();
                                } else {
                                    adapter.addItems(list);
                                }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }

            }

            // List popups forward each row click with the popup, the list and the row position.
            // Dismissing is up to the handler.
            if (isList) {
                ListView viewById = contentView.findViewById(R.id.list_view);
                viewById.setAdapter(adapter);
                viewById.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(popupWindow, parent, position);
                        }
                    }
                });
            } else if (showOkCancel) {
                ListView viewById = contentView.findViewById(R.id.list_view);
                viewById.setAdapter(adapter);
                View cancelTv = contentView.findViewById(R.id.cancel_tv);
                View okTv = contentView.findViewById(R.id.ok_tv);
                if (cancelTv != null) {
                    cancelTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (okCancelClickListener != null) {
                                okCancelClickListener.onOkAndCancelClick(popupWindow, null, -1);
                            }
                        }
                    });
                }
                if (okTv != null) {
                    okTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (okCancelClickListener != null) {
                                // OK only reports when the adapter keeps a selection, and that
                                // selection may be -1 when no row was picked.
                                if (adapter instanceof BasePopOkAndCancelListAdapter) {
                                    BasePopOkAndCancelListAdapter adapter = (BasePopOkAndCancelListAdapter) PopWindows.this.adapter;
                                    okCancelClickListener.onOkAndCancelClick(popupWindow, null, adapter.selectedPosition);
                                }
                            }
                        }
                    });
                }



            }

            // 调整背景透明度
            setWindowAlpha(activity, alpha);

            // A new window is built on every call that has content, using the current width and
            // height.
            popupWindow = new PopupWindow(
                    contentView,
                    width, height, true);
            // 设置 setTouchable 可以让整个窗口响应触摸事件
            popupWindow.setTouchable(true);
            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            // 设置 setFocusable 可以让当前PopupWindow获取焦点，才有键盘输入
            popupWindow.setFocusable(true);
            // 设置 setOutsideTouchable 外部点击事件，比如点击其他位置，PopupWindow消失
            popupWindow.setOutsideTouchable(true);

            // 设置PopupWindow的背景
            if (backgroundRes != -1) {
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, backgroundRes));

            } else {
                popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.comui_bg_trans_rect)); // 如果不设置，弹出框无法响应点击事件
            }

            // Undoes the dimming from setWindowAlpha before notifying the caller.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // 恢复原来的透明度
                    setWindowAlpha(activity, 1);
                    // 清除背景变暗标志
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    if (onPopWindowDismissListener != null) {
                        onPopWindowDismissListener.onDismiss();
                    }
                }
            });

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Outside touches are only reported while the window is not focusable. Every
                    // other event reaches onInsideTouch. Returning false leaves normal PopupWindow
                    // handling, such as dismissing on outside touch, in place.
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindow.isFocusable()) {
                        if (sideClickListener != null) {
                            sideClickListener.onOutsideTouch();
                        }
                        return false;
                    }
                    if (sideClickListener != null) {
                        sideClickListener.onInsideTouch();
                    }
                    return false;
                }
            });
        }



        // Null when no content view or layout was ever available.
        if (popupWindow == null) {
            return null;
        }

        if (position == Postion.bottom) {
            popupWindow.showAsDropDown(anchor);
        } else if (position == Postion.bottom_center) { // 底部中间
            int width = anchor.getWidth();
            int popupWidth = popupWindow.getWidth();
            // A non-positive width such as WRAP_CONTENT (-2) is not a pixel size, so the content
            // is measured unconstrained instead.
            if (popupWidth <= 0) {
                contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                popupWidth = contentView.getMeasuredWidth();
            }
            // Example: anchor 200 px wide, popup 120 px, xOffset 0 gives x = 100 - 120 = -20. The
            // popup's right edge then lines up with the anchor's horizontal centre.
            popupWindow.showAsDropDown(anchor, width / 2 - popupWidth + xOffset,  yOffset +0);
        } else if (position == Postion.center) {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        } else if (position == Postion.view_top) {
            int[] loc = new int[2];
            anchor.getLocationOnScreen(loc);
            // The y value is the anchor's top on screen minus yOffset. For an anchor at 800 with
            // yOffset 300, the popup's top sits at 500.
            popupWindow.showAtLocation(anchor, Gravity.TOP, 0, loc[1] - yOffset);
        } else if (position == Postion.screen_bottom) {
            popupWindow.showAtLocation(anchor, Gravity.START | Gravity.BOTTOM, 0, 0);

        } else if (position == Postion.screen_center) { // 屏幕中间
            // Centring uses the anchor's size rather than the screen's. A 1080x1920 anchor with a
            // 600x400 popup gives offsets 240 and 760.
            int width = anchor.getWidth();
            int height = anchor.getHeight();
            int popupWidth = popupWindow.getWidth();
            int popupHeight = popupWindow.getHeight();
            popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.START, (width - popupWidth) / 2, (height - popupHeight) / 2);

        }

        return popupWindow;
    }

    public PopWindows setWidth(int width) {
        // The value is taken in dp and stored in pixels, whereas height is used as given.
        this.width = ScreenUtil.dp2px(activity, width);
        return this;
    }




}
