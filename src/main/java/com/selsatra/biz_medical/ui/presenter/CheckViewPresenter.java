/*
 * Opens an exam's lab report ("检验报告") in WebViewTitleFullScreenActivity by first asking
 * IDCAManager for a share link. One entry point serves an activity host and one serves a fragment
 * host. Both build the same OutShareLinkReq and subscribe to getShareLink. Both hide the progress
 * indicator in the success and the error callback, then either launch the web page or show a
 * toast. The latest subscription is kept in the shared disposable field.
 */
package com.selsatra.biz_medical.ui.presenter;

import android.content.Intent;

import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import com.selsatra.biz_browse_web.WebViewTitleFullScreenActivity;
import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common_ui.activity.BaseActivity;
import com.selsatra.common_ui.fragment.BaseFragment;
import com.selsatra.model_account.AccountSource;
import com.selsatra.model_idcas.manager.IDCAManager;
import com.selsatra.model_idcas.request.OutShareLinkReq;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class CheckViewPresenter {

    /**
     * Supplied at construction; every report request goes through its getShareLink call.
     */
    public IDCAManager idcasManager;
    /**
     * Holds only the subscription from the most recent open call; each call overwrites it.
     */
    public Disposable disposable;

    public CheckViewPresenter(IDCAManager idcasManager) {
        this.idcasManager = idcasManager;
    }

    /**
     * Shows a progress dialog and requests a link for examUid. Both callbacks dismiss the dialog
     * first, so every outcome ends with it hidden.
     */
    public void openReportInActivity(final BaseActivity activity, String examUid) {
        activity.showProgressDialog(true, true);
        // The request pairs the exam uid with the account's last login name from AccountSource.
        OutShareLinkReq outShareLinkReq = new OutShareLinkReq(examUid, AccountSource.INSTANCE.getLastLoginName());
        // 保持链接24小时
        outShareLinkReq.setExpireHours(24);
        // 申请理由
        outShareLinkReq.setShareReason("本人浏览数据");
        outShareLinkReq.setIsNotShareLink(true);
        // The getShareLink observable is wrapped by AppHelpers.applyUiTransform before
        // subscribing, and the callbacks run on whatever scheduler that wrapper sets.
        disposable = AppHelpers.applyUiTransform(idcasManager.getShareLink(outShareLinkReq)).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String shareLink) throws Exception {
                        activity.showProgressDialog(false, true);
                        // A null or empty link, as judged by StringUtil.isEmpty, shows the failure
                        // toast instead of opening a page.
                        if (!StringUtil.isEmpty(shareLink)) {
                            // Passes three parts in order to concatThreeStrings to form the page
                            // address: the API_WEB_ADDRESS preference, the "s/" path segment and
                            // the returned link.
                            String url = TextBuilders.concatThreeStrings(AppPrefs.getString("API_WEB_ADDRESS"), "s/", shareLink);
                            Intent intent = new Intent(activity, WebViewTitleFullScreenActivity.class);
                            // The "title" and "url" extras carry the page heading and the address
                            // to the launched activity.
                            intent.putExtra("title", "检验报告");
                            intent.putExtra("url", url);
                            activity.startActivity(intent);
                        } else {
                            activity.showToast("生成检验报告短链失败,无法查看");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        activity.showProgressDialog(false, true);
                        // The error's message is shown as-is, with no fallback text.
                        activity.showToast(throwable.getMessage());
                    }
                }
        );
    }

    /**
     * Same flow as openReportInActivity, but it uses the fragment's showProgress and starts the
     * activity through the fragment.
     */
    public void openReportInFragment(final BaseFragment fragment, String examUid) {
        fragment.showProgress(true, null);
        OutShareLinkReq outShareLinkReq = new OutShareLinkReq(examUid, AccountSource.INSTANCE.getLastLoginName());
        // 保持链接24小时
        outShareLinkReq.setExpireHours(24);
        // 申请理由
        outShareLinkReq.setShareReason("本人浏览数据");
        outShareLinkReq.setIsNotShareLink(true);
        disposable = AppHelpers.applyUiTransform(idcasManager.getShareLink(outShareLinkReq)).subscribe(
                new Consumer<String>() {
                    @Override
                    public void accept(String shareLink) throws Exception {
                        fragment.showProgress(false, null);
                        if (!StringUtil.isEmpty(shareLink)) {
                            String url = TextBuilders.concatThreeStrings(AppPrefs.getString("API_WEB_ADDRESS"), "s/", shareLink);
                            // fragment.getContext() is null once the fragment is detached, so the
                            // fragment must still be attached when the link arrives.
                            Intent intent = new Intent(fragment.getContext(), WebViewTitleFullScreenActivity.class);
                            intent.putExtra("title", "检验报告");
                            intent.putExtra("url", url);
                            fragment.startActivity(intent);
                        } else {
                            fragment.showToast("生成检验报告短链失败,无法查看");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        fragment.showProgress(false, null);
                        fragment.showToast(throwable.getMessage());
                    }
                }
        );
    }
}
