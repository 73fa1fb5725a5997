package com.selsatra.biz_notify;

import com.selsatra.model_operation.IOperationHttpService;

/**
 * The services the announcement screens talk to. Both read API_ADDRESS when this object is built,
 * so a changed address reaches only sources built afterwards.
 */
public class NotifySource {

    /**
     * api-operate: announcements and drafts (messageapp), the user's received announcements, read
     * state and leave messages (usermessageapp), notify sources, dictionaries and recipients.
     */
    public IOperationHttpService api = IOperationHttpService.Factory.createOperateService();

    /**
     * The same interface under api-dms: the media store that keeps announcement images (only
     * uploadMedia is called on it).
     */
    public IOperationHttpService dmsApi = IOperationHttpService.Factory.createDmsService();
}
