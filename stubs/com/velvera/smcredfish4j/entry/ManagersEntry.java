// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the Managers collection.
package com.velvera.smcredfish4j.entry;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.managers.ManagersList;

public class ManagersEntry extends RedfishResource {

    public ManagersEntry(SessionAuthClient client) {
        super(client, "/redfish/v1/Managers");
    }

    public ManagersList getManagersList() {
        return new ManagersList(client, getArray("Members"));
    }
}
