/*
 * Builds a fixed maintenance result asking for a correct image path, without contacting the BMC.
 * It uses the same "result" key as the update classes, so callers read every outcome the same way.
 */
package com.velvera.vcplugin.services.retrieval.maintenace;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.Map;
import java.util.TreeMap;

/**
 * Maintenance result for an incorrect image path
 * 
 */
public class MaintenaceError extends SMCRedfishDeal {
	private static final String keyResult = "result";
	private static final String content = "Please provide the correct image path";

	public MaintenaceError(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		Map<String, Object> propsMap = new TreeMap<String, Object>();
		// The client and odataId arguments are ignored.
		propsMap.put(keyResult, content);
		return propsMap;
	}

	
}
