// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): labels of network protocol details.
package com.velvera.smcredfish4j.constnts.odatakey.managers;

public class NetworkProtocolKey {
    /** The detail label for the manager's FQDN. */
    public static final String FQDN_NAME = "FQDN";

    private NetworkProtocolKey() {
    }
}
