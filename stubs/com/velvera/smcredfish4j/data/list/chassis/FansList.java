// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the embedded Fans array.
package com.velvera.smcredfish4j.data.list.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.chassis.Fan;
import com.velvera.smcredfish4j.data.list.RedfishList;

import org.json.simple.JSONArray;

public class FansList extends RedfishList<Fan> {
    private static final long serialVersionUID = 1L;

    public FansList(SessionAuthClient client, JSONArray array) {
        embedded(client, array, Fan::new);
    }
}
