package com.selsatra.eclouddoctor.model.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * One home tile. type is the tile code (ServiceItemUtils names it and gives its icon; the home
 * screen opens a module by it); groupId is the section the tile belongs to and leads the display
 * order. items are the systems behind the tile, when the user may have to pick one.
 */
public class ServiceGroup implements Comparable<ServiceGroup> {

    public int groupId;
    public int type;
    public List<ServiceItemInfo> items = new ArrayList<>();

    public ServiceGroup(int groupId, int type) {
        this.groupId = groupId;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public List<ServiceItemInfo> getItems() {
        return items;
    }

    public void add(ServiceItemInfo item) {
        items.add(item);
    }

    /** By section, then by tile code. */
    @Override
    public int compareTo(ServiceGroup other) {
        if (groupId != other.groupId) {
            return groupId < other.groupId ? -1 : 1;
        }
        return type < other.type ? -1 : (type == other.type ? 0 : 1);
    }
}
