// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of the system (health) log.
package com.velvera.smcredfish4j.data.systems.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class LogEntries extends RedfishResource {

    public LogEntries(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getEntryId() {
        return getString("Id");
    }

    public String getSeverity() {
        return getString("Severity");
    }

    public String getCreated() {
        return getString("Created");
    }

    public String getSensorType() {
        return getString("SensorType");
    }

    public String getMessage() {
        return getString("Message");
    }

    public String getEntryCode() {
        return getString("EntryCode");
    }
}
