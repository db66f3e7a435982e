// Stand-in for the maker's Redfish client library (com.velvera.smcredfish4j): the BIOS update.
package com.velvera.smcredfish4j.data.actions.maintenance;

import com.velvera.smcredfish4j.data.actions.DoAction;

import org.json.simple.JSONObject;

public class BIOSUpdate extends DoAction {

    /**
     * Uploads the BIOS image at path with the ME, NVRAM and SMBIOS preserve flags ("Y" / "true"
     * / "1" mean preserve). Answers "0;message" or "code;message".
     */
    public static String runSUM(String address, String user, String password, String me, String nve, String smbios, String path) {
        JSONObject preserve = new JSONObject();
        preserve.put("PreserveME", flag(me));
        preserve.put("PreserveNVRAM", flag(nve));
        preserve.put("PreserveSMBIOS", flag(smbios));
        return upload(address, user, password, "/redfish/v1/Systems/1/Bios", preserve, path);
    }
}
