// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the Accounts collection.
package com.velvera.smcredfish4j.data.accounts;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.AccountsList;

public class AccountsRoot extends RedfishResource {

    public AccountsRoot(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public AccountsList getAccountsList() {
        return new AccountsList(client, getArray("Members"));
    }
}
