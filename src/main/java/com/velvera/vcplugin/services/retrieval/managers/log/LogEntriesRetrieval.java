/*
 * Reads every entry of one log service and caches the entries as formatted strings. getData
 * fetches the entries collection at the given odata id and keys each formatted entry by its id, in
 * numeric order. call lets this run as a Callable: it first initializes the reading status for the
 * host IP, then runs retrieve, and writes the ordered values through MELProperties.
 */
package com.velvera.vcplugin.services.retrieval.managers.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.managers.logservices.LogEntriesList;
import com.velvera.smcredfish4j.data.managers.logservices.LogEntries;
import com.velvera.smcredfish4j.data.managers.logservices.LogServicesEntries;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.MELProperties;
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
	private static final Log logger = LogFactory.getLog(LogEntriesRetrieval.class);

	public LogEntriesRetrieval(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		// Entry ids are numeric, so order them by their numeric value
		TreeMap<String, Object> propsMap = new TreeMap<String, Object>(new Comparator<String>() {
			@Override
			public int compare(String left, String right) {
				// An id that is not a decimal integer throws NumberFormatException here and fails
				// the whole read; with numeric order "9" sorts before "10", whereas plain string
				// order would put "10" first.
				int leftId = Integer.parseInt(left);
				int rightId = Integer.parseInt(right);
				return leftId - rightId;
			}
		});
		LogServicesEntries entries = new LogServicesEntries(client, odataId);
		entries.link();
		LogEntriesList entriesList = entries.getEntriesList();
		entriesList.initialize();
		for (int i = 0; i < entriesList.size(); i++) {
			LogEntries entry = entriesList.get(i);
			// A repeated entry id replaces the earlier value, so the map holds one string per
			// distinct id.
			propsMap.put(entry.getEntryId(),
					PluginUtil.stringMaster(entry.getEntryId(), entry.getEntrySeverity(), entry.getEntryInterface(),
							entry.getSensorUser(), entry.getSource(), entry.getDescription(), entry.getCreated()));
		}
		return propsMap;
	}

	@Override
	public Boolean call() throws Exception {
		MELProperties.initializeReadingStatus(getIp());
		Map<String, Object> logs = retrieve();
		// On a null result nothing is written after the status was initialized; true is returned
		// only once the logs have been written.
		if (logs == null) {
			return false;
		}

		List<String> logsList = new ArrayList<String>();
		for (Object log : logs.values()) {
			// The list keeps the iteration order of the returned map, and the cast throws
			// ClassCastException for any value that is not a String.
			logsList.add((String) log);
		}
		MELProperties.writeLogs(getIp(), logsList);
		return true;
	}
}
