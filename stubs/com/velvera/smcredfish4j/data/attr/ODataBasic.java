// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the basic properties of a resource.
package com.velvera.smcredfish4j.data.attr;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class ODataBasic extends RedfishResource {

    public ODataBasic(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getName() {
        return getString("Name");
    }

    public String getDescription() {
        return getString("Description");
    }
}
