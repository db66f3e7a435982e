// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): an ethernet interface.
package com.velvera.smcredfish4j.data.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces.Vlan;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv4AddressList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv6AddressList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv6AddressPolicyTableList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv6StaticAddressList;

import java.util.List;

public class EthernetInterfaces extends RedfishResource {

    public EthernetInterfaces(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public Boolean getInterfaceEnabled() {
        return getBoolean("InterfaceEnabled");
    }

    public String getMacAddress() {
        return getString("MACAddress");
    }

    public Integer getSpeedMbps() {
        return getInteger("SpeedMbps");
    }

    public Boolean getAutoNeg() {
        return getBoolean("AutoNeg");
    }

    public Boolean getFullDuplex() {
        return getBoolean("FullDuplex");
    }

    public Integer getMtuSize() {
        return getInteger("MTUSize");
    }

    public String getHostName() {
        return getString("HostName");
    }

    public String getIpv6DefaultGateway() {
        return getString("IPv6DefaultGateway");
    }

    public List<String> getNameServers() {
        return getStringList("NameServers");
    }

    public Vlan getVlan() {
        return new Vlan(client, getObject("VLAN"));
    }

    public IPv4AddressList getIpv4AddressList() {
        return new IPv4AddressList(client, getArray("IPv4Addresses"));
    }

    public IPv6AddressList getIpv6AddressList() {
        return new IPv6AddressList(client, getArray("IPv6Addresses"));
    }

    public IPv6StaticAddressList getIpv6StaticAddressList() {
        return new IPv6StaticAddressList(client, getArray("IPv6StaticAddresses"));
    }

    public IPv6AddressPolicyTableList getIpv6AddressPolicyTableList() {
        return new IPv6AddressPolicyTableList(client, getArray("IPv6AddressPolicyTable"));
    }
}
