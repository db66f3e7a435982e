// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a chassis sensor.
package com.velvera.smcredfish4j.data.sensors;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class Sensor extends RedfishResource {

    public Sensor(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }
}
