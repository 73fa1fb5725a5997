/*
 * Positive-button listener for the diagnosis alert. It keeps the handler, message and context, and
 * a click closes the dialog and then runs onMessageRead to open the diagnosis details screen.
 */
package com.selsatra.eclouddoctor.component.message;

import android.content.Context;
import android.content.DialogInterface;

import com.selsatra.model_operation.entity.MessageContentEntity;

class DiagnosisEnterListener implements DialogInterface.OnClickListener{
    public final DiagnosisHandler handler;
    public final MessageContentEntity messageContentEntity;
    public final Context context;

    public DiagnosisEnterListener(DiagnosisHandler diagnosisHandler, MessageContentEntity messageContentEntity, Context context) {
        handler = diagnosisHandler;
        this.messageContentEntity = messageContentEntity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
                        // The stored context comes from showNotification, so onMessageRead adds
                        // the new-task flag when it is not an Activity.
                        handler.onMessageRead(messageContentEntity, context);

    }
}
