/*
 * Gives each kind of entry a fixed string id; getById walks the constants in declaration order and
 * returns the first whose id equals the argument, or null when none matches, including for a null
 * argument.
 */
package com.velvera.vcplugin.enume;

public enum EntryType {
    SENSOR("sensor"), 
    FRU_INFO("fruInfo"), 
    CHASSIS("chassis"),
    SYSTEMS("systems"),
    MANAGERS("managers"),
    MEL("mel"),
    VIEW_MEL("viewmel"),
    REFRESH_MEL("refreshmel"),
    CLEAR_MEL("clearmel"),
    HEL("hel"),
    VIEW_HEL("viewhel"),
    REFRESH_HEL("refreshhel"),
    CLEAR_HEL("clearhel"),
    ACCOUNT("account");

    private String id;

    private EntryType(String id) {
        this.id = id;
    }

    public static EntryType getById(String id) {
        EntryType entry = null;
        for (EntryType _entry : EntryType.values()) {
            if (_entry.getId().equals(id)) {
                entry = _entry;
                break;
            }
        }

        return entry;
    }

    public String getId() {
        return id;
    }
}
