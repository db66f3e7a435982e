// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): posting a resource's action.
package com.velvera.smcredfish4j.actions;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.RedfishResource;

import java.net.http.HttpResponse;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

/**
 * Posts the action that the resource at the odata id offers: a log service's ClearLog, a
 * manager's or system's Reset (ResetType GracefulRestart, or the first allowed value when that
 * one is not allowed). An odata id that is itself an action target ("/Actions/") is posted as is.
 */
public class ResetAction extends RedfishResource {
    private static final Log logger = LogFactory.getLog(ResetAction.class);

    private static final String RESET_TYPE = "GracefulRestart";

    public ResetAction(SessionAuthClient client, String odataId) {
        super(client, odataId);
    }

    /**
     * True when the BMC accepts the action (2xx); false on refusal or any error.
     */
    public boolean post() {
        try {
            String target = odataId;
            String action = odataId.substring(odataId.lastIndexOf('/') + 1);
            JSONObject info = new JSONObject();
            if (!odataId.contains("/Actions/")) {
                link();
                target = null;
                JSONObject actions = getObject("Actions");
                if (actions != null) {
                    for (Object key : actions.keySet()) {
                        String name = key.toString();
                        if (name.endsWith(".ClearLog") || name.endsWith(".Reset")) {
                            action = name;
                            info = getObject("Actions", name);
                            target = getString("Actions", name, "target");
                            break;
                        }
                    }
                }
                if (target == null) {
                    logger.error("No ClearLog or Reset action offered by " + odataId);
                    return false;
                }
            }
            JSONObject body = new JSONObject();
            if (action.endsWith(".Reset")) {
                JSONArray allowed = (JSONArray) info.get("ResetType@Redfish.AllowableValues");
                body.put("ResetType", allowed == null || allowed.isEmpty() || allowed.contains(RESET_TYPE) ? RESET_TYPE : allowed.get(0));
            }
            HttpResponse<String> response = client.post(target, body.toJSONString());
            if (response.statusCode() / 100 != 2) {
                logger.error("POST " + target + " answered HTTP " + response.statusCode());
                return false;
            }
            return true;
        } catch (Exception e) {
            logger.error("Action on " + odataId + " failed", e);
            return false;
        }
    }
}
