/*
 * Pairs a sort field name with a direction number, both set once in the constructor.
 */
package com.selsatra.model_operation.request;

public class SortReq {
    private String Field;
    private int Direction;

    public SortReq(String field, int direction) {
        Field = field;
        Direction = direction;
    }
}
