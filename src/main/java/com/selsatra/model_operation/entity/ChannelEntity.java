/*
 * JSON message for a Flutter method channel: a method name plus optional start-up content. The
 * caller creates it with the method, fills a ContentBean through its setters, attaches it with
 * setContent and then serializes the whole object. There are no getters, so nothing here reads the
 * fields back.
 */
package com.selsatra.model_operation.entity;

/**
 * A message sent over the Flutter method channel as JSON: the method name and its content.
 */
public class ChannelEntity {

    private String method;
    /**
     * Stays null until setContent is called.
     */
    private ContentBean content;

    public ChannelEntity(String method) {
        this.method = method;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    /**
     * Start-up data handed to the Flutter ward-round module.
     */
    public static class ContentBean {

        private String crmHost;
        private String apiHost;
        private String webHost;
        /**
         * Stays 0 if never set.
         */
        private int environmentType;
        private String tenancyId;
        private String accessTokenFromMainProject;

        public void setCrmHost(String crmHost) {
            this.crmHost = crmHost;
        }

        public void setApiHost(String apiHost) {
            this.apiHost = apiHost;
        }

        public void setWebHost(String webHost) {
            this.webHost = webHost;
        }

        public void setEnvironmentType(int environmentType) {
            this.environmentType = environmentType;
        }

        public void setTenancyId(String tenancyId) {
            this.tenancyId = tenancyId;
        }

        public void setAccessTokenFromMainProject(String accessTokenFromMainProject) {
            this.accessTokenFromMainProject = accessTokenFromMainProject;
        }
    }
}
