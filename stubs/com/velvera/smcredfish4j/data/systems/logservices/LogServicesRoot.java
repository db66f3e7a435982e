// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a system's (health) LogServices collection.
package com.velvera.smcredfish4j.data.systems.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.systems.logservices.LogServicesList;

public class LogServicesRoot extends RedfishResource {

    public LogServicesRoot(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public LogServicesList getLogServicesList() {
        return new LogServicesList(client, getArray("Members"));
    }
}
