/*
 * Switches the chassis identification LED on or off by sending a PATCH to the first chassis
 * resource. uidOn and uidOff call the inherited patch with a fixed IndicatorLED payload, so they
 * use the address and credentials in the parameters and return its "result" map. getData returns
 * an empty map, so retrieve() yields no data.
 */
package com.velvera.vcplugin.services.retrieval.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ChassisUIDControl extends SMCRedfishDeal {
    private static final Log logger = LogFactory.getLog(ChassisUIDControl.class);
    private static final String CHASSIS = "/redfish/v1/Chassis/1";
    private static final String PAYLOAD_BLINKING = "{\"IndicatorLED\": \"Blinking\"}";
    private static final String PAYLOAD_OFF = "{\"IndicatorLED\": \"Off\"}";

    private String uidState;

    public ChassisUIDControl(RetrievalParams retrievalParams) {
        super(retrievalParams);
    }

    @Override
    protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
        Map<String, Object> propsMap = new TreeMap<String, Object>();
        return propsMap;
    }

    /**
     * "On" here means setting IndicatorLED to Blinking; the returned map holds RESULT_DONE only
     * for exit code 0 with HTTP 200.
     */
    public Map<String, Object> uidOn() throws Exception {
        return patch(CHASSIS, PAYLOAD_BLINKING);
    }

    public Map<String, Object> uidOff() throws Exception {
        return patch(CHASSIS, PAYLOAD_OFF);
    }
}
