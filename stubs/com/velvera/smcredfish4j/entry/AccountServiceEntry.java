// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the account service.
package com.velvera.smcredfish4j.entry;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.accounts.AccountsRoot;

public class AccountServiceEntry extends RedfishResource {

    public AccountServiceEntry(SessionAuthClient client) {
        super(client, "/redfish/v1/AccountService");
    }

    public AccountsRoot getAccountsRoot() {
        return new AccountsRoot(client, getLink("Accounts"));
    }
}
