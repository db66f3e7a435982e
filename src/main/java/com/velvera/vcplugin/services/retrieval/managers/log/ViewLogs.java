/*
 * Reports the cached logs for this host instead of reading entry contents again. It always returns
 * the reading status. Once MELProperties says the logs are ready, it adds the cached count and
 * each cached line, then counts the entries at the given odata id and flags a mismatch.
 */
package com.velvera.vcplugin.services.retrieval.managers.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.managers.logservices.LogEntriesList;
import com.velvera.smcredfish4j.data.managers.logservices.LogServicesEntries;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.MELProperties;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ViewLogs extends SMCRedfishDeal {
	private static final Log logger = LogFactory.getLog(ViewLogs.class);

	private static final String keyReadingStatus = "keyReadingStatus";
	private static final String keyLogs = "keyLogs";
	private static final String keyLogsSize = "keyLogsSize";
	private static final String keyDataInconsistency = "keyDataInconsistency";

	private static final String DATA_INCONSISTENCY_Y = "Y";

	public ViewLogs(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		// TreeMap sorts keys as strings, so keyLogs10 sorts before keyLogs2; the line order comes
		// from keyLogsSize and the numeric suffix, not from iteration.
		Map<String, Object> propsMap = new TreeMap<String, Object>();
		String readingStatus = MELProperties.getReadingStatus(getIp());
		propsMap.put(keyReadingStatus, readingStatus);
		if (MELProperties.isLogsReady(readingStatus)) {
			List<String> logsList = MELProperties.getLogs(getIp());
			logger.info("ViewLogs.getData logsList: "
					+ Arrays.toString(logsList == null ? null : logsList.toArray()));
			// A null cache counts as zero lines, so no keyLogs entries are added, and any entries
			// on the BMC then raise the flag.
			int logSize = logsList == null ? 0 : logsList.size();
			propsMap.put(keyLogsSize, logSize);

			if (logSize > 0) {
				for (int i = 0; i < logSize; i++) {
					propsMap.put(keyLogs + i, logsList.get(i));
				}
			}

			// Flag when the cached logs no longer match the entries on the BMC
			LogServicesEntries entries = new LogServicesEntries(client, odataId);
			entries.link();
			LogEntriesList entriesList = entries.getEntriesList();
			int entriesSize = PluginUtil.isCollectionEmpty(entriesList) ? 0 : entriesList.size();
			// Example: five cached lines against seven entries on the BMC sets the flag to Y; when
			// the counts match, the key is absent rather than set to another value.
			if (entriesSize != logSize) {
				propsMap.put(keyDataInconsistency, DATA_INCONSISTENCY_Y);
			}
		}
		return propsMap;
	}

}
