// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a system's MemorySummary.
package com.velvera.smcredfish4j.data.attr.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class MemorySummary extends RedfishResource {

    public MemorySummary(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Double getTotalSystemMemoryGib() {
        return getDouble("TotalSystemMemoryGiB");
    }
}
