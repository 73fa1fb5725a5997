package com.selsatra.biz_diagnosis.ui.activity;

import androidx.fragment.app.FragmentTransaction;

import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui_remote_collaboration.ui.dialog.ConfirmDialog;

import io.reactivex.functions.Consumer;

/**
 * Error handler of the report release in releaseAndExit. It asks whether to leave anyway; OK
 * (ForceExitOkCallBack) closes the dialog and finishes the activity, cancel only closes the dialog.
 */
class ReportReleaseErrorConsumer implements Consumer<Throwable> {

    public final DiagnosisDetailsActivity outer;

    public ReportReleaseErrorConsumer(DiagnosisDetailsActivity outer) {
        this.outer = outer;
    }

    @Override
    public void accept(Throwable throwable) throws Exception {
        outer.showProgressDialog(false, true);
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.titleText = "报告释放失败,是否强制退出？";
        dialog.width = ScreenUtil.dp2px(outer.activity, 300);
        dialog.height = ScreenUtil.dp2px(outer.activity, 160);
        dialog.okCallBack = new ForceExitOkCallBack(this, dialog);
        // Added with state loss allowed: the failure can arrive after the activity saved its
        // state.
        FragmentTransaction fragmentTransaction = outer.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(dialog, null);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
