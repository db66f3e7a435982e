// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the VLAN of an ethernet interface.
package com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class Vlan extends RedfishResource {

    public Vlan(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Boolean getVlanEnable() {
        return getBoolean("VLANEnable");
    }
}
