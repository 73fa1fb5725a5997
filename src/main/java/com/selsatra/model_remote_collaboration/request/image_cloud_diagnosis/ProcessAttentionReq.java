/*
 * Attention note for a performed procedure: the id is fixed at construction, and the content and
 * an int level are set and read through their accessors.
 */
package com.selsatra.model_remote_collaboration.request.image_cloud_diagnosis;

public class ProcessAttentionReq {

    private String performed_procedure_id;
    private String attention_content;
    /**
     * The level is 0 until setAttenion_level is called.
     */
    private int attenion_level;

    public ProcessAttentionReq(String performed_procedure_id){
        this.performed_procedure_id = performed_procedure_id;
    }

    public int getAttenion_level() {
        return attenion_level;
    }

    public String getAttention_content() {
        return attention_content;
    }

    public void setAttenion_level(int attenion_level) {
        this.attenion_level = attenion_level;
    }

    public void setAttention_content(String attention_content) {
        this.attention_content = attention_content;
    }


}
