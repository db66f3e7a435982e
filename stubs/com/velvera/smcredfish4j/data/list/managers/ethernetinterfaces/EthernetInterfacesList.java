// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of an EthernetInterfaces collection.
package com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.managers.EthernetInterfaces;

import org.json.simple.JSONArray;

public class EthernetInterfacesList extends RedfishList<EthernetInterfaces> {
    private static final long serialVersionUID = 1L;

    public EthernetInterfacesList(SessionAuthClient client, JSONArray array) {
        members(client, array, EthernetInterfaces::new);
    }
}
