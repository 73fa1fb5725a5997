/*
 * Flutter screen that attaches to an engine cached under the id "flutter_engine" and answers calls
 * from Dart. launch builds an intent for that cached engine and keeps the engine alive after the
 * activity closes. configureFlutterEngine registers the plugins, an event channel and a
 * method-call handler. The handler reads host addresses, tenancy id and the stored OIDC token from
 * AppPrefs, packs them into a ChannelEntity that Gson turns into JSON, and can open
 * WebViewTokenActivity for a URL that Dart passes.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.viewpager2.adapter.AppHelpers;

import com.google.gson.Gson;
import com.selsatra.biz_browse_web.WebViewTokenActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.model_operation.entity.ChannelEntity;
import com.selsatra.model_operation.response.AuthUserInfoResp;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugins.GeneratedPluginRegistrant;

public class RemoteWardActivity extends FlutterActivity {
    //转场，使用缓存的Flutter引擎打开页面
    public static void launch(Activity activity) {
        // The builder supplies the activity class, the engine id and the background mode, and its
        // fields are copied into the intent by hand below.
        FlutterActivity.CachedEngineIntentBuilder intentBuilder = new FlutterActivity.CachedEngineIntentBuilder(RemoteWardActivity.class, "flutter_engine");
        Intent intent = new Intent(activity, intentBuilder.activityClass)
                .putExtra("cached_engine_id", intentBuilder.cachedEngineId)
                .putExtra("destroy_engine_with_activity", false)
                .putExtra("background_mode", intentBuilder.backgroundMode);
        activity.startActivity(intent);
    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        GeneratedPluginRegistrant.registerWith(flutterEngine);

        EventChannel eventChannel = new EventChannel(flutterEngine.getDartExecutor(), "EW.NativeToFlutterChannel");
        eventChannel.setStreamHandler(new EventChannel.StreamHandler() {
            @Override
            public void onListen(Object arguments, EventChannel.EventSink events) {


            }

            @Override
            public void onCancel(Object arguments) {

            }
        });
        // Both channel names must match the names the Dart side uses exactly, or its calls never
        // reach this handler.
        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), "EW.FlutterToNativeChannel");
        methodChannel.setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public void onMethodCall(MethodCall call, MethodChannel.Result result) {
                // Answers with the main project's settings as a JSON string. Environment type is
                // fixed at 1, and the tenancy id becomes an empty string when fromJsonString
                // yields no AuthUserInfoResp.
                if (call.method.equals("refreshInitializeDataFromMainProject")) {
                    ChannelEntity channelEntity=new ChannelEntity("refreshInitializeDataFromMainProject");
                    ChannelEntity.ContentBean contentBean=new ChannelEntity.ContentBean();
                    channelEntity.setContent(contentBean);
                    //基础数据
                    contentBean.setCrmHost(AppPrefs.getString("API_CRM_ADDRESS"));
                    contentBean.setApiHost(AppPrefs.getString("API_ADDRESS"));
                    contentBean.setWebHost(AppPrefs.getString("API_WEB_ADDRESS"));
                    contentBean.setEnvironmentType(1);
                    AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
                    contentBean.setTenancyId(authUserInfoResp != null ? authUserInfoResp.getTenancy_id() : "");
                    //token
                    String token = AppPrefs.getString("USER_OIDC_AUTH_TKEN");
                    // The stored token is expected in the form "<type> <token>". For example,
                    // "Bearer abc" splits into two parts and "abc" is sent. Any other number of
                    // parts sends a single space instead.
                    String[] tokens = token.split(" ");
                    if (tokens.length == 2) {
                        token = tokens[1];
                    } else {
                        token = " ";
                    }
                    contentBean.setAccessTokenFromMainProject(token);

                    result.success(new Gson().toJson(channelEntity));
                }else if (call.method.equals("routeToNewWebPage")){
                    String url=call.argument("url");
                    Intent intent=new Intent(RemoteWardActivity.this, WebViewTokenActivity.class);
                    intent.putExtra("url",url);
                    startActivity(intent);
                    result.success("0");
                }else if (call.method.equals("triggerVideoCall")){
                    result.success("");
                }else if (call.method.equals("updateFlutterVCBackGestureStateName")){
                    result.success("");
                } else {
                    result.notImplemented();
                }
            }
        });
    }

    /**
     * Only the superclass runs here; the engine outlives this activity because of the flag set in
     * launch.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
