// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a manager's console (graphical, serial, command shell).
package com.velvera.smcredfish4j.data.attr.managers.console;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import java.util.List;

import org.json.simple.JSONObject;

public class Console extends RedfishResource {

    public Console(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public Boolean getServiceEnabled() {
        return getBoolean("ServiceEnabled");
    }

    public Integer getMaxConcurrentSessions() {
        return getInteger("MaxConcurrentSessions");
    }

    public List<String> getConnectTypesSupported() {
        return getStringList("ConnectTypesSupported");
    }
}
