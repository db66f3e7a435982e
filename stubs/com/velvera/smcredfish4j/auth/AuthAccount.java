// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the BMC address and login.
package com.velvera.smcredfish4j.auth;

/**
 * The BMC address ("host" or "host:port") and the account used to log in to it.
 */
public class AuthAccount {
    private final String address;
    private final String username;
    private final String password;

    private AuthAccount(String address, String username, String password) {
        this.address = address;
        this.username = username;
        this.password = password;
    }

    public static AuthAccount getAdminAccount(String address, String username, String password) {
        return new AuthAccount(address, username, password);
    }

    public String getAddress() {
        return address;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
