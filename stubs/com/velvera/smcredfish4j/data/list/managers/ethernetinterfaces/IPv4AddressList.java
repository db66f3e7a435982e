// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the embedded IPv4Addresses array.
package com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces.IPv4Address;
import com.velvera.smcredfish4j.data.list.RedfishList;

import org.json.simple.JSONArray;

public class IPv4AddressList extends RedfishList<IPv4Address> {
    private static final long serialVersionUID = 1L;

    public IPv4AddressList(SessionAuthClient client, JSONArray array) {
        embedded(client, array, IPv4Address::new);
    }
}
