// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of a Memory collection.
package com.velvera.smcredfish4j.data.list.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.systems.Memory;

import org.json.simple.JSONArray;

public class MemoryList extends RedfishList<Memory> {
    private static final long serialVersionUID = 1L;

    public MemoryList(SessionAuthClient client, JSONArray array) {
        members(client, array, Memory::new);
    }
}
