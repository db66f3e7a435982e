/*
 * Base for per-BMC Redfish operations: holds the request parameters and a static cache of session
 * clients shared across instances. retrieve() resolves login details, reuses or creates the cached
 * client and hands it to the subclass's getData. isConnected opens a throwaway session to probe
 * reachability. post and patch bypass the client and issue a cURL call with the parameters' own
 * address and credentials, returning a map whose "result" entry is RESULT_DONE or RESULT_ERROR.
 */
package com.velvera.vcplugin.services.retrieval;

import com.velvera.smcredfish4j.auth.AuthAccount;
import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.util.CommandUtil;
import com.velvera.vcplugin.util.EncryptionUtil;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;

public abstract class SMCRedfishDeal {
    private static final Log logger = LogFactory.getLog(SMCRedfishDeal.class);

    /**
     * Static, so one map is shared by every instance and thread. It is a ConcurrentHashMap, and
     * nothing in this class removes entries.
     */
    protected static Map<String, SessionAuthClient> clients = new ConcurrentHashMap<String, SessionAuthClient>();

    private static final String PROTO_HTTPS = "https://";

    private static final String KEY_RESULT = "result";

    protected static final String RESULT_DONE  = "Y";
    protected static final String RESULT_ERROR = "N";

    protected RetrievalParams params;

    public SMCRedfishDeal(RetrievalParams params) {
        this.params = params;
    }

    /**
     * Hashes username, "_" and the second argument; callers pass objectId + "_" + bmcAddress, so
     * user "u", object "o", address "a" hash "u_o_a".
     */
    private String getHashKey(String username, String hostname) {
        return EncryptionUtil.hash(username+ "_"+ hostname);
    }

    /**
     * Returns null when no client is cached under the hashed key, which tells retrieve() to build
     * one.
     */
    private SessionAuthClient getClient(String username, String encodedUid) {
        String key = getHashKey(username, encodedUid);
        if (clients.containsKey(key)) {
            return clients.get(key);
        }
        return null;
    }

    private void setClient(String username, String encodedUid, SessionAuthClient client) {
        String key = getHashKey(username, encodedUid);
        clients.put(key, client);
    }

    protected abstract Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception;

    /**
     * Returns null when params is null. Any exception from login lookup, client creation or
     * getData is logged, printed and rethrown, so callers still see the failure.
     */
    public Map<String, Object> retrieve() throws Exception {
        if (params == null) {
            return null;
        }
        Map<String, Object> data = null;
        try {
            LoginInfo loginInfo = LoginProperties.get(params.getVsUsername(), params.getObjectId());
            // Including the BMC address in the key means a changed address for the same object
            // gets a new client instead of the old session.
            SessionAuthClient client = getClient(params.getVsUsername(), params.getObjectId() + "_" +loginInfo.getBmcAddress());
            if (client == null) {
                AuthAccount admin = AuthAccount.getAdminAccount(loginInfo.getBmcAddress(), loginInfo.getBmcUsername(), loginInfo.getBmcPassword());
                client = new SessionAuthClient(admin);
                // The new client is cached before getData runs, so it stays cached even if getData
                // throws.
                setClient(params.getVsUsername(), params.getObjectId() + "_" + loginInfo.getBmcAddress(), client);
            }
            // The odata id from the parameters passes through PluginUtil.dash2Slash before getData
            // sees it.
            data = getData(client, PluginUtil.dash2Slash(params.getOdataId()));
        } catch (Exception ex) {
            logger.error(ex);
            ex.printStackTrace();
            throw ex;
        }

        return data;
    }

    /**
     * Creates a new client rather than using the cache and reports createSession's result; any
     * exception, including a null params, yields false.
     */
    public boolean isConnected() {
        try {
            LoginInfo loginInfo = LoginProperties.get(params.getVsUsername(), params.getObjectId());
            AuthAccount admin = AuthAccount.getAdminAccount(loginInfo.getBmcAddress(), loginInfo.getBmcUsername(), loginInfo.getBmcPassword());
            SessionAuthClient client = new SessionAuthClient(admin);
            return client.createSession();
        } catch (Exception e) {
        }
        return false;
    }

    protected String getIp() {
        return params == null ? null : params.getBmcAddress();
    }

    /**
     * Succeeds only when cURL's exitCode is 0 and its httpStatusCode is 200; any other code or
     * exception gives RESULT_ERROR, and exceptions never propagate.
     */
    protected Map<String, Object> post(String oid, String payload) throws Exception {
        Map<String, Object> propsMap = new TreeMap<String, Object>();
        String url = PROTO_HTTPS + params.getBmcAddress() + oid;
        JSONObject result = null;
        Integer rtnCode = -1;
        try {
            result = CommandUtil.cURL("POST", params.getBmcUsername(), params.getBmcPassword(), payload, url);
            // A missing exitCode unboxes to a NullPointerException on the next line, which the
            // catch turns into RESULT_ERROR.
            rtnCode = (Integer) result.get("exitCode");
            if (rtnCode != 0) {
                propsMap.put(KEY_RESULT, RESULT_ERROR);
                logger.error("Failed to post data to " + url);
            } else {
                Integer httpStatusCode = (Integer)result.get("httpStatusCode");
                if (httpStatusCode == 200) {
                    propsMap.put(KEY_RESULT, RESULT_DONE);
                } else {
                    propsMap.put(KEY_RESULT, RESULT_ERROR);
                    logger.error("Failed to post data to " + url + " with httpStatusCode: " + httpStatusCode);
                }
            }
        } catch (Exception ex) {
            propsMap.put(KEY_RESULT, RESULT_ERROR);
        }
        return propsMap;
    }

    /**
     * Same flow and result rules as post, sent with the PATCH method.
     */
    protected Map<String, Object> patch(String oid, String payload) throws Exception {
        Map<String, Object> propsMap = new TreeMap<String, Object>();
        String url = PROTO_HTTPS + params.getBmcAddress() + oid;
        JSONObject result = null;
        Integer rtnCode = -1;
        try {
            result = CommandUtil.cURL("PATCH", params.getBmcUsername(), params.getBmcPassword(), payload, url);
            rtnCode = (Integer) result.get("exitCode");
            if (rtnCode != 0) {
                propsMap.put(KEY_RESULT, RESULT_ERROR);
                logger.error("Failed to post data to " + url);
            } else {
                Integer httpStatusCode = (Integer)result.get("httpStatusCode");
                if (httpStatusCode == 200) {
                    propsMap.put(KEY_RESULT, RESULT_DONE);
                } else {
                    propsMap.put(KEY_RESULT, RESULT_ERROR);
                    logger.error("Failed to post data to " + url + " with httpStatusCode: " + httpStatusCode);
                }
            }
        } catch (Exception ex) {
            propsMap.put(KEY_RESULT, RESULT_ERROR);
        }
        return propsMap;
    }
}
