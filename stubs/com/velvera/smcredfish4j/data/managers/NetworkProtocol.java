// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a manager's NetworkProtocol resource.
package com.velvera.smcredfish4j.data.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.attr.managers.protocol.Protocol;

public class NetworkProtocol extends RedfishResource {

    public NetworkProtocol(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getHostName() {
        return getString("HostName");
    }

    public String getFqdn() {
        return getString("FQDN");
    }

    public Protocol getHttp() {
        return new Protocol(client, getObject("HTTP"));
    }

    public Protocol getHttps() {
        return new Protocol(client, getObject("HTTPS"));
    }

    public Protocol getSnmp() {
        return new Protocol(client, getObject("SNMP"));
    }

    public Protocol getIpmi() {
        return new Protocol(client, getObject("IPMI"));
    }

    public Protocol getSsh() {
        return new Protocol(client, getObject("SSH"));
    }

    public Protocol getVirtualMedia() {
        return new Protocol(client, getObject("VirtualMedia"));
    }

    public Protocol getKvmIp() {
        return new Protocol(client, getObject("KVMIP"));
    }
}
