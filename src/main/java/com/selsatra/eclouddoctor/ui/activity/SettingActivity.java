/*
 * Settings screen whose click handlers, wired by SettingActivity_ViewBinding, open the
 * phone-binding, password, about, feedback and account-cancellation pages, the permission settings
 * and a logout confirmation. initViews creates the CommonOperateManager that the phone-binding
 * request uses, so it must run before that tap. Confirming logout removes the stored auth values,
 * clears the message pool, destroys the database, posts LogoutEvent, stops the location service
 * and returns to LoginActivity.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.biz_browse_web.WeiXinTitleActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;
import com.selsatra.common_ui_remote_collaboration.ui.service.ReferralLocationService;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.component.event.LogoutEvent;
import com.selsatra.lib_xpush.component.MessagePoolManager;
import com.selsatra.model.base.db.AppDatabase;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.PersonalSafetyInfoResp;
import com.selsatra.widget_dialogs.AlertDialog;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Null until initViews runs.
     */
    public CommonOperateManager operateManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_setting;
    }

    /**
     * 手机绑定
     */
    @OnClick
    public void onClick_bindPhone() {
        // The server's personal safety info decides the outcome: the bind page opens only when
        // updating the phone is not prohibited; otherwise a toast tells the user to contact an
        // administrator. A failed request hides the progress dialog and shows its message.
        showProgressDialog(true, true, "请求中...");
        AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("获取个人中心安全信息失败", operateManager.source.service.getPersonalSafetyInfo()))
                .subscribe((Consumer<PersonalSafetyInfoResp>) perInfo -> {
                    showProgressDialog(false, true);
                    if (!perInfo.isProhibitUpdatePhone()) {
                        Intent intent = new Intent(this, BindPhoneActivity.class);
                        startActivity(intent);
                    } else {
                        showToast("禁止绑定手机,请联系管理员");
                    }
                }, (Consumer<Throwable>) throwable -> {
                    showProgressDialog(false, true);
                    showToast(throwable.getMessage());
                });
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        operateManager = new CommonOperateManager();
    }

    @OnClick
    public void onClickCacheClear() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.title = "信息提示";
        builder.message = "确定清除缓存吗？";
        builder.positiveTextRes = android.R.string.ok;
        builder.positiveListener = (dialog, which) -> dialog.dismiss();
        builder.negativeTextId = android.R.string.cancel;
        builder.negativeListener = (dialog, which) -> dialog.dismiss();
        builder.show();
    }

    /**
     * 应用权限管理
     */
    @OnClick
    public void onClickGrantedPermission() {
        // Opens the app's permission settings page through AndPermission, passing 100 as the
        // request code.
        AndPermission.with(this).runtime().setting().start(100);
    }

    @OnClick
    public void onClickAboutUS() {
        startActivity(new Intent(this, AboutUsActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 修改密码
     */
    @OnClick
    public void onClickPasswordChange() {
        startActivity(new Intent(this, PasswordChangeActivity.class));
    }

    /**
     * 意见反馈
     */
    @OnClick
    public void onClickFeedBack() {
        // activity is not declared in this class and comes from BaseActivity. The feedback page
        // gets a fixed URL and title, plus the user's name and id when stored user info is
        // available.
        Intent intent = new Intent(activity, WeiXinTitleActivity.class);
        intent.putExtra("url", "https://support.qq.com/product/PRODUCT_ID");
        intent.putExtra("title", "意见反馈");
        // 辅助用户信息
        AuthUserInfoResp authUserInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        // When fromJsonString yields null, the page still opens, only without name and user_id.
        if (authUserInfoResp != null) {
            intent.putExtra("name", authUserInfoResp.getName());
            intent.putExtra("user_id", authUserInfoResp.getUserId());
        }
        startActivity(intent);
    }

    /**
     * 注销账户
     */
    @OnClick
    public void onClickCancelAccount() {
        startActivity(new Intent(this, CancelAccountActivity.class));
    }

    /**
     * 退出
     */
    @OnClick
    public void onClickLogout() {

        // The 240 by 160 dp confirmation dialog; every logout step below runs only inside
        // okCallBack.
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.titleText = "是否退出？";
        int width = ScreenUtil.dp2px(240);
        int height = ScreenUtil.dp2px(160);
        dialog.width = width;
        dialog.height = height;
        dialog.show(getSupportFragmentManager(), "exit_dialog");
        dialog.okCallBack = () -> {
            dialog.dismiss();
            // Removing the refresh token is what ends the session at startup: SplashActivity
            // treats a non-empty USER_OIDC_REFRESH_AUTH_TKEN as logged in, so keeping it would
            // skip the login page next time.
            AppPrefs.remove("USER_OIDC_AUTH_TKEN");
            AppPrefs.remove("USER_OIDC_REFRESH_AUTH_TKEN");
            AppPrefs.remove("AUTH_USER_INFO");
            AppPrefs.remove("USER_GUID");

            // 清理操作
            MessagePoolManager manager = MessagePoolManager.getInstance();
            manager.clearAll();
            AppDatabase.destroyDatabase();
            MessagePoolManager.instance = null;
            manager.listener = null;
            manager.pool = null;

            // LogoutEvent reaches the EventBus subscribers before this screen navigates away.
            EventBus.getDefault().post(new LogoutEvent());
            // 结束定位服务
            stopService(new Intent(activity, ReferralLocationService.class));
            // 返回登录界面
            Activity currActivity = SettingActivity.this;
            Intent intent = new Intent();
            intent.setClass(currActivity, LoginActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing LoginActivity in
            // the task, and this screen then finishes itself.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            currActivity.startActivity(intent);
            currActivity.finish();
        };
    }
}
