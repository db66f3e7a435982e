// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of IPv6StaticAddresses.
package com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class IPv6StaticAddress extends RedfishResource {

    public IPv6StaticAddress(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getAddress() {
        return getString("Address");
    }

    public Integer getPrefixLength() {
        return getInteger("PrefixLength");
    }
}
