/*
 * Runs as an unbound Android service that performs one of two background jobs, chosen by the start
 * intent's action. The read-sync action loads the ids of messages not yet synced, reports them to
 * the server as read, and marks them synced locally only when the server agrees. The init action
 * syncs messages from the server and then calls refreshCategoryBadges whether the sync succeeds or
 * fails. That method rebuilds per-category unread counts in MessagePoolManager, pushes each count
 * to BadgeHelper and posts MessageCategoryUpdateEvent.
 */
package com.selsatra.lib_xpush.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.lib_xpush.component.event.MessageCategoryUpdateEvent;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.model_operation.request.IDsReq;
import com.selsatra.widget_badge.BadgeHelper;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MessageService extends Service {

    public MessageManager messageManager;

    @Override
    public void onCreate() {
        // Created in onCreate, which the system runs before the first onStartCommand, so the
        // switch below can use it.
        messageManager = new MessageManager();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system passes a null intent when it restarts the service, and there is no action to
        // handle then.
        if (null == intent) {
            return super.onStartCommand(null, flags, startId);
        }

        // An intent without an action makes this string switch throw a NullPointerException; an
        // unknown action falls through to the return below.
        switch (intent.getAction()) {
            case "com.ask_doctor.action.MESSAGE_READ_SYNC":// 消息同步

                //先从本地取出所有未同步的消息
                //然后再进行同步
                AppHelpers.applyUiTransform(Observable
                        .<List<Long>>create(emitter -> {

                            emitter.onNext(AppDatabase.getInstance().getMessageDao().loadUnSyncList());

                            emitter.onComplete();

                        })
                        .flatMap(unSyncList -> {

                            // When there is nothing to sync, false is emitted without calling the
                            // server.
                            if (CollectionVerify.isNotEmpty(unSyncList)) {

                                return messageManager
                                        .markRemoteMessagesRead(new IDsReq(unSyncList))
                                        .flatMap(bResult -> {

                                            if (bResult) {// 更新数据表为已同步
                                                // Only rows the server accepted are marked synced;
                                                // on false or an error they stay unsynced and are
                                                // sent again on the next read-sync start.
                                                messageManager.updateReadStatus2(unSyncList, true, true);
                                            }

                                            return Observable.just(bResult);
                                        });
                            }

                            return Observable.just(false);
                        }))
                        .subscribe(success -> {
                        }, throwable -> {
                        });
                break;

            case "com.ask_doctor.action.MESSAGE_INIT":// 同步服务器数据到本地

                /**
                 * 拉取所有消息， 而后根据
                 */
                AppHelpers.applyUiTransform(messageManager.syncMessages())
                        .subscribe(success -> {

                            //同步完成 刷新消息中心红点
                            refreshCategoryBadges(MessageService.this);
                        }, throwable -> {

                            //同步失败 刷新消息中心红点
                            refreshCategoryBadges(MessageService.this);
                        });

                break;
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 刷新消息属性
     */
    public static void refreshCategoryBadges(MessageService service) {

        // Subscribes and observes on the io scheduler, so the callback, the badge updates and the
        // EventBus post all run on a background thread.
        Maybe<List<MessageTable>> maybe = AppDatabase.getInstance().getMessageDao().classifyMessageByCategory();
        Scheduler scheduler = Schedulers.io();
        maybe.subscribeOn(scheduler)
                .observeOn(scheduler)
                .subscribe(new MaybeCallbackObserver<List<MessageTable>>(tables -> {

                    MessagePoolManager manager = MessagePoolManager.getInstance();
                    //将之前的数字清除
                    manager.clearAll();

                    // With an empty result no badge is updated, but the list is still cleared and
                    // the event is still posted.
                    if (CollectionVerify.isNotEmpty(tables)) {
                        for (MessageTable table : tables) {
                            // Rows that are null or have category -1 are skipped.
                            if (table == null || table.getCategory() == -1) {
                                continue;
                            }

                            int category = table.getCategory();
                            int subType = table.getType();
                            // Rows are merged by category and sub type; when two rows map to the
                            // same table, the later row's date, content and count win.
                            MessageTable target = manager.getOrCreateTable(category, subType);

                            target.setDate(table.getDate());
                            target.setContent(table.getContent());
                            target.setUnReadCount(table.getUnReadCount());
                        }

                        // Each cache key is passed to BadgeHelper as the badge id, together with
                        // that table's unread count.
                        for (int i = 0; i < manager.tableCache.size(); i++) {
                            int key = manager.tableCache.keyAt(i);
                            MessageTable table = manager.tableCache.get(key);
                            if (table != null) {
                                BadgeHelper.getInstance().update(key, table.getUnReadCount(), 1);
                            }
                        }
                    }
                    tables.clear();
                    // Posted after every query that yields a value, even an empty list; if the
                    // Maybe completes without a value, the empty completion action runs and no
                    // event is posted.
                    EventBus.getDefault().post(new MessageCategoryUpdateEvent());
                }, throwable -> {
                }, Functions.EMPTY_ACTION));
    }
}
