// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the PowerMetrics of a power control.
package com.velvera.smcredfish4j.data.attr;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class PowerMetrics extends RedfishResource {

    public PowerMetrics(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Double getMinConsumedWatts() {
        return getDouble("MinConsumedWatts");
    }

    public Double getMaxConsumedWatts() {
        return getDouble("MaxConsumedWatts");
    }

    public Double getAverageConsumedWatts() {
        return getDouble("AverageConsumedWatts");
    }
}
