/*
 * Shows a paged list of the notifications received in a date window, with search, a filter panel
 * and a swipe menu to mark read, recall, pin or delete a row. initViews builds the default query
 * and loads the recall time limit, then calls refresh. requestData turns the shared queryEntity
 * into request parameters, and both the search box and the filter panel change that entity before
 * they call refresh. The swipe menu creator lays out eight right-side slots at fixed positions,
 * and the menu click listener decodes those positions into API calls, each of which reloads the
 * list on success. The draft count in the title bar is fetched again on every resume and after a
 * recall.
 */
package com.selsatra.biz_notify.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.R2;
import com.selsatra.biz_notify.entity.NotifyQueryEntity;
import com.selsatra.biz_notify.ui.adapter.NotifyReleaseAdapter;
import com.selsatra.biz_notify.ui.fragment.NotifyFilterFragment;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_operation.IOperationHttpService;
import com.selsatra.model_operation.response.NotifyReleaseListResp;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;
import com.selsatra.widget_swipe_recyclerview.OnItemMenuClickListener;
import com.selsatra.widget_swipe_recyclerview.SwipeMenu;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuBridge;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuItem;

import io.reactivex.Observable;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;

public class NotifyMainActivity extends BaseLoadMoreActivity<NotifyReleaseListResp> {
    public static final int ZERO = 0;
    @BindView(R2.id.search_title_edt)
    public EditText mSearchEdt;
    @BindView(R2.id.search_title_right_tv)
    public TextView mSearchRightTv;
    public NotifyReleaseAdapter releaseAdapter;
    /**
     * Default limit, in minutes, kept until the config request returns. onCreateMenu compares it
     * with the minutes since a row was received, so menus built before the response arrives use
     * 10.
     */
    public int recallLimitMinutes = 10;
    /**
     * Shared query state read by requestData: sortOrder holds the search text, ids the selected
     * message types, and keyword and status the start and end time strings.
     */
    public NotifyQueryEntity queryEntity;
    /**
     * Created on the first filter tap and reused afterwards, so the same instance and its
     * arguments persist between openings.
     */
    public NotifyFilterFragment filterFragment;
    /**
     * Set in initViews; every API call in this class goes through its notifySource, so those calls
     * rely on initViews having run first.
     */
    public NotifyManneger notifyManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_notify_main;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Plain label shown before the count is known; refreshDraftCount later replaces it with
        // the count or clears it.
        int color = Color.parseColor("#1C8BE4");
        if (titleBarHelper != null)
            titleBarHelper.setTitleRightTextAndColor("草稿箱", color);

        notifyManager = new NotifyManneger();
        queryEntity = new NotifyQueryEntity();
        Calendar startDay = Calendar.getInstance();
        Calendar endDay = Calendar.getInstance();
        startDay.setTimeInMillis(System.currentTimeMillis());
        startDay.add(Calendar.DATE, -13);
        endDay.setTimeInMillis(System.currentTimeMillis());
        // Both dates are formatted as year-month-day only; the clock part is appended below so the
        // window covers whole days.
        String startTime = DateFormats.getTimeStr(startDay.getTimeInMillis(), DateFormats.YMD_FORMAT);
        String endTime = DateFormats.getTimeStr(endDay.getTimeInMillis(), DateFormats.YMD_FORMAT);
        // The query entity's fields carry other meanings here: keyword holds the receive start
        // time and status the end time, as mapped in requestData. With startDay thirteen days back,
        // the default window spans 14 calendar days, from 00:00:00 thirteen days ago to 23:59:59
        // today.
        queryEntity.keyword = TextBuilders.concat(startTime, " 00:00:00");
        queryEntity.status = TextBuilders.concat(endTime, " 23:59:59");

        // Loads the recall limit asynchronously. A null value leaves the current limit unchanged.
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取撤回时间配置失败", notifyManager.notifySource.api.getDraftConfigTime()))
                .subscribe(o -> {
                    if (o != null)
                        recallLimitMinutes = o;
                }, e -> {
                    // 获取失败时沿用默认撤回时限
                });
        // Runs at once, without waiting for the config request, so the first page may be bound
        // while the default limit is still in place.
        refresh();
    }

    /**
     * Fetches the number of drafts and writes it into the title right text, for example 3 gives
     * "草稿箱(3)". On failure the label is cleared, so the drafts entry shows no text until a later
     * call succeeds.
     */
    public final void refreshDraftCount() {
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取草稿箱数量失败", notifyManager.notifySource.api.getDraftMessageCount()))
                .subscribe(draftNum -> {
                    if (titleBarHelper != null)
                        titleBarHelper.setTitleRightTextAndColor(String.format("草稿箱(%d)", draftNum), ContextCompat.getColor(activity, R.color.color_1c8be4));
                }, e -> {
                    if (titleBarHelper != null)
                        titleBarHelper.setTitleRightText(null);
                });
    }

    @Override
    public BaseAdapter<NotifyReleaseListResp> createAdapter() {
        // The reference is kept so the click and swipe-menu callbacks can look up rows by
        // position.
        releaseAdapter = new NotifyReleaseAdapter(this);
        return releaseAdapter;
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // 进入通知详情
                NotifyReleaseListResp m = releaseAdapter.getItem(position);
                Bundle bundle = new Bundle();
                bundle.putString("NotifyId", m.getMessage_id());
                bundle.putString("Id", m.getId());
                // The detail screen gets both the message id and the row id, under the keys
                // "NotifyId" and "Id".
                startActivityWithExtras(NotifyDetailsActivity.class, bundle);

                // 将消息标记为已读，就地刷新
                if (m.getRead_status() == 0) {
                    m.setRead_status(1);
                    releaseAdapter.notifyItemChanged(position);
                }
            }
        };
    }

    /**
     * Called by the base class for each page. Search text goes out as keyword, the type list as
     * message_type_list, and the time strings as the receive window. client_type is always 1.
     * Until the first search, sortOrder is unset and keyword is sent as whatever that field holds.
     */
    @Override
    public Observable<? extends Collection<NotifyReleaseListResp>> requestData(int pageIndex, int pageSize) {
        // 调用接口 获取消息列表
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", queryEntity.sortOrder);
        params.put("message_type_list", queryEntity.ids);
        params.put("receive_start_time", queryEntity.keyword);
        params.put("receive_end_time", queryEntity.status);
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        params.put("client_type", 1);
        return AppHelpers.applyPageListErrorTrans("获取发布列表失败", IOperationHttpService.Factory.createOperateService().getNotifyReleasePage(params));
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            // The right menu always gets eight items in a fixed order: 0 read button or spacer, 1
            // line, 2 recall button or spacer, 3 line, 4 pin button or spacer, 5 spacer or unpin
            // button, 6 line, 7 delete. The spacers are 1dp items in the background colour, so
            // each action keeps its index whatever the row's state. getItemMenuClickListener
            // depends on these indexes, so both must change together.
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Visible action buttons are 48dp wide; spacer and line items are 1dp.
                int width = ScreenUtil.dp2px(48);
                // The viewType passed in is used directly as the index into releaseAdapter to find
                // this row's data.
                NotifyReleaseListResp notify = releaseAdapter.getItem(viewType);

                // Falls back to the current time if the receive time cannot be parsed. The
                // interval then comes out as 0, which counts as within the recall limit.
                long notifyTime = System.currentTimeMillis();
                try {
                    notifyTime = DateFormats.getTimeStamp(notify.getReceive_time(), DateFormats.FULL_DATE_TIME_FORMAT);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // 接收时间到当前时间间隔(分钟)：可能有负数
                long timeInterval = (System.currentTimeMillis() - notifyTime) / (60 * 1000L);

                // Read: 菜单
                if (notify.getRead_status() == 0) {// 未读
                    SwipeMenuItem readItem = new SwipeMenuItem(activity);
                    readItem.setBackgroundColor(Color.parseColor("#1C8BE4"));
                    readItem.text = "标记\n已读";
                    readItem.setTextColor(Color.WHITE);
                    readItem.width = width;
                    readItem.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(readItem);
                } else {
                    SwipeMenuItem readItem = new SwipeMenuItem(activity);
                    int bg = R.color.bg_activity;
                    readItem.setBackground(bg);
                    readItem.text = "";
                    readItem.setTextColorResource(bg);
                    readItem.width = ScreenUtil.dp2px(1);
                    readItem.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(readItem);
                }
                // 分割线
                int bgColor = R.color.bg_activity;
                SwipeMenuItem lineItem = new SwipeMenuItem(activity);
                lineItem.setBackground(bgColor);
                lineItem.text = "";
                lineItem.setTextColorResource(bgColor);
                lineItem.width = ScreenUtil.dp2px(1);
                lineItem.height =ViewGroup.LayoutParams.MATCH_PARENT;
                swipeRightMenu.menuItems.add(lineItem);
                // Integer division truncates the interval. With a limit of 10, a message received
                // 9 min 59 s ago gives 9, so recall is shown; at exactly 10 minutes it is hidden.
                // A negative interval also passes the check.
                if (notify.getIs_self() && timeInterval < recallLimitMinutes) { // 本人发送 且 未超过撤回时限
                    SwipeMenuItem recallItem = new SwipeMenuItem(activity);
                    recallItem.setBackgroundColor(Color.parseColor("#EF8900"));
                    recallItem.text = "撤回";
                    recallItem.setTextColor(Color.WHITE);
                    recallItem.width = width;
                    recallItem.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(recallItem);
                } else {
                    SwipeMenuItem lineItem1 = new SwipeMenuItem(activity);
                    lineItem1.setBackground(bgColor);
                    lineItem1.text = "";
                    lineItem1.setTextColorResource(bgColor);
                    lineItem1.width = ScreenUtil.dp2px(1);
                    lineItem1.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(lineItem1);
                }
                // 分割线
                SwipeMenuItem lineItem2 = new SwipeMenuItem(activity);
                lineItem2.setBackground(bgColor);
                lineItem2.text = "";
                lineItem2.setTextColorResource(bgColor);
                lineItem2.width = ScreenUtil.dp2px(1);
                lineItem2.height =ViewGroup.LayoutParams.MATCH_PARENT;
                swipeRightMenu.menuItems.add(lineItem2);
                // For a pinned row the spacer comes first, so the unpin button sits at index 5.
                // For an unpinned row the pin button sits at index 4 and the spacer follows.
                if (notify.getIsTop() != 0) {// 当前已置顶 可以取消置顶
                    SwipeMenuItem lineItem3 = new SwipeMenuItem(activity);
                    lineItem3.setBackground(bgColor);
                    lineItem3.text = "";
                    lineItem3.setTextColorResource(bgColor);
                    lineItem3.width = ScreenUtil.dp2px(1);
                    lineItem3.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(lineItem3);
                    SwipeMenuItem topItem = new SwipeMenuItem(activity);
                    topItem.setBackgroundColor(Color.parseColor("#1BB54A"));
                    topItem.text = "取消\n置顶";
                    topItem.setTextColor(Color.WHITE);
                    topItem.width = width;
                    topItem.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(topItem);
                } else {
                    SwipeMenuItem topItem = new SwipeMenuItem(activity);
                    topItem.setBackgroundColor(Color.parseColor("#1BB54A"));
                    topItem.text = "置顶";
                    topItem.setTextColor(Color.WHITE);
                    topItem.width = width;
                    topItem.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(topItem);
                    SwipeMenuItem lineItem4 = new SwipeMenuItem(activity);
                    lineItem4.setBackground(bgColor);
                    lineItem4.text = "";
                    lineItem4.setTextColorResource(bgColor);
                    lineItem4.width = ScreenUtil.dp2px(1);
                    lineItem4.height =ViewGroup.LayoutParams.MATCH_PARENT;
                    swipeRightMenu.menuItems.add(lineItem4);
                }
                // 分割线
                SwipeMenuItem lineItem5 = new SwipeMenuItem(activity);
                lineItem5.setBackground(bgColor);
                lineItem5.text = "";
                lineItem5.setTextColorResource(bgColor);
                lineItem5.width = ScreenUtil.dp2px(1);
                lineItem5.height =ViewGroup.LayoutParams.MATCH_PARENT;
                swipeRightMenu.menuItems.add(lineItem5);
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackgroundColor(Color.parseColor("#FF6F6F"));
                deleteItem.text = "删除";
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.width = width;
                deleteItem.height =ViewGroup.LayoutParams.MATCH_PARENT;
                swipeRightMenu.menuItems.add(deleteItem);
            }
        };
    }

    @Override
    public OnItemMenuClickListener getItemMenuClickListener() {
        return new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before any request starts, so the row slides back while the
                // progress dialog shows.
                menuBridge.closeMenu();
                NotifyReleaseListResp notify = releaseAdapter.getItem(position);
                int direction = menuBridge.direction;
                int menuPosition = menuBridge.position;

                if (direction == -1) { // 右侧菜单
                    // The cases must match the slot order built in onCreateMenu. Line slots 1, 3
                    // and 6 fall through to default. Slots 4 and 5 both go to topNotify, since one
                    // call sets or cancels the pin.
                    switch (menuPosition) {
                        case 0: // 标记已读
                            // Read, pin and delete pass the row's id, while recall passes the
                            // row's message_id.
                            markNotifyReader(notify.getId());
                            break;
                        case 2: // 撤回
                            withdrawNotify(notify.getMessage_id());
                            break;
                        case 4: // 置顶
                        case 5: // 取消置顶
                            topNotify(notify.getId());
                            break;
                        case 7: // 删除
                            deleteNotify(notify.getId());
                            break;
                        default:
                            break;
                    }
                }
            }
        };
    }

    /**
     * The action methods here share one pattern: show a progress dialog, call the API with an
     * error label, hide the dialog on both success and error, and show the throwable's message on
     * error. On success this one reloads the whole list rather than flipping the row locally as
     * onItemClick does.
     */
    private void markNotifyReader(String receiveId) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("标志已读消息失败", notifyManager.notifySource.api.markMessageRead(receiveId))).subscribe(result -> {
            showProgressDialog(false, true);
            if (result) {
                showToast("标志已读成功");
                refresh();
            } else {
                showToast("标志已读失败");
            }
        }, throwable -> {
            showProgressDialog(false, true);
            showToast(throwable.getMessage());
        });
    }

    /**
     * After a successful recall the draft count is also fetched again, besides reloading the list.
     */
    private void withdrawNotify(String msgId) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("撤回消息失败", notifyManager.notifySource.api.withdrawMessage(msgId))).subscribe(result -> {
            showProgressDialog(false, true);
            if (result) {
                showToast("撤回消息成功");
                refresh();
                refreshDraftCount();
            } else
                showToast("撤回消息失败");
        }, throwable -> {
            showProgressDialog(false, true);
            showToast(throwable.getMessage());
        });
    }

    /**
     * 设置置顶消息 或者 取消置顶消息
     */
    private void topNotify(String receiveId) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("置顶消息失败", notifyManager.notifySource.api.topMessage(receiveId))).subscribe(result -> {
            showProgressDialog(false, true);
            // Success shows no toast; the reload alone shows the row's new pinned order.
            if (result) {
                refresh();
            } else {
                showToast("设置/取消置顶失败");
            }
        }, throwable -> {
            showProgressDialog(false, true);
            showToast(throwable.getMessage());
        });
    }

    /**
     * 删除消息
     */
    private void deleteNotify(String receiveId) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("删除消息失败", notifyManager.notifySource.api.deleteUserMessage(receiveId))).subscribe(result -> {
            showProgressDialog(false, true);
            // The row disappears only through the reload that follows a success.
            if (result) {
                showToast("删除消息成功");
                refresh();
            } else
                showToast("删除消息失败");
        }, throwable -> {
            showProgressDialog(false, true);
            showToast(throwable.getMessage());
        });
    }

    @Override
    public void onTitleRightClick(View view) {
        // Request code 0x3E9 is 1001. onActivityResult does not check the request code, only the
        // result code and the refresh extra.
        startActivityForResult(new Intent(this, DraftListActivity.class), 0x3E9);
    }

    @OnEditorAction(R2.id.search_title_edt)
    public boolean onActionSearch(int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            queryEntity.sortOrder = mSearchEdt.getText().toString();
            refresh();
        }
        hideKeyboard(mSearchEdt);
        return true;
    }

    @OnClick(R2.id.search_title_right_tv)
    public void onClickFilter() {
        int filterContainer = R.id.filter_container;
        Fragment fragment = getSupportFragmentManager().findFragmentById(filterContainer);
        if (fragment == null || !fragment.isVisible()) {
            fragment = getSupportFragmentManager().findFragmentById(filterContainer);
            boolean isFilterVisible = fragment != null && fragment.isVisible();
            if (filterFragment == null) {
                filterFragment = new NotifyFilterFragment();
                filterFragment.setArguments(new Bundle());
            }
            if (!filterFragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (isFilterVisible)
                    transaction.setCustomAnimations(R.anim.comui_alpha_in, R.anim.comui_alpha_out, R.anim.comui_alpha_in, R.anim.comui_alpha_out);
                else
                    transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                // The fragment is added under the tag "filter_fragment" in place of whatever the
                // container held.
                transaction.replace(R.id.filter_container, filterFragment, "filter_fragment");
                transaction.show(filterFragment);
                transaction.commit();
            }
            // The callback is set again on each opening, so it always writes into this activity's
            // queryEntity.
            filterFragment.callBack = new NotifyFilterFragment.CallBack() {
                @Override
                public void onCancel() {
                    NotifyMainActivity.this.getSupportFragmentManager().popBackStackImmediate();
                }

                @Override
                public void onComplete(NotifyQueryEntity into) {
                    queryEntity.ids = into.ids;
                    queryEntity.keyword = into.startTime;
                    queryEntity.status = into.endTime;
                    queryEntity.ids = into.ids;
                    refresh();
                }
            };
        } else {
            // Hiding, rather than removing, keeps the fragment attached, so its selections survive
            // until the next opening.
            fragment = getSupportFragmentManager().findFragmentById(filterContainer);
            if (fragment != null && fragment.isVisible()) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.push_down_in, R.anim.push_down_out, R.anim.push_down_in, R.anim.push_down_out);
                transaction.hide(fragment);
                transaction.commit();
            }
        }
    }

    @OnClick(R2.id.iv_add_notify)
    public void onclick_addNotify(View view) {
        // Request code 0x3EA is 1002; the refresh decision is made in onActivityResult.
        startActivityForResult(new Intent(this, EditNotifyActivity.class), 0x3EA);
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, including back from the drafts list, so the title
        // count stays current.
        super.onResume();
        refreshDraftCount();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch reloads the list only when the sender sets NeedRefreshPage to true.
        boolean needRefresh = intent.getBooleanExtra("NeedRefreshPage", false);
        if (needRefresh) {
            refresh();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request that ends with RESULT_OK and NeedRefreshPage set to true reloads the list,
        // whichever screen it came from.
        if (resultCode == Activity.RESULT_OK) {
            boolean needRefresh = data.getBooleanExtra("NeedRefreshPage", false);
            if (needRefresh)
                refresh();
        }
    }
}
