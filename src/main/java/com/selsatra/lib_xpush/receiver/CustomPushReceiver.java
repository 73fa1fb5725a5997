/*
 * Handles push callbacks by first forwarding each event to XPushManager, then parsing the custom
 * JSON into a MessageContentEntity that is routed by type code to handlers from
 * MessageHandlerCenter. Shown and clicked notifications go to every matching handler and then
 * start MessageService with the init action, which syncs messages and refreshes badges. Received
 * messages go to the first matching handler and are marked read. A successful register command
 * triggers a device login, tracked in mRegisterState under a lock on this receiver so repeated
 * register results do not send duplicate logins.
 */
package com.selsatra.lib_xpush.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.lib_xpush.component.MessageHandlerCenter;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.lib_xpush.service.MessageService;
import com.selsatra.lib_xpush_core.XPushConstants;
import com.selsatra.lib_xpush_core.core.XPushManager;
import com.selsatra.lib_xpush_core.core.queue.IMessageObservable;
import com.selsatra.lib_xpush_core.core.receiver.impl.XPushReceiver;
import com.selsatra.lib_xpush_core.entity.XPushCommand;
import com.selsatra.lib_xpush_core.entity.XPushMsg;
import com.selsatra.model.base.IntegerNullAdapter;
import com.selsatra.model.base.StringNullAdapter;
import com.selsatra.model.base.response.base.func.RetryWithDelay;
import com.selsatra.model.base.response.base.trans.ApiErrorTrans;
import com.selsatra.model.base.response.base.trans.UITransformer;
import com.selsatra.model_operation.IOperationHttpService;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.request.DevicesLoginReq;
import com.selsatra.model_operation.response.AuthUserInfoResp;

public class CustomPushReceiver extends XPushReceiver {

    /**
     * Only REGISTERING and REGISTERED block a new login, so after FAILED the next successful
     * register result tries again.
     */
    public interface RegisterState {
        int EMPTY = 0x00;
        int REGISTERING = 0x01;
        int REGISTERED = 0x03;
        int FAILED = -1;
    }

    public int mRegisterState = RegisterState.EMPTY;
    public CommonOperateManager operateManager;

    @Override
    public void onNotification(Context context, XPushMsg msg) {

        if (msg == null) {
            return;
        }
        // Listeners are told before parsing, so they see the event even when the custom content is
        // empty or invalid and the method returns below.
        XPushManager.getInstance().notifyNotification(msg.getNotificationInfo());

        MessageContentEntity message = parseMessage(msg.getCustomContent());
        if (message == null){
            return;
        }
        // The push content replaces whatever message text the custom JSON carried.
        message.setMessage(msg.getContent());

        /**保存消八id 到是否一个消八的唯一标识（保存到this.nid）*/
        message.setNid(msg.getId());

        int typeCode = message.getTypeCode();

        try {
            // No break: every handler that supports the type code shows the notification, unlike
            // in onMessageReceived.
            for (IMessageHandler handler : MessageHandlerCenter.getHandlers()) {
                if (handler.isSupported(typeCode)) {
                    handler.showNotification(message, context);
                }
            }
            // Runs only if no handler threw, since any Throwable jumps past it into the empty
            // catch.
            startInitService(context);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onMessageReceived(Context context, XPushMsg msg) {

        if (msg == null) {
            return;
        }
        XPushManager.getInstance().notifyMessageReceived(msg.getMessageInfo());

        final MessageContentEntity content = parseMessage(msg.getCustomContent());
        if (null == content) {
            return;
        }

        /**保存消八id 到是否一个消八的唯一标识（保存到this.nid）*/
        content.setNid(msg.getId());

        int typeCode = content.getTypeCode();

        try {
            // With an empty handler list the message is neither dispatched nor marked read.
            if (CollectionVerify.isNotEmpty(MessageHandlerCenter.getHandlers())) {
                for(IMessageHandler handler:MessageHandlerCenter.getHandlers()){
                    if (handler.isSupported(typeCode)){
                       handler.onMessageReceived(content,context);
                        // Only the first supporting handler receives the message.
                        break;
                    }
                }

                // Runs whenever handlers exist, even if none supported the type code.
                MessagePoolManager.getInstance().markAsRead(context, content);
            }
        } catch (Throwable ignored) {
        }
    }

    /**保持token */
    @Override
    public void onCommandResult(Context context, XPushCommand command) {


        if (command == null) {
            return;
        }
        IMessageObservable messageObservable = XPushManager.getInstance().messageObservable;
        if (messageObservable != null) {
            messageObservable.notifyCommandResult(command);
        }

        // Only a register command with a successful result starts device login, and the command
        // content is used as the token.
        if (command.getType() == XPushConstants.TYPE_REGISTER) {

            if (command.getResultCode() == XPushConstants.RESULT_OK) {
                String token = command.getContent();

                // The state check and the change to REGISTERING happen under one lock, so when two
                // register results arrive together, only one starts a login.
                synchronized (this) {
                    if (mRegisterState == RegisterState.REGISTERING || mRegisterState == RegisterState.REGISTERED) {
                        return;
                    }

                    String uerInfoJson = AppPrefs.getString("AUTH_USER_INFO");
                    // Gson returns null for a missing preference string; then no login is sent and
                    // the state stays as it was.
                    AuthUserInfoResp userInfo = new Gson().fromJson(uerInfoJson, AuthUserInfoResp.class);
                    String registration_id;
                    // A 64-character token gives its first 36 characters as registration id; a
                    // token of 36 characters or fewer, or null, is used unchanged, and the full
                    // token is still sent as device token.
                    if (token != null && token.length() > 36) {
                        registration_id = token.substring(0, 36);
                    } else {
                        registration_id = token;
                    }
                    if (userInfo != null) {
                        DevicesLoginReq req = new DevicesLoginReq();
                        String user_id = userInfo.getUserId();
                        String phone_number = userInfo.getPhone_number();
                        // A user id that is not a number makes parseLong throw before the state
                        // changes, and the exception leaves this method.
                        req.setUser_id(Long.parseLong(user_id));
                        req.setRegistration_id(registration_id);
                        req.setDevice_token(token);
                        req.setPhone(phone_number);
                        req.setDevice_name(Build.MODEL);
                        req.setDevice_type(Build.BRAND);

                        // Set before subscribing, so a register result that arrives while the
                        // request is in flight returns at the check above.
                        mRegisterState = RegisterState.REGISTERING;
                        if (operateManager == null) {
                            operateManager = new CommonOperateManager();
                        }
                        IOperationHttpService.Factory.createOperateService().loginDevices(req)
                                .compose(new ApiErrorTrans("消息推送的设备登录失败"))
                                .retryWhen(new RetryWithDelay(5, 60000))
                                .compose(new UITransformer<>())

                                .subscribe(success -> {
                                    // Success ends in REGISTERED, which blocks later logins; an
                                    // error that reaches the subscriber sets FAILED, which lets
                                    // the next register result try again.
                                    mRegisterState = RegisterState.REGISTERED;
                                }, throwable -> mRegisterState = RegisterState.FAILED);
                    }
                }
            }
        }
    }

    @Override
    public void onStatusChanged(Context context, int businessType) {
        XPushManager.getInstance().notifyStatusChanged(businessType);
    }

    @Override
    public void onNotificationClick(Context context, XPushMsg msg) {

        if (msg == null) {
            return;
        }
        XPushManager.getInstance().notifyNotificationClick(msg.getMessageInfo());

        final MessageContentEntity message = parseMessage(msg.getCustomContent());
        if (message == null) {
            return;
        }

        if (StringUtil.isEmpty(message.getMessage())) { //如果用户没有在后台设置内容 则用点击时的内容代替
            message.setMessage(msg.getNotificationContent());
        }

        /**保存消八id 到是否一个消八的唯一标识（保存到this.nid）*/
        message.setNid(msg.getId());

        int typeCode = message.getTypeCode();

        try {
            for (IMessageHandler handler : MessageHandlerCenter.getHandlers()) {
                if (handler.isSupported(typeCode)) {
                    handler.showNotification(message, context);
                }
            }
            startInitService(context);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Returns null for empty input, for JSON that fails to parse and for a type code of -1, so
     * callers need only a null check; the registered adapters handle String and Integer fields
     * while parsing.
     */
    public final MessageContentEntity parseMessage(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        MessageContentEntity message = null;
        try {
            Gson gson = new GsonBuilder().registerTypeAdapter(String.class, new StringNullAdapter())
                    .registerTypeAdapter(Integer.class, new IntegerNullAdapter())
                    .create();
            message = gson.fromJson(json, MessageContentEntity.class);
        } catch (JsonSyntaxException ignored) {
        }

        if (message == null || message.getTypeCode() == -1) {
            return null;
        }

        return message;
    }

    /**
     * Uses an explicit intent with the init action, which MessageService handles by syncing from
     * the server and refreshing badges.
     */
    private void startInitService(Context context) {
        Intent intent = new Intent(context, MessageService.class);
        intent.setAction("com.ask_doctor.action.MESSAGE_INIT");
        context.startService(intent);
    }
}
