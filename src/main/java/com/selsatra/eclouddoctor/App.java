/*
 * Sets up the application: it installs multidex, starts a Flutter engine on the default Dart
 * entrypoint and caches it under a fixed id, then looks up the name of the current process. On
 * Android P and later, every process gets its own WebView data directory suffix. Only the main
 * process, meaning a name without :remote, :video or :pushcore, goes on to reset a preference,
 * register two activity lifecycle callbacks and register eight message handlers. The Flutter
 * engine is created in every process, child processes included.
 */
package com.selsatra.eclouddoctor;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.eclouddoctor.component.activity.AccountActivityCallback;
import com.selsatra.eclouddoctor.component.activity.DefaultActivityCallback;
import com.selsatra.eclouddoctor.component.message.CaseDiscussionHandler;
import com.selsatra.eclouddoctor.component.message.CloudPacsHandler;
import com.selsatra.eclouddoctor.component.message.ConsultationHandler;
import com.selsatra.eclouddoctor.component.message.DiagnosisHandler;
import com.selsatra.eclouddoctor.component.message.MedicalTeachingHandler;
import com.selsatra.eclouddoctor.component.message.NotifyHandler;
import com.selsatra.eclouddoctor.component.message.ReferralHandler;
import com.selsatra.eclouddoctor.component.message.VideoMeetingHandler;
import com.selsatra.lib_xpush.component.MessageHandlerCenter;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;

import java.util.List;

public class App extends Application {
    public AccountActivityCallback accountCallback;
    public DefaultActivityCallback defaultCallback;

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This runs after super.attachBaseContext and before onCreate, so classes in secondary dex
        // files can load during application setup.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine RemoteWardActivity opens by the id "flutter_engine".
        FlutterEngine flutterEngine = new FlutterEngine(this);
        // Dart code starts before the engine is cached, so a screen that later fetches it by id
        // gets an engine that is already running.
        flutterEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
        FlutterEngineCache.getInstance().put("flutter_engine", flutterEngine);
        // Runs on the main thread before onCreate returns, so the lifecycle callbacks and
        // handlers below are registered before any activity is created.
        new Runnable() {
            @Override
            public void run() {
                Context context = getApplicationContext();
                // Stays empty when the lookup throws or finds no match. An empty name then passes
                // every check below as the main process: it gets the main suffix and full
                // initialization.
                String processName = "";
                try {
                    int pid = android.os.Process.myPid();
                    ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
                    // A null process list or any other lookup error lands in the empty catch and
                    // leaves processName empty.
                    for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
                        if (appProcess.pid == pid) {
                            processName = appProcess.processName;
                            break;
                        }
                    }
                } catch (Exception e) {
                }

                // From Android P, processes of one app may not share a WebView data directory, so
                // each process type gets its own suffix. It must be set before any WebView is used
                // in that process.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    if (processName.contains(":remote")) {
                        WebView.setDataDirectorySuffix("remote");
                    } else {
                        WebView.setDataDirectorySuffix("main");
                    }
                }

                // 子进程不做主进程的初始化
                if (processName.contains(":remote") || processName.contains(":video") || processName.contains(":pushcore")) {
                    // Child processes stop here: they keep the Flutter engine and WebView suffix
                    // but get no lifecycle callbacks or message handlers.
                    return;
                }
                // Resets this stored flag to false on every main-process start.
                AppPrefs.putBoolean("iS_SHOW_FLOATWINDOW", false);
                defaultCallback = new DefaultActivityCallback();
                // The constructor subscribes the instance to the default EventBus, so
                // login-invalid and logout events are handled from this point. The field keeps it
                // referenced.
                accountCallback = new AccountActivityCallback();
                App.this.registerActivityLifecycleCallbacks(defaultCallback);
                App.this.registerActivityLifecycleCallbacks(accountCallback);

                // Handlers are registered one after another into MessageHandlerCenter; what each
                // one matches is decided inside its own class.
                MessageHandlerCenter.register(new ConsultationHandler());
                MessageHandlerCenter.register(new CaseDiscussionHandler());
                MessageHandlerCenter.register(new CloudPacsHandler());
                MessageHandlerCenter.register(new MedicalTeachingHandler());
                MessageHandlerCenter.register(new DiagnosisHandler());
                MessageHandlerCenter.register(new VideoMeetingHandler());
                MessageHandlerCenter.register(new NotifyHandler());
                MessageHandlerCenter.register(new ReferralHandler());
            }
        }.run();
    }

}
