// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of a Processors collection.
package com.velvera.smcredfish4j.data.list.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.systems.Processor;

import org.json.simple.JSONArray;

public class ProcessorsList extends RedfishList<Processor> {
    private static final long serialVersionUID = 1L;

    public ProcessorsList(SessionAuthClient client, JSONArray array) {
        members(client, array, Processor::new);
    }
}
