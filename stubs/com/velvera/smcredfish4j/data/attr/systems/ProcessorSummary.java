// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a system's ProcessorSummary.
package com.velvera.smcredfish4j.data.attr.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class ProcessorSummary extends RedfishResource {

    public ProcessorSummary(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getModel() {
        return getString("Model");
    }

    public Integer getCount() {
        return getInteger("Count");
    }
}
