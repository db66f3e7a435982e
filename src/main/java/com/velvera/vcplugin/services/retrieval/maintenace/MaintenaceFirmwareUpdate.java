/*
 * Runs a BMC firmware update through FirmwareUpdate.runSUM and reports the outcome under the
 * "result" key. It first ends the Redfish session and sets DoAction's static host and credentials
 * from the stored login info. It then maps the runSUM answer to "Y" or to an error text.
 */
package com.velvera.vcplugin.services.retrieval.maintenace;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.data.actions.DoAction;
import com.velvera.smcredfish4j.data.actions.maintenance.FirmwareUpdate;
import com.velvera.vcplugin.model.LoginInfo;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.properties.LoginProperties;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;

import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs a BMC firmware update
 * 
 */
public class MaintenaceFirmwareUpdate extends SMCRedfishDeal {
	private static final String keyResult = "result";
	
	private static final Log logger = LogFactory.getLog(MaintenaceFirmwareUpdate.class);
	
	protected static final String RESULT_DONE = "Y";
	
	/**
	 * conf, sdr and url come from the constructor and are passed unchanged to
	 * FirmwareUpdate.runSUM.
	 */
	private String conf;
	private String sdr;
	private String url;
	
	public MaintenaceFirmwareUpdate(RetrievalParams params, String conf, String sdr, String url) {
		super(params);

		this.conf = conf;
		this.sdr = sdr;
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
			String result = FirmwareUpdate.runSUM(params.getBmcAddress(), loginInfo.getBmcUsername(), loginInfo.getBmcPassword(), conf, sdr, url);
			logger.info("MaintenaceFirmwareUpdate result: " + result);
			// The answer is split on ";". For "0;..." the result is "Y". For "1;bad file" the
			// result is "bad file".
			if ("0".equals(result.split(";")[0])) {
				propsMap.put(keyResult, RESULT_DONE);
			} else {
				propsMap.put(keyResult, result.split(";")[1]);
			}
		} catch (Exception e) {
			// Failures, including a non-zero answer with no ";" field to index, end up as the
			// exception message under "result".
			propsMap.put(keyResult, e.getMessage());
		}
		
		return propsMap;
	}

	
}
