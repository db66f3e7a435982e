// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the embedded IPv6AddressPolicyTable array.
package com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces.IPv6AddressPolicyTable;
import com.velvera.smcredfish4j.data.list.RedfishList;

import org.json.simple.JSONArray;

public class IPv6AddressPolicyTableList extends RedfishList<IPv6AddressPolicyTable> {
    private static final long serialVersionUID = 1L;

    public IPv6AddressPolicyTableList(SessionAuthClient client, JSONArray array) {
        embedded(client, array, IPv6AddressPolicyTable::new);
    }
}
