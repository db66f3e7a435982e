// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a system's (health) log service.
package com.velvera.smcredfish4j.data.systems.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;

/**
 * The same as a manager's log service.
 */
public class LogServices extends com.velvera.smcredfish4j.data.managers.logservices.LogServices {

    public LogServices(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }
}
