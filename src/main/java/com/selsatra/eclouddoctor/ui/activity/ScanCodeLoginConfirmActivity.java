/*
 * Confirmation page for a QR-code login. initViews reads the scanned token from the launching
 * intent, and the OK handler sends it through two chained service calls, closing the page only
 * when both succeed. Cancel simply closes the page.
 */
package com.selsatra.eclouddoctor.ui.activity;

import android.os.Bundle;

import androidx.viewpager2.adapter.AppHelpers;

import butterknife.OnClick;

import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.request.TokenReq;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

/**
 * 扫码登录确认页面
 */

public class ScanCodeLoginConfirmActivity extends BaseActivity {

    /**
     * Taken from the "token" intent extra; it is null when the launching intent did not carry it.
     */
    public String token;
    public CommonOperateManager operateManager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_scancode_login_confirm;
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        token = getIntent().getStringExtra("token");
        // Created in initViews, so onClickOK depends on initViews having run first.
        operateManager = new CommonOperateManager();
    }

    @OnClick
    public void onClickCancel() {
        finish();
    }

    @OnClick
    public void onClickOK() {
        // The progress dialog is hidden in both the success and the error branch, so every outcome
        // ends with it dismissed.
        showProgressDialog(true, true);
        // This one request object is sent to both createQrCode and updateQrCode.
        TokenReq request = new TokenReq(token);
        // The confirm request is sent only after createQrCode succeeds. A failure in either step
        // goes to the error consumer, which keeps the page open so the user can retry.
        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("扫描二维码登录失败", operateManager.source.service.createQrCode(request))
                .flatMap((Function<Boolean, ObservableSource<Boolean>>) aBoolean -> AppHelpers.applyErrorTrans("准许二维码登录", operateManager.source.service.updateQrCode(request))))
                .subscribe((Consumer<Boolean>) aBoolean -> {
                            showProgressDialog(false, true);
                            finish();
                        },
                        (Consumer<Throwable>) throwable -> {
                            showToast(throwable.getMessage());
                            showProgressDialog(false, true);
                        });
    }
}
