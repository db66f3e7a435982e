/*
 * Checks host power control and the system and account pages against the BMC that StandIns starts,
 * with each test instance using a login under a fresh random user.
 */
package com.velvera.vcplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velvera.vcplugin.model.RetrievalParams;
import com.velvera.vcplugin.services.retrieval.account.AccountRetrieval;
import com.velvera.vcplugin.services.retrieval.systems.SystemPowerControl;
import com.velvera.vcplugin.services.retrieval.systems.SystemsRetrieval;

import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

/**
 * Host power and the system and account pages, behind the licence check.
 */
class SystemJobsTest {
	private final RetrievalParams params = StandIns.loginBehindCheck("system-" + UUID.randomUUID());

	@Test
	void powerActionsChangeThePowerState() throws Exception {
		// Each power action is checked by reading the state back, Off after forceOff and On after
		// forceOn, so the host ends up powered on.
		assertEquals("Y", new SystemPowerControl(params).forceOff().get("result"));
		assertEquals("Off", new SystemsRetrieval(params).retrieve().get("keySystemsPowerState"));
		assertEquals("Y", new SystemPowerControl(params).forceOn().get("result"));
		assertEquals("On", new SystemsRetrieval(params).retrieve().get("keySystemsPowerState"));
	}

	@Test
	void systemShowsItsProcessorsAndMemory() throws Exception {
		Map<String, Object> system = new SystemsRetrieval(params).retrieve();
		assertTrue(((String) system.get("keySystemsDetail")).contains("Serial Number^S16015XX500123"));
		// These counts come back as strings: two processors and a memory size of 4.
		assertEquals("2", system.get("keySystemsProcessorsSize"));
		assertEquals("4", system.get("keySystemsMemorySize"));
		// Indexes start at 0, so Detail1 is the second processor, in socket CPU2.
		assertTrue(((String) system.get("keySystemsProcessorsDetail1")).contains("Socket^CPU2"), (String) system.get("keySystemsProcessorsDetail1"));
	}

	@Test
	void accountsListUserRoleEnabledLocked() throws Exception {
		Map<String, Object> accounts = new AccountRetrieval(params).retrieve();
		assertEquals(3, accounts.get("keyAccountSize"));
		// Accounts are newline-separated rows of user, role, enabled and locked, with Y/N flags,
		// and ADMIN comes first.
		assertTrue(((String) accounts.get("keyAccounts")).startsWith("ADMIN,Administrator,Y,N\n"), (String) accounts.get("keyAccounts"));
	}
}
