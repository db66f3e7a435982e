// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of the Systems collection.
package com.velvera.smcredfish4j.data.list.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.systems.System;

import org.json.simple.JSONArray;

public class SystemsList extends RedfishList<System> {
    private static final long serialVersionUID = 1L;

    public SystemsList(SessionAuthClient client, JSONArray array) {
        members(client, array, System::new);
    }
}
