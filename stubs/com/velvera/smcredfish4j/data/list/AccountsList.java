// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of the Accounts collection.
package com.velvera.smcredfish4j.data.list;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.accounts.Accounts;

import org.json.simple.JSONArray;

public class AccountsList extends RedfishList<Accounts> {
    private static final long serialVersionUID = 1L;

    public AccountsList(SessionAuthClient client, JSONArray array) {
        members(client, array, Accounts::new);
    }
}
