// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a manager's SerialInterfaces collection.
package com.velvera.smcredfish4j.data.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.managers.SerialInterfacesList;

public class SerialInterfacesRoot extends RedfishResource {

    public SerialInterfacesRoot(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public SerialInterfacesList getSerialInterfacesList() {
        return new SerialInterfacesList(client, getArray("Members"));
    }
}
