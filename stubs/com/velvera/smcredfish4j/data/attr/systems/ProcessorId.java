// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): a processor's ProcessorId.
package com.velvera.smcredfish4j.data.attr.systems;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import org.json.simple.JSONObject;

public class ProcessorId extends RedfishResource {

    public ProcessorId(SessionAuthClient client, JSONObject json) {
        super(client, json);
    }

    public String getVendorId() {
        return getString("VendorId");
    }

    public String getIdentificationRegisters() {
        return getString("IdentificationRegisters");
    }

    public String getEffectiveFamily() {
        return getString("EffectiveFamily");
    }

    public String getEffectiveModel() {
        return getString("EffectiveModel");
    }

    public String getStep() {
        return getString("Step");
    }
}
