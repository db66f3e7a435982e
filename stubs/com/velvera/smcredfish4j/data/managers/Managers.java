// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a manager (the BMC).
package com.velvera.smcredfish4j.data.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.attr.managers.console.Console;
import com.velvera.smcredfish4j.data.managers.logservices.LogServicesRoot;

/**
 * A missing console gives null.
 */
public class Managers extends RedfishResource {

    public Managers(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getManagerType() {
        return getString("ManagerType");
    }

    public String getUuid() {
        return getString("UUID");
    }

    public String getModel() {
        return getString("Model");
    }

    public String getFirmwareVersion() {
        return getString("FirmwareVersion");
    }

    public String getDatetime() {
        return getString("DateTime");
    }

    public String getDatetimeLocalOffset() {
        return getString("DateTimeLocalOffset");
    }

    public Console getGraphicalConsole() {
        return console("GraphicalConsole");
    }

    public Console getSerialConsole() {
        return console("SerialConsole");
    }

    public Console getCommandShell() {
        return console("CommandShell");
    }

    public SerialInterfacesRoot getSerialInterfacesRoot() {
        return new SerialInterfacesRoot(client, getLink("SerialInterfaces"));
    }

    public NetworkProtocol getNetworkProtocol() {
        return new NetworkProtocol(client, getLink("NetworkProtocol"));
    }

    public EthernetInterfacesRoot getEthernetInterfacesRoot() {
        return new EthernetInterfacesRoot(client, getLink("EthernetInterfaces"));
    }

    public LogServicesRoot getLogServicesRoot() {
        return new LogServicesRoot(client, getLink("LogServices"));
    }

    public String getManagerResetODataId() {
        return getString("Actions", "#Manager.Reset", "target");
    }

    private Console console(String key) {
        return getObject(key) == null ? null : new Console(client, getObject(key));
    }
}
