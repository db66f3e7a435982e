// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of Temperatures.
package com.velvera.smcredfish4j.data.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class Temperature extends RedfishResource {

    public Temperature(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Integer getReadingCelsius() {
        return getInteger("ReadingCelsius");
    }

    public Integer getLowerThresholdFatal() {
        return getInteger("LowerThresholdFatal");
    }

    public Integer getLowerThresholdCritical() {
        return getInteger("LowerThresholdCritical");
    }

    public Integer getUpperThresholdCritical() {
        return getInteger("UpperThresholdCritical");
    }

    public Integer getUpperThresholdFatal() {
        return getInteger("UpperThresholdFatal");
    }
}
