/*
 * Operations on the vCenter servers in the current user session: server listing, host retrieval,
 * BMC address lookup and alarm posting.
 */
package com.velvera.vcplugin.services;

import com.velvera.vcplugin.model.HostSystem;

import java.util.List;
import java.util.Map;

public interface EchoService {
	public Map<String, String> getServerInfos();
	public List<HostSystem> retrieveHosts();
	public String getBmcAddress(String hostId);
    public String triggerBmcResetAlarm(String title, String message);
}
