/*
 * Runs external commands. cURL shells out to curl and splits the response itself, returning a JSON
 * object with the exit code, HTTP status, headers and body. runCmd runs a local executable and
 * returns its combined output as one string. Both wait for the child to exit and destroy it in
 * finally.
 */
package com.velvera.vcplugin.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.json.simple.JSONObject;

public class CommandUtil {
	private static final Log logger = LogFactory.getLog(CommandUtil.class);

	private CommandUtil() {
		
	}
	
	public static JSONObject cURL(String method, String user, String password, String data, String uri) {
		List<String> commList = new ArrayList<>();
		Map<String, String> headers = new ConcurrentHashMap<>();
		
		// These defaults are what callers get back when starting or reading the process throws.
		JSONObject jsonObject = new JSONObject();
        jsonObject.put("exitCode", -1);
        jsonObject.put("httpStatusCode", -1);
        jsonObject.put("responseHeaders", null);
        jsonObject.put("responseBody", null);
		
		String filepath = "/usr/bin/curl";
		commList.add(filepath);
		// -i makes curl print the status line and headers before the body, which the parsing below
		// depends on; -u passes the credentials as user:password.
		commList.add("-i");
		commList.add("-k");
		commList.add("-u");
		commList.add(user+":"+password);
		commList.add("-H");
		commList.add("Accept: application/json");
		
		// Content-Type is sent only for POST, PATCH and PUT, and -d is added only for non-empty
		// data.
		if(method.equals("POST") || method.equals("PATCH") || method.equals("PUT")) {
			commList.add("-H");
			commList.add("Content-Type: application/json");
		}
		
		if((data != null) && (!data.isEmpty())) {
			commList.add("-d");
			commList.add(data);
		}
		commList.add("-X");
		commList.add(method);
		commList.add(uri);
		
		String[] simpleArray = new String[commList.size()];
		String[] commArray = commList.toArray(simpleArray);
		
		Process proc = null;
		BufferedReader reader = null;
        try {
        	proc = Runtime.getRuntime().exec(commArray);
        	reader = new BufferedReader(new InputStreamReader(proc.getInputStream(), StandardCharsets.UTF_8));
        	
        	StringBuilder responseBody = new StringBuilder();
	        String line;
	        Integer httpStatusCode = null;
	        // Headers end at the first empty line; the rest is the body
	        while ((line = reader.readLine()) != null && !line.isEmpty()) {
	        	if(line.startsWith("HTTP")) {
	        		// For "HTTP/1.1 200 OK" the second space-separated part gives 200. A later
	        		// status line overwrites an earlier one, and with none the status stays null.
	        		httpStatusCode = Integer.parseInt(line.split(" ")[1]);
	        	}
	        	
	        	// Only lines with exactly one colon are kept. "Content-Type: application/json"
	        	// stores key "Content-Type" with value " application/json", leading space
	        	// included, while values containing a colon are dropped.
	        	if(line.split(":").length == 2) {
	        		headers.put(line.split(":")[0], line.split(":")[1]);
	        	}
	        }
	        while ((line = reader.readLine()) != null) {
	        	// Each body line gets a trailing newline, including the last one.
	        	responseBody.append(line).append("\n");
	        }
	        
	        reader.close();
	        
	        // Wait for the process to complete
	        int exitCode = proc.waitFor();
	        
	        jsonObject.put("exitCode", exitCode);
        	jsonObject.put("httpStatusCode", httpStatusCode);
        	jsonObject.put("responseHeaders", headers.toString());
        	jsonObject.put("responseBody", responseBody.toString());
        	
        	logger.info("cURL command result: " + jsonObject.toString());
        	return jsonObject;
        }catch(InterruptedException e){
        	Thread.currentThread().interrupt();
        	logger.error("InterruptedException: " + e.getMessage());
        	return jsonObject;
        }catch(IOException e){
			logger.error("IOException: " + e.getMessage());
			return jsonObject;
		}finally{
			if(reader != null) {
				try {
					reader.close();
				}catch(IOException e) {
					logger.error("IOException: " + e.getMessage());
				}
			}
			if(proc != null){
				proc.destroy();
			}
		}
	}
	
	public static String runCmd(String filepath, String param) {
		// An empty path, or one that is missing or a directory, returns null without running
		// anything.
		if(filepath.equals("")) {
			logger.error("File path is empty");
			return null;
		}
		
		File f = new File(filepath);
		if( !f.exists() || f.isDirectory() ) {
			return null;
		}
		
		StringBuilder cmd = new StringBuilder();
		cmd.append(filepath);
		cmd.append(" ");
		cmd.append(param);
		// Arguments are split on single spaces, so any argument or path containing a space is
		// broken apart. For example, path /opt/t with param "-c Query" runs /opt/t, -c, Query.
		String[] commArray = (cmd.toString()).split(" ");
		logger.info("Command: " + cmd.toString());
		
		int rtnCode = 1;
		Process proc = null;
		StringBuilder desc = new StringBuilder();
		try {
			
			// stderr is merged into stdout and read with it, so a full pipe cannot block the child
			proc = new ProcessBuilder(commArray).redirectErrorStream(true).start();
			String line = null;
			try(InputStream stdout = proc.getInputStream();
				    InputStreamReader osr = new InputStreamReader(stdout, Charset.defaultCharset());
				    BufferedReader obr = new BufferedReader(osr)) {
				while ((line = obr.readLine()) != null) {
					// Lines are joined with no separator, so line breaks in the output are lost.
					desc.append(line);
				}
			}
			
			rtnCode = proc.waitFor();
			logger.info("Return code: " + rtnCode);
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
		
		// On failure a random UUID is returned instead of the output
		if(rtnCode != 0) {
			// An exception before waitFor leaves rtnCode at 1, so it also yields a UUID.
			UUID uuid = UUID.randomUUID();
			String randomUUIDString = uuid.toString();
			logger.error("Command execution failed");
			return randomUUIDString;
		}

		return desc.toString();
	}
}
