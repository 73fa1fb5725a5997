/*
 * Explains pending runtime permissions before they are requested again. It turns the requested
 * permission strings into readable names and shows them, one per line, in a dialog. The dialog's
 * two buttons either resume the request or cancel it through the supplied RequestExecutor.
 */
package com.selsatra.common_ui_askdoctor.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.selsatra.common_ui_askdoctor.R;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public final class RuntimeRationale implements Rationale {
    @Override
    public void showRationale(Context context, Object data, final RequestExecutor executor) {
        // data is cast unchecked to a list of permission strings, which transformText maps to
        // display names.
        List<String> permissionNames =
            Permission.transformText(context, (List<String>) data);
        // The joined names fill the format argument of the rationale message string.
        String message = context.getString(R.string.message_permission_rationale,
            TextUtils.join("\n", permissionNames));

        // The dialog is not cancelable, so back presses and outside taps cannot close it. The
        // request stays pending until one of the two buttons calls execute or cancel.
        new android.app.AlertDialog.Builder(context)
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
