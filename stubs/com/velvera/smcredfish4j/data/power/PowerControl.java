// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of PowerControl.
package com.velvera.smcredfish4j.data.power;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.attr.PowerMetrics;

import org.json.simple.JSONObject;

public class PowerControl extends RedfishResource {

    public PowerControl(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Double getPowerConsumedWatts() {
        return getDouble("PowerConsumedWatts");
    }

    public PowerMetrics getPowerMetrics() {
        return new PowerMetrics(client, getObject("PowerMetrics"));
    }
}
