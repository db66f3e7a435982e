/*
 * Takes the EchoService bean from the Spring context of the plug-in that StandIns.CLIENT serves
 * and checks that it reaches the vCenter of the session for server info, hosts, BMC addresses and
 * event posting.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.vcplugin.model.HostSystem;
import com.velvera.vcplugin.services.EchoService;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * The EchoService bean of the plug-in's Spring configuration, asking the vCenter
 * of the user's session.
 */
class EchoServiceTest {
	private final EchoService echo = StandIns.CLIENT.getPluginContext().getBean("EchoService", EchoService.class);
	private final String guid = StandIns.VCENTER.getInstanceUuid();

	@Test
	void serverInfosNameTheSessionsVCenter() {
		// Maps server name to instance UUID, with a single entry for the session's only vCenter.
		assertEquals(Map.of("vcenter-standin", guid), echo.getServerInfos());
	}

	@Test
	void hostsComeFromTheVCentersInventory() {
		List<HostSystem> hosts = echo.retrieveHosts();
		// Hosts must come in the order vCenter lists them, with the same object ids.
		assertEquals(StandIns.VCENTER.getHostObjectIds(), hosts.stream().map(HostSystem::getId).toList());
		HostSystem first = hosts.get(0);
		assertEquals("esxi-01.standin.local", first.getHostname());
		assertEquals("connected", first.getState());
		assertEquals("vcenter-standin", first.getvCenterName());
		// Memory size and thread count arrive as decimal strings: 68719476736 bytes is 64 GiB.
		assertEquals("68719476736", first.getMemorySize());
		assertEquals("32", first.getNumCpus());
		assertEquals("disconnected", hosts.get(2).getState());
	}

	@Test
	void bmcAddressIsTheHostsIpmiAddress() {
		List<String> ids = StandIns.VCENTER.getHostObjectIds();
		assertEquals(StandIns.BMC_ADDRESS, echo.getBmcAddress(ids.get(0)));
		// The third host has no BMC address and gets "", as do an unknown moId and an id carrying
		// another vCenter's guid.
		assertEquals("", echo.getBmcAddress(ids.get(2)));
		assertEquals("", echo.getBmcAddress("urn:vmomi:HostSystem:host-99:" + guid));
		assertEquals("", echo.getBmcAddress("urn:vmomi:HostSystem:host-10:another-vcenter"));
	}

	@Test
	void resetAlarmIsPostedToVCenter() {
		// Counts the events first because other tests may also post, then checks the new event by
		// its index.
		int before = StandIns.VCENTER.getPostedEvents().size();
		assertEquals("Y", echo.triggerBmcResetAlarm("BMC reset", "The BMC of esxi-01 restarted"));
		List<String> events = StandIns.VCENTER.getPostedEvents();
		assertEquals(before + 1, events.size());
		assertTrue(events.get(before).contains("The BMC of esxi-01 restarted"), events.get(before));
		assertTrue(events.get(before).contains("BMC reset"), events.get(before));
	}
}
