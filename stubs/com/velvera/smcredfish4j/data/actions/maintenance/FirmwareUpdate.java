// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the BMC firmware update.
package com.velvera.smcredfish4j.data.actions.maintenance;

import com.velvera.smcredfish4j.data.actions.DoAction;

import org.json.simple.JSONObject;

public class FirmwareUpdate extends DoAction {

    /**
     * Uploads the BMC firmware image at path with the configuration and SDR preserve flags ("Y" /
     * "true" / "1" mean preserve). Answers "0;message" or "code;message".
     */
    public static String runSUM(String address, String user, String password, String conf, String sdr, String path) {
        JSONObject preserve = new JSONObject();
        preserve.put("PreserveConfig", flag(conf));
        preserve.put("PreserveSDR", flag(sdr));
        return upload(address, user, password, "/redfish/v1/Managers/1", preserve, path);
    }
}
