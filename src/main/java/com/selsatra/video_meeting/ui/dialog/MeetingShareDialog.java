/*
 * Shows a share card for one meeting. It fetches the meeting's details by id, renders a QR code
 * that encodes a small JSON payload, fills the title, date, time, state and organizer labels, and
 * lets the user save the card as a JPEG or send it to another app. onCreateView binds the views,
 * starts the fetch and asks for storage permission. The response is kept in meetingInfo so that
 * the UI callback can read it after the flatMap step. Saving and sharing both go through
 * saveMeetingImage, which snapshots mCl into a file, and meetingId and meetingType survive
 * recreation through the saved-instance bundle.
 */
package com.selsatra.video_meeting.ui.dialog;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager2.adapter.AppHelpers;

import app.text.TextBuilders;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.hmsscankit.WriterException;
import com.huawei.hms.ml.scan.HmsBuildBitmapOption;
import com.selsatra.common.utils.BitmapUtil;
import com.selsatra.common.utils.PlatformUtil;
import com.selsatra.common.utils.ScreenUtil;
import com.selsatra.common.utils.ShareNativeUtil;
import com.selsatra.common.utils.StringUtil;
import com.selsatra.common.utils.Toasts;
import com.selsatra.common_ui.fragment.BaseDialogFragment;
import com.selsatra.common_ui_remote_collaboration.entity.ShareQREntity;
import com.selsatra.model.base.utils.DateFormats;
import com.selsatra.model_video_meeting.VideoMeetingManager;
import com.selsatra.model_video_meeting.response.CreateMeetingInfoRsps;
import com.selsatra.video_meeting.R;
import com.selsatra.video_meeting.R2;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.io.FileOutputStream;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class MeetingShareDialog extends BaseDialogFragment {

    @BindView(R2.id.cl)
    public ConstraintLayout mCl;

    @BindView(R2.id.title_tv)
    public TextView mTitleTv;
    @BindView(R2.id.tip_img)
    public ImageView mTipImg;

    @BindView(R2.id.date_tv)
    public TextView mDateTv;
    @BindView(R2.id.state_tv)
    public TextView mStateTv;
    @BindView(R2.id.time_tv)
    public TextView mTimeTv;
    @BindView(R2.id.sponsor_tv)
    public TextView mSponsorTv;

    @BindView(R2.id.meeting_id_tv)
    public TextView mMeetingIdTv;

    @BindView(R2.id.qr_img)
    public ImageView mQRImg;

    @BindView(R2.id.save_tv)
    public TextView mSaveTv;
    @BindView(R2.id.share_tv)
    public TextView mShareTv;

    public VideoMeetingManager videoMeetingManager;

    public Unbinder unbinder;

    public String            meetingId;
    public int               meetingType;
    /**
     * Starts as an empty response object and is replaced inside the flatMap, so the success
     * callback always reads the fetched value rather than this placeholder.
     */
    public CreateMeetingInfoRsps meetingInfo = new CreateMeetingInfoRsps();

    /**
     * Held so that onDestroyView can cancel the request if the view goes away before the response
     * arrives.
     */
    private Disposable meetingInfoDisposable;

    /**
     * The system recreates fragments through this no-arg constructor, so meetingId and meetingType
     * are then restored from the saved bundle in onCreateView.
     */
    public MeetingShareDialog() {
    }

    public MeetingShareDialog(String meetingId, int meetingType) {
        this.meetingId = meetingId;
        this.meetingType = meetingType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_meeting_share;
    }

    /**
     * Resizes the dialog on rotation. Landscape takes the longer reported screen side minus a 30
     * dp margin, and portrait takes the shorter side minus the margin, whichever order ScreenUtil
     * reports width and height in.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Window window = getDialog().getWindow();
        if (null == window) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();

        boolean isTelephonePhone = ScreenUtil.getScreenWidth() < ScreenUtil.getScreenHeight();
        int margin = 30;
        // Example: a reported size of 1080 x 2340 in landscape makes isTelephonePhone true, so the
        // width is 2340 minus dp2px(30); if dp2px yields 90 at that density, the width is 2250 px.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (isTelephonePhone) {
                params.width = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px((float) margin);
            } else {
                params.width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px((float) margin);
            }
        } else {
            if (isTelephonePhone) {
                params.width = ScreenUtil.getScreenWidth() - ScreenUtil.dp2px((float) margin);
            } else {
                params.width = ScreenUtil.getScreenHeight() - ScreenUtil.dp2px((float) margin);
            }
        }
        // Only the width is fixed; the height follows the content.
        params.height = ConstraintLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(layoutId, container, false);
        // On recreation the no-arg constructor left these fields unset, so the saved values fill
        // them. This must run before the id is displayed or checked below.
        if (null != savedInstanceState) {
            meetingId = savedInstanceState.getString("meetingId");
            meetingType = savedInstanceState.getInt("meetingType");
        }

        // Must happen before the dialog window receives its content, which the fragment supplies
        // after this method returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Binding fills the @BindView fields and wires the click handlers, and every view access
        // below depends on it.
        unbinder = ButterKnife.bind(this, view);

        this.videoMeetingManager = new VideoMeetingManager();
        mMeetingIdTv.setText(meetingId);

        // Type 1 and type 2 each pick their own tip icon; any other value keeps the layout's
        // default image.
        if (meetingType == 1) {
            mTipImg.setImageResource(R.drawable.ic_reserve_meeting);
        } else if (meetingType == 2) {
            mTipImg.setImageResource(R.drawable.ic_fast_meeting);
        }

        // An empty id closes the dialog at once and skips the network call; the permission request
        // below still runs.
        if (StringUtil.isEmpty(meetingId)) {
            dismiss();
            Toast.makeText(context, "无效会议ID", Toast.LENGTH_SHORT).show();
        } else {
            showLoading(true);
            // The response passes through flatMap, which builds the QR bitmap, and the subscriber
            // then fills the labels. An error from either step reaches the throwable handler,
            // which hides the loading view and toasts the message.
            meetingInfoDisposable = AppHelpers.applyUiTransform(AppHelpers.applyDataErrorTrans("网络连接失败", videoMeetingManager.source.httpService.getMeetingInfo(meetingId))
                    .flatMap((Function<CreateMeetingInfoRsps, ObservableSource<Bitmap>>) value -> {
                        // Stored in the field because the subscriber receives only the bitmap but
                        // needs the meeting details.
                        meetingInfo = value;
                        Gson gson = new Gson();
                        // The QR payload is ShareQREntity serialized to JSON with the constant
                        // 100, the meeting id and the chairman name.
                        String text = gson.toJson(new ShareQREntity(100, meetingId, meetingInfo.getChairman_name()));
                        Bitmap logoBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                        Bitmap qrBitmap = null;
                        // The QR code is a 210 dp square with black modules on white and a margin
                        // of 1, plus the launcher icon as its logo when that icon decodes.
                        int width = ScreenUtil.dp2px(210f);
                        int height = ScreenUtil.dp2px(210f);
                        if (null != text && !"".equals(text)) {
                            try {
                                HmsBuildBitmapOption.Creator creator = new HmsBuildBitmapOption.Creator().setBitmapMargin(1).setBitmapColor(Color.BLACK).setBitmapBackgroundColor(Color.WHITE);
                                if (null != logoBitmap) {
                                    creator.setQRLogoBitmap(logoBitmap);
                                }
                                // If encoding throws WriterException, the empty catch leaves
                                // qrBitmap null.
                                qrBitmap = ScanUtil.buildBitmap(text, 0, width, height, creator.create());
                            } catch (WriterException e) {
                            }
                        }
                        return Observable.just(qrBitmap);
                    }))
                    .subscribe(bitmap -> {
                        showLoading(false);
                        mQRImg.setImageBitmap(bitmap);

                        mTitleTv.setText(meetingInfo.getSubject());
                        try {
                            // The start time is parsed with the full date-time pattern and shown
                            // twice, once as a date and once as a time. If parsing throws, both
                            // labels keep their previous text.
                            long timestamp = DateFormats.getTimeStamp(meetingInfo.getStart_time(), DateFormats.FULL_DATE_TIME_FORMAT);
                            mDateTv.setText(DateFormats.getTimeStr(timestamp, DateFormats.YMD_FORMAT));
                            mTimeTv.setText(DateFormats.getTimeStr(timestamp, DateFormats.SIMPLE_TIME_FORMAT));
                        } catch (Exception e) {
                        }
                        String stateStr = "";
                        // States -1, 0, 1 and 2 each map to a fixed label; any other value leaves
                        // the state label empty.
                        int meetingState = meetingInfo.getState();
                        switch (meetingState) {
                            case -1:
                                stateStr = "已取消";
                                break;
                            case 0:
                                stateStr = "未开始";
                                break;
                            case 1:
                                stateStr = "会议中";
                                break;
                            case 2:
                                stateStr = "已结束";
                                break;
                            default:
                                break;
                        }
                        mStateTv.setText(stateStr);
                        mSponsorTv.setText(TextBuilders.newBuilderFrom("发起人：").append(meetingInfo.getChairman_name()).toString());
                    }, throwable -> {
                        showLoading(false);
                        showToast(throwable.getMessage());
                    });
        }

        // Storage permission controls the save and share buttons: granting shows both, and denying
        // hides both and shows a toast. This request runs whether or not the fetch started.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .onGranted(grantedPermissions -> {
                    mSaveTv.setVisibility(View.VISIBLE);
                    mShareTv.setVisibility(View.VISIBLE);
                })
                .onDenied(deniedPermissions -> {
                    Toasts.show(getContext(), "存储权限被拒，无法保存图片或分享", Toast.LENGTH_SHORT);
                    mSaveTv.setVisibility(View.GONE);
                    mShareTv.setVisibility(View.GONE);
                })
                .start();
        return view;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreateView.
        outState.putString("meetingId", meetingId);
        outState.putInt("meetingType", meetingType);
    }

    @Override
    public void onDestroyView() {
        // Disposing first keeps a late response from reaching the views. unbind then nulls every
        // bound field, so a callback arriving after it would find null views.
        if (null != meetingInfoDisposable) {
            meetingInfoDisposable.dispose();
        }
        if (null != unbinder) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @OnClick({R2.id.close_img})
    public void onClickClose(View view) {
        dismiss();
    }

    @OnClick({R2.id.save_tv})
    public void onClickSave(View view) {
        // Passing true shows the success toast and registers the file with the media scanner. The
        // dialog closes only when a file object comes back.
        File saveImageFile = saveMeetingImage(mCl, meetingId, true);
        if (saveImageFile != null) {
            dismiss();
        }
    }

    @OnClick({R2.id.share_tv})
    public void onClickShare(View view) {
        ShareDialog shareDialog = new ShareDialog();
        shareDialog.transparentBackground = true;
        shareDialog.gravityBottom = true;
        // The chooser sits at the bottom with a transparent background and a fixed height of 180
        // dp; the width of 0 is passed as-is to BaseDialogFragment.
        int heightPx = ScreenUtil.dp2px(180f);
        shareDialog.width = 0;
        shareDialog.height = heightPx;
        shareDialog.show(getChildFragmentManager(), "share_dialog");
        // Assigned after show(), which is safe because the show transaction commits
        // asynchronously, so the chooser cannot be clicked before the listener exists.
        shareDialog.listener = new ShareDialog.OnPositiveShareListener() {
            @Override
            public void onShare(short shareType) {
                File imgFile = null;
                try {
                    // The snapshot is written without a toast or media scan. A null result, such
                    // as when storage is not mounted, ends the share without closing this dialog.
                    imgFile = saveMeetingImage(mCl, meetingId, false);
                } catch (Exception e) {
                    Toasts.show(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                }
                if (imgFile == null) {
                    return;
                }

                // Codes 1 to 4 match what ShareDialog sends. Each case addresses a specific app
                // activity by explicit component and shares the image through ACTION_SEND.
                switch (shareType) {
                    case 1: {
                        // WeChat chat
                        ShareNativeUtil util = ShareNativeUtil.getInstance(getActivity());
                        if (PlatformUtil.isWeChatInstalled(util.activity)) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            if (imgFile.isFile() && imgFile.exists()) {
                                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        ? FileProvider.getUriForFile(util.context, "com.selsatra.eclouddoctor.release.fileProvider", imgFile)
                                        : Uri.fromFile(imgFile));
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            util.activity.startActivity(intent);
                        } else {
                            Toast.makeText(util.activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    case 2: {
                        // WeChat moments
                        ShareNativeUtil util = ShareNativeUtil.getInstance(getActivity());
                        if (PlatformUtil.isWeChatInstalled(util.activity)) {
                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                            intent.setAction(Intent.ACTION_SEND);
                            intent.setType("image/*");
                            if (imgFile.isFile() && imgFile.exists()) {
                                intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                        ? FileProvider.getUriForFile(util.activity, "com.selsatra.eclouddoctor.release.fileProvider", imgFile)
                                        : Uri.fromFile(imgFile));
                            }
                            // Unlike case 1, this case launches with startActivityForResult and
                            // request code 101 and sets no NEW_TASK flag.
                            util.activity.startActivityForResult(intent, 101);
                        } else {
                            Toast.makeText(util.activity, "您需要安装微信客户端", Toast.LENGTH_LONG).show();
                        }
                        break;
                    }
                    case 3: {
                        // QQ
                        ShareNativeUtil util = ShareNativeUtil.getInstance(getActivity());
                        // In this case and the next, a missing app or a failed launch ends
                        // silently with no toast.
                        if (PlatformUtil.isQQInstalled(util.context)) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setType("*/*");
                                intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
                                if (imgFile.isFile() && imgFile.exists()) {
                                    intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                            ? FileProvider.getUriForFile(util.context, "com.selsatra.eclouddoctor.release.fileProvider", imgFile)
                                            : Uri.fromFile(imgFile));
                                }
                                util.context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                    case 4: {
                        // TIM
                        ShareNativeUtil util = ShareNativeUtil.getInstance(getActivity());
                        if (PlatformUtil.isTimInstalled(util.context)) {
                            try {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_SEND);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setType("image/*");
                                intent.setComponent(new ComponentName("com.tencent.tim", "com.tencent.mobileqq.activity.JumpActivity"));
                                if (imgFile.isFile() && imgFile.exists()) {
                                    intent.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                            ? FileProvider.getUriForFile(util.context, "com.selsatra.eclouddoctor.release.fileProvider", imgFile)
                                            : Uri.fromFile(imgFile));
                                }
                                util.context.startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
                // Runs after every case, including unknown codes, but is skipped by the early
                // return for a missing file.
                dismiss();
            }
        };
    }

    /**
     * Renders shareView at its current size into cloud_doctor/<fileName>.jpg on external storage
     * at JPEG quality 90. For example, fileName 123456 gives cloud_doctor/123456.jpg, and saving
     * the same meeting again overwrites that file.
     */
    public final File saveMeetingImage(View shareView, String fileName, boolean toast) {
        File file = null;
        try {
            // When storage is not mounted, nothing is written and null is returned without any
            // toast.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                fileName = fileName + ".jpg";
                File rootDir = new File(Environment.getExternalStorageDirectory(), "cloud_doctor");
                if (!rootDir.exists()) {
                    // mkdir creates this single directory level only. Its result is not checked,
                    // so a failure shows up when the stream opens.
                    rootDir.mkdir();
                }
                // file is assigned before writing, so if a later step throws, the failure toast
                // appears and this non-null file is still returned.
                file = new File(rootDir, fileName);
                Bitmap bitmap = BitmapUtil.createBitmapFromView(shareView, shareView.getWidth(), shareView.getHeight());
                FileOutputStream out = new FileOutputStream(file);
                // The finally block closes the stream even when compress or flush throws.
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    out.flush();
                } finally {
                    out.close();
                }
            }
            if (toast && file != null) {
                Toast.makeText(getContext(), "保存成功", Toast.LENGTH_LONG).show();
                // 让系统相册，更新
                MediaScannerConnection.scanFile(getContext(), new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
            }
        } catch (Exception e) {
            // Every exception from the block ends here as a toast and never reaches the caller.
            Toast.makeText(getContext(), TextBuilders.newBuilderFrom("保存失败：").append(e.getMessage()).toString(), Toast.LENGTH_LONG).show();
        }
        return file;
    }
}
