/*
 * Lists users page by page for the current account and shares a case with the user tapped.
 * initViews reads the stored account info and creates the two managers, then calls reloadData.
 * Each page then comes from requestPage, which picks the getUserList filters from queryType.
 * Tapping a row opens a ShareDoctorDialog for a note. On submit, a ShareReq is built from the row
 * and the shareQR argument and sent with the QR share code. Success closes the dialog and goes to
 * MainActivity; failure shows the error in a toast.
 */
package com.selsatra.eclouddoctor.ui.share_doctor;

import app.text.TextBuilders;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager2.adapter.AppHelpers;

import com.selsatra.common.storage.AppPrefs;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common_ui.adapter.BaseAdapter;
import com.selsatra.common_ui.fragment.BaseLoadMoreFragment;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.eclouddoctor.R;
import com.selsatra.eclouddoctor.ui.activity.MainActivity;
import com.selsatra.model_operation.manager.operate.CommonOperateManager;
import com.selsatra.model_operation.response.AuthUserInfoResp;
import com.selsatra.model_operation.response.UserInfoResp;
import com.selsatra.model_remote_collaboration.manager.share.ShareManager;
import com.selsatra.model_remote_collaboration.request.share.ShareReq;
import com.selsatra.widget_swipe_recyclerview.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.Collection;
import java.util.Collections;

public class ShareDoctorListFragment extends BaseLoadMoreFragment<UserInfoResp> {
    public CommonOperateManager operateManager;
    /**
     * Null when no account info is stored or it does not parse; requestPage then returns an empty
     * list instead of calling the server.
     */
    public AuthUserInfoResp authUserInfo;
    public ShareManager shareManager;
    /**
     * Gives the business type, business id and share code for each share request sent from the
     * dialog.
     */
    public ShareQREntity shareQR;
    /**
     * In requestPage, 0 filters by office, 1 filters by institution with the flag FALSE, and any
     * other value filters by institution with the flag TRUE.
     */
    public int queryType;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void initArguments(@NonNull Bundle bd) {
        Bundle arguments = bd;
        // When ARG_QUERY is absent, getInt returns 0, which selects the office-scoped query in
        // requestPage.
        queryType = arguments.getInt("ARG_QUERY");
        shareQR = arguments.getParcelable("share_qr");
    }

    @LayoutRes
    @Override
    public int getLayoutId() {
        return R.layout.comui_fragment_list;
    }

    @Override
    public void initViews(@NonNull View rootView, @Nullable Bundle savedInstanceState) {
        super.initViews(rootView, savedInstanceState);
        //initAuthUserInfo
        authUserInfo = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        shareManager = new ShareManager();
        operateManager = new CommonOperateManager();
        // reloadData must come after the managers and authUserInfo are set, because requestPage reads
        // them.
        reloadData();
    }

    @NonNull
    @Override
    public BaseAdapter<UserInfoResp> createAdapter() {
        return new ShareDoctorListAdapter(activity);
    }

    @NonNull
    @Override
    public OnItemClickListener createItemClickListener() {
        return new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position0) {
                final UserInfoResp item = adapter.getItem(position0);
                final ShareDoctorDialog dialog = new ShareDoctorDialog();
                // The dialog's tip is the fixed prefix followed by the tapped user's name.
                dialog.tipText = TextBuilders.newBuilderFrom("分享人：").append(item.getName()).toString();
                // The dialog size is given in dp and converted to pixels for this screen, so it is
                // 350 by 256 dp on every density.
                int width = ScreenUtil.dp2px(activity, 350.0F);
                int height = ScreenUtil.dp2px(activity, 256.0F);
                dialog.width = width;
                dialog.height = height;
                dialog.show(getFragmentManager(), "share_dialog");
                // The callback is set after show(); the dialog calls onSubmit with the note the
                // user typed.
                dialog.callBack = new ShareDoctorDialog.CallBack() {
                    @Override
                    public void onSubmit(String note) {
                        // The business fields come from the shared QR entity and the target fields
                        // from the tapped row. The id is sent as a string.
                        ShareReq shareReq = new ShareReq();
                        shareReq.setBusiness_classtype(shareQR.getBusinessType());
                        shareReq.setBusiness_instance_id(shareQR.getBusinessId());
                        shareReq.setShare_object_id(String.valueOf(item.getId()));
                        shareReq.setShare_object_name(item.getName());
                        shareReq.setShare_object_phone(item.getPhone());
                        shareReq.setCase_note(note);
                        // The progress indicator is shown before the request, and both the success
                        // and the error consumer hide it again.
                        showProgress(true, null);

                        // The share call is passed through the error transform, which is given a
                        // failure message, and then through the UI transform before subscribing.
                        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("添加病例分享失败",
                                shareManager.shareSource.httpService.shareCaseDiscussion(shareQR.getShareCode(), shareReq)))
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean result) throws Exception {
                                        // The dialog is dismissed only on success. After an error
                                        // it stays open, so the user can submit again.
                                        dialog.dismiss();
                                        showProgress(false, null);
                                        navigateTo(MainActivity.class, null);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        // The error consumer shows the throwable's message as a
                                        // toast and does not navigate.
                                        showToastMessage(throwable.getMessage());
                                        showProgress(false, null);
                                    }
                                });
                    }
                };
            }
        };
    }

    @NonNull
    @Override
    public Observable<? extends Collection<UserInfoResp>> requestPage(int page, int pageSize) {
        // Without account info there is no office or institution id to filter on, so no server
        // call is made.
        if (null != authUserInfo) {
            if (queryType == 0) {
                // For example, with queryType 0 the office id is passed as the second argument and
                // the institution id is null; with queryType 1 it is the other way round.
                return operateManager.getUserList(null, authUserInfo.getOffice_id(), Boolean.FALSE, null, page, pageSize);

            } else if (queryType == 1) {
                return operateManager.getUserList(authUserInfo.getInst_id(), null, Boolean.FALSE, null, page, pageSize);

            } else {
                return operateManager.getUserList(authUserInfo.getInst_id(), null, Boolean.TRUE, null, page, pageSize);
            }
        } else {
            // A single empty page, which the load-more base presumably treats as no data.
            return Observable.just(Collections.emptyList());
        }
    }
}
