/*
 * Holds one office in the people tree: its name, the count shown next to it, and its users; the
 * annotation maps it to SecondStageItem.
 */
package com.selsatra.model_operation.response.notifyTreeStage;

import com.baozi.treerecyclerview.annotation.TreeDataType;

import java.util.List;

@TreeDataType(iClass = SecondStageItem.class)
public class SecondStageOfficeDto {

    private int count;

    private String name;

    private List<ThirdStageUserDto> users;

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public List<ThirdStageUserDto> getUsers() {
        return users;
    }
}
