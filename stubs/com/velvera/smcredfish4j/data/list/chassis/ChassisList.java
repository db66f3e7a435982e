// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of the Chassis collection.
package com.velvera.smcredfish4j.data.list.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.chassis.Chassis;
import com.velvera.smcredfish4j.data.list.RedfishList;

import org.json.simple.JSONArray;

public class ChassisList extends RedfishList<Chassis> {
    private static final long serialVersionUID = 1L;

    public ChassisList(SessionAuthClient client, JSONArray array) {
        members(client, array, Chassis::new);
    }
}
