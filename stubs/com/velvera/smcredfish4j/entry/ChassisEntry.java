// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the Chassis collection.
package com.velvera.smcredfish4j.entry;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.chassis.ChassisList;

public class ChassisEntry extends RedfishResource {

    public ChassisEntry(SessionAuthClient client) {
        super(client, "/redfish/v1/Chassis");
    }

    public ChassisList getChassisesList() {
        return new ChassisList(client, getArray("Members"));
    }
}
