/*
 * Positive-button listener for the case discussion alert. It keeps the handler, message and
 * context given at construction, and a click closes the dialog before asking the handler to start
 * the matching details screen.
 */
package com.selsatra.eclouddoctor.component.message;

import android.content.Context;
import android.content.DialogInterface;

import com.selsatra.model_operation.entity.MessageContentEntity;

class CaseDiscussionEnterListener implements DialogInterface.OnClickListener{
    public final CaseDiscussionHandler handler;
    public final MessageContentEntity messageContentEntity;
    public final Context context;

    public CaseDiscussionEnterListener(CaseDiscussionHandler caseDiscussionHandler, MessageContentEntity messageContentEntity, Context context) {
        handler = caseDiscussionHandler;
        this.messageContentEntity = messageContentEntity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();

                        // The context here is the one passed to showNotification, so openDetails
                        // adds the new-task flag itself when that context is not an Activity.
                        handler.openDetails(messageContentEntity, context);

    }
}
