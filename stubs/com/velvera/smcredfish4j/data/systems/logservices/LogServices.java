// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a system's (health) log service.
package com.velvera.smcredfish4j.data.systems.logservices;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

/**
 * getLogServicesODataId() is the log service's own odata id (what LogServicesEntries and ResetAction take).
 */
public class LogServices extends RedfishResource {

    public LogServices(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getLogServicesODataId() {
        return odataId;
    }

    public String getClearLogODataId() {
        return getString("Actions", "#LogService.ClearLog", "target");
    }

    public Boolean getServiceEnabled() {
        return getBoolean("ServiceEnabled");
    }

    public Long getMaxNumberOfRecords() {
        return getLong("MaxNumberOfRecords");
    }

    public String getOverWritePolicy() {
        return getString("OverWritePolicy");
    }

    public String getDatetime() {
        return getString("DateTime");
    }

    public String getDatetimeLocalOffset() {
        return getString("DateTimeLocalOffset");
    }
}
