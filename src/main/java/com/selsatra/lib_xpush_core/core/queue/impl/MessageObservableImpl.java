package com.selsatra.lib_xpush_core.core.queue.impl;

import android.os.Handler;
import android.os.Looper;

import com.selsatra.lib_xpush_core.core.queue.IMessageObservable;
import com.selsatra.lib_xpush_core.core.queue.IMessageObserver;
import com.selsatra.lib_xpush_core.entity.MessageInfo;
import com.selsatra.lib_xpush_core.entity.NotificationInfo;
import com.selsatra.lib_xpush_core.entity.XPushCommand;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Calls every observer on the main thread, in the order they were added.
 */
public class MessageObservableImpl implements IMessageObservable {

    public final List<IMessageObserver> observers = new CopyOnWriteArrayList<>();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void addObserver(IMessageObserver observer) {
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void removeObserver(IMessageObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyNotification(final NotificationInfo notification) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IMessageObserver observer : observers) {
                    observer.onNotification(notification);
                }
            }
        });
    }

    @Override
    public void notifyNotificationClick(final MessageInfo message) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IMessageObserver observer : observers) {
                    observer.onNotificationClick(message);
                }
            }
        });
    }

    @Override
    public void notifyMessageReceived(final MessageInfo message) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IMessageObserver observer : observers) {
                    observer.onMessageReceived(message);
                }
            }
        });
    }

    @Override
    public void notifyCommandResult(final XPushCommand command) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IMessageObserver observer : observers) {
                    observer.onCommandResult(command);
                }
            }
        });
    }

    @Override
    public void notifyStatusChanged(final int status) {
        post(new Runnable() {
            @Override
            public void run() {
                for (IMessageObserver observer : observers) {
                    observer.onStatusChanged(status);
                }
            }
        });
    }

    private void post(Runnable runnable) {
        if (observers.isEmpty()) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
