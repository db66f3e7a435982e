// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a chassis's Power resource.
package com.velvera.smcredfish4j.data.power;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;
import com.velvera.smcredfish4j.data.list.chassis.PowerControlList;
import com.velvera.smcredfish4j.data.list.chassis.PowerSuppliesList;
import com.velvera.smcredfish4j.data.list.chassis.VoltagesList;

/**
 * Battery state and health from Oem.Velvera.Battery; "N/A" when missing.
 */
public class Power extends RedfishResource {

    public Power(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    public PowerControlList getPowerControlList() {
        return new PowerControlList(client, getArray("PowerControl"));
    }

    public PowerSuppliesList getPowerSuppliesList() {
        return new PowerSuppliesList(client, getArray("PowerSupplies"));
    }

    public VoltagesList getVoltagesList() {
        return new VoltagesList(client, getArray("Voltages"));
    }

    public String getOemVBATState() {
        return getStringNA("Oem", "Velvera", "Battery", "State");
    }

    public String getOemVBATHealth() {
        return getStringNA("Oem", "Velvera", "Battery", "Health");
    }
}
