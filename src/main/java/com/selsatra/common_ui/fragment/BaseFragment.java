/*
 * A Fragment base that stores its host activity and arguments in onCreate. onCreateView then
 * inflates the subclass layout and sets up a title bar helper and ButterKnife bindings before
 * handing the root view to initViews. The helpers for starting activities, showing a progress
 * dialog, showing a styled centered toast on the UI thread and hiding the soft keyboard all go
 * through the stored activity, so they depend on onCreate having run. View bindings are released
 * in onDestroyView, and the root view and arguments are dropped in onDestroy.
 */
package com.selsatra.common_ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.selsatra.common_ui.R;
import com.selsatra.common_ui.utils.TitleBarHelper;
import com.selsatra.widget_dialogs.Dialogs;

import java.util.List;

public abstract class BaseFragment extends Fragment {


    /**
     * Set once in onCreate; hideKeyboard and hideKeyboardForViews read it without a null check.
     */
    public FragmentActivity activity;
    public View rootView;
    public TitleBarHelper titleBarHelper;
    public Bundle arguments;
    public InputMethodManager inputMethodManager = null;
    public Unbinder unbinder;
    /**
     * Kept across calls so that most devices reuse one toast and its text view, replacing the
     * message rather than building a new toast each time.
     */
    public Toast toast;
    public TextView toastView;

    public void navigateTo(Class<?> destClass, Bundle args) {
        Intent intent = new Intent(activity, destClass);
        if (null != args) {
            intent.putExtras(args);
        }
        startActivity(intent);
    }

    /**
     * The arguments go both into the intent extras and, as the options bundle, into
     * startActivityForResult.
     */
    public void navigateForResult(Class<?> destClass, int requestCode, Bundle args) {
        Intent intent = new Intent(activity, destClass);
        if (null != args) {
            intent.putExtras(args);
        }
        startActivityForResult(intent, requestCode, args);
    }

    public void showProgress(boolean visible, String message) {
        if (visible) {
            // A null or empty message falls back to the default request string.
            if (TextUtils.isEmpty(message)) {
                message = getString(R.string.comui_progress_request);
            }
            Dialogs.showProgress(activity, message, true);
        } else {
            Dialogs.dismissProgress();
        }
    }


    public void showToast(final String message) {
        showToastMessage(message);
    }

    /**
     * 展示Toast
     *
     * @param message
     */
    public final void showToastMessage(final String message) {
        // The activity is checked here and again inside the runnable, because it can start
        // finishing between posting and running.
        if (null == activity || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null == activity || activity.isFinishing()) {
                    return;
                }
                // On this one device model, a new toast and text view are built for every message.
                // On every other model, the toast is created on first use and then reused.
                if (Build.MODEL.equals("GM901_HC3610")) {
                    toast = new Toast(activity);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    TextView textView = new TextView(activity);
                    textView.setTextColor(Color.WHITE);
                    textView.setGravity(Gravity.CENTER);
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    textView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                    toast.setView(textView);
                    textView.setText(message);
                } else {
                    // The toast and toastView are built together here. The model check gives the
                    // same result on a given device, so this branch never sees a toast made by the
                    // other branch.
                    if (toast == null) {
                        toast = new Toast(activity);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toastView = new TextView(activity);
                        toastView.setTextColor(Color.WHITE);

                        toastView.setGravity(Gravity.CENTER);

                        toastView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                        toastView.setBackgroundResource(R.drawable.shape_tips_toast_bg);
                        toast.setView(toastView);
                    }
                    toastView.setText(message);

                }
                // The duration is reset before each show, which covers both branches.
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }


    // 隐藏键盘
    public void hideKeyboard(View v) {
        // Returns early for a null view and while the activity is finishing.
        if (activity.isFinishing() || v == null) {
            return;
        }
        // The input method manager is looked up once and cached in the field.
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        // HIDE_IMPLICIT_ONLY hides the keyboard only if the user did not explicitly open it, so a
        // keyboard the user opened stays up.
        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    public void hideKeyboardForViews(List<View> views) {
        // 隐藏键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                Context.INPUT_METHOD_SERVICE);
        for (View view : views) {
            if (view != null) {
                // HIDE_NOT_ALWAYS differs from hideKeyboard's flag, since it keeps a keyboard that
                // was forced open. Null entries in the list are skipped.
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments and the activity are stored before initArguments runs, so overrides can
        // read both fields.
        super.onCreate(savedInstanceState);
        // 配置
        arguments = getArguments();
        // 宿主Activity
        activity = getActivity();
        // 初始化参数集合
        initArguments(arguments);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated without attaching. The title bar helper and ButterKnife both look
        // up views in this root, so they run before initViews.
        rootView = inflater.inflate(getLayoutId(), container, false);
        titleBarHelper = new TitleBarHelper(activity, rootView);
        unbinder = ButterKnife.bind(this, rootView);
        initViews(rootView, savedInstanceState);
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // rootView survives onDestroyView and is only dropped here.
        rootView = null;
        arguments = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is null if onCreateView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Hook called from onCreate with the same bundle as the arguments field, which can be null; it
     * does nothing by default.
     */
    public void initArguments(Bundle arguments) {
    }

    /**
     * 获取布局文件ID
     *
     * @return 布局文件ID
     */
    public abstract int getLayoutId();

    /**
     * 初始化View事件
     *
     * @param rootView
     * @param savedInstanceState
     */
    public abstract void initViews(View rootView, @Nullable Bundle savedInstanceState);

    public interface OnDestroyListener {

    }
}
