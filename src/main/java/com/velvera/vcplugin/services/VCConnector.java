/*
 * Per-server access to vCenter: generic property retrieval by object type and paths, host listing,
 * BMC address lookup by host name or id, and event posting, which may throw IOException.
 */
package com.velvera.vcplugin.services;

import com.velvera.vcplugin.model.HostSystem;
import com.vmware.vise.usersession.ServerInfo;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public interface VCConnector {
	public List<Map<String, Object>> retrieveObjectProperties(ServerInfo server, String type, String[] paths);
	public List<HostSystem> retrieveHosts(ServerInfo server);
	public String getBMCAddressByName(ServerInfo server, String name);
	public String getBMCAddressById(ServerInfo server, String oId);
	public void postEvent(ServerInfo server, String title, String message) throws IOException;
}
