/*
 * Holds one top-level entry of the people tree: a name, a count shown beside it, its offices, and
 * an expand flag that FirstStageItem copies into itself and hands down to its office children. The
 * annotation maps it to FirstStageItem.
 */
package com.selsatra.model_operation.response.notifyTreeStage;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

@TreeDataType(bindField = "type", iClass = FirstStageItem.class)
public class FirstStageInstDto {

    private boolean expand;//用于传递父节点的展开状态给子节点
    private int count;

    private String name;

    private List<SecondStageOfficeDto> offices;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public List<SecondStageOfficeDto> getOffices() {
        return offices;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }
}
