// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of the BMC log.
package com.velvera.smcredfish4j.data.managers.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

/**
 * Interface, user and source come from Oem.Velvera.
 */
public class LogEntries extends RedfishResource {

    public LogEntries(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getEntryId() {
        return getString("Id");
    }

    public String getEntrySeverity() {
        return getString("Severity");
    }

    public String getEntryInterface() {
        return getString("Oem", "Velvera", "Interface");
    }

    public String getSensorUser() {
        return getString("Oem", "Velvera", "User");
    }

    public String getSource() {
        return getString("Oem", "Velvera", "Source");
    }

    public String getDescription() {
        return getString("Description");
    }

    public String getCreated() {
        return getString("Created");
    }
}
