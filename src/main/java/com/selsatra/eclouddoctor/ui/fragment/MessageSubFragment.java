/*
 * Shows stored push messages one page at a time from the local database, and keeps reads and
 * deletions in step with the server, the cached category rows and the badges. BaseLoadMoreFragment
 * pages through requestPage, which defers to loadMessages for the category chosen in
 * initArguments. initViews creates messageManager and registers for category updates before the
 * first reloadData. markRead writes locally and then starts MessageService to sync, while
 * deleteMessage deletes on the server first and locally only on success. Both of them call
 * lowerUnreadCount to lower the cached unread count by one.
 */
package com.selsatra.eclouddoctor.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.adapter.BaseSimpleListAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.adapter.MessageSubAdapter;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.lib_xpush.component.MessageHandlerCenter;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.lib_xpush.component.event.MessageCategoryUpdateEvent;
import com.selsatra.lib_xpush.service.MessageService;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.IDsReq;
import com.selsatra.widget_badge.BadgeHelper;
import com.selsatra.widget_dialogs.ListDialog;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;
import com.selsatra.widget_swipe_recyclerview.OnItemLongClickListener;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The messages of one category (ARG_TYPE; Integer.MAX_VALUE lists every category), newest first,
 * from the local message table. A tap marks the message read and opens its screen through the
 * first handler that supports its type; a long press offers to delete it.
 */
public class MessageSubFragment extends BaseLoadMoreFragment<MessageTable> {

    /**
     * A missing key, or a missing Bundle, leaves category at Integer.MAX_VALUE.
     */
    public static final String ARG_TYPE = "ARG_TYPE";

    /**
     * Integer.MAX_VALUE is the all-categories sentinel checked in loadMessages; any other value
     * filters rows by category.
     */
    public int category = Integer.MAX_VALUE;

    /**
     * Created in initViews; markRead and deleteMessage use it without a null check, so they rely
     * on initViews having run.
     */
    public MessageManager messageManager;

    @Override
    public void initArguments(Bundle arguments) {
        if (arguments != null) {
            category = arguments.getInt(ARG_TYPE, Integer.MAX_VALUE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public BaseAdapter<MessageTable> createAdapter() {
        return new MessageSubAdapter(activity);
    }

    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MessageTable message = adapter.getItem(position);
                // A null row ends the tap without marking or opening anything.
                if (message == null) {
                    return;
                }
                // Only unread rows are marked, so a second tap neither re-sends the read state nor
                // lowers the unread count twice. notifyItemChanged redraws the row because
                // markRead has already flipped the flag on this same object.
                if (!message.getRead()) {
                    markRead(message);
                    adapter.notifyItemChanged(position);
                }
                // Opened whether or not it was read before.
                openMessage(message);
            }
        };
    }

    @Override
    public OnItemLongClickListener createItemLongClickListener() {
        return new OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Final so that the dialog's listener, which runs later, deletes the pressed row.
                // That listener's own parameter is also named position and hides the outer one.
                final MessageTable message = adapter.getItem(position);
                if (message == null) {
                    return;
                }
                BaseSimpleListAdapter<String> listAdapter = new BaseSimpleListAdapter<String>(activity) {
                    @Override
                    public String getText(String item) {
                        return item;
                    }

                    @Override
                    public int getIconResId(String s) {
                        return 0;
                    }
                };
                // There is a single row, at position 0, which is the only position the listener
                // below acts on.
                listAdapter.items = new ArrayList<String>() {{
                    add("删除消息");
                }};
                listAdapter.notifyDataSetChanged();
                ListDialog.Builder builder = new ListDialog.Builder(activity);
                builder.adapter = listAdapter;
                builder.itemClickListener = new ListDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id, DialogInterface dialog) {
                        if (position == 0) {
                            deleteMessage(message);
                        }
                        dialog.dismiss();
                    }
                };
                builder.show();
            }
        };
    }

    /**
     * One page of this category from the local table, newest first.
     */
    @Override
    public Observable<? extends Collection<MessageTable>> requestPage(final int page, final int pageSize) {
        // fromCallable defers the query until subscription, so the database is read on whatever
        // scheduler the base class subscribes on, not when requestPage is called.
        return Observable.fromCallable(new Callable<List<MessageTable>>() {
            @Override
            public List<MessageTable> call() throws Exception {
                return loadMessages(category, page, pageSize);
            }
        });
    }

    /**
     * Reads rows (page from 1) of one category, or of all when category is Integer.MAX_VALUE.
     */
    public static List<MessageTable> loadMessages(int category, int page, int pageSize) {
        AppDatabase database = AppDatabase.getInstance();
        if (database == null) {
            // A missing database yields an empty page rather than an error.
            return Collections.emptyList();
        }
        // Pages count from 1, so page 1 gives offset 0, and page 3 with a pageSize of 20 gives
        // offset 40. Page 0 or a negative page is clamped to offset 0 and repeats page 1.
        int offset = Math.max(0, page - 1) * pageSize;
        Cursor cursor;
        if (category == Integer.MAX_VALUE) {
            // sId DESC breaks ties between equal dates, so the order is stable across pages.
            // Without it, rows sharing a date could show up on two pages or on none.
            cursor = database.query("SELECT * FROM MessageTable ORDER BY date DESC, sId DESC LIMIT ? OFFSET ?",
                    new Object[]{pageSize, offset});
        } else {
            // Bind order is category, then LIMIT, then OFFSET.
            cursor = database.query("SELECT * FROM MessageTable WHERE category = ? ORDER BY date DESC, sId DESC LIMIT ? OFFSET ?",
                    new Object[]{category, pageSize, offset});
        }
        List<MessageTable> list = new ArrayList<>();
        try {
            // getColumnIndexOrThrow throws if a column is missing, and finally still closes the
            // cursor. Booleans are stored as integers, so any non-zero value reads as true.
            while (cursor.moveToNext()) {
                MessageTable table = new MessageTable();
                table.setSId(cursor.getLong(cursor.getColumnIndexOrThrow("sId")));
                table.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("title")));
                table.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
                table.setContentExtras(cursor.getString(cursor.getColumnIndexOrThrow("contentExtras")));
                table.setDate(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
                table.setRead(cursor.getInt(cursor.getColumnIndexOrThrow("read")) != 0);
                table.setReadSynced(cursor.getInt(cursor.getColumnIndexOrThrow("readSynced")) != 0);
                table.setFromId(cursor.getString(cursor.getColumnIndexOrThrow("fromId")));
                table.setBusinessId(cursor.getString(cursor.getColumnIndexOrThrow("businessId")));
                table.setType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                table.setCategory(cursor.getInt(cursor.getColumnIndexOrThrow("category")));
                list.add(table);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * Marks the message read in the local table (not yet synced), lowers its category's unread
     * count and badge, then lets MessageService send the read state to the server.
     */
    public void markRead(final MessageTable message) {
        // The row object changes before the write, so the caller's notifyItemChanged already sees
        // it as read.
        message.setRead(true);
        message.setReadSynced(false);
        final List<Long> ids = Collections.singletonList(message.getSId());
        Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Runs on Schedulers.io() because of subscribeOn. With no observeOn, the consumer
                // below also runs on that thread, and it only starts a service.
                messageManager.updateReadStatus2(ids, true, false);
                return true;
            }
        }).subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean b) throws Exception {
                        Intent intent = new Intent(activity.getApplicationContext(), MessageService.class);
                        intent.setAction("com.ask_doctor.action.MESSAGE_READ_SYNC");
                        // Started through the application context, and only after the local write
                        // has succeeded.
                        activity.getApplicationContext().startService(intent);
                    }
                }, new Consumer<Throwable>() {
                    // A failed local write is dropped without notice. No sync is started, but the
                    // row object and the unread count have already changed in memory.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });

        // Called right away rather than after the write, so the badge drops at once while the
        // database update is still pending.
        lowerUnreadCount(message);
    }

    /**
     * One fewer unread message in the cached category row and its badge.
     */
    public static void lowerUnreadCount(MessageTable message) {
        MessagePoolManager poolManager = MessagePoolManager.getInstance();
        // The cache is keyed by category and type together, so only the row for this exact pair
        // changes.
        int key = poolManager.getTableKey(message.getCategory(), message.getType());
        MessageTable table = poolManager.tableCache.get(key);
        // The count never goes below 0, and with no cached row nothing changes.
        if (table != null && table.getUnReadCount() > 0) {
            table.setUnReadCount(table.getUnReadCount() - 1);
            BadgeHelper.getInstance().update(key, table.getUnReadCount(), 1);
        }
    }

    /**
     * Opens the message's screen: its pushed payload, completed from the row, goes to the first
     * handler that supports its type.
     */
    public void openMessage(MessageTable message) {
        MessageContentEntity content = null;
        // Malformed JSON is swallowed and treated like no payload, which leaves an empty entity to
        // be filled from the row.
        if (!TextUtils.isEmpty(message.getContentExtras())) {
            try {
                content = new Gson().fromJson(message.getContentExtras(), MessageContentEntity.class);
            } catch (JsonSyntaxException ignored) {
            }
        }
        if (content == null) {
            content = new MessageContentEntity();
        }
        // Each field missing from the payload falls back to the row, with an empty string or 0
        // counting as missing. For example, a payload with typeCode 0 takes the row's type, while
        // a non-zero typeCode in the payload wins over the row.
        if (TextUtils.isEmpty(content.getServiceId())) {
            content.setServiceId(message.getBusinessId());
        }
        if (content.getTypeCode() == 0) {
            content.setTypeCode(message.getType());
        }
        if (content.getCategory() == 0) {
            content.setCategory(message.getCategory());
        }
        if (TextUtils.isEmpty(content.getMessage())) {
            content.setMessage(message.getContent());
        }

        int typeCode = content.getTypeCode();
        try {
            // Only the first handler whose isSupported matches runs. If none matches, nothing
            // opens and no toast appears.
            for (IMessageHandler handler : MessageHandlerCenter.getHandlers()) {
                if (handler.isSupported(typeCode)) {
                    handler.onMessageRead(content, activity);
                    break;
                }
            }
        } catch (RuntimeException e) {
            // A payload without a usable business id cannot open its screen.
            showToastMessage("无法打开该消息");
        }
    }

    /**
     * Deletes the message on the server, then locally; the row leaves the list and the category
     * rows are rebuilt.
     */
    public void deleteMessage(final MessageTable message) {
        // Both consumers below hide this progress.
        showProgress(true, null);
        final List<Long> ids = Collections.singletonList(message.getSId());
        // The server is asked first, and the local rows are removed only if it answers true. A
        // refused or failed request leaves the table untouched.
        AppHelpers.applyUiTransform(messageManager.deleteRemoteMessages(new IDsReq(ids))
                .flatMap(new Function<Boolean, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(Boolean b) throws Exception {
                        if (b) {
                            messageManager.deleteMessages(ids);
                        }
                        // The server's answer is passed on unchanged, so the consumer knows
                        // whether the local delete happened.
                        return Observable.just(b);
                    }
                })).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                showProgress(false, null);
                // A false answer hides the progress but keeps the row and shows no message.
                if (!b) {
                    return;
                }
                // Deleting an unread message still counts as one fewer unread; read messages were
                // already subtracted when they were marked.
                if (!message.getRead()) {
                    lowerUnreadCount(message);
                }
                if (adapter.items != null) {
                    // remove(Object) matches by equals, and this object came from adapter.getItem,
                    // so it is the same instance held in items.
                    adapter.items.remove(message);
                    adapter.notifyDataSetChanged();
                    if (adapter.items.isEmpty()) {
                        // When the last row goes, the list switches to its empty state.
                        showEmptyState((short) 1);
                    }
                }
                // Started only after a successful delete, through the application context.
                Intent intent = new Intent(activity.getApplicationContext(), MessageService.class);
                intent.setAction("com.ask_doctor.action.MESSAGE_INIT");
                activity.getApplicationContext().startService(intent);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                showProgress(false, null);
                // The error's message is shown and the row stays in the list.
                showToastMessage(e.getMessage());
            }
        });
    }

    @Override
    public void initViews(View view, @Nullable Bundle savedInstanceState) {
        super.initViews(view, savedInstanceState);
        // Registration spans initViews to onDestroy, so category events reach this fragment for
        // that whole span.
        EventBus.getDefault().register(this);
        // Created before the first reload, so it is ready by the time any row can be tapped.
        messageManager = new MessageManager();
        reloadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * New messages were synced: the list is read again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageCategoryUpdateEvent(MessageCategoryUpdateEvent event) {
        // Reloads whichever category this page shows; ThreadMode.MAIN delivers the event on the
        // main thread, so the reload starts from there.
        reloadData();
    }
}
