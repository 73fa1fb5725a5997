/*
 * Supplies the rationale step for an AndPermission runtime request. It shows a non-cancelable
 * dialog listing the requested permissions plus a caller-supplied explanation, and its two buttons
 * either resume or cancel the pending request through the executor.
 */
package com.selsatra.common_ui_askdoctor.widget;

import app.text.TextBuilders;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.selsatra.common_ui_askdoctor.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public final class RuntimeRationale implements Rationale {
    public String rationale;

    public RuntimeRationale(String rationale) {
        super();
        this.rationale = rationale;
    }

    @Override
    public void showRationale(Context context, Object data, final RequestExecutor executor) {
        // data is cast to a list of permission strings, which transformText turns into display
        // names.
        List<String> permissionNames = Permission.transformText(context, (List<String>)data);
        // The names go one per line into the formatted string resource, followed by a blank-line
        // separator and the custom rationale text.
        String message = TextBuilders.newBuilderTwoStrings(context.getString(R.string.message_permission_rationale, TextUtils.join("\n", permissionNames)), "\n\n")
                .append(rationale).toString();

        // Because the dialog is not cancelable, the user has to pick one of the two buttons to
        // continue or stop the request.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setTitle(R.string.title_dialog)
                .setMessage(message)
                .setPositiveButton(R.string.resume, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.execute();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        executor.cancel();
                    }
                })
                .show();
    }
}
