// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a memory module.
package com.velvera.smcredfish4j.data.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

public class Memory extends RedfishResource {

    public Memory(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public String getDeviceLocator() {
        return getString("DeviceLocator");
    }

    public String getMemoryDeviceType() {
        return getString("MemoryDeviceType");
    }

    public String getErrorCorrection() {
        return getString("ErrorCorrection");
    }

    public Integer getOperatingSpeedMhz() {
        return getInteger("OperatingSpeedMhz");
    }

    public Integer getCapacityMiB() {
        return getInteger("CapacityMiB");
    }

    public String getSerialNumber() {
        return getString("SerialNumber");
    }

    public String getPartNumber() {
        return getString("PartNumber");
    }

    public String getManufacturer() {
        return getString("Manufacturer");
    }
}
