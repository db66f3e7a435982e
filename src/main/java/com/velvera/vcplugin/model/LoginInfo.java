/*
 * Carries the BMC connection details tied to one object id: the id is fixed at construction, while
 * address, username, password and FRU are set afterwards and start as empty strings rather than
 * null.
 */
package com.velvera.vcplugin.model;

public class LoginInfo {
    private final String objectId;
    /** ex. 192.168.0.1 */
    private String bmcAddress = "";
    /** ex. ADMIN */
    private String bmcUsername = "";
    private String bmcPassword = "";
    /** ex. 000DEFGH */
    private String bmcFru = "";

    /**
     * Stores the given encoded uid unchanged as the object id; the setters accept any value, null
     * included, with no checks.
     */
    public LoginInfo(String encodedUid) {
        this.objectId = encodedUid;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getBmcUsername() {
        return bmcUsername;
    }

    public void setBmcUsername(String username) {
        this.bmcUsername = username;
    }

    public String getBmcPassword() {
        return bmcPassword;
    }

    public void setBmcPassword(String password) {
        this.bmcPassword = password;
    }

    public String getBmcAddress() {
        return bmcAddress;
    }

    public void setBmcAddress(String address) {
        this.bmcAddress = address;
    }

    public String getBmcFru() {
        return bmcFru;
    }

    public void setBmcFru(String fru) {
        this.bmcFru = fru;
    }
}
