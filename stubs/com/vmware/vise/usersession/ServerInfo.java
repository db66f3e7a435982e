package com.vmware.vise.usersession;

/**
 * Stand-in for the vSphere Client SDK type: one vCenter server of the user's session. Only the
 * members the plug-in reads are here; serviceUrl and sessionCookie let the connector call that
 * vCenter.
 */
public class ServerInfo {
    public String name;
    public String serviceGuid;
    public String serviceUrl;
    public String sessionCookie;
}
