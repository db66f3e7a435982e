// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a user account.
package com.velvera.smcredfish4j.data.accounts;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class Accounts extends RedfishResource {

    public Accounts(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getUsername() {
        return getString("UserName");
    }

    public Role getRole() {
        return new Role(client, json);
    }

    public Boolean isEnabled() {
        return getBoolean("Enabled");
    }

    public Boolean isLocked() {
        return getBoolean("Locked");
    }
}
