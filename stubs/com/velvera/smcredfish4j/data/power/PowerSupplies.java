// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of PowerSupplies.
package com.velvera.smcredfish4j.data.power;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class PowerSupplies extends RedfishResource {

    public PowerSupplies(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getModel() {
        return getString("Model");
    }

    public String getPowerSupplyType() {
        return getString("PowerSupplyType");
    }

    public String getSerialNumber() {
        return getString("SerialNumber");
    }

    public Double getLineInputVoltage() {
        return getDouble("LineInputVoltage");
    }

    public Double getLastPowerOutputWatts() {
        return getDouble("LastPowerOutputWatts");
    }

    public Double getPowerCapacityWatts() {
        return getDouble("PowerCapacityWatts");
    }

    public String getFirmwareVersion() {
        return getString("FirmwareVersion");
    }
}
