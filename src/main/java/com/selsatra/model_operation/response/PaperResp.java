/*
 * Holds privacy policy content and its file id, plus a local display flag.
 */
package com.selsatra.model_operation.response;

/**
 * <b>Description</b>: 用户隐私政策
 */
public class PaperResp {
        public String file_id;
        public String content;

    /**
     * Being transient keeps this out of Java serialization and out of any serializer that honours
     * the modifier.
     */
    public transient boolean isShowPrivacyPolicy;//app本地是否显示隐私政策

    public String getContent() {
        return content;
    }

    public boolean isShowPrivacyPolicy() {
        return isShowPrivacyPolicy;
    }

    public void setShowPrivacyPolicy(boolean showPrivacyPolicy) {
        isShowPrivacyPolicy = showPrivacyPolicy;
    }
}
