/*
 * Reads the first Redfish manager and flattens its details, console settings, first serial
 * interface, network protocols, first Ethernet interface and address lists into a string-keyed
 * property map. getData links each resource before reading it and stores the manager's reset
 * action target in oidReset. reset() posts a graceful restart to that target, waits, and polls
 * isConnected() to report whether the BMC came back. reset() therefore relies on an earlier
 * getData call on the same instance.
 */
package com.velvera.vcplugin.services.retrieval.managers;

import com.velvera.smcredfish4j.connect.client.SessionAuthClient;
import com.velvera.smcredfish4j.constnts.odatakey.managers.NetworkProtocolKey;
import com.velvera.smcredfish4j.data.attr.ODataBasic;
import com.velvera.smcredfish4j.data.attr.Status;
import com.velvera.smcredfish4j.data.attr.managers.console.Console;
import com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces.IPv4Address;
import com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces.IPv6Address;
import com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces.IPv6AddressPolicyTable;
import com.velvera.smcredfish4j.data.attr.managers.ethernetinterfaces.IPv6StaticAddress;
import com.velvera.smcredfish4j.data.attr.managers.protocol.Protocol;
import com.velvera.smcredfish4j.data.list.managers.ManagersList;
import com.velvera.smcredfish4j.data.list.managers.SerialInterfacesList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.EthernetInterfacesList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv4AddressList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv6AddressList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv6AddressPolicyTableList;
import com.velvera.smcredfish4j.data.list.managers.ethernetinterfaces.IPv6StaticAddressList;
import com.velvera.smcredfish4j.data.managers.EthernetInterfaces;
import com.velvera.smcredfish4j.data.managers.EthernetInterfacesRoot;
import com.velvera.smcredfish4j.data.managers.Managers;
import com.velvera.smcredfish4j.data.managers.NetworkProtocol;
import com.velvera.smcredfish4j.data.managers.SerialInterfaces;
import com.velvera.smcredfish4j.data.managers.SerialInterfacesRoot;
import com.velvera.smcredfish4j.entry.ManagersEntry;
import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.SMCRedfishDeal;
import com.velvera.vcplugin.util.PluginUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Managers data retrieval event
 * 
 */
public class ManagersRetrieval extends SMCRedfishDeal {

	private static final Log logger = LogFactory.getLog(ManagersRetrieval.class);
	
	/**
	 * keyManagersSize is written only when no manager exists, with the value 0. When a manager is
	 * found, the key is left absent.
	 */
	private static final String keyManagersSize = "keyManagersSize";
	private static final String keyManagersDetail = "keyManagersDetail";
	
	private static final String keyManagersConsole = "keyManagersConsole";
	private static final String keySerial = "keySerial";
	/**
	 * Holds 0 or 1 as a flag rather than a count, because only the first serial interface is
	 * described.
	 */
	private static final String keySerialSize = "keySerialSize";
	private static final String keyProtocolsDetail = "keyProtocolsDetail";
	private static final String keyProtocolsProtocols = "keyProtocolsProtocols";
	
	/**
	 * Like keySerialSize, this holds 0 or 1, because only the first Ethernet interface is
	 * described.
	 */
	private static final String keyEthernetSize = "keyEthernetSize";
	private static final String keyEthernetDetail = "keyEthernetDetail";
	
	// IPv4 address
	private static final String keyEthernetIPv4AddressList = "keyEthernetIPv4AddressList";
	/**
	 * Each *ListSize key holds a count as a String. Its *List partner gets the entry index
	 * appended, so two IPv4 addresses give keyEthernetIPv4AddressList0 and
	 * keyEthernetIPv4AddressList1.
	 */
	private static final String keyEthernetIPv4AddressListSize = "keyEthernetIPv4AddressListSize";
	
	// IPv6 address policy table
	private static final String keyEthernetIPv6AddressPolicyTableList = "keyEthernetIPv6AddressPolicyTableList";
	private static final String keyEthernetIPv6AddressPolicyTableListSize = "keyEthernetIPv6AddressPolicyTableListSize";
	
	// IPv6 address
	private static final String keyEthernetIPv6AddressList = "keyEthernetIPv6AddressList";
	private static final String keyEthernetIPv6AddressListSize = "keyEthernetIPv6AddressListSize";
	
	// IPv6 static address
	private static final String keyEthernetIPv6StaticAddressList = "keyEthernetIPv6StaticAddressList";
	private static final String keyEthernetIPv6StaticAddressListSize = "keyEthernetIPv6StaticAddressListSize";
	
	// IPv6 DefaultGateway
	private static final String keyEthernetIPv6DefaultGateway = "keyEthernetIPv6DefaultGateway";
	
	/**
	 * Holds the reset target with slashes turned to dashes by slash2Dash, while oidReset keeps the
	 * raw path for posting.
	 */
	private static final String keyManagersResetODataId = "keyManagersResetODataId";
	private static final String keyBMCResetResult = "keyBMCResetResult";
	/**
	 * Outcomes of reset(): "Y" means the restart was accepted and the BMC answered again. "E"
	 * means the post did not return "Y". "N" means the BMC never answered within the polling
	 * window. KEY_RESULT is also the key read from post's reply.
	 */
	protected static final String RESULT_DONE = "Y";
	private static final String KEY_RESULT = "result";
	protected static final String RESULT_FAIL = "E";
	protected static final String RESULT_ERROR = "N";

	/**
	 * Set by getData, and reset() posts to it. So reset() needs a prior getData that found a
	 * manager; otherwise it posts to null.
	 */
	private String oidReset;

	public ManagersRetrieval(RetrievalParams params) {
		super(params);
	}

	@Override
	protected Map<String, Object> getData(SessionAuthClient client, String odataId) throws Exception {
		Map<String, Object> propsMap = new HashMap<String, Object>();
		ManagersEntry managers = new ManagersEntry(client);
		// The entry must be linked before getManagersList is read.
		managers.link();
		
		ManagersList managersList = managers.getManagersList();
		
		if (managersList.size() == 0) {
			propsMap.put(keyManagersSize, 0);
			return propsMap;
		}
		
		// Only the first manager is described, even when the collection holds several.
		Managers manager = managersList.get(0);
		manager.link();
		ODataBasic basic = manager.getODataBasic();
		Status status = manager.getStatus();
		
		// LinkedHashMap keeps rows in insertion order for display. The same map is cleared and
		// refilled later for the serial and Ethernet sections, so each output is built before the
		// next clear.
		LinkedHashMap<String, String> details = new LinkedHashMap<String, String>();
		details.put("State", status.getState());
		details.put("Name", basic.getName());
		details.put("Description", basic.getDescription());
		details.put("Health", status.getHealth());
		details.put("Manager Type", manager.getManagerType());
		details.put("UUID", manager.getUuid());
		details.put("Model", manager.getModel());
		details.put("Firmware Version", manager.getFirmwareVersion());
		details.put("Date Time", manager.getDatetime());
		details.put("Date Time Local Offset", manager.getDatetimeLocalOffset());
		
		propsMap.put(keyManagersDetail, PluginUtil.stringDetail(details));
		
		// Each console row is its label followed by parseConsole's values. A null console gives a
		// row holding only the label.
		List<List<String>> consoles = new ArrayList<List<String>>();
		
		// Graphical Console, Serial Console, Command Shell
		List<String> graphicalList = new ArrayList<String>();
		graphicalList.add("Graphical Console");
		graphicalList.addAll(parseConsole(manager.getGraphicalConsole()));
		consoles.add(graphicalList);
		
		List<String> serialConsoleList = new ArrayList<String>();
		serialConsoleList.add("Serial Console");
		serialConsoleList.addAll(parseConsole(manager.getSerialConsole()));
		consoles.add(serialConsoleList);
		
		List<String> shellList = new ArrayList<String>();
		shellList.add("Command Shell");
		shellList.addAll(parseConsole(manager.getCommandShell()));
		consoles.add(shellList);
		
		propsMap.put(keyManagersConsole, PluginUtil.stringAll(consoles));
		// Serial
		SerialInterfacesRoot serialRoot = manager.getSerialInterfacesRoot();
		// The serial collection is linked before its list is read. The same link-then-read order
		// is used for the protocol and Ethernet resources below.
		serialRoot.link();
		SerialInterfacesList serialList = serialRoot.getSerialInterfacesList();
		
		if (PluginUtil.isCollectionEmpty(serialList)) {
			propsMap.put(keySerialSize, 0);
		} else {
			propsMap.put(keySerialSize, 1);
			SerialInterfaces serial = serialList.get(0);
			serial.link();
			// This clear drops the manager rows, so the serial output carries only serial fields.
			details.clear();
			details.put("State", serial.getStatus().getState());
			details.put("Name", serial.getODataBasic().getName());
			
			details.put("Interface Enabled", PluginUtil.transferBoolean(serial.getInterfaceEnabled()));
			
			details.put("Signal Type", serial.getSignalType());
			details.put("Bit Rate", serial.getBitRate());
			details.put("Parity", serial.getParity());
			details.put("Data Bits", serial.getDataBits());
			details.put("Stop Bits", serial.getStopBits());
			details.put("Flow Control", serial.getFlowControl());
			
			propsMap.put(keySerial, PluginUtil.stringDetail(details));
		}
		
		// Protocols
		NetworkProtocol protocol = manager.getNetworkProtocol();
		protocol.link();
		LinkedHashMap<String, String> protocolsDetails = new LinkedHashMap<String, String>();
		
		protocolsDetails.put("State", protocol.getStatus().getState());
		protocolsDetails.put("Name", protocol.getODataBasic().getName());
		
		protocolsDetails.put("Host Name", protocol.getHostName());
		// The FQDN row's label is taken from the NetworkProtocolKey constant rather than written
		// as a literal.
		protocolsDetails.put(NetworkProtocolKey.FQDN_NAME, protocol.getFqdn());
		
		propsMap.put(keyProtocolsDetail, PluginUtil.stringDetail(protocolsDetails));
		
		// Each protocol row is [name, enabled text, port], built by parseProtocol in this fixed
		// order from HTTP to KVMIP.
		List<List<String>> protocols = new ArrayList<List<String>>();
		// HTTP
		protocols.add(parseProtocol("HTTP", protocol.getHttp()));
		// HTTPS
		protocols.add(parseProtocol("HTTPS", protocol.getHttps()));
		// SNMP
		protocols.add(parseProtocol("SNMP", protocol.getSnmp()));
		// IPMI
		protocols.add(parseProtocol("IPMI", protocol.getIpmi()));
		// SSH
		protocols.add(parseProtocol("SSH", protocol.getSsh()));
		// Virtual Media
		protocols.add(parseProtocol("Virtual Media", protocol.getVirtualMedia()));
		// KVMIP
		protocols.add(parseProtocol("KVMIP", protocol.getKvmIp()));
		
		propsMap.put(keyProtocolsProtocols, PluginUtil.stringAll(protocols));
		
		EthernetInterfacesRoot ethernetRoot = manager.getEthernetInterfacesRoot();
		ethernetRoot.link();
		EthernetInterfacesList ethernetList = ethernetRoot.getEthernetInterfacesList();
		
		if (PluginUtil.isCollectionEmpty(ethernetList)) {
			propsMap.put(keyEthernetSize, 0);
		} else {
			propsMap.put(keyEthernetSize, 1);
			EthernetInterfaces ethernet = ethernetList.get(0);
			ethernet.link();
			details.clear();
			ODataBasic ethernetBasic = ethernet.getODataBasic();
			Status ethernetStatus = ethernet.getStatus();
			
			details.put("State", ethernetStatus.getState());
			details.put("Name", ethernetBasic.getName());
			details.put("Description", ethernetBasic.getDescription());
			
			details.put("Health", ethernetStatus.getHealth());
			details.put("Interface Enabled", PluginUtil.transferBoolean(ethernet.getInterfaceEnabled()));
			details.put("MAC Address", ethernet.getMacAddress());
			// Speed and MTU are numbers turned to text with String.valueOf, unlike the other rows.
			details.put("Speed Mbps", String.valueOf(ethernet.getSpeedMbps()));
			details.put("Auto Neg", PluginUtil.transferBoolean(ethernet.getAutoNeg()));
			details.put("Full Duplex", PluginUtil.transferBoolean(ethernet.getFullDuplex()));
			details.put("MTU Size", String.valueOf(ethernet.getMtuSize()));
			
			details.put("Host Name", ethernet.getHostName());
			details.put("IPv6 Default Gateway", ethernet.getIpv6DefaultGateway());
			details.put("Name Servers", PluginUtil.stringListData(ethernet.getNameServers()));
			// The VLAN row shows only whether VLAN is enabled, read from the interface's Vlan
			// object.
			details.put("VLAN", PluginUtil.transferBoolean(ethernet.getVlan().getVlanEnable()));
			
			propsMap.put(keyEthernetDetail, PluginUtil.stringDetail(details));
			
			// IPv4 address
			IPv4AddressList ipv4AddList = ethernet.getIpv4AddressList();
			ipv4AddList.initialize();
			// initialize() is called on each address list before its size is taken and entries are
			// fetched by index.
			propsMap.put(keyEthernetIPv4AddressListSize, String.valueOf(ipv4AddList.size()));
			
			for (int c = 0; c < ipv4AddList.size(); c++) {
				IPv4Address item = ipv4AddList.get(c);
				propsMap.put(keyEthernetIPv4AddressList + c, PluginUtil.stringMaster(item.getAddress(), item.getSubnetMask(), item.getAddressOrigin(), item.getGateway()));
			}
			
			// IPv6 address policy table
			IPv6AddressPolicyTableList ipv6AddPolicyList = ethernet.getIpv6AddressPolicyTableList();
			ipv6AddPolicyList.initialize();
			propsMap.put(keyEthernetIPv6AddressPolicyTableListSize, String.valueOf(ipv6AddPolicyList.size()));
			for (int c = 0; c < ipv6AddPolicyList.size(); c++) {
				IPv6AddressPolicyTable item = ipv6AddPolicyList.get(c);
				// Precedence and label are converted to text, and then the prefix, precedence and
				// label are joined by stringMaster into one value.
				propsMap.put(keyEthernetIPv6AddressPolicyTableList + c, PluginUtil.stringMaster(item.getPrefix(), String.valueOf(item.getPrecedence()), String.valueOf(item.getLabel())));
			}
			
			// IPv6
			IPv6AddressList ipv6AddList = ethernet.getIpv6AddressList();
			ipv6AddList.initialize();
			propsMap.put(keyEthernetIPv6AddressListSize, String.valueOf(ipv6AddList.size()));
			
			for (int c = 0; c < ipv6AddList.size(); c++) {
				IPv6Address item = ipv6AddList.get(c);
				propsMap.put(keyEthernetIPv6AddressList + c, PluginUtil.stringMaster(item.getAddress(), item.getAddressOrigin(), String.valueOf(item.getPrefixLength()), item.getAddressState()));
			}
			
			// IPv6 static address
			IPv6StaticAddressList ipv6StaticAddList = ethernet.getIpv6StaticAddressList();
			ipv6StaticAddList.initialize();
			propsMap.put(keyEthernetIPv6StaticAddressListSize, String.valueOf(ipv6StaticAddList.size()));
			
			for (int c = 0; c < ipv6StaticAddList.size(); c++) {
				IPv6StaticAddress item = ipv6StaticAddList.get(c);
				propsMap.put(keyEthernetIPv6StaticAddressList + c, PluginUtil.stringMaster(item.getAddress(), String.valueOf(item.getPrefixLength())));
			}
			
			// The IPv6 default gateway is also stored under its own key, besides appearing in the
			// Ethernet detail rows.
			propsMap.put(keyEthernetIPv6DefaultGateway, ethernet.getIpv6DefaultGateway());
		}
		
		propsMap.put(keyManagersResetODataId, PluginUtil.slash2Dash(manager.getManagerResetODataId()));
		
		// oidReset is assigned only after a manager is found. The early return for an empty
		// collection leaves it unchanged.
		oidReset = manager.getManagerResetODataId();
		

		return propsMap;
	}

	public Map<String, Object> reset() throws Exception {
		// Redfish's Manager.Reset action takes a ResetType, and GracefulRestart asks the BMC to
		// restart cleanly.
		String PAYLOAD_RESET = "{\"ResetType\": \"GracefulRestart\"}";
		Map<String, Object> propsMap = post(oidReset, PAYLOAD_RESET);
		
		// The post is treated as accepted only when its reply carries "Y" under "result".
		boolean done = RESULT_DONE.equals(propsMap.get(KEY_RESULT));
		
		Map<String, Object> resultMap = new TreeMap<String, Object>();
		
		if (done) {
			// The 10-second pause comes before the first isConnected check, so polling does not
			// start the moment the reset request returns.
			Thread.sleep(10000);
			
			logger.info("detect restart : " + new Date());
			boolean connected = false;
			int count = 0;
			
			// poll the BMC once a second for up to two minutes
			do {
				// The pre-increment lets the loop run at most 121 times. Each pass sleeps one
				// second after the check, even the pass that connects.
				connected = isConnected();
				Thread.sleep(1000);
			} while (++count <= 2 * 60 && !connected);
			logger.info("detect restart done: " + new Date());
			// "N" only when none of the checks connected.
			if (!connected)
				resultMap.put(KEY_RESULT, RESULT_ERROR);
			else
				resultMap.put(KEY_RESULT, RESULT_DONE);
		} else {
			// The BMC is not polled when the reset post fails.
			resultMap.put(KEY_RESULT, RESULT_FAIL);
		}
			
		return resultMap;
	}

	/**
	 * Turns a console into [enabled text, max sessions, connect types]. The caller puts the
	 * console's label in front of these values.
	 */
	private List<String> parseConsole(Console console) {
		// serviceEnabled
		// maxConcurrentSessions
		// connectTypesSupported
		List<String> consoleList = new ArrayList<String>();
		
		// A missing console yields an empty list rather than placeholder values.
		if (console == null) return consoleList;
		
		consoleList.add(PluginUtil.transferBoolean(console.getServiceEnabled()));
		consoleList.add(String.valueOf(console.getMaxConcurrentSessions()));
		consoleList.add(PluginUtil.stringListData(console.getConnectTypesSupported()));
		
		return consoleList;
	}

	/**
	 * Builds one protocol row: the given display name, then the enabled flag as text, then the
	 * port as text.
	 */
	private List<String> parseProtocol(String name, Protocol protocol) {
		List<String> list = new ArrayList<String>();
		list.add(name);
		list.add(PluginUtil.transferBoolean(protocol.getProtocolEnabled()));
		list.add(String.valueOf(protocol.getPort()));
		return list;
	}
	
}
