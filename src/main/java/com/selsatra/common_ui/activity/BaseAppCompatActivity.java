/*
 * Common base for the app's activities. onCreate parses Intent extras, then sets the layout
 * returned by getLayoutResId and hands off to initViews; setContentView also binds ButterKnife
 * views, which onDestroy unbinds. Every resource lookup forces a default configuration, and the
 * class offers navigation helpers, a shared progress dialog and a centered custom toast. When an
 * activity stops, it finds which process is in the foreground and shows a warning toast if that is
 * neither this app nor a package in AntiHijackingUtil.allowedPackages. Subclasses can skip that
 * check by overriding needsAntiHijacking.
 */
package com.selsatra.common_ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.biz_browse_web.PrivacyPolicyWebActivity;
import com.selsatra.common.utils.AntiHijackingUtil;
import com.selsatra.common_ui.R;
import com.selsatra.common_ui.utils.ActivityNavigationUtils;
import com.selsatra.widget_dialogs.Dialogs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 基类 Activity
 *
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate; until then isActivityInvalid reports the activity as invalid.
     */
    public AppCompatActivity activity = null;
    public Unbinder unbinder;


    /**
     * Each call resets the configuration to defaults and writes it into the shared Resources, so
     * the system font scale is discarded. The update runs on every lookup, not once.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // 恢复默认配置（如字体缩放）
        Configuration configuration = new Configuration();
        configuration.setToDefaults();

        DisplayMetrics metrics = resources.getDisplayMetrics();
        resources.updateConfiguration(configuration, metrics);
        return resources;
    }

    /**
     * Reused by showToast so repeated messages update one Toast and its TextView instead of
     * building new ones, except on the single device model that showToast special-cases.
     */
    public Toast toast;
    public TextView tipsView;
    /**
     * 判断 Activity 是否合法
     * @return 返回Activity的是否合法标记
     */
    public boolean isActivityInvalid(){
        // True before onCreate has run or once finish() has been called; showToast uses it to skip
        // all work.
        if(activity == null){
            return true;
        }
        if(isFinishing()) {
            return true;
        }
        return false;
    }

    /**
     * Hook, empty by default, called from onCreate only when the launching Intent carries extras
     * and before the layout is set, so overrides cannot use views yet.
     */
    public void parseIntentExtras(Bundle extrasBundle) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 解析 Intent 传递的 Bundle 参数
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            parseIntentExtras(extras);
        }

        // Assigned after extras are parsed, so during parseIntentExtras isActivityInvalid still
        // returns true.
        activity = this;

        // A 0 layout id aborts creation with IllegalArgumentException before any view exists.
        // Subclass setContentView overrides (title, search or tab bars) run inside this call, so
        // their helpers exist by the time initViews runs.
        if (getLayoutResId() == 0) {
            throw new IllegalArgumentException("You must return a right contentView layout resource Id");
        } else {
            setContentView(getLayoutResId());

            initViews(savedInstanceState);
        }
    }

    /**
     * 初始化视图及其相关组件
     * @param savedInstanceState 无
     */
    public abstract void initViews(Bundle savedInstanceState);

    /**
     * 布局含 setContentView 方法内部调用该布局
     * @return 返回布局
     */
    public abstract int getLayoutResId();

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Null when setContentView never ran, in which case nothing was bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar Up button simply finishes the activity and reports the item as handled.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the target through ActivityNavigationUtils rather than calling startActivity
     * directly.
     */
    public void startActivity2(Class<?> targetActivity) {
        Intent intent = new Intent(this, targetActivity);
        ActivityNavigationUtils.startActivity(this, intent);
    }

    public void startActivityWithExtras(Class<?> targetActivity, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityNavigationUtils.startActivity(this, intent);
    }

    /**
     * Unlike the two helpers above, this bypasses ActivityNavigationUtils and calls
     * startActivityForResult directly, so the result is delivered with requestCode.
     */
    public void startActivityForResultWithExtras(Class<?> targetActivity, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Using startActivityForResult
        startActivityForResult(intent, requestCode);
    }

    /**
     * 附加防劫持校验
     * @return true：需要进行防劫持校验； false：不需要进行校验
     */
    public boolean needsAntiHijacking() {
        // Every activity except PrivacyPolicyWebActivity runs the foreground check in onStop;
        // subclasses may override this to change that.
        boolean value;
        value = !(this instanceof PrivacyPolicyWebActivity);
        return value;
    }

    @Override
    public void onStop() {
        super.onStop();

        if (needsAntiHijacking()) {
            // Double-checked lazy creation of the shared AntiHijackingUtil before its allowedPackages is
            // read below.
            if (AntiHijackingUtil.instance == null) {
                synchronized (AntiHijackingUtil.class) {
                    if (AntiHijackingUtil.instance == null) {
                        AntiHijackingUtil.instance = new AntiHijackingUtil(this);
                    }
                }
            }
            // 判断前台应用是否为本应用或白名单中的应用
            android.app.ActivityManager activityManager = (android.app.ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            boolean isSafe = false;
            // Build.VERSION.SDK is a string. If parsing fails the value stays 0, which sends
            // control to the pre-21 branch using getRunningTasks.
            int sdkVersion = 0;
            try {
                sdkVersion = Integer.valueOf(Build.VERSION.SDK);
            } catch (NumberFormatException e) {
            }
            String topPackageName;
            // On API 21 and later, the hidden processState field of RunningAppProcessInfo is read
            // by reflection, and the first foreground process whose state equals 2 is taken.
            if (sdkVersion >= 21) {
                topPackageName = null;
                Field processStateField;
                try {
                    processStateField = android.app.ActivityManager.RunningAppProcessInfo.class
                            .getDeclaredField("processState");
                } catch (Exception e) {
                    e.printStackTrace();
                    processStateField = null;
                }
                List<android.app.ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
                android.app.ActivityManager.RunningAppProcessInfo topProcess = null;
                if (processes != null) {
                    for (android.app.ActivityManager.RunningAppProcessInfo info : processes) {
                        if (info.importance == android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            Integer processState;
                            try {
                                // A null field throws inside this try and is caught. Then
                                // processState is null, no process matches, and topPackageName
                                // stays null.
                                processState = processStateField.getInt(info);
                            } catch (Exception e) {
                                e.printStackTrace();
                                processState = null;
                            }
                            // 2：处于栈顶的进程
                            if (processState != null && processState == 2) {
                                topProcess = info;
                                break;
                            }
                        }
                    }
                }
                // The process name is used as the package name for the comparison below.
                if (topProcess != null) {
                    topPackageName = topProcess.processName;
                }
            } else {
                // Pre-21 path: the package of the top activity in the most recent task.
                topPackageName = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
            // When no foreground package could be determined, isSafe stays false and the warning
            // toast is shown.
            if (topPackageName != null) {
                isSafe = topPackageName.equals(getPackageName());
                // The raw cast lets allowedPackages be iterated as strings. A match sets isSafe to
                // true but does not stop the loop.
                for (String packageName : (ArrayList<String>) (ArrayList) AntiHijackingUtil.allowedPackages) {
                    if (packageName.equals(topPackageName)) {
                        isSafe = true;
                    }
                }
            }
            if (!isSafe) {
                Toast.makeText(this, "示例应用进入后台运行", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Only the first tipMessage is used; a missing, null or empty message falls back to the
     * comui_progress_request string. Passing show as false ignores the other arguments and
     * dismisses the dialog.
     */
    public void showProgressDialog(boolean show, boolean cancelable, String... tipMessage) {
        if (show) {
            String message = "";
            if (tipMessage != null && tipMessage.length >= 1) {
                message = tipMessage[0];
            }
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.comui_progress_request);
            }
            Dialogs.showProgress(this, message, cancelable);
        } else {
            Dialogs.dismissProgress();
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Binds against the decor view after every setContentView and keeps the returned Unbinder
        // for onDestroy.
        unbinder = ButterKnife.bind(this, this.getWindow().getDecorView()); // 绑定 ButterKnife
    }



    /**
     * Toast Tips
     * @param msg
     */
    public void showToast(final String msg) {
        // Checked both before posting and inside the Runnable, since the activity may finish
        // between the post and its execution on the UI thread.
        if(isActivityInvalid()){
            return;
        }
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isActivityInvalid()){
                    return;
                }
                // On this one device model a fresh Toast and a local TextView are built for every
                // message, leaving the tipsView field untouched. Elsewhere both are created once
                // and then reused.
                if (Build.MODEL.equals("GM901_HC3610")){
                    toast = new Toast(activity);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    TextView tipsView = new TextView(activity);
                    tipsView.setTextColor(Color.WHITE);
                    tipsView.setGravity(Gravity.CENTER);
                    tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                    tipsView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                    toast.setView(tipsView);
                    tipsView.setText(msg);
                }else{
                    if(toast == null){
                        toast = new Toast(activity);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        tipsView = new TextView(activity);
                        tipsView.setTextColor(Color.WHITE);
                        tipsView.setGravity(Gravity.CENTER);
                        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
                        tipsView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                        toast.setView(tipsView);
                    }
                    tipsView.setText(msg);
                }
                // The duration is reset to short on every call, including for the reused toast.
                int delyTime = Toast.LENGTH_SHORT;
                toast.setDuration(delyTime);
                toast.show();
            }
        });
    }

}
