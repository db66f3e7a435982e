// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): one protocol of the network protocol resource.
package com.velvera.smcredfish4j.data.attr.managers.protocol;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class Protocol extends RedfishResource {

    public Protocol(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Boolean getProtocolEnabled() {
        return getBoolean("ProtocolEnabled");
    }

    public Integer getPort() {
        return getInteger("Port");
    }
}
