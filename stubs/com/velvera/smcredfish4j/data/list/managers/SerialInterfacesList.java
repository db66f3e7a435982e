// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the members of a SerialInterfaces collection.
package com.velvera.smcredfish4j.data.list.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.RedfishList;
import com.velvera.smcredfish4j.data.managers.SerialInterfaces;

import org.json.simple.JSONArray;

public class SerialInterfacesList extends RedfishList<SerialInterfaces> {
    private static final long serialVersionUID = 1L;

    public SerialInterfacesList(SessionAuthClient client, JSONArray array) {
        members(client, array, SerialInterfaces::new);
    }
}
