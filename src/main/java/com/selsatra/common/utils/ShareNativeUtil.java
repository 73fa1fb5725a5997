/*
 * Shares text through system intents: WeChat and DingTalk are first checked with PlatformUtil,
 * then a text/plain send intent is aimed at the app, while SMS opens the messaging editor; every
 * launch goes through start, which adds a new-task flag for non-activity contexts and turns a
 * failed launch into a toast.
 */
package com.selsatra.common.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/**
 * 通过系统分享把文字发到微信、钉钉或短信，不依赖各平台的 SDK
 */
public class ShareNativeUtil {

    public static final String PACKAGE_DINGTALK = "com.alibaba.android.rimet";

    public final Activity activity;

    /**
     * The application context, taken at construction so it outlives the activity.
     */
    public final Context context;

    public ShareNativeUtil(Activity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * A new helper for this activity each time, so no activity is kept after it is gone.
     */
    public static ShareNativeUtil getInstance(Activity activity) {
        return new ShareNativeUtil(activity);
    }

    /**
     * Sends the text to a WeChat chat; without WeChat a toast says so.
     */
    public static void shareToWeChat(Context context, String text) {
        if (!PlatformUtil.isWeChatInstalled(context)) {
            Toast.makeText(context, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = createTextIntent(text);
        // The explicit component picks one WeChat screen; if it cannot be started, start shows the
        // failure toast.
        intent.setComponent(new ComponentName(PlatformUtil.PACKAGE_WECHAT, "com.tencent.mm.ui.tools.ShareImgUI"));
        start(context, intent, "分享到微信失败");
    }

    public static void shareToDingTalk(Context context, String text) {
        if (!PlatformUtil.isInstalled(context, PACKAGE_DINGTALK)) {
            Toast.makeText(context, "您需要安装钉钉客户端", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = createTextIntent(text);
        // setPackage keeps the send intent inside DingTalk while letting its manifest pick the
        // receiving screen.
        intent.setPackage(PACKAGE_DINGTALK);
        start(context, intent, "分享到钉钉失败");
    }

    /**
     * Opens the SMS editor with the text as the message body and no recipient.
     */
    public static void shareBySms(Context context, String text) {
        // smsto: with no number leaves the recipient empty for the user to fill.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        start(context, intent, "无法打开短信");
    }

    public static Intent createTextIntent(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    public static void start(Context context, Intent intent, String failMessage) {
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(context, failMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
