/*
 * Keeps maintenance event logs for each BMC address in its own properties file, together with a
 * reading status. A caller marks a read as started with initializeReadingStatus (status N), then
 * stores the result with writeLogs. writeLogs records the count, each line as log.<index>, and
 * status Y. getLogs returns nothing while the status is N, and getReadingStatus reports X when no
 * status has been recorded yet.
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

public class MELProperties extends CommonProperties {
	private static final Log logger = LogFactory.getLog(MELProperties.class);

	private static final String PROPS_COMMENTS 		 = "Maintenance Event Logs";
	private static final String KEY_READING_STATUS   = "reading.status";
	private static final String KEY_LOGS_SIZE 		 = "logs.size";
	private static final String KEY_LOG 			 = "log.";

	/**
	 * Public so callers can compare against the value getReadingStatus returns for a file with no
	 * status.
	 */
	public static final String NOT_YET_READING_STATUS_YES = "X";
	private static final String READING_DONE_STATUS_YES 	= "Y";
	private static final String READING_DONE_STATUS_NO 	= "N";
    
    private MELProperties() {
    }
    
    /**
     * True only for the Y status that writeLogs sets.
     */
    public static boolean isLogsReady(String status) {
    	return READING_DONE_STATUS_YES.equals(status);
    }
    
    public static String getReadingStatus(String bmcIp) {
     	Object status = readProperties(bmcIp).get(KEY_READING_STATUS);
        return (status == null) ? NOT_YET_READING_STATUS_YES : (String)status;
    }

	public static List<String> getLogs(String bmcIp) {
    	List<String> logs = new ArrayList<>();

    	Properties props = readProperties(bmcIp);

    	// not ready
    	if (READING_DONE_STATUS_NO.equals(props.get(KEY_READING_STATUS))) {
    		return logs;
    	}

    	// Reads log.0 through log.(n-1), where n is the logs.size written by writeLogs (0 when absent).
    	for (int i = 0; i < Integer.parseInt(props.getProperty(KEY_LOGS_SIZE, "0")); i++) {
    		// A missing log.<i> entry adds null to the list.
    		logs.add(props.getProperty(KEY_LOG + i));
    	}

		return logs;
	}

	public static void initializeReadingStatus(String bmcIp) {
		Map<String, String> values = new HashMap<>();
		values.put(KEY_READING_STATUS, READING_DONE_STATUS_NO);
    	writeProperties(bmcIp, values);
	}

	/**
	 * A null list is written as zero logs and still marks the reading as done.
	 */
	public static void writeLogs(String bmcIp, List<String> logs) {
		if (logs == null) {
			logs = new ArrayList<>();
		}

		Map<String, String> values = new HashMap<>();

		values.put(KEY_LOGS_SIZE, String.valueOf(logs.size()));
    	for (int i = 0; i < logs.size(); i++) {
    		values.put(KEY_LOG + i, logs.get(i));
    	}

    	values.put(KEY_READING_STATUS, READING_DONE_STATUS_YES);
    	
    	writeProperties(bmcIp, values);
    }
    
    private static void writeProperties(String bmcIp, Map<String, String> values) {
    	// Nothing is saved for a null or empty map.
    	if (values == null || values.isEmpty()) {
    		return;
    	}
    	
    	Properties props = new Properties();
    	// Keys are set in sorted order. Null values are stored as empty strings because Properties
    	// does not accept null values.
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
		return MELProperties.class.getName() + bmcIp;
	}
    
	private static String getFileName(String bmcIp) {
		String _bmcIp = StringUtils.replaceEach(bmcIp, new String[] { "." }, new String[] {"-"});
		String fileName = "manager-logs-" + _bmcIp + ".properties";
		logger.info("LogsProperties.getFileName: " + fileName);
		return fileName;
	}
}
