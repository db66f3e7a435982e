/*
 * Walks from the managers collection to the first manager, then to its log services root and its
 * first log service. It reports that service's entries and clear-log odata ids, converted with
 * slash2Dash, plus a formatted block of its settings. An empty collection at either level ends the
 * walk with only a zero service count. The raw entries odata id is also kept in a field, so
 * getLogEntryODataId can return it after getData has run.
 */
package com.velvera.vcplugin.services.retrieval.managers.log;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.list.managers.ManagersList;
import com.velvera.smcredfish4j.data.list.managers.logservices.LogServicesList;
import com.velvera.smcredfish4j.data.managers.Managers;
import com.velvera.smcredfish4j.data.managers.logservices.LogServices;
import com.velvera.smcredfish4j.data.managers.logservices.LogServicesRoot;
import com.velvera.smcredfish4j.entry.ManagersEntry;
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
	 * Holds the unconverted id; it stays null until getData reaches a log service, and each run
	 * overwrites it.
	 */
	private String LogEntryODataId;
	
	public LogRetrieval(RetrievalParams params) {
		super(params);
	}

	public String getLogEntryODataId() {
		// The conversion is applied on every call, so the field keeps the raw form while callers
		// get the same form as the map value.
		return PluginUtil.slash2Dash(LogEntryODataId);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		Map<String, Object> propsMap = new HashMap<String, Object>();
		ManagersEntry managers = new ManagersEntry(client);
		managers.link();
		ManagersList managersList = managers.getManagersList();
		if (PluginUtil.isCollectionEmpty(managersList)) {
			propsMap.put(keyLogServiceSize, 0);
			return propsMap;
		}

		// Only the first manager and, further down, the first log service are read; any others are
		// ignored.
		Managers manager = managersList.get(0);
		manager.link();
		LogServicesRoot logsRoot = manager.getLogServicesRoot();
		logsRoot.link();

		LogServicesList logServiceList = logsRoot.getLogServicesList();
		if (PluginUtil.isCollectionEmpty(logServiceList)) {
			propsMap.put(keyLogServiceSize, 0);
			return propsMap;
		}

		LogServices log = logServiceList.get(0);
		log.link();
		
		LogEntryODataId = log.getLogServicesODataId();
		propsMap.put(keyLogEntryODataId, PluginUtil.slash2Dash(log.getLogServicesODataId()));
		propsMap.put(keyClearLogODataId, PluginUtil.slash2Dash(log.getClearLogODataId()));

		// Detail information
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
