package com.selsatra.lib_xpush;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selsatra.AppTestCase;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.eclouddoctor.utils.MessageUtils;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.lib_xpush.service.MessageService;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.PostMessageReq;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the push tests share: a message store as logout leaves it, messages sent the way the app
 * sends them and delivered by the push stand-in, and the app's MessageService run when the app
 * starts it.
 */
abstract class PushTestCase extends AppTestCase {

    private static final ExecutorService BACKGROUND = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "test-db-reads");
        thread.setDaemon(true);
        return thread;
    });

    protected Application app;

    @Before
    public void emptyMessageStore() {
        app = RuntimeEnvironment.getApplication();
        // as SettingActivity.onClickLogout leaves it: no local messages, category rows or badges
        MessagePoolManager.getInstance().clearAll();
        AppDatabase.destroyDatabase();
        MessagePoolManager.instance = null;
    }

    /** Sends a message the way the app's senders do (MessageManager.pushMessage); returns the server's row. */
    protected Map<String, Object> send(String toUserId, int category, int typeCode, String businessId, String text) {
        PostMessageReq req = new PostMessageReq(businessId, category, typeCode, toUserId);
        req.setTitle(MessageUtils.getCategoryTitle(category));
        req.setDescription(text);
        final Boolean[] sent = new Boolean[1];
        new MessageManager().pushMessage(req, "10003", null, null).subscribe(b -> sent[0] = b, t -> sent[0] = false);
        waitFor(() -> sent[0] != null);
        assertTrue("sent " + text, sent[0]);
        return server.store().find("push_messages", "content", text);
    }

    /** What the push platform does with a stored message: it arrives on this device as a notification. */
    protected MiPushMessage deliver(Map<String, Object> row) throws Exception {
        Map<String, String> extras = new HashMap<>();
        extras.put(MiPushClient.EXTRA_NOTIFY_EFFECT, MiPushClient.NOTIFY_EFFECT_INTENT_URI);
        extras.put(MiPushClient.EXTRA_INTENT_URI, String.valueOf(row.get("intent_uri")));
        MiPushMessage message = new MiPushMessage(String.valueOf(row.get("title")), String.valueOf(row.get("content")),
                URLEncoder.encode(String.valueOf(row.get("extras")), "UTF-8"), extras, ((Number) row.get("id")).intValue());
        assertTrue("device registered for push", MiPushClient.pushNotification(app, message));
        settle();
        return message;
    }

    /** Runs the MessageService commands the app started, as the system would, until the condition holds. */
    protected void syncUntil(final Callable<Boolean> condition) {
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(app).getNextStartedService()) != null) {
                if (intent.getComponent() != null && MessageService.class.getName().equals(intent.getComponent().getClassName())) {
                    Robolectric.buildService(MessageService.class, intent).create().startCommand(0, 1);
                }
            }
            return condition.call();
        });
        settle();
    }

    /** Runs a local-database read off the main thread (Room refuses it there). */
    protected static <T> T onBackground(Callable<T> read) {
        try {
            return BACKGROUND.submit(read).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** How many of the user's messages the server holds unread. */
    protected long unreadOnServer(String userId) {
        return server.store().where("push_messages", m -> String.valueOf(m.get("to_user_id")).equals(userId)
                && ((Number) m.get("status")).intValue() == 0).size();
    }

    /** Opens the Message tab and waits for the row of the category (the tab reads them off the main thread). */
    protected View messageTabRow(MainActivity main, String category) {
        click(main.messageTab);
        View[] row = new View[1];
        waitFor(() -> (row[0] = rowWithText(list(main.getWindow().getDecorView()), category)) != null);
        return row[0];
    }

    /** The shown list of the screen, laid out to a phone's size. */
    protected static RecyclerView list(View root) {
        RecyclerView list = findList(root);
        if (list == null) {
            throw new AssertionError("no list shown");
        }
        layout(list, 1080, 1920);
        return list;
    }

    private static RecyclerView findList(View view) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
