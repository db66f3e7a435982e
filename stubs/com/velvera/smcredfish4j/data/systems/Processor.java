// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a processor.
package com.velvera.smcredfish4j.data.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.attr.systems.ProcessorId;

public class Processor extends RedfishResource {

    public Processor(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getSocket() {
        return getString("Socket");
    }

    public String getManufacturer() {
        return getString("Manufacturer");
    }

    public String getModel() {
        return getString("Model");
    }

    public Integer getMaxSpeedMHz() {
        return getInteger("MaxSpeedMHz");
    }

    public Integer getTotalCores() {
        return getInteger("TotalCores");
    }

    public Integer getTotalThreads() {
        return getInteger("TotalThreads");
    }

    public String getProcessorType() {
        return getString("ProcessorType");
    }

    public String getProcessorArchitecture() {
        return getString("ProcessorArchitecture");
    }

    public String getInstructionSet() {
        return getString("InstructionSet");
    }

    public ProcessorId getProcessorId() {
        return new ProcessorId(client, getObject("ProcessorId"));
    }
}
