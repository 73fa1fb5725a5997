/*
 * Shows an offered update and drives its install or download. onCreate reads the UpdateAppBean
 * from the arguments and raises the static isShowing flag, and onCreateView fills in the texts and
 * wires the buttons. A tap either installs the file AppUpdateUtils.getAppFile names, or starts and
 * binds DownloadService, whose callback moves the progress bar and unbinds. onDismiss and
 * onDestroy both clear isShowing.
 */
package com.selsatra.model_update;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.selsatra.model_update.service.DownloadService;
import com.selsatra.model_update.utils.AppUpdateUtils;

import java.io.File;

/**
 * Offers the update held in the "update_dialog_values" argument: version, size and log, and a
 * button that installs the APK if it is already downloaded, or else downloads it through
 * DownloadService with the progress shown in the dialog. A forced update (constraint) cannot be
 * closed.
 */
public class UpdateDialogFragment extends DialogFragment {

    /** true while a dialog is on screen; UpdateAppManager refuses a new check meanwhile */
    public static boolean isShowing = false;

    private UpdateAppBean updateApp;
    private ProgressBar progressBar;
    private Button okButton;
    private View closeView;
    private ServiceConnection connection;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing bundle or key leaves updateApp null, which onCreateView turns into an
        // immediate dismissal.
        updateApp = args == null ? null : (UpdateAppBean) args.getSerializable("update_dialog_values");
        isShowing = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.model_update_dialog, container, false);
        TextView titleTv = view.findViewById(R.id.model_update_title_tv);
        TextView sizeTv = view.findViewById(R.id.model_update_size_tv);
        TextView logTv = view.findViewById(R.id.model_update_log_tv);
        progressBar = view.findViewById(R.id.model_update_progress);
        okButton = view.findViewById(R.id.model_update_ok_btn);
        closeView = view.findViewById(R.id.model_update_close_tv);

        if (updateApp == null) {
            dismissAllowingStateLoss();
            return view;
        }
        titleTv.setText(getString(R.string.model_update_title, updateApp.getNewVersion()));
        if (TextUtils.isEmpty(updateApp.getTargetSize())) {
            sizeTv.setVisibility(View.GONE);
        } else {
            sizeTv.setText(getString(R.string.model_update_size, updateApp.getTargetSize()));
        }
        logTv.setText(updateApp.getUpdateLog());

        boolean forced = updateApp.isConstraint();
        // A forced update blocks back-press and outside-tap dismissal and hides the close control;
        // the close listener is still attached, but cannot be reached while the view is gone.
        setCancelable(!forced);
        closeView.setVisibility(forced ? View.GONE : View.VISIBLE);
        closeView.setOnClickListener(v -> dismissAllowingStateLoss());

        // The file is resolved once, but the click handler checks exists() again at tap time, so a
        // download that finished meanwhile leads to an install rather than a second download.
        final File appFile = AppUpdateUtils.getAppFile(updateApp);
        okButton.setText(appFile.exists() ? R.string.model_update_install : R.string.model_update_now);
        okButton.setOnClickListener(v -> {
            if (appFile.exists()) {
                AppUpdateUtils.installApp(requireContext(), appFile);
                if (!updateApp.isConstraint()) {
                    dismissAllowingStateLoss();
                }
            } else {
                startDownload();
            }
        });
        return view;
    }

    private void startDownload() {
        // Only one download runs at a time: while the service's running flag is set, the user gets
        // a notice and nothing is bound.
        if (DownloadService.isRunning) {
            Toast.makeText(requireContext(), R.string.model_update_running, Toast.LENGTH_SHORT).show();
            return;
        }
        // A disabled button keeps a second tap from binding the service again during this
        // download; onFinish or onError re-enables it.
        okButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(0);
        final Context appContext = requireContext().getApplicationContext();
        final DownloadService.DownloadCallback callback = new DownloadService.DownloadCallback() {
            @Override
            public void onStart() {
                okButton.setText(R.string.model_update_downloading);
            }

            @Override
            public void onProgress(float progress, long total) {
                // progress is scaled by 100 and rounded, e.g. 0.456 gives 45.6, which is shown as
                // 46.
                progressBar.setProgress(Math.round(progress * 100));
            }

            @Override
            public void onTotalSize(long total) {
            }

            @Override
            public boolean onFinish(File file) {
                // Unbinding comes first so the connection is released even when the fragment is
                // gone; the view work after it runs only while the fragment is still added.
                unbind(appContext);
                if (isAdded()) {
                    okButton.setEnabled(true);
                    okButton.setText(R.string.model_update_install);
                    if (!updateApp.isConstraint()) {
                        dismissAllowingStateLoss();
                    }
                }
                return true;
            }

            @Override
            public void onError(String msg) {
                unbind(appContext);
                if (isAdded()) {
                    okButton.setEnabled(true);
                    okButton.setText(R.string.model_update_now);
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(appContext, getString(R.string.model_update_failed, msg), Toast.LENGTH_SHORT).show();
                }
            }
        };
        // The binder handed to onServiceConnected is cast to DownloadService.DownloadBinder and
        // given the update and callback, so the download begins only once binding completes.
        connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((DownloadService.DownloadBinder) service).start(updateApp, callback);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        Intent intent = new Intent(appContext, DownloadService.class);
        // Because the service is started as well as bound, it is not destroyed merely because this
        // binding is later released.
        appContext.startService(intent);
        appContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    private void unbind(Context appContext) {
        // The null guard keeps unbindService from being called twice for the same connection,
        // which would throw.
        if (connection != null) {
            appContext.unbindService(connection);
            connection = null;
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        isShowing = false;
    }

    @Override
    public void onDestroy() {
        isShowing = false;
        super.onDestroy();
    }
}
