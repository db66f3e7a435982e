/*
 * Stores one health event log snapshot per BMC address in its own properties file, together with a
 * reading status. initializeReadingStatus writes status N, which makes getLogs return nothing
 * until writeLogs stores the list and sets status Y; getReadingStatus reports X while the file has
 * no status at all. Each write replaces the whole file, so writing status N also discards
 * previously stored logs.
 */
package com.velvera.vcplugin.properties;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.SortedSet;
import java.util.TreeSet;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HELProperties extends CommonProperties {

    private static final Log logger = LogFactory.getLog(HELProperties.class);

    private static final String PROPS_COMMENTS = "Health Event Logs";

    private static final String KEY_READING_STATUS = "reading.status";
    private static final String KEY_LOGS_SIZE = "logs.size";
    private static final String KEY_LOG = "log.";
    public static final String NOT_YET_READING_STATUS_YES = "X";
    public static final String READING_DONE_STATUS_YES = "Y";
    public static final String READING_DONE_STATUS_NO = "N";
    public static final String STATUS_YES = "YES";
    public static final String STATUS_NO = "NO";

    private HELProperties() {
    }

    /**
     * Only the Y status counts as ready; N, X and null all return false.
     */
    public static boolean isLogsReady(String status) {
        return READING_DONE_STATUS_YES.equals(status);
    }

    public static String getReadingStatus(String bmcIp) {
        // loadProperty creates an empty file for an unseen address, so this call also leaves that
        // file behind.
        Object status = readProperties(bmcIp).get(KEY_READING_STATUS);
        return status == null ? NOT_YET_READING_STATUS_YES : (String) status;
    }

    /**
     * Status N yields an empty list. Any other status reads logs.size (0 when absent), then log.0
     * through log.(size-1).
     */
    public static List<String> getLogs(String bmcIp) {
        List<String> logs = new ArrayList<>();
        Properties props = readProperties(bmcIp);
        if (READING_DONE_STATUS_NO.equals(props.get(KEY_READING_STATUS))) {
            return logs;
        }

        // The size is re-parsed on every pass; a non-numeric value throws NumberFormatException,
        // and a missing log.i entry adds null to the list.
        for (int i = 0; i < Integer.parseInt(props.getProperty(KEY_LOGS_SIZE, "0")); i++) {
            logs.add(props.getProperty(KEY_LOG + i));
        }

        return logs;
    }

    public static void initializeReadingStatus(String bmcIp) {
        Map<String, String> values = new HashMap<>();
        values.put(KEY_READING_STATUS, READING_DONE_STATUS_NO);
        writeProperties(bmcIp, values);
    }

    public static void writeLogs(String bmcIp, List<String> logs) {
        if (logs == null) {
            logs = new ArrayList<>();
        }
        
        Map<String, String> values = new HashMap<>();
        // For logs [a, b] this yields logs.size=2, log.0=a, log.1=b and reading.status=Y, all in
        // one file write.
        values.put(KEY_LOGS_SIZE, String.valueOf(logs.size()));
        
        for (int i = 0; i < logs.size(); i++) {
            values.put(KEY_LOG + i, logs.get(i));
        }

        values.put(KEY_READING_STATUS, READING_DONE_STATUS_YES);
        writeProperties(bmcIp, values);
    }

    private static void writeProperties(String bmcIp, Map<String, String> values) {
        // With no values the file is left untouched rather than emptied; a null value is stored as
        // an empty string.
        if (values == null || values.isEmpty()) {
            return;
        }

        Properties props = new Properties();
        SortedSet<String> keys = new TreeSet<>(values.keySet());
        for (String key : keys) {
            String value = values.get(key);
            if (value == null) {
                value = "";
            }

            props.setProperty(key, value);
        }
        
        saveProperty(getFileName(bmcIp), props, PROPS_COMMENTS);
    }

    private static Properties readProperties(String bmcIp) {
        return loadProperty(getFileName(bmcIp));
    }

    private static String getMonitor(String bmcIp) {
        return HELProperties.class.getName() + bmcIp;
    }

    private static String getFileName(String bmcIp) {
        // Dots become dashes, so an address a.b.c maps to system-logs-a-b-c.properties; a null
        // address gives system-logs-null.properties, since replaceEach returns null and string
        // concatenation prints it.
        String _bmcIp = StringUtils.replaceEach(bmcIp, new String[] { "." }, new String[] { "-" });
        String fileName = "system-logs-" + _bmcIp + ".properties";
        return fileName;
    }
}
