package com.vmware.vise.usersession;

/**
 * Stand-in for the vSphere Client SDK service that the host hands to the plug-in.
 */
public interface UserSessionService {
    UserSession getUserSession();
}
