/*
 * Dialog button listener whose click just closes the dialog, leaving the handler and message
 * untouched so no details screen opens.
 */
package com.selsatra.eclouddoctor.component.message;

import android.content.DialogInterface;

class DiagnosisDismissListener implements DialogInterface.OnClickListener {

    public DiagnosisDismissListener(DiagnosisHandler diagnosisHandler) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
