// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of a manager's (BMC) log's Entries collection.
package com.velvera.smcredfish4j.data.list.managers.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.managers.logservices.LogEntries;

import org.json.simple.JSONArray;

public class LogEntriesList extends RedfishList<LogEntries> {
    private static final long serialVersionUID = 1L;

    public LogEntriesList(SessionAuthClient client, JSONArray array) {
        members(client, array, LogEntries::new);
    }
}
