/*
 * Runs the Message tab and MessageSubActivity against rows that send (from PushTestCase) puts into
 * the server's push_messages store. syncUntil waits until the app has copied them into AppDatabase
 * and into MessagePoolManager's tableCache. In these tests the cache key differs from the category
 * that was sent: 125 is found under 311, 123 under 313 and 122 under 314. The tests compare
 * BadgeLayout badges with the server's unread count, open a message and check that its read state
 * reaches the server. They use the more menu and the long-press ListDialog menus to mark messages
 * read, clear them and delete them, and they check that a read state the server refuses stays in
 * the local unsynced list.
 */
package com.selsatra.lib_xpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.biz_consult.ui.activity.ConsultDetailsActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.ui.activity.MessageSubActivity;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.IDsReq;
import com.selsatra.widget_badge.view.BadgeLayout;
import com.selsatra.widget_dialogs.ListDialog;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Message tab lists the synced messages by category, a category
 * lists its messages, reading one sends the read state to the server and lowers the badges; mark
 * all read, clear, delete.
 */
public class MessageTabTest extends PushTestCase {

    /**
     * The server id of the user these tests log in as. send addresses messages to it, and
     * unreadOnServer counts its unread messages.
     */
    private static final String USER = "10004";

    @Test
    public void messageTabListsCategoriesAndReadingAMessageOpensItAndSyncsItsReadState() {
        login("lizj");
        String task = "新的专科会诊任务待处理（消息页）";
        // send returns the stored server row. The test keeps it to read its id and to poll its
        // status later.
        Map<String, Object> row = send(USER, 125, 15106, "50003", task);
        send(USER, 101, 22101, "7001", "会诊排班表已发布（消息页）");
        MainActivity main = launch(MainActivity.class, null);
        // Waits until the category keyed 311 carries this task as its content and the category
        // keyed 600 exists, so both rows are on the tab before it is inspected.
        syncUntil(() -> category(311) != null && task.equals(category(311).getContent()) && category(600) != null);

        View consults = messageTabRow(main, "专科会诊");
        long unread = unreadOnServer(USER);
        // The tab badge must show the server's total unread count for this user as a number.
        assertEquals(String.valueOf(unread), badge(main.messageTab));
        assertNotNull(rowWithText(list(main.getWindow().getDecorView()), "通知公告"));
        assertEquals(String.valueOf(category(311).getUnReadCount()), badge((BadgeLayout) consults.findViewById(R.id.badge_layout)));

        click(consults);
        // The click only records the intent, which carries the sent category 125 rather than the
        // cache key 311. The test then launches the screen itself from that intent.
        Intent sub = shadowOf(app).getNextStartedActivity();
        assertEquals(MessageSubActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(125, sub.getIntExtra("MESSAGE_CATEGORY", 0));
        MessageSubActivity messages = launch(MessageSubActivity.class, sub);
        RecyclerView.ViewHolder first = list(messages.getWindow().getDecorView()).findViewHolderForAdapterPosition(0);
        assertEquals(task, ((TextView) first.itemView.findViewById(R.id.message_content_tv)).getText().toString());
        // The unread marker is still visible before the message is opened.
        assertEquals(View.VISIBLE, first.itemView.findViewById(R.id.is_read_hot_img).getVisibility());

        click(first.itemView);
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultDetailsActivity.class.getName(), screen.getComponent().getClassName());
        // The service id is sent as the string "50003" and arrives as the long extra SERVICE_ID.
        assertEquals(50003L, screen.getLongExtra("SERVICE_ID", 0));
        long id = ((Number) row.get("id")).longValue();
        // Polls the row map returned by send until the server has set status 1 and no message is
        // left in the local unsynced list.
        syncUntil(() -> ((Number) row.get("status")).intValue() == 1
                && onBackground(() -> AppDatabase.getInstance().getMessageDao().loadUnSyncList()).isEmpty());
        assertTrue(onBackground(() -> AppDatabase.getInstance().getMessageDao().getMessageById(id)).getRead());
        // Reading one message lowers the tab badge by exactly one.
        assertEquals(String.valueOf(unread - 1), badge(main.messageTab));
    }

    @Test
    public void moreMenuMarksEveryMessageReadThenClearsThem() {
        login("lizj");
        send(USER, 125, 15106, "50003", "专科会诊任务（全部已读）");
        send(USER, 150, 20103, "1", "转诊已接收（全部已读）");
        MainActivity main = launch(MainActivity.class, null);
        syncUntil(() -> category(361) != null && category(361).getUnReadCount() > 0);
        click(main.messageTab);
        assertFalse(badge(main.messageTab).isEmpty());

        // Position 0 of the more menu is mark all read, and position 1 below is clear, as the
        // inline comments note.
        chooseFromMoreMenu(main, 0);  // 全部标为已读
        waitFor(() -> unreadOnServer(USER) == 0);
        settle();
        // badge returns "" only when both the number and the dot are hidden.
        assertEquals("", badge(main.messageTab));
        waitFor(() -> "".equals(badge((BadgeLayout) rowWithText(list(main.getWindow().getDecorView()), "双向转诊")
                .findViewById(R.id.badge_layout))));

        chooseFromMoreMenu(main, 1);  // 清空消息
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Clearing asks for confirmation first. The positive button of the latest dialog confirms
        // it.
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // Waits until the server holds no message addressed to USER. The local database, the cache
        // and the empty-state text are checked afterwards.
        waitFor(() -> server.store().where("push_messages", m -> USER.equals(String.valueOf(m.get("to_user_id")))).isEmpty());
        settle();
        assertTrue(onBackground(() -> AppDatabase.getInstance().getMessageDao().loadAllMsgSidList()).isEmpty());
        assertEquals(0, MessagePoolManager.getInstance().tableCache.size());
        waitFor(() -> find(main.getWindow().getDecorView(), "暂无数据") != null);
    }

    @Test
    public void longPressDeletesAMessageThenItsWholeCategory() {
        login("lizj");
        String older = "心电会诊任务一（删除）";
        String newer = "心电会诊任务二（删除）";
        // Both messages share one category and one service, so the category keyed 313 reaches an
        // unread count of 2.
        Map<String, Object> kept = send(USER, 123, 15106, "50006", older);
        Map<String, Object> deleted = send(USER, 123, 15106, "50006", newer);
        send(USER, 101, 22101, "7002", "多学科会诊服务开放（删除）");
        MainActivity main = launch(MainActivity.class, null);
        syncUntil(() -> category(313) != null && category(313).getUnReadCount() == 2 && category(600) != null);

        MessageSubActivity messages = launch(MessageSubActivity.class,
                new Intent(app, MessageSubActivity.class).putExtra("MESSAGE_CATEGORY", 123));
        // A long press on the newer row opens a ListDialog, where position 0 deletes only that
        // message.
        rowWithText(list(messages.getWindow().getDecorView()), newer).performLongClick();
        chooseFromMenu(0);  // 删除消息
        syncUntil(() -> category(313) != null && category(313).getUnReadCount() == 1);
        // contains compares maps by equality, so the deleted row must be gone from the server's
        // push_messages.
        assertFalse(server.store().all("push_messages").contains(deleted));
        assertNotNull(rowWithText(list(messages.getWindow().getDecorView()), older));
        assertNull(find(messages.getWindow().getDecorView(), newer));

        // A long press on the tab's category row opens the category menu. Position 1 marks the
        // whole category read and deletes it.
        messageTabRow(main, "心电会诊").performLongClick();
        chooseFromMenu(1);  // 标为已读, 删除消息
        waitFor(() -> !server.store().all("push_messages").contains(kept));
        settle();
        // After the category is deleted, its key has no entry left in the cache, and its row and
        // local messages are gone too.
        assertNull(category(313));
        assertNull(find(main.getWindow().getDecorView(), "心电会诊"));
        long id = ((Number) kept.get("id")).longValue();
        assertNull(onBackground(() -> AppDatabase.getInstance().getMessageDao().getMessageById(id)));
    }

    /** The read state reaches the server with the next sync, and stays pending while the server refuses it. */
    @Test
    public void readStateReachesTheServerOnlyWhenItAcceptsIt() throws Exception {
        login("lizj");
        Map<String, Object> read = send(USER, 122, 15106, "50003", "超声会诊任务（已读同步）");
        Map<String, Object> gone = send(USER, 122, 15106, "50004", "超声会诊任务（他处删除）");
        launch(MainActivity.class, null);
        syncUntil(() -> category(314) != null && category(314).getUnReadCount() == 2);

        // the push platform hands the message over as a pass-through message: its screen opens, it counts as read
        MiPushClient.pushPassThrough(app, passThrough(read));
        settle();
        assertEquals(ConsultDetailsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        syncUntil(() -> ((Number) read.get("status")).intValue() == 1
                && onBackground(() -> AppDatabase.getInstance().getMessageDao().loadUnSyncList()).isEmpty());
        // Of the two unread messages, only the one just read stops counting.
        assertEquals(1, category(314).getUnReadCount());

        // deleted meanwhile on another device: the server refuses the read state, which stays pending here
        long goneId = ((Number) gone.get("id")).longValue();
        // Deletes the second message on the server directly. blockingFirst waits for the answer,
        // and true is asserted as success.
        assertTrue(new MessageManager().deleteRemoteMessages(new IDsReq(Collections.singletonList(goneId))).blockingFirst());
        MiPushClient.pushPassThrough(app, passThrough(gone));
        // Opening it records a read state that still has to be sent, so its id appears in the
        // local unsynced list.
        syncUntil(() -> onBackground(() -> AppDatabase.getInstance().getMessageDao().loadUnSyncList()).contains(goneId));
        // An empty queue of started services is taken as the sign that the read sync has run and
        // been refused.
        syncUntil(() -> shadowOf(app).peekNextStartedService() == null);  // the read sync ran and was refused
        // The refused id stays as the only pending entry, while the local unread count already
        // shows 0.
        assertEquals(Collections.singletonList(goneId), onBackground(() -> AppDatabase.getInstance().getMessageDao().loadUnSyncList()));
        assertEquals(0, category(314).getUnReadCount());
    }

    private static MiPushMessage passThrough(Map<String, Object> row) throws Exception {
        // Builds a pass-through message from the server row: its title, and its extras string
        // URL-encoded in UTF-8.
        return new MiPushMessage(null, String.valueOf(row.get("title")),
                URLEncoder.encode(String.valueOf(row.get("extras")), "UTF-8"), new HashMap<String, String>(), 0);
    }

    private void chooseFromMenu(int position) {
        ListDialog menu = (ListDialog) ShadowDialog.getLatestDialog();
        // Clicks the item at position with a null view and the position as its id, then settle
        // lets the chosen action run.
        menu.listView.performItemClick(null, position, position);
        settle();
    }

    private void chooseFromMoreMenu(MainActivity main, int position) {
        // The "更多" label's parent is the clickable view that opens the more menu.
        click((View) viewWithText(main, "更多").getParent());
        chooseFromMenu(position);
    }

    private static MessageTable category(int key) {
        // Returns null when no message of that category key has been synced.
        return MessagePoolManager.getInstance().tableCache.get(key);
    }

    /** The number a badge shows, "dot" for a dot, "" when hidden. */
    private static String badge(BadgeLayout layout) {
        // A visible number wins over the dot, so a badge showing both reads as its number.
        if (layout.numberView.getVisibility() == View.VISIBLE) {
            return layout.numberView.getText().toString();
        }
        return layout.dotView.getVisibility() == View.VISIBLE ? "dot" : "";
    }
}
