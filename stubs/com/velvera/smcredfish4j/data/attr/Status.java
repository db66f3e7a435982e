// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a resource's Status.
package com.velvera.smcredfish4j.data.attr;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

/**
 * State and health; "N/A" when missing.
 */
public class Status extends RedfishResource {

    public Status(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getState() {
        return getStringNA("State");
    }

    public String getHealth() {
        return getStringNA("Health");
    }
}
