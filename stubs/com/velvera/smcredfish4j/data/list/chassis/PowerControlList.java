// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the embedded PowerControl array.
package com.velvera.smcredfish4j.data.list.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.power.PowerControl;

import org.json.simple.JSONArray;

public class PowerControlList extends RedfishList<PowerControl> {
    private static final long serialVersionUID = 1L;

    public PowerControlList(SessionAuthClient client, JSONArray array) {
        embedded(client, array, PowerControl::new);
    }
}
