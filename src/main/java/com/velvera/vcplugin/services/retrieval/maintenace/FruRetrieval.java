/*
 * Returns the BMC's FRU details under a single key. It reuses the copy cached in the stored login
 * info when that copy is present. Otherwise it fetches the details with GetFruInfo.runSUM and
 * caches a successful answer back through LoginProperties. Before that, it ends the Redfish
 * session and points DoAction's static host and credentials at this BMC.
 */
package com.velvera.vcplugin.services.retrieval.maintenace;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.actions.DoAction;
import com.velvera.smcredfish4j.data.actions.maintenance.GetFruInfo;
import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Retrieves the FRU information of the BMC, cached in the login info
 * 
 */
public class FruRetrieval extends SMCRedfishDeal {
	private static final String keyFruDetail = "keyFruDetail";

	private static final Log logger = LogFactory.getLog(MaintenaceBIOSUpdate.class);
	
	public FruRetrieval(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		// The Redfish session is closed here because the rest of this method talks to the BMC only
		// through DoAction and runSUM.
		client.logoutSession();
		LoginInfo loginInfo = LoginProperties.get(params.getVsUsername(), params.getObjectId());
		DoAction.setHost("https://" + params.getBmcAddress());
		DoAction.setUsername(loginInfo.getBmcUsername());
		DoAction.setPassword(loginInfo.getBmcPassword());
		
		Map<String, Object> propsMap = new TreeMap<String, Object>();
		
		try {
			String result = loginInfo.getBmcFru();
			// A null or empty cached value counts as a miss and triggers a fresh runSUM call.
			if (result != null && !result.isEmpty()) {
				propsMap.put(keyFruDetail, result);
			} else {
				result = GetFruInfo.runSUM(params.getBmcAddress(), loginInfo.getBmcUsername(), loginInfo.getBmcPassword());
				logger.info("GetFruInfo result: " + result);
				// The answer is "status;details", with status 0 meaning success. For "0;board=X"
				// only "board=X" is returned and cached. For "5;err" only "5" is returned and
				// nothing is cached.
				if ("0".equals(result.split(";")[0])) {
					propsMap.put(keyFruDetail, result.substring(result.indexOf(";") + 1));
					loginInfo.setBmcFru(result.substring(result.indexOf(";") + 1));
					LoginProperties.put(params.getVsUsername(), loginInfo);
				} else {
					propsMap.put(keyFruDetail, result.split(";")[0]);
				}
			}
		} catch (Exception e) {
			// Any failure becomes the exception message under the same key, so the method returns
			// a map instead of throwing.
			propsMap.put(keyFruDetail, e.getMessage());
		}
		
		return propsMap;
	}

	
}
