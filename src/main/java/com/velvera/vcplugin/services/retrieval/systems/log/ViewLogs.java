/*
 * Serves the log view from the per-host log cache rather than reading entries again. It reports
 * the reading status and, once logs are ready, the cached lines. It also sets a flag when their
 * count differs from the entry count the service reports now.
 */
package com.velvera.vcplugin.services.retrieval.systems.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.systems.logservices.LogEntriesList;
import com.velvera.smcredfish4j.data.systems.logservices.LogServicesEntries;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.HELProperties;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewLogs extends SMCRedfishDeal {
	private final static Log logger = LogFactory.getLog(ViewLogs.class);
	private static final String keyReadingStatus = "keyReadingStatus";
	private static final String keyLogs = "keyLogs";
	private static final String keyLogsSize = "keyLogsSize";
	private static final String keyDataInconsistency = "keyDataInconsistency";
	private static final String DATA_INCONSISTENCY_Y = "Y";
	
	public ViewLogs(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient sessionAuthClient,
			String logODataId) throws Exception {
		Map<String, Object> propsMap = new TreeMap<String, Object>();

		String readingStatus = HELProperties.getReadingStatus(this.getIp());		
		propsMap.put(keyReadingStatus, readingStatus);
		
		if(HELProperties.isLogsReady(readingStatus)) {
			List<String> logsList = HELProperties.getLogs(this.getIp());
			
			logger.info("ViewLogs.getData logsList: " + (logsList == null ? "null" : Arrays.toString(logsList.toArray())));

			// A null cache counts as zero lines, so keyLogsSize is present whenever logs are
			// ready.
			int logSize = (logsList == null ? 0 : logsList.size());
			propsMap.put(keyLogsSize, logSize);
			if(logSize > 0) {
				for(int i=0 ; i< logSize ; i++) {
					// Lines are stored under keyLogs plus their index, from 0 to keyLogsSize minus
					// 1. Because the TreeMap sorts keys as text, keyLogs10 precedes keyLogs2, so
					// read them by index.
					propsMap.put(keyLogs + i, logsList.get(i));
				}
			}
			
			// Flag a mismatch between the cached logs and the entries currently on the BMC
			LogServicesEntries entries = new LogServicesEntries(sessionAuthClient, logODataId);
			entries.link();
			
			LogEntriesList entriesList = entries.getEntriesList();
			int entriesSize = PluginUtil.isCollectionEmpty(entriesList) ? 0 : entriesList.size();
			// Only counts are compared: three cached lines against three current entries raise no
			// flag even if the entries differ. With no mismatch the key is absent rather than set
			// to another value.
			if(entriesSize != logSize) {
				propsMap.put(keyDataInconsistency, DATA_INCONSISTENCY_Y);
			}
		}
		
		return propsMap;
	}

}
