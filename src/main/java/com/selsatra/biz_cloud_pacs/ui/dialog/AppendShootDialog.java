/*
 * Shows a title-less dialog that collects a reason for appending shooting to one record and sends
 * it to the remote service. onCreateView inflates the shared reason layout, binds the prompt and
 * reason field, creates the diagnosis manager and fills in the title, hint and prompt. onClickOk
 * reads that state together with recordId, turns a non-empty reason into a ShootReq and calls
 * appendShooting. A true result notifies callBack and closes the dialog. The pending request is
 * held in subscription so onDestroyView can dispose it before the view bindings are released.
 */
package com.selsatra.biz_cloud_pacs.ui.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.selsatra.biz_cloud_pacs.R;
import com.selsatra.common.global.AppGlobals;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.model_remote_collaboration.manager.cloud_diagnosis.CloudDIagnosisManager;
import com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis.ShootReq;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/** 追加摄片
 */
public class AppendShootDialog extends DialogFragment {
    /**
     * Passed to Toast as the duration.
     */
    public static final int TOAST_DURATION = Toast.LENGTH_SHORT;
    /**
     * Holds the result of ButterKnife.bind from onCreateView; onDestroyView calls unbind on it,
     * which sets the bound view fields back to null.
     */
    public Unbinder unbinder;
    @BindView(R.id.tip_tv)
    public TextView mTipTv;
    @BindView(R.id.deal_content_ed)
    public EditText mDealContentEd;
    /**
     * Created in onCreateView, so onClickOk only works after the view exists; its
     * source.httpService supplies the appendShooting call.
     */
    public CloudDIagnosisManager diagnosisManager;

    /**
     * Not assigned anywhere in this class, so the value the caller has set when OK is tapped is
     * the id the request is sent for.
     */
    public String recordId;
    /**
     * Set in onCreateView and used only as the first part of the empty-reason warning.
     */
    public String title;
    /**
     * Overwritten on each valid OK tap; onDestroyView disposes only the most recent request.
     */
    public Disposable subscription;


    @OnClick(R.id.cancel_tv)
    public void onClickCancel() {
        this.dismiss();
    }

    @OnClick(R.id.ok_tv)
    public void onClickOk() {
        String reason = this.mDealContentEd.getText().toString();
        // An empty reason stops here with a warning toast, so no request is made and the dialog
        // stays open for another try.
        if (StringUtil.isEmpty(reason)) {
            String text = TextBuilders.appendTwoStringsToString(new StringBuilder(),title,"原因不能为空");
            Toast.makeText(AppGlobals.getApplication(),text,TOAST_DURATION).show();
            return;
        }
        ShootReq req = new ShootReq(reason);
        // The service call is wrapped first by applyErrorTrans with this failure label and then by
        // applyUiTransform before subscribing; its Boolean result reaches the first consumer and
        // any error reaches the second.
        subscription = AppHelpers.applyUiTransform(AppHelpers.applyErrorTrans("追加摄片失败",
                diagnosisManager.source.httpService.appendShooting(recordId, req)))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean success) throws Exception {
                        // A false result does nothing, so the dialog stays open and shows no
                        // message.
                        if (success) {
                            // callBack is optional; the dialog closes on success whether or not a
                            // listener was set.
                            if (callBack != null) {
                                callBack.onSuccess();
                            }
                            AppendShootDialog.this.dismiss();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The toast shows the throwable's message as it arrives, and the dialog
                        // stays open so the user can retry.
                        Toast.makeText(AppGlobals.getApplication(), throwable.getMessage(), TOAST_DURATION).show();
                    }
                });

    }


    public CallBack callBack;

    public interface CallBack {
        void onSuccess();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_urgent_deal, container,false);
        unbinder = ButterKnife.bind(this,view);
        diagnosisManager = new CloudDIagnosisManager();
        // The title feature must be requested before the dialog's content is attached, which is
        // why this happens while the view is still being created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.title = "追加摄片";
        mDealContentEd.setHint("请输入追加原因");
        mTipTv.setText("确认追加摄片？");
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check covers a dialog where OK never passed validation; disposing stops result
        // callbacks from reaching views that are about to be unbound.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        unbinder.unbind();
    }

}
