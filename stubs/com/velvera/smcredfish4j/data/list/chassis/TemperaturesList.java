// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the embedded Temperatures array.
package com.velvera.smcredfish4j.data.list.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.chassis.Temperature;
import com.velvera.smcredfish4j.data.list.RedfishList;

import org.json.simple.JSONArray;

public class TemperaturesList extends RedfishList<Temperature> {
    private static final long serialVersionUID = 1L;

    public TemperaturesList(SessionAuthClient client, JSONArray array) {
        embedded(client, array, Temperature::new);
    }
}
