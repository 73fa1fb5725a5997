package com.selsatra.model_operation.response;

import java.util.List;

/**
 * A menu entry the user may use, with its child entries; name and path identify the function.
 */
public class OwnMenuListResp {

    private String name;
    private String path;
    private String system_id;
    private MetaBean meta;
    private List<OwnMenuListResp> children;

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getSystem_id() {
        return system_id;
    }

    public MetaBean getMeta() {
        return meta;
    }

    public List<OwnMenuListResp> getChildren() {
        return children;
    }

    /**
     * Display data of a menu entry.
     */
    public static class MetaBean {

        private String title;

        public String getTitle() {
            return title;
        }
    }
}
