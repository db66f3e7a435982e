// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the entries of a manager's (BMC) log service.
package com.velvera.smcredfish4j.data.managers.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.managers.logservices.LogEntriesList;

import java.io.IOException;

/**
 * Made with a log service's odata id; link() reads the service, then its Entries collection.
 */
public class LogServicesEntries extends RedfishResource {

    public LogServicesEntries(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public LogEntriesList getEntriesList() {
        return new LogEntriesList(client, getArray("Members"));
    }

    @Override
    public void link() throws IOException {
        super.link();
        json = client.getJson(getLink("Entries"));
    }
}
