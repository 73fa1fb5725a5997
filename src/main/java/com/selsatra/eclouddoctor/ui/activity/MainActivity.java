/*
 * Runs the three-tab home screen and drives the startup steps that depend on login. initViews
 * wires a tab selector whose canSelect callback builds or recovers the home, message or me
 * fragment and passes it to replaceFragment, which shows it in one container using the shared
 * currentFragment field. initViews then selects home, checks login, and initializes the crash, web
 * and map SDKs on a background executor. checkLoginStatus opens LoginActivity and sets
 * loginRequired when no refresh token is stored or the refresh fails. On success it posts a sticky
 * LoginSuccessEvent, starts push, badge and update work, and routes any message carried in the
 * intent to a matching handler.
 */
package com.selsatra.eclouddoctor.ui.activity;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.selsatra.common.global.AppExecutors;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.CollectionVerify;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.utils.StatusBarUtil;
import com.selsatra.common_ui_askdoctor.utils.SingleSelectLayoutHelper;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.component.event.LoginSuccessEvent;
import com.selsatra.eclouddoctor.ui.fragment.HomeFragment3;
import com.selsatra.eclouddoctor.ui.fragment.MeFragment;
import com.selsatra.eclouddoctor.ui.fragment.MessageMainFragment;
import com.selsatra.lib_xpush.component.IMessageHandler;
import com.selsatra.lib_xpush.component.MessageHandlerCenter;
import com.selsatra.lib_xpush.component.PushCenter;
import com.selsatra.lib_xpush.component.badge.BadgeMessage;
import com.selsatra.lib_xpush.service.MessageService;
import com.selsatra.model_operation.entity.MessageContentEntity;
import com.selsatra.model_operation.manager.crm.OIDCManager;
import com.selsatra.model_update.UpdateAppManager;
import com.selsatra.widget_badge.BadgeHelper;
import com.selsatra.widget_badge.BadgeNumber;
import com.selsatra.widget_badge.view.BadgeLayout;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.tab_home)
    public BadgeLayout homeTab;
    @BindView(R.id.tab_message)
    public BadgeLayout messageTab;
    @BindView(R.id.tab_me)
    public BadgeLayout meTab;

    /**
     * Set to true whenever checkLoginStatus sends the user to LoginActivity, and to false once a
     * token refresh succeeds. onNewIntent reads it to choose between re-checking login and
     * reselecting the home tab.
     */
    public boolean loginRequired;

    public SingleSelectLayoutHelper<Integer> tabSelector;

    /**
     * These are the keys of the three tab views, in order, so key 0 is home, 1 is messages and 2
     * is me. canSelect switches on these same numbers.
     */
    public static final Integer[] TAB_INDEXES = { 0, 1, 2 };

    public HomeFragment3 homeFragment;
    public MessageMainFragment messageFragment;
    public MeFragment meFragment;

    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        this.tabSelector = new SingleSelectLayoutHelper<>();
        this.tabSelector.setupViews(new View[] { homeTab, messageTab, meTab }, TAB_INDEXES, 0);
        this.tabSelector.listener = new SingleSelectLayoutHelper.SelectListener() {
            @Override
            public boolean canSelect(Object o) {
                // The selector passes the key of the tapped tab. Each case first looks for a
                // fragment tagged with its class name, the tag replaceFragment adds it under, so a
                // copy restored by the fragment manager is reused before a new one is built.
                int index = (Integer) o;
                switch (index) {
                    case 0: {
                        String fragmentName = HomeFragment3.class.getName();
                        if (homeFragment == null) {
                            homeFragment = (HomeFragment3) getSupportFragmentManager().findFragmentByTag(fragmentName);

                            if (homeFragment == null) {
                                homeFragment = new HomeFragment3();
                            }
                        }
                        replaceFragment(MainActivity.this, homeFragment, R.id.content_container);
                        // Home and me use a translucent status bar while messages uses dark mode,
                        // so each case sets the style again after switching.
                        StatusBarUtil.setTranslucentStatusBar(activity, 0, null);
                        break;
                    }
                    case 1: {
                        String fragmentName = MessageMainFragment.class.getName();
                        if (messageFragment == null) {
                            messageFragment = (MessageMainFragment) getSupportFragmentManager().findFragmentByTag(fragmentName);

                            if (messageFragment == null) {
                                messageFragment = new MessageMainFragment();
                            }
                        }
                        replaceFragment(MainActivity.this, messageFragment, R.id.content_container);
                        StatusBarUtil.setStatusBarDarkMode(activity);
                        break;
                    }
                    case 2: {
                        String fragmentName = MeFragment.class.getName();
                        if (meFragment == null) {
                            meFragment = (MeFragment) getSupportFragmentManager().findFragmentByTag(fragmentName);

                            if (meFragment == null) {
                                meFragment = new MeFragment();
                            }
                        }
                        replaceFragment(MainActivity.this, meFragment, R.id.content_container);
                        StatusBarUtil.setTranslucentStatusBar(activity, 0, null);
                        break;
                    }
                }
                // Every case returns false after doing its own switch; SingleSelectLayoutHelper
                // decides what that result means.
                return false;
            }
        };
        // The tab is selected before checkLoginStatus, which may open LoginActivity over this
        // screen.
        this.tabSelector.select(0);

        // false keeps this first check silent with no error toast; onNewIntent passes true.
        checkLoginStatus(false);

        // SDK setup runs on the network executor, off the UI thread, and does not wait for the
        // login check.
        AppExecutors.getInstance().networkIO.execute(new Runnable() {
            @Override
            public void run() {
                // bugly
                CrashReport.initCrashReport(getApplicationContext());

                QbSdk.initX5Environment(getApplicationContext(), null);

                Application application = getApplication();

                // 百度地图
                SDKInitializer.setAgreePrivacy(application, true);
                // Privacy consent is given for both the map SDK and the location client before
                // SDKInitializer.initialize is called.
                LocationClient.setAgreePrivacy(true);
                SDKInitializer.initialize(application);
                // 设置坐标类型为BD09LL
                SDKInitializer.setCoordType(CoordType.BD09LL);
            }
        });
    }

    /**
     * Locks on the activity while it reads and updates currentFragment. Only the previous current
     * fragment is hidden, not every fragment in the manager.
     */
    public static void replaceFragment(MainActivity activity, Fragment targetFragment, int containerViewId) {
        synchronized (activity) {
            // Choosing the fragment that is already current returns without starting a
            // transaction.
            if (activity.currentFragment == targetFragment) return;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment currentFragment = activity.currentFragment;
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // currentFragment is updated before the commit, so the next call hides this target
            // even while the transaction is still pending.
            activity.currentFragment = targetFragment;

            // Example: choosing messages the first time adds MessageMainFragment under its class
            // name. Choosing home then hides it, and choosing messages again finds that tag and
            // only shows it.
            String tag = targetFragment.getClass().getName();
            // First-time branch: taken only when the class-name tag lookup returns null and the
            // target is not added. Any later switch reuses the instance through show.
            if (activity.getSupportFragmentManager().findFragmentByTag(tag) == null && !targetFragment.isAdded()) {
                transaction.add(containerViewId, targetFragment, tag);
            } else {
                transaction.show(targetFragment);
            }
            // Allows the switch even after state has been saved; the change is then missing from
            // that saved state.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Fragment last handed to replaceFragment; it is read and written only inside that method's
     * lock on the activity.
     */
    public Fragment currentFragment;

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including those in the refresh success callback,
        // read this new intent's message extras.
        setIntent(intent);

        // After an earlier failed check, the check runs again with toasts; otherwise the screen
        // returns to the home tab.
        if (this.loginRequired) {
            checkLoginStatus(true);
        } else {
            this.tabSelector.select(0);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_main;
    }

    public final void checkLoginStatus(boolean showErrorToast) {
        // The refresh token stored under this key is the only input; an empty or missing token
        // skips the network call entirely.
        String refreshToken = AppPrefs.getString("USER_OIDC_REFRESH_AUTH_TKEN");
        if (StringUtil.isEmpty(refreshToken)) {
            if (showErrorToast) {
                this.showToast("获取token失败,请联系管理员!");
            }
            // loginRequired is set before LoginActivity starts, so the next onNewIntent repeats
            // this check.
            this.loginRequired = true;
            final Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return;
        }

        // The first Consumer handles a successful refresh and the second handles any error from
        // it.
        AppHelpers.applyUiTransform(new OIDCManager().refreshToken(refreshToken)).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean isOk) throws Exception {
                MainActivity.this.loginRequired = false;

                // 以粘性事件发出登录成功
                EventBus bus = EventBus.getDefault();
                LoginSuccessEvent event = new LoginSuccessEvent();
                // Sticky posting keeps the last event in EventBus, so subscribers that register
                // later still receive the login success.
                bus.postSticky(event);

                // 用户登录成功后，注册push相关
                AppExecutors.getInstance().networkIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Push setup and the message service start only after a successful
                        // refresh, on the network executor.
                        PushCenter.init(AppGlobals.getApplication());
                        // 开启消息服务，保持消息实时
                        startService(new Intent(activity, MessageService.class)
                                .setAction("com.ask_doctor.action.MESSAGE_INIT"));
                    }
                });

                AppExecutors.getInstance().networkIO.execute(new Runnable() {
                    @Override
                    public void run() {
                        final MainActivity mainActivity = MainActivity.this;

                        // init badge component.
                        BadgeMessage.init();

                        // The listener is registered under the name message_tab. Each callback
                        // moves to the UI thread with runOnUiThread because it touches the message
                        // tab view, and returns early once that binding has been cleared.
                        BadgeHelper.getInstance().registerListener(3, new BadgeHelper.OnChangeListener() {
                            @Override
                            public void onAttach(final BadgeNumber number) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mainActivity.messageTab == null) return;

                                        // A null number sets the count to zero; it does not hide
                                        // the badge.
                                        if (number == null) {
                                            mainActivity.messageTab.setCount(0L);
                                            return;
                                        }

                                        // For example, a number with type 1 and count 5 calls
                                        // setMode(true) and then setCount(5); any other type gives
                                        // setMode(false).
                                        boolean isMode = number.type == 1;
                                        mainActivity.messageTab.setMode(isMode);
                                        mainActivity.messageTab.setCount(number.count);
                                    }
                                });
                            }

                            @Override
                            public void onChanged(final BadgeNumber number) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mainActivity.messageTab == null) return;

                                        if (number == null) {
                                            mainActivity.messageTab.setCount(0L);
                                            return;
                                        }

                                        boolean isMode = number.type == 1;
                                        mainActivity.messageTab.setMode(isMode);
                                        mainActivity.messageTab.setCount(number.count);
                                    }
                                });
                            }

                            @Override
                            public void onDetach(final BadgeNumber number, final boolean isShow) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mainActivity.messageTab == null) return;

                                        // On detach only visibility changes, following isShow; the
                                        // count is left as it is.
                                        mainActivity.messageTab.showBadge(isShow);
                                    }
                                });
                            }
                        }, "message_tab");

                        // update-app
                        UpdateAppManager.Builder builder = new UpdateAppManager.Builder();
                        builder.activity = mainActivity;
                        builder.baseUrl = AppPrefs.getString("API_ADDRESS");
                        builder.hideDialog = false;
                        // Both activity and httpManager must be set on the builder, or
                        // NullPointerException is thrown on this executor thread.
                        if (builder.activity == null || builder.httpManager == null) {
                            throw new NullPointerException("必要参数不能为空");
                        }
                        // 未设置下载路径时使用缓存目录
                        if (TextUtils.isEmpty(builder.targetPath)) {
                            String absolutePath;
                            // The download path is the internal cache dir when external storage is
                            // not mounted and is removable. Otherwise it is the external cache
                            // dir, falling back to the public Downloads directory when that call
                            // fails or yields an empty path.
                            if (!Environment.getExternalStorageState().equals("mounted") && Environment.isExternalStorageRemovable()) {
                                absolutePath = builder.activity.getCacheDir().getAbsolutePath();
                            } else {
                                try {
                                    absolutePath = builder.activity.getExternalCacheDir().getAbsolutePath();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    absolutePath = "";
                                }
                                if (TextUtils.isEmpty(absolutePath)) {
                                    absolutePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                            .getAbsolutePath();
                                }
                            }
                            builder.targetPath = absolutePath;
                        }
                        // 未设置 appKey 时从 meta-data 读取
                        if (TextUtils.isEmpty(builder.appKey)) {
                            Context context = builder.activity;
                            String appKey;
                            try {
                                // 128 is PackageManager.GET_META_DATA, which is needed for
                                // metaData to be filled. A missing bundle ends in the catch, a
                                // missing key gives null, and in both cases the builder keeps its
                                // own appKey.
                                appKey = context.getPackageManager().getApplicationInfo(context.getPackageName(), 128).metaData
                                        .getString("UPDATE_APP_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                                appKey = null;
                            }
                            if (!TextUtils.isEmpty(appKey)) {
                                builder.appKey = appKey;
                            }
                        }
                        // checkUpdate receives a fixed version string, not one read from the
                        // package.
                        new UpdateAppManager(builder, null).checkUpdate("1.0.14.202411291516");
                    }
                });

                // 处理 intent 中携带的消息数据
                final String serviceId = MainActivity.this.getIntent().getStringExtra("service_id");
                // The rest needs a service_id extra; without one, as in a normal launch, nothing
                // is routed.
                if (StringUtil.isEmpty(serviceId)) return;

                final String systemId = MainActivity.this.getIntent().getStringExtra("system_id");
                final String caseDiscussionServiceId = MainActivity.this.getIntent().getStringExtra("case_discussion_service_id");
                // Missing type_code and business_code extras default to -1.
                final int typeCode = MainActivity.this.getIntent().getIntExtra("type_code", -1);
                final int category = MainActivity.this.getIntent().getIntExtra("business_code", -1);

                MessageContentEntity entity = new MessageContentEntity();
                entity.setServiceId(serviceId);
                entity.setTypeCode(typeCode);
                entity.setCategory(category);
                entity.setSystemId(systemId);
                entity.setCaseDiscussionServiceId(caseDiscussionServiceId);

                // Handlers are tried in the order getHandlers returns them. Only the first whose
                // isSupported accepts typeCode receives the entity; if none does, nothing handles
                // it.
                if (CollectionVerify.isNotEmpty(MessageHandlerCenter.getHandlers())) {
                    for (IMessageHandler handler : MessageHandlerCenter.getHandlers()) {
                        if (handler.isSupported(typeCode)) {
                            handler.onMessageReceived(entity, MainActivity.this);
                            return;
                        }
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // The toast appears only for checks started with showErrorToast true, such as from
                // onNewIntent; either way loginRequired is set and LoginActivity opens.
                if (showErrorToast) {
                    MainActivity.this.showToast(TextBuilders
                            .newBuilderFrom("获取用户信息失败,请联系管理员!,错误详情：")
                            .append(throwable.getMessage())
                            .toString()
                    );
                }
                MainActivity.this.loginRequired  = true;
                // This Intent is built on the application context, unlike the activity context
                // used when no token is stored.
                final Intent intent = new Intent(AppGlobals.getApplication(), LoginActivity.class);
                startActivity(intent);
            }
        });
    }
}
