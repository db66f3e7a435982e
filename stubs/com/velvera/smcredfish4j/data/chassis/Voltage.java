// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of Voltages.
package com.velvera.smcredfish4j.data.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class Voltage extends RedfishResource {

    public Voltage(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Double getReadingVolts() {
        return getDouble("ReadingVolts");
    }

    public Double getLowerThresholdFatal() {
        return getDouble("LowerThresholdFatal");
    }

    public Double getLowerThresholdCritical() {
        return getDouble("LowerThresholdCritical");
    }

    public Double getUpperThresholdCritical() {
        return getDouble("UpperThresholdCritical");
    }

    public Double getUpperThresholdFatal() {
        return getDouble("UpperThresholdFatal");
    }
}
