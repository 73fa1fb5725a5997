/*
 * Dismisses the dialog when its button is tapped and does nothing else.
 */
package com.selsatra.biz_tq_video.ui.activity;

import android.content.DialogInterface;

class RationaleCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
