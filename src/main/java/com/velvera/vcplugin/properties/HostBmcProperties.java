/*
 * Keeps a map from host name to BMC address in one JSON file, despite its .properties name, stored
 * as host.<name> keys plus a read.status flag. Each public method holds the lock SyncMonitor
 * returns for this class name while it loads, reads or rewrites the file, so a write's load, merge
 * and save run as one step for callers using that lock.
 */
package com.velvera.vcplugin.properties;

import com.velvera.vcplugin.sync.SyncMonitor;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;

public class HostBmcProperties extends CommonProperties {
    private final static Log logger = LogFactory.getLog(HostBmcProperties.class);

    private static final String FILE_NAME = "host-bmc.properties";

    private static final String PROPS_COMMENTS = "Velvera Redfish Host And BMC Matrix";

    private static final String READ_STATUS = "read.status";
    private static final String KEY_HOST_NAME = "host.";

    private static final String READ_STATUS_YES = "1";

    private HostBmcProperties() {
    }

    /**
     * True only after some write has run, because write always sets read.status to 1, even for an
     * empty or null map.
     */
    public static boolean isAlreadyRead() {
        boolean alreadyRead;
        synchronized (SyncMonitor.getMonitor(getMonitor())) {
            JSONObject json = loadJSON(FILE_NAME);
            alreadyRead = READ_STATUS_YES.equals(json.get(READ_STATUS));
        }

        return alreadyRead;
    }

    public static String readBmcIp(String host) {
        String result;
        synchronized (SyncMonitor.getMonitor(getMonitor())) {
            JSONObject json = loadJSON(FILE_NAME);
            // Missing, null or blank entries all come back as an empty string, never null.
            String bmcIp = (String) (json.get(KEY_HOST_NAME + host) == null ? "" : json.get(KEY_HOST_NAME + host));
            if (StringUtils.isBlank(bmcIp)) {
                bmcIp = "";
            }

            result = bmcIp;
        }
        return result;
    }

    public static void write(Map<String, String> values) {
        synchronized (SyncMonitor.getMonitor(getMonitor())) {
            writeProperties(values);
        }
    }

    private static void writeProperties(Map<String, String> hostNBmcIp) {
        JSONObject json = loadJSON(FILE_NAME);

        // Entries are merged into the loaded document: the given hosts are added or overwritten,
        // other hosts stay, and a null address is stored as empty.
        if (hostNBmcIp != null && !hostNBmcIp.isEmpty()) {
            for (Map.Entry<String, String> host : hostNBmcIp.entrySet()) {
                String bmcIp = host.getValue();
                if (bmcIp == null) {
                    bmcIp = "";
                }

                json.put(KEY_HOST_NAME + host.getKey(), bmcIp);
            }
        }

        json.put(READ_STATUS, READ_STATUS_YES);

        saveJSON(FILE_NAME, json);
    }

    private static String getMonitor() {
        return HostBmcProperties.class.getName();
    }
}
