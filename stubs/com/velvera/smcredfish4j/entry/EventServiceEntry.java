// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the event service.
package com.velvera.smcredfish4j.entry;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class EventServiceEntry extends RedfishResource {

    public EventServiceEntry(SessionAuthClient client) {
        super(client, "/redfish/v1/EventService");
    }
}
