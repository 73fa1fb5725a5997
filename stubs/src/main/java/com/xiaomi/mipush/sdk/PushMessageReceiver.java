// Stand-in for Xiaomi MiPush SDK (com.xiaomi.mipush:MiPush_SDK_Client), not served by the registry: the broadcast receiver the app extends; hands it the command results and messages sent to the app.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives {@link #ACTION} broadcasts (sent by MiPushClient) and calls the matching method. The
 * app's subclass must be declared in the manifest with an intent filter for ACTION.
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    static final String EXTRA_KIND = "mipush_kind";
    static final String EXTRA_PAYLOAD = "mipush_payload";
    static final String KIND_REGISTER_RESULT = "register_result";
    static final String KIND_COMMAND_RESULT = "command_result";
    static final String KIND_NOTIFICATION_ARRIVED = "notification_arrived";
    static final String KIND_NOTIFICATION_CLICKED = "notification_clicked";
    static final String KIND_PASS_THROUGH = "pass_through";

    @Override
    public void onReceive(Context context, Intent intent) {
        String kind = intent.getStringExtra(EXTRA_KIND);
        Object payload = intent.getSerializableExtra(EXTRA_PAYLOAD);
        if (payload instanceof MiPushCommandMessage) {
            MiPushCommandMessage message = (MiPushCommandMessage) payload;
            if (KIND_REGISTER_RESULT.equals(kind)) {
                onReceiveRegisterResult(context, message);
            } else if (KIND_COMMAND_RESULT.equals(kind)) {
                onCommandResult(context, message);
            }
        } else if (payload instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) payload;
            if (KIND_NOTIFICATION_ARRIVED.equals(kind)) {
                onNotificationMessageArrived(context, message);
            } else if (KIND_NOTIFICATION_CLICKED.equals(kind)) {
                onNotificationMessageClicked(context, message);
            } else if (KIND_PASS_THROUGH.equals(kind)) {
                onReceivePassThroughMessage(context, message);
            }
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
