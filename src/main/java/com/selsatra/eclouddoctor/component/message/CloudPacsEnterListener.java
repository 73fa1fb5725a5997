/*
 * Positive-button listener for the cloud PACS alert. It keeps the handler, message and context,
 * and a click closes the dialog and then runs the handler's onMessageRead to open the check
 * details screen.
 */
package com.selsatra.eclouddoctor.component.message;

import android.content.Context;
import android.content.DialogInterface;

import com.selsatra.model_operation.entity.MessageContentEntity;

class CloudPacsEnterListener implements DialogInterface.OnClickListener {
    public final CloudPacsHandler handler;
    public final MessageContentEntity messageContentEntity;
    public final Context context;

    public CloudPacsEnterListener(CloudPacsHandler cloudPacsHandler, MessageContentEntity messageContentEntity, Context context) {
        handler = cloudPacsHandler;
        this.messageContentEntity = messageContentEntity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
                        // Uses the context given to showNotification, so onMessageRead adds the
                        // new-task flag when that context is not an Activity.
                        handler.onMessageRead(messageContentEntity, context);
    }
}
