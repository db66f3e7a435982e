/*
 * Links the event service entry through the session client, then returns a new map with no
 * entries, so callers of getData get no event properties from this class.
 */
package com.velvera.vcplugin.services.retrieval.event;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.entry.EventServiceEntry;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.HashMap;
import java.util.Map;

/**
 * SMC Redfish data retrieval event
 * 
 */
public class EventServiceRetrieval extends SMCRedfishDeal {

	public EventServiceRetrieval(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		// The map is created before the link call and returned with no puts.
		Map<String, Object> propsMap = new HashMap<String, Object>();
		EventServiceEntry eventEntry = new EventServiceEntry(client);
		eventEntry.link();
		
		return propsMap;
	}

	
}
