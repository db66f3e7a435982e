/*
 * Holds read-only details of one host as strings, all set once in the constructor and exposed only
 * through getters.
 */
package com.velvera.vcplugin.model;

public class HostSystem {
    private String id;
    private String hostname;
    private String state;
    private String vCenterName;
    private String memorySize;
    private String numCpus;

    public static final String PROCESSOR_INTEL = "Intel";
    public static final String PROCESSOR_AMD = "AMD";

    /**
     * The name argument is stored as hostname; memory size and CPU count stay strings and are
     * neither parsed nor checked.
     */
    public HostSystem(String id, String name, String state, String vCenterName, String memorySize, String numCpus) {
        this.id = id;
        this.hostname = name;
        this.state = state;
        this.vCenterName = vCenterName;
        this.memorySize = memorySize;
        this.numCpus = numCpus;
    }

    public String getId() {
        return id;
    }

    public String getHostname() {
        return hostname;
    }

    public String getState() {
        return state;
    }

    public String getvCenterName() {
        return vCenterName;
    }

    public String getMemorySize() {
        return memorySize;
    }

    public String getNumCpus() {
        return numCpus;
    }
}
