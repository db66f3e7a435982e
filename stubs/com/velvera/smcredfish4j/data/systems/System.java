// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a computer system.
package com.velvera.smcredfish4j.data.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.attr.systems.MemorySummary;
import com.velvera.smcredfish4j.data.attr.systems.ProcessorSummary;
import com.velvera.smcredfish4j.data.list.systems.MemoryRoot;
import com.velvera.smcredfish4j.data.list.systems.ProcessorsRoot;
import com.velvera.smcredfish4j.data.systems.logservices.LogServicesRoot;

public class System extends RedfishResource {

    public System(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getSerialNumber() {
        return getString("SerialNumber");
    }

    public String getPartNumber() {
        return getString("PartNumber");
    }

    public String getSystemType() {
        return getString("SystemType");
    }

    public String getBiosVersion() {
        return getString("BiosVersion");
    }

    public String getManufacturer() {
        return getString("Manufacturer");
    }

    public String getModel() {
        return getString("Model");
    }

    public String getSku() {
        return getString("SKU");
    }

    public String getUuid() {
        return getString("UUID");
    }

    public String getIndicatorLed() {
        return getString("IndicatorLED");
    }

    public String getPowerState() {
        return getString("PowerState");
    }

    public MemorySummary getMemorySummary() {
        return new MemorySummary(client, getObject("MemorySummary"));
    }

    public ProcessorSummary getProcessorSummary() {
        return new ProcessorSummary(client, getObject("ProcessorSummary"));
    }

    public ProcessorsRoot getProcessorsRoot() {
        return new ProcessorsRoot(client, getLink("Processors"));
    }

    public MemoryRoot getMemoryRoot() {
        return new MemoryRoot(client, getLink("Memory"));
    }

    public LogServicesRoot getLogServicesRoot() {
        return new LogServicesRoot(client, getLink("LogServices"));
    }
}
