// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a system's Processors collection.
package com.velvera.smcredfish4j.data.list.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class ProcessorsRoot extends RedfishResource {

    public ProcessorsRoot(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public ProcessorsList getProcessorsList() {
        return new ProcessorsList(client, getArray("Members"));
    }
}
