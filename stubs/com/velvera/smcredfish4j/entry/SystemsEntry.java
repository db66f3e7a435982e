// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the Systems collection.
package com.velvera.smcredfish4j.entry;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.systems.SystemsList;

public class SystemsEntry extends RedfishResource {

    public SystemsEntry(SessionAuthClient client) {
        super(client, "/redfish/v1/Systems");
    }

    public SystemsList getSystemsList() {
        return new SystemsList(client, getArray("Members"));
    }
}
