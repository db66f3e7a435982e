/*
 * Clears the chassis intrusion sensor by PATCHing PhysicalSecurity.IntrusionSensor to "Normal" on
 * the first chassis resource. reset() delegates to the inherited patch and returns its "result"
 * map. getData returns an empty map, so retrieve() yields no data.
 */
package com.velvera.vcplugin.services.retrieval.chassis;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrusionSensorReset extends SMCRedfishDeal {
    private static final Log logger = LogFactory.getLog(IntrusionSensorReset.class);
    private static final String CHASSIS = "/redfish/v1/Chassis/1";

    private static final String PAYLOAD_RESET = "{\"PhysicalSecurity\": {\"IntrusionSensor\": \"Normal\"}}";

    public IntrusionSensorReset(RetrievalParams params) {
        super(params);
    }

    /**
     * Exceptions inside patch become RESULT_ERROR in the map rather than being thrown.
     */
    public Map<String, Object> reset() throws Exception {
        return patch(CHASSIS, PAYLOAD_RESET);
    }

    @Override
    protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
        Map<String, Object> propsMap = new TreeMap<String, Object>();

        return propsMap;
    }
}
