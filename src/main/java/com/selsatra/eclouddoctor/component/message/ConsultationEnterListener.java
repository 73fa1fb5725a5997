/*
 * Positive-button listener for the consultation alert. It keeps the handler, message and context,
 * and a click closes the dialog and then runs onMessageRead to open the screen chosen by type
 * code.
 */
package com.selsatra.eclouddoctor.component.message;

import android.content.Context;
import android.content.DialogInterface;

import com.selsatra.model_operation.entity.MessageContentEntity;

class ConsultationEnterListener implements DialogInterface.OnClickListener{
    public final ConsultationHandler handler;
    public final MessageContentEntity messageContentEntity;
    public final Context context;

    public ConsultationEnterListener(ConsultationHandler consultationHandler, MessageContentEntity messageContentEntity, Context context) {
        handler = consultationHandler;
        this.messageContentEntity = messageContentEntity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        // Dismissal comes first, so the alert is gone before the new activity starts.
        handler.onMessageRead(messageContentEntity, context);
    }
}
