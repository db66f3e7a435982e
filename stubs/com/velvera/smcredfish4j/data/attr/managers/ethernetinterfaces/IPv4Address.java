// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an entry of IPv4Addresses.
package com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class IPv4Address extends RedfishResource {

    public IPv4Address(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getAddress() {
        return getString("Address");
    }

    public String getSubnetMask() {
        return getString("SubnetMask");
    }

    public String getAddressOrigin() {
        return getString("AddressOrigin");
    }

    public String getGateway() {
        return getString("Gateway");
    }
}
