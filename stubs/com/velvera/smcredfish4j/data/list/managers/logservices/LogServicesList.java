// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of a manager's (BMC) LogServices collection.
package com.velvera.smcredfish4j.data.list.managers.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.managers.logservices.LogServices;

import org.json.simple.JSONArray;

public class LogServicesList extends RedfishList<LogServices> {
    private static final long serialVersionUID = 1L;

    public LogServicesList(SessionAuthClient client, JSONArray array) {
        members(client, array, LogServices::new);
    }
}
