/*
 * Pages users whose search matches the keyword set by the search activity, with no office or
 * institution filter. Tapping a row opens the same note dialog as the main share list and sends a
 * case share request for that user with the QR share code. Data loads only after the activity sets
 * keyword and calls reloadData, or on resume when a keyword is already set.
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
import com.selsatra.common.utils.StringUtil;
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

public class ShareDoctorSearchListFragment extends BaseLoadMoreFragment<UserInfoResp> {

    public CommonOperateManager operateManager;
    public ShareManager shareManager;
    public ShareQREntity shareQR;
    /**
     * Set by ShareDoctorSearchActivity right before it calls reloadData; it is passed unchanged as
     * the keyword filter.
     */
    public String keyword;

    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onResume() {
        super.onResume();
        // initViews does not load data, so with no keyword yet nothing is fetched. After a search,
        // returning to this fragment repeats the last query.
        if(!StringUtil.isEmpty(keyword)) {
            reloadData();
        }
    }

    @Override
    public void initArguments(@NonNull Bundle bd) {
        Bundle arguments = bd;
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
        AuthUserInfoResp userInfoResp = AppHelpers.fromJsonString(AppPrefs.getString("AUTH_USER_INFO"), AuthUserInfoResp.class);
        // Both managers are created here; requestPage and the share callback use them, so loading
        // must not start before initViews.
        shareManager = new ShareManager();
        operateManager = new CommonOperateManager();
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
                // Same dialog setup as the main share list: the name prefix, and a 350 by 256 dp
                // size converted to pixels.
                dialog.tipText = TextBuilders.newBuilderFrom("分享人：").append(item.getName()).toString();
                int width = ScreenUtil.dp2px(activity, 350.0F);
                int height = ScreenUtil.dp2px(activity, 256.0F);
                dialog.width = width;
                dialog.height = height;
                dialog.show(getFragmentManager(), "share_dialog");
                dialog.callBack = new ShareDoctorDialog.CallBack() {
                    @Override
                    public void onSubmit(String note) {
                        // The request carries the business type and id from the QR entity, and the
                        // tapped user's id as a string, name, phone and the typed note.
                        ShareReq shareReq = new ShareReq();
                        shareReq.setBusiness_classtype(shareQR.getBusinessType());
                        shareReq.setBusiness_instance_id(shareQR.getBusinessId());
                        shareReq.setShare_object_id(String.valueOf(item.getId()));
                        shareReq.setShare_object_name(item.getName());
                        shareReq.setShare_object_phone(item.getPhone());
                        shareReq.setCase_note(note);
                        showProgress(true, null);

                        AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("添加病例分享失败",
                                shareManager.shareSource.httpService.shareCaseDiscussion(shareQR.getShareCode(), shareReq)))
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean result) throws Exception {
                                        // On success the dialog closes and the app goes to
                                        // MainActivity; on error the dialog stays open and the
                                        // message is shown as a toast.
                                        dialog.dismiss();
                                        showProgress(false, null);
                                        navigateTo(MainActivity.class, null);
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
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
        // The first three filters are null, so only the keyword and the paging values narrow the
        // user list.
        return operateManager.getUserList(null, null, null, keyword, page, pageSize);
    }
}
