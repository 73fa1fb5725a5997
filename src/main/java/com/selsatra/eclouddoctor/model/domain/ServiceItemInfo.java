package com.selsatra.eclouddoctor.model.domain;

/**
 * One system (or service centre) behind a home tile: the name shown when the user has to choose
 * between several, the system id the chosen screen works in, and the user's role bits in it
 * (2 = report work list, 1 = registration / comprehensive query).
 */
public class ServiceItemInfo {

    public String name;
    public String system_id;
    public int role;

    public ServiceItemInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getSystem_id() {
        return system_id;
    }

    public void setSystem_id(String system_id) {
        this.system_id = system_id;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
