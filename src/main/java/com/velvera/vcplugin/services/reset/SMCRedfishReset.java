/*
 * Resets a BMC through a Redfish reset action and waits for it to come back, reporting the outcome
 * in a one-entry map keyed by the subclass's getResetKey. getData is reached through retrieve() in
 * SMCRedfishDeal, which supplies the cached session client and the resolved odata id. After a
 * successful post it sleeps, then polls isConnected until a new session opens or the attempts run
 * out. It records RESET_DONE when a session opened, RESET_ERROR when polling timed out, and
 * RESET_FAIL when the post itself returned false.
 */
package com.velvera.vcplugin.services.reset;

import com.velvera.smcredfish4j.actions.ResetAction;
import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class SMCRedfishReset extends SMCRedfishDeal {
    private static final Log logger = LogFactory.getLog(SMCRedfishReset.class);

    protected static final String RESET_DONE  = "Y";
    protected static final String RESET_FAIL  = "N";
    protected static final String RESET_ERROR = "E";

    public SMCRedfishReset(RetrievalParams params) {
        super(params);
    }

    /**
     * Map key under which getData stores the single reset status value.
     */
    public abstract String getResetKey();

    @Override
    protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
        Map<String, Object> propsMap = new TreeMap<>();

        ResetAction resetAction = new ResetAction(client, odataId);
        boolean success = resetAction.post();
        if (success) {
            // delay before starting detection
            Thread.sleep(10000L);
            logger.info("detect restart : " + new Date());
            boolean connected = false;
            int count = 0;
            // Runs at most 121 checks, one second apart, so about two minutes after the 10-second
            // delay. RESET_ERROR only when none of them connected.
            do {
                // isConnected builds a fresh client each time, so a session cached before the
                // reset is not reused to test the restarted BMC.
                connected = isConnected();
                Thread.sleep(1000L);
            } while (++count <= 120 && !connected);
            logger.info("detect restart : " + new Date());
            if (!connected) {
                propsMap.put(getResetKey(), RESET_ERROR);
            } else {
                propsMap.put(getResetKey(), RESET_DONE);
            }
        } else {
            // The post reported failure, so no polling happens and the call returns at once.
            propsMap.put(getResetKey(), RESET_FAIL);
        }

        return propsMap;
    }
}
