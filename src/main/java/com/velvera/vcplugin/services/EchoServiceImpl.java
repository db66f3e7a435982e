/*
 * Answers EchoService calls by walking every server listed in the current user session and handing
 * per-server work to the VCConnector. A null session makes the lookup methods return an empty map,
 * list or string instead of failing. Host retrieval and address lookup log their elapsed time from
 * a finally block, so the time is logged even when the call throws.
 */
package com.velvera.vcplugin.services;

import com.velvera.vcplugin.model.HostSystem;
import com.vmware.vise.usersession.ServerInfo;
import com.vmware.vise.usersession.UserSessionService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EchoServiceImpl implements EchoService {
	
    private static final Log logger = LogFactory.getLog(EchoServiceImpl.class);
    
    private final UserSessionService usrSessionSvc;
    private final VCConnector vcConnector;

    /**
     * Only stores the two collaborators, so the timing covers just that assignment.
     */
    public EchoServiceImpl(UserSessionService userSessionService,
                           VCConnector vcConnector) {
    	long startTime = System.currentTimeMillis();
    	try {
            logger.info("EchoServiceImpl constructor");
            this.usrSessionSvc = userSessionService;
            this.vcConnector = vcConnector;
    	} finally {
        	long endTime = System.currentTimeMillis();
        	long elapsedTime = endTime - startTime;
        	logger.info("EchoServiceImpl Elapsed time: " + elapsedTime + " ms");
    	}
    }
    
    @Override
	public Map<String, String> getServerInfos() {
    	Map<String, String> serverInfos = new HashMap<>();
    	
    	if (usrSessionSvc.getUserSession() == null) {
    		logger.warn("The user session is null.");
    		return serverInfos;
    	}
    	
    	// Server names are the map keys, so a later server with the same name overwrites the
    	// earlier one's guid.
    	for (ServerInfo serverInfo : usrSessionSvc.getUserSession().serversInfo) {
    		serverInfos.put(serverInfo.name, serverInfo.serviceGuid);
    	}
    	
    	return serverInfos;
    }
	@Override
	public List<HostSystem> retrieveHosts() {
		List<HostSystem> hosts = new ArrayList<>();

    	if (usrSessionSvc.getUserSession() == null) {
    		logger.info("The UserSession is null.");
    		return hosts;
    	}
    	
    	long startTime = System.currentTimeMillis();
    	try {
	    	// Hosts from all servers are concatenated in session order. An exception from any
	    	// server ends the call without returning a partial list.
	    	for (ServerInfo sInfo : usrSessionSvc.getUserSession().serversInfo) {
	    		List<HostSystem> retrieveHosts = vcConnector.retrieveHosts(sInfo);
	    		for (HostSystem hostSystem : retrieveHosts) {
	    			hosts.add(hostSystem);
	    		}
	    	}
	    	return hosts;
    	} finally {
        	long endTime = System.currentTimeMillis();
        	long elapsedTime = endTime - startTime;
        	logger.info("retrieveHosts Elapsed time: " + elapsedTime + " ms");
    	}
	}
	
	@Override
	public String getBmcAddress(String hostId) {
    	if (usrSessionSvc.getUserSession() == null) {
    		logger.info("The UserSession is null.");
    		return "";
    	}
    	
    	long startTime = System.currentTimeMillis();
    	String bmcip = "";
    	try {
    		// Returns the first non-blank address in session order. If no server has one, the last
    		// server's result is returned, or "" when the session lists no servers.
    		for (ServerInfo sInfo : usrSessionSvc.getUserSession().serversInfo) {
    			bmcip = vcConnector.getBMCAddressById(sInfo, hostId);
    			if (StringUtils.isNotBlank(bmcip)) {
    				return bmcip;
    			}
    		}
    		
    		return bmcip;
    	} finally {
        	long endTime = System.currentTimeMillis();
        	long elapsedTime = endTime - startTime;
        	logger.info("echoBmcIp Elapsed time: " + elapsedTime + " ms");
    	}
	}

	@Override
	public String triggerBmcResetAlarm(String title, String message) {
		String result = null;

		try {
			for (ServerInfo sInfo : usrSessionSvc.getUserSession().serversInfo) {
				vcConnector.postEvent(sInfo, title, message);
			}
			result = "Y";
		} catch (Exception e) {
			result = "Failed to trigger alarms for BMC reset. " + e.getMessage();
			logger.error(e);
			e.printStackTrace();
		}
		
		return result;
	}
}
