package com.vmware.vise.usersession;

/**
 * Stand-in for the vSphere Client SDK type: the signed-in user's session and its vCenter servers.
 */
public class UserSession {
    public ServerInfo[] serversInfo;
}
