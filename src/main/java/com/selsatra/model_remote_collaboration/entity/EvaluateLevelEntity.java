package com.selsatra.model_remote_collaboration.entity;

/**
 * A risk level an expert may give in a report: its code, display colour (a colour int) and name.
 */
public class EvaluateLevelEntity {

    private int code;
    private int color;
    private String name;

    public EvaluateLevelEntity(int code, int color, String name) {
        this.code = code;
        this.color = color;
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }
}
