// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of IPv6AddressPolicyTable.
package com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class IPv6AddressPolicyTable extends RedfishResource {

    public IPv6AddressPolicyTable(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getPrefix() {
        return getString("Prefix");
    }

    public Integer getPrecedence() {
        return getInteger("Precedence");
    }

    public Integer getLabel() {
        return getInteger("Label");
    }
}
