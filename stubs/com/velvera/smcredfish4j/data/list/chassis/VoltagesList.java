// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the embedded Voltages array.
package com.velvera.smcredfish4j.data.list.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.chassis.Voltage;
import com.velvera.smcredfish4j.data.list.RedfishList;

import org.json.simple.JSONArray;

public class VoltagesList extends RedfishList<Voltage> {
    private static final long serialVersionUID = 1L;

    public VoltagesList(SessionAuthClient client, JSONArray array) {
        embedded(client, array, Voltage::new);
    }
}
