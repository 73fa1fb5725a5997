package com.selsatra.model_operation.response;

/**
 * A business system that may publish notices: its instance id, name and type.
 */
public class NotifySourceDto {

    private String id;
    private String name;
    private int type;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
