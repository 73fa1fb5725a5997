/*
 * A DialogFragment base that inflates the layout named by getLayoutId, drops the title bar, and
 * sizes and places its window from public fields when the dialog starts. Callers or subclasses set
 * those fields before showing the dialog. onStart reads them each time it runs, so a later change
 * takes effect on the next start. The class also offers a progress dialog and short toasts, both
 * using the context captured in onAttach.
 */
package com.selsatra.common_ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.selsatra.common_ui.R;
import com.selsatra.widget_dialogs.Dialogs;

public abstract class BaseDialogFragment extends DialogFragment {

    public Context context;
    @LayoutRes
    public int layoutId;

    /**
     * Copied into the window's dim amount on start; 0 gives no dimming and 1 gives a fully dark
     * background.
     */
    public float dimAmount = 0.5f; // 背景透明度
    /**
     * When true, this replaces the gravity field with bottom placement.
     */
    public boolean gravityBottom = false; // 贴近底部
    public boolean cancelable = true;
    /**
     * Zero means full width with a transparent window background. Any other value, including the
     * WRAP_CONTENT or MATCH_PARENT constants, is used directly as the window width.
     */
    public int width = 0;
    /**
     * Zero means wrap content; any other value goes directly to the window height.
     */
    public int height = 0;
    /**
     * Share of the screen width the dialog takes, 0.8f for 80%; 0 keeps width.
     */
    public float screenScale = 0;
    /**
     * Pixels left free on each side of a full-width dialog; 0 for none.
     */
    public int margin = 0;
    /**
     * Whether a touch outside closes a cancelable dialog; false keeps the dialog open.
     */
    public boolean outCancel = true;
    /**
     * Read only when width is non-zero, because a zero width already makes the background
     * transparent.
     */
    public boolean transparentBackground = false;
    public int gravity = Gravity.CENTER;
    /**
     * The offsets apply only when positive; zero or a negative value leaves the window's own x and
     * y.
     */
    public int offsetX = 0;
    public int offsetY = 0;

    public BaseDialogFragment() {

    }

    public BaseDialogFragment show2(FragmentManager manager) {
        // Uses the current time in milliseconds as the fragment tag, which gives a time-based tag
        // for each show.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
        return this;
    }

    public void showLoading(boolean visible, String... loadingMsgs) {
        if (visible) {
            // Only the first message is used; a missing or empty one falls back to the default
            // request string.
            String loadingMsg = loadingMsgs.length >= 1 ? loadingMsgs[0] : "";
            if (TextUtils.isEmpty(loadingMsg)) {
                loadingMsg = getString(R.string.comui_progress_request);
            }
            Dialogs.showProgress(context, loadingMsg, false);
        } else {
            Dialogs.dismissProgress();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout id is read here so that onCreateView can inflate it, which means getLayoutId
        // has to work before the view exists.
        layoutId = getLayoutId();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View convertView = inflater.inflate(layoutId, container, false);
        // Requesting no title here works because the dialog's content is set only after
        // onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return convertView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    public abstract @LayoutRes
    int getLayoutId();

    @Override
    public void onStart() {
        super.onStart();
        // Window attributes are set on start because the dialog window exists at that point and is
        // about to be shown.
        Window win = getDialog().getWindow();
        if (null != win) {
            WindowManager.LayoutParams params = win.getAttributes();
            params.dimAmount = dimAmount;
            if (gravityBottom) {
                params.gravity = Gravity.BOTTOM;
            } else {
                params.gravity = gravity;
            }
            if (offsetX > 0) {
                params.x = offsetX;
            }
            if (offsetY > 0) {
                params.y = offsetY;
            }
            // A width of 0 makes the dialog full width with a transparent window, so only the
            // layout's own background shows.
            if (width == 0) {
                win.setBackgroundDrawableResource(android.R.color.transparent);
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            } else {
                if (transparentBackground) {
                    win.setBackgroundDrawableResource(android.R.color.transparent);
                }
                params.width = width;
            }
            if (height == 0) {
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            } else {
                params.height = height;
            }
            // The rules below override the width set above, and screenScale wins. For example, 0.8
            // on a 1080 pixel screen gives 864. Otherwise a margin of 40 on a full-width dialog on
            // the same screen gives 1080 - 80 = 1000.
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            if (screenScale > 0) {
                params.width = (int) (screenWidth * screenScale);
            } else if (margin > 0 && params.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                params.width = screenWidth - 2 * margin;
            }
            win.setAttributes(params);

        }
        // Cancelable is applied on every start, while outCancel can only turn outside-touch
        // cancelling off here, never back on.
        setCancelable(cancelable);
        if (!outCancel && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void showToast(String text) {
        // Uses the context from onAttach, which is null before the first attach.
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

}
