package com.selsatra.lib_xpush.component;

import android.content.Context;

import com.selsatra.model_operation.entity.MessageContentEntity;

public interface IMessageHandler {

    boolean isSupported(int code);

    /**
     * 处理标已读 - 延展对app中的更新
     * @param content
     * @param context
     */
    void onMessageRead(MessageContentEntity content, Context context);

    /**
     * 创建展示通知 - 延展对app中的更新
     * @param content
     * @param context
     */
    int showNotification(MessageContentEntity content, Context context);

    /**
     * 对已接收的消息做补充处理 - 延展对app中的更新
     * @param content
     * @param context
     */
    void onMessageReceived(MessageContentEntity content, Context context);

}
