/*
 * Attachment entry for CreateNotifyQ: the hash id and media name come from the constructor, and
 * file_type is fixed at 1.
 */
package com.selsatra.model_operation.request;

public class NotifyDataQ {

    private String hash_id;
    private String media_name;
    private int file_type = 1;

    public NotifyDataQ(String hashId, String mediaName) {
        this.hash_id = hashId;
        this.media_name = mediaName;
    }
}
