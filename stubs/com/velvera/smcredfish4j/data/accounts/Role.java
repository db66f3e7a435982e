// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the role of a user account.
package com.velvera.smcredfish4j.data.accounts;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

/**
 * Made with the account's JSON; getId() is its RoleId.
 */
public class Role extends RedfishResource {

    public Role(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getId() {
        return getString("RoleId");
    }
}
