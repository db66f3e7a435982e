/*
 * Fetches every entry of one log service, formats each one into a single string, and caches the
 * list per host. call() initializes the host's reading status, runs the retrieval, and writes the
 * entries in ascending entry-number order. This lets ClearLogs run it on its own thread and wait
 * for it.
 */
package com.velvera.vcplugin.services.retrieval.systems.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.systems.logservices.LogEntriesList;
import com.velvera.smcredfish4j.data.systems.logservices.LogEntries;
import com.velvera.smcredfish4j.data.systems.logservices.LogServicesEntries;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.HELProperties;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class LogEntriesRetrieval extends SMCRedfishDeal implements Callable<Boolean> {
	private final static Log logger = LogFactory.getLog(LogEntriesRetrieval.class); 
	
	public LogEntriesRetrieval(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient sessionAuthClient,
			String logServicesODataId) throws Exception {
		// Entry ids are compared as integers, so ids 2, 9 and 10 sort in that order rather than as
		// text (10, 2, 9). An id that is not a number throws NumberFormatException, and a repeated
		// id replaces the earlier entry.
		Map<String, Object> propsMap = new TreeMap<String, Object>(new Comparator<String>() {
			@Override
			public int compare(String str1, String str2) {
				int entryNumber1 = Integer.parseInt(str1);
				int entryNumber2 = Integer.parseInt(str2);
				
				return entryNumber1 - entryNumber2;
			}
		});
		
		LogServicesEntries entries = new LogServicesEntries(sessionAuthClient, logServicesODataId);
		entries.link();
		
		LogEntriesList entriesList = entries.getEntriesList();
		entriesList.initialize();

		for(int i = 0 ; i < entriesList.size() ; i++) {
			LogEntries entry = entriesList.get(i);
			// Each value joins the id, severity, creation time, sensor type and message, with the
			// entry code appended after " - ".
			propsMap.put(entry.getEntryId(), 
					PluginUtil.stringMaster(entry.getEntryId(), entry.getSeverity(), entry.getCreated(), entry.getSensorType(), 
							entry.getMessage() + " - " + entry.getEntryCode()));
		}
		
		return propsMap;
	}

	@Override
	public Boolean call() throws Exception {
		HELProperties.initializeReadingStatus(this.getIp());
		Map<String, Object> logs = this.retrieve();
		
		// A null result means retrieval produced nothing, so no logs are written and false is
		// returned.
		if(logs == null) {
			return false;
		}
		
		List<String> logsList = new ArrayList<String>();
		for(Object log : logs.values()) {
			logsList.add((String) log);
		}
		
		HELProperties.writeLogs(this.getIp(), logsList);
		return true;
	}
}
