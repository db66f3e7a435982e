// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of the Managers collection.
package com.velvera.smcredfish4j.data.list.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.managers.Managers;

import org.json.simple.JSONArray;

public class ManagersList extends RedfishList<Managers> {
    private static final long serialVersionUID = 1L;

    public ManagersList(SessionAuthClient client, JSONArray array) {
        members(client, array, Managers::new);
    }
}
