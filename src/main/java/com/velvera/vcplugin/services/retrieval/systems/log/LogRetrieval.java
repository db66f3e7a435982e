/*
 * Reads the log service summary of a managed host. It walks from the systems collection to the
 * first system, then to that system's first log service. It returns that service's entry and
 * clear-log OData ids with an attribute summary. It also keeps the raw entry id in a field, so
 * getLogEntryODataId reflects the last getData call on this instance.
 */
package com.velvera.vcplugin.services.retrieval.systems.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.systems.SystemsList;
import com.velvera.smcredfish4j.data.list.systems.logservices.LogServicesList;
import com.velvera.smcredfish4j.data.systems.logservices.LogServices;
import com.velvera.smcredfish4j.data.systems.logservices.LogServicesRoot;
import com.velvera.smcredfish4j.entry.SystemsEntry;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class LogRetrieval extends SMCRedfishDeal {
	private static final String keyLogServiceSize = "keyLogServiceSize";
	private static final String keyLogAttr = "keyLogAttr";
	private static final String keyLogEntryODataId = "keyLogEntryODataId";
	private static final String keyClearLogODataId = "keyClearLogODataId";
	
	/**
	 * Raw OData id of the log service from the last getData that reached one; it is stored with
	 * slashes and converted only when read.
	 */
	private String LogEntryODataId;
	
	public LogRetrieval(RetrievalParams params) {
		super(params);
	}

	public String getLogEntryODataId() {
		return PluginUtil.slash2Dash(LogEntryODataId);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient sessionAuthClient, String systemsODataId) throws Exception {
		Map<String, Object> propsMap = new HashMap<String, Object>();

		SystemsEntry systems = new SystemsEntry(sessionAuthClient);
		systems.link();
		
		SystemsList systemsList = systems.getSystemsList();
		// With no systems, or further down with no log services, only keyLogServiceSize 0 is
		// returned and the id and attribute keys are absent. The path that finds a service never
		// sets keyLogServiceSize.
		if(PluginUtil.isCollectionEmpty(systemsList)) {
			propsMap.put(keyLogServiceSize, 0);
			return propsMap;
		}
		
		// Only the first system and, further down, the first log service are used; any others are
		// ignored.
		com.velvera.smcredfish4j.data.systems.System system = systemsList.get(0);
		system.link();
		
		LogServicesRoot logsRoot = system.getLogServicesRoot();
		logsRoot.link();
				
		LogServicesList logServiceList = logsRoot.getLogServicesList();
		if(PluginUtil.isCollectionEmpty(logServiceList)) {
			propsMap.put(keyLogServiceSize, 0);
			return propsMap;
		}
		
		LogServices log = logServiceList.get(0);
		log.link();
		
		LogEntryODataId = log.getLogServicesODataId();
		propsMap.put(keyLogEntryODataId, PluginUtil.slash2Dash(log.getLogServicesODataId()));
		propsMap.put(keyClearLogODataId, PluginUtil.slash2Dash(log.getClearLogODataId()));
		
		// LinkedHashMap keeps insertion order, so the summary lists attributes in the order they
		// are put here.
		LinkedHashMap<String, String> logAttrs = new LinkedHashMap<String, String>();
		logAttrs.put("Status", log.getStatus().getState());
		logAttrs.put("Service Enabled", PluginUtil.transferBoolean(log.getServiceEnabled()));
		logAttrs.put("Max Number Of Records", String.valueOf(log.getMaxNumberOfRecords()));
		logAttrs.put("Over Write Policy", log.getOverWritePolicy());
		logAttrs.put("Date Time", log.getDatetime());
		logAttrs.put("Date Time Local Offset", log.getDatetimeLocalOffset());
		
		propsMap.put(keyLogAttr, PluginUtil.stringDetail(logAttrs));
		
		return propsMap;
	}
}
