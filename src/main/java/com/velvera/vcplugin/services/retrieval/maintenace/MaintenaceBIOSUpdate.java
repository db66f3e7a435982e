/*
 * Runs a BIOS update on the BMC through BIOSUpdate.runSUM and reports the outcome under the
 * "result" key. It first ends the Redfish session and sets DoAction's static host and credentials
 * from the stored login info. It then maps the runSUM answer to "Y" or to an error text.
 */
package com.velvera.vcplugin.services.retrieval.maintenace;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.actions.DoAction;
import com.velvera.smcredfish4j.data.actions.maintenance.BIOSUpdate;
import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs a BIOS update on the BMC
 * 
 */
public class MaintenaceBIOSUpdate extends SMCRedfishDeal {
	private static final String keyResult = "result";
	
	private static final Log logger = LogFactory.getLog(MaintenaceBIOSUpdate.class);
	
	protected static final String RESULT_DONE = "Y";
	
	/**
	 * These four values come from the constructor and are passed unchanged to BIOSUpdate.runSUM.
	 */
	private String me;
	private String nve;
	private String smbios;
	private String url;
	
	public MaintenaceBIOSUpdate(RetrievalParams params, String me, String nve, String smbios, String url) {
		super(params);

		this.me = me;
		this.nve = nve;
		this.smbios = smbios;
		this.url = url;
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		client.logoutSession();
		LoginInfo loginInfo = LoginProperties.get(params.getVsUsername(), params.getObjectId());
		DoAction.setHost("https://" + params.getBmcAddress());
		DoAction.setUsername(loginInfo.getBmcUsername());
		DoAction.setPassword(loginInfo.getBmcPassword());
		
		Map<String, Object> propsMap = new TreeMap<String, Object>();
		try {
			String result = BIOSUpdate.runSUM(params.getBmcAddress(), loginInfo.getBmcUsername(), loginInfo.getBmcPassword(), me, nve, smbios, url);
			logger.info("MaintenaceBIOSUpdate result: " + result);
			// The answer is split on ";". For "0;..." the result is "Y". For "2;image missing" the
			// result is the second field, "image missing".
			if ("0".equals(result.split(";")[0])) {
				propsMap.put(keyResult, RESULT_DONE);
			} else {
				// If a non-zero answer has no ";", this index throws, and the catch below stores
				// that exception's message.
				propsMap.put(keyResult, result.split(";")[1]);
			}
		} catch (Exception e) {
			propsMap.put(keyResult, e.getMessage());
		}
		
		return propsMap;
	}

	
}
