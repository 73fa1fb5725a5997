/*
 * Pairs a section title with its tiles; the list is stored as passed, neither copied nor sorted.
 */
package com.selsatra.eclouddoctor.model.domain;

import java.util.List;

/**
 * A titled section of home tiles.
 */
public class ServiceItemGroup {

    public String name;
    public List<ServiceGroup> items;

    public ServiceItemGroup(String name, List<ServiceGroup> items) {
        this.name = name;
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public List<ServiceGroup> getItems() {
        return items;
    }
}
