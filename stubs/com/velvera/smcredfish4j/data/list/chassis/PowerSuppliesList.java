// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the embedded PowerSupplies array.
package com.velvera.smcredfish4j.data.list.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.power.PowerSupplies;

import org.json.simple.JSONArray;

public class PowerSuppliesList extends RedfishList<PowerSupplies> {
    private static final long serialVersionUID = 1L;

    public PowerSuppliesList(SessionAuthClient client, JSONArray array) {
        embedded(client, array, PowerSupplies::new);
    }
}
