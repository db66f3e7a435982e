/*
 * Reads the BMC's user accounts over Redfish and returns the account count plus one flattened
 * string describing them. getData walks from the account service entry to its accounts root and
 * then to the accounts list, linking or initialising each level before reading from it. Each
 * account becomes a row of username, role id, enabled flag and locked flag, and the rows are
 * joined by PluginUtil.stringAll into a single map value.
 */
package com.velvera.vcplugin.services.retrieval.account;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.accounts.Accounts;
import com.velvera.smcredfish4j.data.accounts.AccountsRoot;
import com.velvera.smcredfish4j.data.list.AccountsList;
import com.velvera.smcredfish4j.entry.AccountServiceEntry;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountRetrieval extends SMCRedfishDeal {

    private static final String keyAccounts = "keyAccounts";
    private static final String keyAccountSize = "keyAccountSize";
    
    public AccountRetrieval(RetrievalParams params) {
        super(params);
    }

    @Override
    protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
        Map<String, Object> propsMap = new HashMap<String, Object>();

        AccountServiceEntry accounts = new AccountServiceEntry(client);
        // Each level is linked before its child is fetched; the order is service entry, accounts
        // root, then list.
        accounts.link();

        AccountsRoot accountsRoot = accounts.getAccountsRoot();

        accountsRoot.link();

        AccountsList accountsList = accountsRoot.getAccountsList();
        // The list is initialised before size() and get(i) are read below.
        accountsList.initialize();

        // The count is stored separately so a reader can size its output without parsing the
        // combined string.
        propsMap.put(keyAccountSize, accountsList.size());
        List<List<String>> accountsData = new ArrayList<List<String>>();
        // Row order is fixed: username, role id, enabled, locked, with both flags converted by
        // PluginUtil.transferBoolean.
        for (int i = 0; i < accountsList.size(); i++) {
            List<String> list = new ArrayList<String>();
            Accounts account = accountsList.get(i);
            list.add(account.getUsername());

            list.add(account.getRole().getId());

            list.add(PluginUtil.transferBoolean(account.isEnabled())); 
            list.add(PluginUtil.transferBoolean(account.isLocked())); 

            accountsData.add(list);
        }
        propsMap.put(keyAccounts, PluginUtil.stringAll(accountsData));
        return propsMap;
    }
    
}
