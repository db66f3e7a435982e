// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a chassis's Thermal resource.
package com.velvera.smcredfish4j.data.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.chassis.FansList;
import com.velvera.smcredfish4j.data.list.chassis.TemperaturesList;

public class Thermal extends RedfishResource {

    public Thermal(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public TemperaturesList getTemperaturesList() {
        return new TemperaturesList(client, getArray("Temperatures"));
    }

    public FansList getFansList() {
        return new FansList(client, getArray("Fans"));
    }
}
