// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a manager's EthernetInterfaces collection.
package com.velvera.smcredfish4j.data.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.EthernetInterfacesList;

public class EthernetInterfacesRoot extends RedfishResource {

    public EthernetInterfacesRoot(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public EthernetInterfacesList getEthernetInterfacesList() {
        return new EthernetInterfacesList(client, getArray("Members"));
    }
}
