/*
 * Checks whether a host's management controller holds a particular license and returns a
 * "code;status" string whose status is pass, nokey, unauthorized or error. check() first queries
 * the Redfish license endpoint through curl. It falls back to bySUM, which runs a local
 * command-line tool, when curl exits non-zero or the endpoint returns 404. The tool path is
 * resolved once and cached in a static field.
 */
package com.velvera.vcplugin.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;

public class CheckProductKey {
	private static final Log logger = LogFactory.getLog(CheckProductKey.class);
	/**
	 * Empty until the first bySUM call picks an executable path; later calls reuse it.
	 */
	private static String filepath = "";

	public static String check(String ip, String user, String password) {
		JSONObject result = null;
		Integer rtnCode = -1;
		
		result = CommandUtil.cURL("GET", user, password, null, "https://" + ip + "/redfish/v1/Managers/1/LicenseManager/QueryLicense");
		
		// A non-zero curl exit sends the check to the tool instead. On the curl path the returned
		// code is therefore always 0, for example "0;pass".
		rtnCode = (Integer) result.get("exitCode");
		if(rtnCode != 0) {
			return bySUM(ip, user, password);
		}

		Integer httpStatusCode = (Integer) result.get("httpStatusCode");
		if(httpStatusCode == 200) {
			//BMC Support Redfish
			String responseBody = (String) result.get("responseBody");
			if(responseBody.contains("SFT-DCMS-SINGLE")) {
				//Has Key
				return rtnCode + ";pass";
			}else {
				//No Key
				return rtnCode + ";nokey";
			}
		}else if(httpStatusCode == 401) {
			//Unauthorized
			return rtnCode + ";unauthorized";
		}else if(httpStatusCode == 404) {
			//BMC Not Support Redfish
			return bySUM(ip, user, password);
		}else {
			//Undefined Error
			logger.info("Unknown error: " + result);
			return rtnCode + ";error";
		}
	}
	
	public static String bySUM(String ip, String user, String password) {
		List<String> commList = new ArrayList<>();
		// The first path is used when it exists as a regular file; otherwise the second path is
		// stored without being checked.
		if (filepath.equals("")) {
			File f = new File("/etc/vmware/vsphere-ui/vc-packages/vsphere-client-serenity/smci-redfish-vsphere-client-plugin-for-html5-2.4.0.0/saa");
			if( f.exists() && !f.isDirectory() ) {
				filepath = "/etc/vmware/vsphere-ui/vc-packages/vsphere-client-serenity/smci-redfish-vsphere-client-plugin-for-html5-2.4.0.0/saa";
			}else {
				filepath = "/etc/vmware/vsphere-ui/vc-packages/vsphere-client-serenity/smci-redfish-vsphere-client-plugin-for-html5-2.4.0/saa";
			}
		}
		commList.add(filepath);
		commList.add("-i");
		commList.add(ip);
		commList.add("-u");
		commList.add(user);
		commList.add("-p");
		commList.add(password);
		commList.add("-c");
		commList.add("QueryProductKey");
		String[] simpleArray = new String[commList.size()];
		String[] commArray = commList.toArray(simpleArray);
		// Mask the password before logging the command
		String[] logArray = commArray.clone();
		// Index 6 is the password, as the list runs path, -i, ip, -u, user, -p, password.
		logArray[6] = "******";
		logger.info("Check Product Key: " + Arrays.toString(logArray));
		
		try {
			File file = new File(commArray[0]);
			// Makes the tool readable and executable before running it; a thrown exception is only
			// logged and the run still goes ahead.
			file.setReadable(true);
			file.setExecutable(true);
		}catch(Exception e){
			logger.error("Exception: " + e.getMessage());
		}
		
		int rtnCode = 1;
		Process proc = null;
		String desc = "nokey";
		StringBuilder resp = new StringBuilder();
		try {
			
			proc = Runtime.getRuntime().exec(commArray);
			String line = null;
			// stderr is read to its end before stdout, and every stderr line is logged as an
			// error.
			try(InputStream stderr = proc.getErrorStream();
				    InputStreamReader esr = new InputStreamReader(stderr, Charset.defaultCharset());
				    BufferedReader ebr = new BufferedReader(esr)) {
				while ((line = ebr.readLine()) != null) {
					logger.error(String.format("Line : %s", line));
				}
			}

			try(InputStream stdout = proc.getInputStream();
				    InputStreamReader osr = new InputStreamReader(stdout, Charset.defaultCharset());
				    BufferedReader obr = new BufferedReader(osr)) {
				while ((line = obr.readLine()) != null) {
					logger.info(String.format("Line : %s", line));
					resp.append(line);
				}
			}

			// The status comes from the stdout text. An <ERROR> marker with "BMC login failed"
			// gives unauthorized, and any other <ERROR> gives error. Otherwise the license name
			// decides between pass and nokey.
			if(resp.toString().contains("<ERROR>")) {
				if(resp.toString().contains("BMC login failed")) {
					desc = "unauthorized";
				}else {
					logger.info("Unknown error: " + resp.toString());
					desc = "error";
				}
			}else {
				if(resp.toString().contains("SFT-DCMS-SINGLE")) {
					desc = "pass";
				}else {
					desc = "nokey";
				}
			}
			
			// The tool's exit code leads the result. If an exception skips this line, rtnCode
			// stays 1 and desc keeps its last value, for example "1;nokey".
			rtnCode = proc.waitFor();
		}catch(InterruptedException e) {
			Thread.currentThread().interrupt();
			logger.error("InterruptedException: " + e.getMessage());
		}catch(IOException e){
			logger.error("IOException: " + e.getMessage());
		}finally{
			if(proc != null){
				proc.destroy();
			}
		}
		if(StringUtils.containsIgnoreCase(desc, "Can not open file")) {
			desc = "File not found";
		}
		logger.info("Check Product Key: " + desc);
		return rtnCode + ";" + desc;
	}
}
