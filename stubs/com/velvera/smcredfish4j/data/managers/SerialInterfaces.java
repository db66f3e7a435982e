// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a serial interface.
package com.velvera.smcredfish4j.data.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class SerialInterfaces extends RedfishResource {

    public SerialInterfaces(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public Boolean getInterfaceEnabled() {
        return getBoolean("InterfaceEnabled");
    }

    public String getSignalType() {
        return getString("SignalType");
    }

    public String getBitRate() {
        return getString("BitRate");
    }

    public String getParity() {
        return getString("Parity");
    }

    public String getDataBits() {
        return getString("DataBits");
    }

    public String getStopBits() {
        return getString("StopBits");
    }

    public String getFlowControl() {
        return getString("FlowControl");
    }
}
