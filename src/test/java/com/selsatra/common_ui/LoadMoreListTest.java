/*
 * Tests the announcement drafts screen's paging, its swipe-row menus and its empty view. Each test
 * logs in as the same publisher. keepDrafts then sets that user's draft count through the app's
 * own HTTP API before the screen is launched, so the screen's first request sees a known list. In
 * the paging test, layout and settle follow every scroll or click so the footer and adapter
 * reflect finished requests. ids reads the adapter's items to confirm that a sent or deleted row
 * has left the list.
 */
package com.selsatra.common_ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.selsatra.AppTestCase;
import com.selsatra.biz_notify.NotifyManneger;
import com.selsatra.biz_notify.ui.activity.DraftListActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.IOperationHttpService;
import com.selsatra.model_operation.request.CreateNotifyQ;
import com.selsatra.model_operation.response.NotifyDraftListRsps;
import com.selsatra.widget_swipe_recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * BaseLoadMoreActivity paging, the SwipeRecyclerView footer and row menus, and the empty view, on the
 * announcement drafts screen (DraftListActivity: pages of 10, swipe menu 发送 / 删除).
 */
public class LoadMoreListTest extends AppTestCase {

    /**
     * Every test logs in as this account, so the item counts asserted below follow only from what
     * keepDrafts leaves on the server.
     */
    private static final String PUBLISHER = "13800000005"; // 孙报告: no seeded drafts of their own

    @Test
    public void draftsPageToTheEndAndRowMenusSendAndDelete() {
        login(PUBLISHER);
        IOperationHttpService api = new NotifyManneger().notifySource.api;
        // Eleven drafts with pages of ten give a full first page and a second page of one; the
        // short second page is what ends the paging.
        keepDrafts(api, 11);

        DraftListActivity screen = launch(DraftListActivity.class, null);
        SwipeRecyclerView list = screen.recyclerView;
        // A fixed-size layout gives the RecyclerView a viewport, so it binds rows and can scroll;
        // it is repeated after each change that alters the rows.
        layout(list, 480, 800);
        assertEquals("first page", 10, screen.adapter.getItemCount());
        assertEquals(View.GONE, screen.emptyView.getVisibility());

        // Scrolling to the footer asks for page 2, which is short: the list ends there.
        list.scrollBy(0, 10_000);
        settle();
        layout(list, 480, 800);
        // 10 from the first page plus the single draft of page 2 gives 11.
        assertEquals(11, screen.adapter.getItemCount());
        assertEquals("没有更多数据了", list.loadMoreView.messageView.getText().toString());
        list.scrollBy(0, 10_000);
        settle();
        // A second scroll past the footer starts no request once a page has come back short, so
        // the count stays at 11.
        assertFalse("no request after the last page", list.loadingMore);
        assertEquals(11, screen.adapter.getItemCount());

        // Swipe the first row open and send it.
        list.scrollToPosition(0);
        layout(list, 480, 800);
        // The id is read before the click because the sent draft leaves the adapter afterwards.
        String sent = screen.draftAdapter.getItem(0).getId();
        // Child 0 of the opened row's right menu is the send action; the delete step below uses
        // child 1.
        swipeOpen(list, 0).rightMenuView.getChildAt(0).performClick();
        settle();
        assertEquals("发布通知成功", toast());
        // The server's notices store records status 2 for the sent draft, and the adapter drops
        // it: 11 − 1 = 10.
        assertEquals(2L, ((Number) server.store().get("notices", sent).get("status")).longValue());
        assertFalse(ids(screen).contains(sent));
        assertEquals(10, screen.adapter.getItemCount());

        // Delete asks first; confirming deletes the draft.
        layout(list, 480, 800);
        String deleted = screen.draftAdapter.getItem(0).getId();
        swipeOpen(list, 0).rightMenuView.getChildAt(1).performClick();
        // Delete does not act on the menu click: it shows a dialog, and only the confirm button
        // sends the delete request.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        click(hint.findViewById(com.selsatra.biz_notify.R.id.tv_confirm));
        assertEquals("删除草稿成功", toast());
        assertNull(server.store().get("notices", deleted));
        assertFalse(ids(screen).contains(deleted));
        // 10 − 1 deleted = 9, and the server store no longer holds the draft.
        assertEquals(9, screen.adapter.getItemCount());
    }

    @Test
    public void noDraftsShowsTheEmptyView() {
        login(PUBLISHER);
        // A count of 0 deletes whatever drafts the account has, so the first page comes back
        // empty.
        keepDrafts(new NotifyManneger().notifySource.api, 0);

        DraftListActivity screen = launch(DraftListActivity.class, null);
        assertEquals(0, screen.adapter.getItemCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals("暂无数据", ((TextView) screen.emptyView.getChildAt(0)).getText().toString());
    }

    @Test
    public void failedFirstPageOffersARetryThatReloads() {
        login(PUBLISHER);
        AppPrefs.putString("API_ADDRESS", "https://unreachable.example/api/");  // read when the screen builds its API

        DraftListActivity screen = launch(DraftListActivity.class, null);
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals("网络连接失败，请检查网络", viewText(screen.emptyView, com.selsatra.widget_empty_view.R.id.widget_empty_view_message));
        assertEquals("网络连接失败，请检查网络设置", toast());
        // A failed first page shows a message in the empty view and a toast. The retry is checked
        // by the toast count rising by one, since the reload fails the same way.
        int toasts = ShadowToast.shownToastCount();
        click(screen.emptyView.findViewById(com.selsatra.widget_empty_view.R.id.widget_empty_view_retry));
        assertEquals("retry asked again", toasts + 1, ShadowToast.shownToastCount());
        assertEquals(0, screen.adapter.getItemCount());
    }

    private static String viewText(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Creates or deletes the user's drafts through the app's own API until there are count. */
    private void keepDrafts(IOperationHttpService api, int count) {
        // Reads the current drafts once, then either creates from the current size up to count or
        // deletes from index count to the end. For example, 3 existing drafts and a count of 11
        // create 8; a count of 0 deletes indices 0 to 2.
        List<NotifyDraftListRsps> drafts = drafts(api);
        for (int i = drafts.size(); i < count; i++) {
            CreateNotifyQ draft = new CreateNotifyQ();
            draft.setSave_flag(0);
            draft.setTitle("草稿" + i);
            draft.setContent("内容" + i);
            draft.setType("1");
            draft.setReceive_user_id_list(Collections.singletonList("10001"));
            // blockingFirst waits for each response, so every draft exists before the final count
            // is re-read.
            api.createNotify(draft).blockingFirst();
        }
        for (int i = count; i < drafts.size(); i++) {
            api.deleteMessage(drafts.get(i).getId()).blockingFirst();
        }
        // Re-reads the list so the test stops here if the server did not end with exactly count
        // drafts.
        assertEquals(count, drafts(api).size());
    }

    private static List<NotifyDraftListRsps> drafts(IOperationHttpService api) {
        Map<String, Object> page = new HashMap<>();
        page.put("page_index", 1);
        // One page of 100 fetches every draft in one request, as long as the account has no more
        // than 100.
        page.put("page_size", 100);
        return api.getNotifyDraftPage(page).blockingFirst().getDataList();
    }

    private static List<String> ids(DraftListActivity screen) {
        List<String> ids = new ArrayList<>();
        for (NotifyDraftListRsps draft : screen.draftAdapter.items) {
            ids.add(draft.getId());
        }
        return ids;
    }
}
