// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of Fans.
package com.velvera.smcredfish4j.data.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class Fan extends RedfishResource {

    public Fan(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Long getReading() {
        return getLong("Reading");
    }

    public Long getLowerThresholdFatal() {
        return getLong("LowerThresholdFatal");
    }

    public Long getLowerThresholdCritical() {
        return getLong("LowerThresholdCritical");
    }

    public Long getUpperThresholdCritical() {
        return getLong("UpperThresholdCritical");
    }

    public Long getUpperThresholdFatal() {
        return getLong("UpperThresholdFatal");
    }
}
