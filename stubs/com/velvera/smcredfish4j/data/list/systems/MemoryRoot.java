// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a system's Memory collection.
package com.velvera.smcredfish4j.data.list.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class MemoryRoot extends RedfishResource {

    public MemoryRoot(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public MemoryList getMemoryList() {
        return new MemoryList(client, getArray("Members"));
    }
}
