package com.selsatra.lib_xpush.component;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.selsatra.lib_xpush.component.badge.BadgeMessage;
import com.selsatra.lib_xpush.service.MessageService;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model.base.db.MessageTable;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.model_operation.message.MessageManager;
import com.selsatra.widget_badge.BadgeHelper;
import com.selsatra.widget_badge.BadgeNumberNode;

import io.reactivex.Maybe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.maybe.MaybeCallbackObserver;
import io.reactivex.internal.operators.maybe.MaybeMap;
import io.reactivex.schedulers.Schedulers;

import java.util.LinkedList;

public class MessagePoolManager {

    public MessageManager messageManager;

    public static MessagePoolManager instance;

    /**
     * The table cache under the name the logout code clears it by.
     */
    public SparseArray<MessageTable> pool;

    /**
     * A badge listener a screen may keep here; the logout code clears it with the pool.
     */
    public BadgeHelper.OnChangeListener listener;

    public MessagePoolManager() {
        tableCache = new SparseArray<>();
        pool = tableCache;
        messageManager = new MessageManager();
    }

    public static MessagePoolManager getInstance() {
        if (instance == null) {
            synchronized (MessagePoolManager.class) {
                if (instance == null) {
                    instance = new MessagePoolManager();
                }
            }
        }
        return instance;
    }

    public SparseArray<MessageTable> tableCache;

    public void clearAll() {
        tableCache.clear();
        BadgeHelper badgeHelper = BadgeHelper.getInstance();
        BadgeNumberNode node = badgeHelper.nodeMap.get(0);
        if (node != null) {
            badgeHelper.removeNode(node, true);
        }
    }

    @NonNull
    public final MessageTable getOrCreateTable(int category, int type) {
        int key = getTableKey(category, type);
        MessageTable table = tableCache.get(key);
        if (table == null) {
            table = new MessageTable();
            table.setCategory(category);
            table.setType(type);
            tableCache.put(key, table);
        }
        return table;
    }

    public void markAsRead(final Context context, MessageContentEntity message) {
        Maybe<MessageTable> maybe = AppDatabase.getInstance().getMessageDao()
                .loadLocalUnReadMessage(message.getServiceId(), message.getTypeCode());
        // Marks the local unread message as read (not yet synced)
        Function<MessageTable, MessageTable> markRead = new Function<MessageTable, MessageTable>() {
            @Override
            public MessageTable apply(final MessageTable table) {
                if (table != null) {
                    table.setRead(Boolean.TRUE);
                    table.setReadSynced(Boolean.FALSE);
                    messageManager.updateReadStatus2(new LinkedList<Long>() {
                        {
                            add(table.getSId());
                        }
                    }, true, false);
                }
                return table;
            }
        };
        new MaybeMap<>(maybe, markRead)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MaybeCallbackObserver<>(new Consumer<MessageTable>() {
                    @Override
                    public void accept(MessageTable table) {
                        if (table != null) {
                            int key = getTableKey(table.getCategory(), table.getType());
                            MessageTable mTable = getOrCreateTable(table.getCategory(), table.getType());
                            int unReadCount = mTable.getUnReadCount();
                            mTable.setUnReadCount(unReadCount - 1);

                            BadgeHelper.getInstance().update(key, mTable.getUnReadCount(), 1);

                            Intent intent = new Intent(context, MessageService.class);
                            intent.setAction("com.ask_doctor.action.MESSAGE_READ_SYNC");
                            context.startService(intent);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                }, Functions.EMPTY_ACTION));
    }

    // Maps a message category (and for some categories its type) to a badge node key
    public int getTableKey(int category, int type) {
        switch (category) {
            case 101: {
                return BadgeMessage.MessageIds.Message_notify;
            }
            case 102: {
                return BadgeMessage.MessageIds.Message_video_meet;
            }
            case 103: {
                return BadgeMessage.MessageIds.Message_case_discussion;
            }
            case 111: {
                return BadgeMessage.MessageIds.Message_image_Diagnosis;
            }
            case 113: {
                return BadgeMessage.MessageIds.Message_ecg_Diagnosis;
            }
            case 121: {
                return BadgeMessage.MessageIds.Message_image_Consultation;
            }
            case 122: {
                return BadgeMessage.MessageIds.Message_us_Consultation;
            }
            case 123: {
                return BadgeMessage.MessageIds.Message_ecg_Consultation;
            }
            case 124: {
                return BadgeMessage.MessageIds.Message_pis_Consultation;
            }
            case 125: {
                return BadgeMessage.MessageIds.Message_specialist_Consultation;
            }
            case 126: {
                return BadgeMessage.MessageIds.Message_mdt_Consultation;
            }
            case 127: {
                return BadgeMessage.MessageIds.Message_eis_Consultation;
            }
            case 150: {
                return BadgeMessage.MessageIds.Message_referral;
            }
            case 220: {
                return type == 11215 ? BadgeMessage.MessageIds.Message_online_inquire_im : BadgeMessage.MessageIds.Message_online_inquire_system;
            }
            case 240: {
                return type == 11515 ? BadgeMessage.MessageIds.Message_online_xufang_im : BadgeMessage.MessageIds.Message_online_xufang_system;
            }
            case 400: {
                return BadgeMessage.MessageIds.Message_medical_teaching;
            }
            case 910: {
                return BadgeMessage.MessageIds.Message_pacs_image;
            }
            case 930: {
                return BadgeMessage.MessageIds.Message_pacs_ecg;
            }
            default: {
                return BadgeMessage.MessageIds.Message_System;
            }
        }
    }

}
