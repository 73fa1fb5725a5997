/*
 * Pages through the user's drafts with page_index, page_size and client_type, and opens a tapped
 * row in EditNotifyActivity. Each row has a right-side swipe menu with send at index 0 and delete
 * at index 1. Send runs at once; delete runs only after HintDialog is confirmed. Each success sets
 * the RESULT_OK result, drops the row locally and reloads the list. Returning from another screen
 * reloads the list as well.
 */
package com.selsatra.biz_notify.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.R;
import com.selsatra.biz_notify.ui.adapter.DraftListAdapter;
import com.selsatra.biz_notify.ui.dialog.HintDialog;
import com.selsatra.biz_notify.ui.dialog.OnDialogConfirmListener;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseLoadMoreActivity;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.model_operation.response.NotifyDraftListRsps;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;
import com.selsatra.widget_swipe_recyclerview.OnItemMenuClickListener;
import com.selsatra.widget_swipe_recyclerview.SwipeMenu;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuBridge;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuCreator;
import com.selsatra.widget_swipe_recyclerview.SwipeMenuItem;
import com.selsatra.widget_swipe_recyclerview.SwipeRecyclerView;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.HashMap;

/**
 * The user's saved drafts (messageapp/pagelist), newest first. A tap opens the draft for editing;
 * swiping a row offers send and delete. After a send or delete the caller is told to refresh its
 * list (RESULT_OK with NeedRefreshPage).
 */
public class DraftListActivity extends BaseLoadMoreActivity<NotifyDraftListRsps> {

    public NotifyManneger notifyManager;
    public DraftListAdapter draftAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.ntf_activity_draft_list;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        // Created before super.initViews and refresh(), because requestData reads
        // notifyManager.notifySource whenever a page is loaded.
        notifyManager = new NotifyManneger();
        super.initViews(savedInstanceState);
        refresh();
    }

    @Override
    public BaseAdapter<NotifyDraftListRsps> createAdapter() {
        // Kept as the concrete adapter so the click handlers can call getItem and removeDraftRow
        // can edit its items list.
        draftAdapter = new DraftListAdapter(this);
        return draftAdapter;
    }

    @Override
    public Observable<? extends Collection<NotifyDraftListRsps>> requestData(int pageIndex, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page_index", pageIndex);
        params.put("page_size", pageSize);
        // client_type 1 is the same value NotifyManneger.getReleaseList sends.
        params.put("client_type", 1);
        // Goes straight to the operate service (notifySource.api); a failure carries the label
        // "获取草稿列表失败".
        return AppHelpers.applyPageListErrorTrans("获取草稿列表失败", notifyManager.notifySource.api.getNotifyDraftPage(params));
    }

    @Override
    public OnItemClickListener getItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The editor finds the draft by the "NotifyId" extra.
                bundle.putString("NotifyId", draftAdapter.getItem(position).getId());
                startActivityWithExtras(EditNotifyActivity.class, bundle);
            }
        };
    }

    @Override
    public SwipeMenuCreator getSwipeMenuCreator() {
        return new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
                // Both items share this 64dp width.
                int width = ScreenUtil.dp2px(64);
                // index 0 send, 1 delete (see getItemMenuClickListener)
                SwipeMenuItem sendItem = new SwipeMenuItem(activity);
                sendItem.setBackgroundColor(Color.parseColor("#1C8BE4"));
                sendItem.text = "发送";
                sendItem.setTextColor(Color.WHITE);
                sendItem.width = width;
                // MATCH_PARENT makes each button fill the row's full height.
                sendItem.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rightMenu.menuItems.add(sendItem);
                SwipeMenuItem deleteItem = new SwipeMenuItem(activity);
                deleteItem.setBackgroundColor(Color.parseColor("#FF6F6F"));
                deleteItem.text = "删除";
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.width = width;
                deleteItem.height = ViewGroup.LayoutParams.MATCH_PARENT;
                rightMenu.menuItems.add(deleteItem);
            }
        };
    }

    @Override
    public OnItemMenuClickListener getItemMenuClickListener() {
        return new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu closes before any action, whichever button was pressed.
                menuBridge.closeMenu();
                // Items are only added to the right menu, so any other direction has nothing to
                // act on.
                if (menuBridge.direction != SwipeRecyclerView.RIGHT_DIRECTION) {
                    return;
                }
                // Declared final so the dialog callback below can read the draft after this method
                // returns.
                final NotifyDraftListRsps draft = draftAdapter.getItem(position);
                if (menuBridge.position == 0) {
                    // Sending asks for no confirmation, unlike delete.
                    sendDraft(draft.getId());
                } else if (menuBridge.position == 1) {
                    // HintDialog cannot be cancelled from outside, so either Confirm deletes or
                    // Cancel leaves the draft untouched.
                    new HintDialog(activity, "确认删除该草稿？", new OnDialogConfirmListener() {
                        @Override
                        public void onConfirm(Object object) {
                            deleteDraft(draft.getId());
                        }

                        @Override
                        public void onCancel(Object object) {
                        }
                    }).show();
                }
            }
        };
    }

    public final void sendDraft(String draftId) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("发送通知失败", notifyManager.notifySource.api.sendMessage(draftId)))
                .subscribe(result -> {
                    showProgressDialog(false, true);
                    showToast("发布通知成功");
                    // The result is set on every success. A second send or delete writes the same
                    // result again.
                    markChanged();
                    removeDraftRow(draftId);
                }, throwable -> {
                    showProgressDialog(false, true);
                    // On failure the list, the adapter and the activity result stay as they were;
                    // only the message is shown.
                    showToast(throwable.getMessage());
                });
    }

    public final void deleteDraft(String draftId) {
        showProgressDialog(true, true);
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("删除草稿失败", notifyManager.notifySource.api.deleteMessage(draftId)))
                .subscribe(result -> {
                    showProgressDialog(false, true);
                    showToast("删除草稿成功");
                    markChanged();
                    removeDraftRow(draftId);
                }, throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    /** Drops the row at once (a refresh that comes back empty would keep the old rows). */
    private void removeDraftRow(String draftId) {
        // Only the first row whose id matches is removed, and the loop stops at once because
        // removal shifts the indexes.
        if (draftAdapter.items != null) {
            for (int i = 0; i < draftAdapter.items.size(); i++) {
                if (draftId.equals(draftAdapter.items.get(i).getId())) {
                    draftAdapter.items.remove(i);
                    draftAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
        // Runs even when no row matched, so the list always reloads from the server after a send
        // or delete.
        refresh();
    }

    /** The list screen that opened this one reloads its announcements and draft count. */
    private void markChanged() {
        // NeedRefreshPage true under RESULT_OK is what the opener reads once this screen finishes.
        Intent data = new Intent();
        data.putExtra("NeedRefreshPage", true);
        setResult(RESULT_OK, data);
    }

    @Override
    public void onRestart() {
        // onRestart fires only when coming back from another activity, not on first start; the
        // initial load is the refresh() in initViews.
        super.onRestart();
        // Back from editing a draft: it may have been saved again or published.
        refresh();
    }
}
