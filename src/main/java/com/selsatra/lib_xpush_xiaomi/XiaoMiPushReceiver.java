/*
 * Receives Xiaomi push SDK callbacks and forwards them to the XPush core. Command results are
 * mapped to XPushConstants types and passed on as OK or ERROR, and a successful register also
 * stores the token through PushUtils. Notification arrivals, notification clicks and pass-through
 * messages have their content URL-decoded as UTF-8 before the matching XPush transmit method gets
 * them. Register results that arrive through onReceiveRegisterResult are only inspected and never
 * forwarded.
 */
package com.selsatra.lib_xpush_xiaomi;

import android.content.Context;

import com.selsatra.lib_xpush_core.XPush;
import com.selsatra.lib_xpush_core.XPushConstants;
import com.selsatra.lib_xpush_core.util.PushUtils;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class XiaoMiPushReceiver extends PushMessageReceiver {
	private final static String TAG = "MiPush-";


	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// A missing first or second argument becomes null instead of raising
		// IndexOutOfBoundsException, so later calls may receive null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);

		int type;

		if ("register".equals(command)) {
			type = XPushConstants.TYPE_REGISTER;
			if (message.getResultCode() == 0L) {
				// For the register command the first argument is the token, and it is saved under
				// "MIPush" only when the result code is 0.
				PushUtils.savePushToken("MIPush", cmdArg1);
				context.getString(R.string.xiaomi_register_success);
			} else {

				context.getString(R.string.xiaomi_register_fail, message.getReason());
			}
		} else if ("unregister".equals(command)) {
			//注销
			type = XPushConstants.TYPE_UNREGISTER;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_unregister_success);
			} else {
				context.getString(R.string.xiaomi_unregister_fail, message.getReason());
			}
		} else if ("set-alias".equals(command)) {
			//设置别名
			type = XPushConstants.TYPE_BIND_ALIAS;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_set_alias_success, cmdArg1);
			} else {
				context.getString(R.string.xiaomi_set_alias_fail, message.getReason());
			}
		} else if ("unset-alias".equals(command)) {
			//取消设置别名
			type = XPushConstants.TYPE_UNBIND_ALIAS;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_unset_alias_success, cmdArg1);
			} else {
				context.getString(R.string.xiaomi_unset_alias_fail, message.getReason());
			}

		} else if ("set-account".equals(command)) {
			//设置用户账号
			type = -1;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_set_account_success, cmdArg1);
			} else {
				context.getString(R.string.xiaomi_set_account_fail, message.getReason());
			}
		} else if ("unset-account".equals(command)) {
			//取消设置用户账号
			type = -1;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_unset_account_success, cmdArg1);
			} else {
				context.getString(R.string.xiaomi_unset_account_fail, message.getReason());
			}
		} else if ("subscribe-topic".equals(command)) {
			//订阅
			type = XPushConstants.TYPE_SUBSCRIBE_TOPIC;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_subscribe_topic_success, cmdArg1);
			} else {
				context.getString(R.string.xiaomi_subscribe_topic_fail, message.getReason());
			}
		} else if ("unsubscibe-topic".equals(command)) {
			//取消订阅
			type = XPushConstants.TYPE_UNSUBSCRIBE_TOPIC;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_unsubscribe_topic_success, cmdArg1);
			} else {

				context.getString(R.string.xiaomi_unsubscribe_topic_fail, message.getReason());
			}
		} else if ("accept-time".equals(command)) {
			type = -1;
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_set_accept_time_success, cmdArg1, cmdArg2);
			} else {
				context.getString(R.string.xiaomi_set_accept_time_fail, message.getReason());
			}
		} else {
			//其他
			message.getReason();
			type = -1;
		}
		// Commands mapped to -1 (account, accept-time, unknown) are not forwarded. Result code 0
		// is passed as RESULT_OK, any other code as RESULT_ERROR.
		if (type != -1) {
			// Only cmdArg1 is forwarded as the command value and cmdArg2 is never passed on. The
			// reason string is sent on both success and failure.
			XPush.transmitCommandResult(context, type,
					message.getResultCode() == 0L ? XPushConstants.RESULT_OK : XPushConstants.RESULT_ERROR,
					cmdArg1,
					null, message.getReason());
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		try {
			// Decoding turns %XX escapes into characters and '+' into a space, so "a%20b+c"
			// becomes "a b c". UTF-8 is always supported by the JVM, so the empty catch is not
			// expected to run; if it did, the notification would be dropped without notice.
			String content = URLDecoder.decode(message.getContent(),"UTF-8");
			// Notification id, title, description and extras pass through unchanged, and only the
			// content is decoded.
			XPush.transmitNotification(context, message.getNotifyId(), message.getTitle(), message.getDescription(), content, message.getExtra());
		} catch (UnsupportedEncodingException e) {
		}
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		try {
			String content = URLDecoder.decode(message.getContent(),"UTF-8");
			// The content is decoded the same way as on arrival, so click handlers see the same
			// text as arrival handlers.
			XPush.transmitNotificationClick(context, message.getNotifyId(), message.getTitle(), message.getDescription(), content, message.getExtra());
		} catch (UnsupportedEncodingException e) {

		}
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		try {
			String content = URLDecoder.decode(message.getContent(),"UTF-8");
			// Pass-through messages send no notification id or title: only the decoded content,
			// the description and the extras reach XPush.
			XPush.transmitMessage(context, content, message.getDescription(), message.getExtra());
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * Handles the same register and unregister commands as onCommandResult but neither saves a
	 * token nor calls XPush. The token and the forwarded result therefore come only from
	 * onCommandResult.
	 */
	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		String command = message.getCommand();

		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_register_success);
			} else {
				context.getString(R.string.xiaomi_register_fail, message.getReason());
			}
		} else if ("unregister".equals(command)) {
			if (message.getResultCode() == 0L) {
				context.getString(R.string.xiaomi_unregister_success);
			} else {
				context.getString(R.string.xiaomi_unregister_fail, message.getReason());
			}
		} else {
			message.getReason();
		}
	}
}
